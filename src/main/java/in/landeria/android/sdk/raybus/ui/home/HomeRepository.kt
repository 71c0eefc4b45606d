package `in`.landeria.android.sdk.raybus.ui.home

import `in`.landeria.android.sdk.raybus.network.BaseRepository
import `in`.landeria.android.sdk.raybus.network.BusApiService

class HomeRepository(val busApiService: BusApiService) : BaseRepository()
