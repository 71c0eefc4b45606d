/*
 * Drives the splash screen's details fetch. fetchDetails posts LOADING, then runs the repository
 * call in a background coroutine. It then publishes either the response plus DISMISS, or
 * SOMETHING_WRONG when the result is null. Observers read the two streams through getState and
 * fetchDefaultData.
 */
package `in`.landeria.android.sdk.plansheet.ui.splash

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import `in`.landeria.android.sdk.plansheet.data.ApiFactory
import `in`.landeria.android.sdk.plansheet.pojo.BaseResponse

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SheetSplashViewModel(application: Application) : AndroidViewModel(application) {

    private val parentJob = Job()
    /**
     * Every launched request is a child of parentJob, so cancelling that job cancels them all.
     */
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Default
    private val scope = CoroutineScope(coroutineContext)
    private val splashRepository = SheetSplashRepository(ApiFactory.planSheetApiService)

    private var loadingLiveData = MutableLiveData<SplashLoading>()
    private var usersLiveData = MutableLiveData<BaseResponse>()

    fun getState(): LiveData<SplashLoading> {
        return loadingLiveData
    }

    fun fetchDefaultData(): LiveData<BaseResponse> {
        return usersLiveData
    }

    /**
     * Fetch user details
     */
    fun fetchDetails() {
        loadingLiveData.postValue(SplashLoading.LOADING)
        // The coroutine runs on the Default dispatcher, off the main thread, so results must go
        // through postValue.
        scope.launch {
            val getPostsDeferred = splashRepository.fetchDetails()
            // A null result counts as failure, and the response stream keeps its previous value.
            if (getPostsDeferred != null) {
                usersLiveData.postValue(getPostsDeferred)
                loadingLiveData.postValue(SplashLoading.DISMISS)
            } else {
                loadingLiveData.postValue(SplashLoading.SOMETHING_WRONG)
            }
        }
    }
}
