/*
 * Holds the settings screen's state in an application-aware view model. It keeps a HomeRepository
 * built on the shared bus API service, private LiveData holders, and a coroutine scope bound to
 * one parent job.
 */
package `in`.landeria.android.sdk.raybus.ui.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import `in`.landeria.android.sdk.raybus.network.ApiFactory
import `in`.landeria.android.sdk.raybus.network.model.BusBaseResponse
import `in`.landeria.android.sdk.raybus.ui.home.HomeRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class SettingViewModel(application: Application): AndroidViewModel(application) {

    private val parentJob = Job()
    /**
     * The getter below has no backing field and parentJob is already set, so the scope is built
     * from parentJob plus Dispatchers.Default.
     */
    private val scope = CoroutineScope(coroutineContext)
    val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Default

    private val homeRepository = HomeRepository(ApiFactory.busApiService)

    private val commissionLiveData = MutableLiveData<BusBaseResponse>()

    private val loadingLiveData = MutableLiveData<Home>()

}
