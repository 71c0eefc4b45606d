/*
 * Holds the home screen's category data and loading state as LiveData for the UI. fetchCategories
 * posts LOADING, runs the repository call in a background coroutine, then posts the response with
 * DISMISS, or SOMETHING_WRONG if the response is null.
 */
package `in`.landeria.android.sdk.vouchers.ui.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import `in`.landeria.android.sdk.raybus.network.model.BaseResponse
import `in`.landeria.android.sdk.vouchers.network.ApiFactory
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HomeViewModel(application: Application) : AndroidViewModel(application) {

    private val parentJob = Job()

    /**
     * Each read builds a context from the shared parentJob on Dispatchers.Default, and scope
     * captures it once.
     */
    val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Default

    private val scope = CoroutineScope(coroutineContext)

    private val homeRepository : HomeRepository = HomeRepository(ApiFactory.voucherApiService)

    private var loadingLiveData = MutableLiveData<HomeActivityState>()
    fun getState() : LiveData<HomeActivityState>{
        return loadingLiveData
    }

    private var categoriesLiveData = MutableLiveData<BaseResponse>()
    fun getCategories() : LiveData<BaseResponse>{
        return categoriesLiveData
    }

    fun fetchCategories(){
        // postValue works from any thread, and the coroutine runs on Dispatchers.Default.
        loadingLiveData.postValue(HomeActivityState.LOADING)
        scope.launch {
            val response = homeRepository.fetchCategories()
            response?.let {
                categoriesLiveData.postValue(response)
                loadingLiveData.postValue(HomeActivityState.DISMISS)
            } ?: run {
                // On a null response, categoriesLiveData keeps whatever value it had before.
                loadingLiveData.postValue(HomeActivityState.SOMETHING_WRONG)
            }
        }
    }

}
