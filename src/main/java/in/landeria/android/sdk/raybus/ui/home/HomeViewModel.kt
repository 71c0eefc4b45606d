package `in`.landeria.android.sdk.raybus.ui.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import `in`.landeria.android.sdk.raybus.network.ApiFactory
import `in`.landeria.android.sdk.raybus.network.model.BusBaseResponse
import `in`.landeria.android.sdk.raybus.network.model.search.Offer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class HomeViewModel(application: Application) : AndroidViewModel(application) {

    private val parentJob = Job()
    private val scope = CoroutineScope(coroutineContext)
    private var loadingLiveData = MutableLiveData<HomeLoadingState>()
    private var searchLiveData = MutableLiveData<BusBaseResponse>()
    private var offersLiveData = MutableLiveData<BusBaseResponse>()
    val offers:List<Offer> = ArrayList<Offer>();

    val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Default

    init {
        HomeRepository(ApiFactory.busApiService)
    }

    fun getState(): LiveData<HomeLoadingState> {
        return loadingLiveData
    }

    fun getSearch(): LiveData<BusBaseResponse> {
        return searchLiveData
    }

    fun getOffersData(): LiveData<BusBaseResponse> {
        return offersLiveData
    }

}
