/*
 * Loads the splash screen's startup data. fetchDetails posts LOADING, then runs
 * SplashRepository.fetchDetails in a coroutine on the Default dispatcher. A non-null response is
 * published to usersLiveData followed by DISMISS, while null posts SOMETHING_WRONG. Observers read
 * progress through state and the data through fetchDefaultData, which expose these same holders.
 */
package `in`.landeria.android.sdk.raybus.ui.splash

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import `in`.landeria.android.sdk.raybus.network.ApiFactory
import `in`.landeria.android.sdk.raybus.network.model.BusBaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class RayBusSplashViewModel(application: Application): AndroidViewModel(application) {

    private val parentJob = Job()
    /**
     * The scope is created once from the getter, so every coroutine it launches is a child of
     * parentJob.
     */
    private val scope = CoroutineScope(coroutineContext)
    val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Default

    private val splashRepository = SplashRepository(ApiFactory.busApiService)

    var loadingLiveData = MutableLiveData<SplashLoading>()
    val state: LiveData<SplashLoading>
        get() = loadingLiveData

    var usersLiveData = MutableLiveData<BusBaseResponse>()
    fun fetchDefaultData(): LiveData<BusBaseResponse> {
        return usersLiveData
    }

    fun fetchDetails() {
        loadingLiveData.postValue(SplashLoading.LOADING)
        // The work runs off the main thread, which is why every update uses postValue rather than
        // setValue.
        scope.launch {
            val response = splashRepository.fetchDetails()
            if (response != null) {
                usersLiveData.postValue(response)
                loadingLiveData.postValue(SplashLoading.DISMISS)
            } else {
                loadingLiveData.postValue(SplashLoading.SOMETHING_WRONG)
            }
        }
    }

}
