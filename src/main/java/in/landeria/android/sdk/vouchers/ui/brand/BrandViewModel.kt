/*
 * Fetches a brand's catalog off the main thread and reports it through two LiveData streams.
 * fetchCatlogs posts LOADING first and then asks BrandRepository inside a coroutine. A non-null
 * response goes to the catalog stream, followed by DISMISS, while null posts SOMETHING_WRONG.
 * Screens observe getState for progress and catlog for the data.
 */
package `in`.landeria.android.sdk.vouchers.ui.brand

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import `in`.landeria.android.sdk.raybus.network.model.BaseResponse
import `in`.landeria.android.sdk.vouchers.network.ApiFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class BrandViewModel(application: Application) : AndroidViewModel(application) {
    private val parentJob = Job()
    val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Default as CoroutineContext
    /**
     * Built once from parentJob, so every coroutine launched by fetchCatlogs is a child of that
     * single job.
     */
    private val scope = CoroutineScope(coroutineContext)
    private val brandRepository: BrandRepository
    private var loadingLiveData : MutableLiveData<BrandActivityState>
    private var categoryCatlogLiveData : MutableLiveData<BaseResponse>


    init {
        brandRepository = BrandRepository(voucherApiService= ApiFactory.voucherApiService)
        loadingLiveData = MutableLiveData<BrandActivityState>()
        categoryCatlogLiveData = MutableLiveData<BaseResponse>()

    }

    fun fetchCatlogs(brand_id: String) {
        loadingLiveData.postValue(BrandActivityState.LOADING)
        // This runs on Dispatchers.Default, so results go out through postValue, since setValue
        // may only be called from the main thread.
        scope.launch {
            val loginResponse : BaseResponse? = brandRepository.fetchCatlogs(brand_id)
            if (loginResponse != null) {
                categoryCatlogLiveData.postValue(loginResponse)
                loadingLiveData.postValue(BrandActivityState.DISMISS)
            } else loadingLiveData.postValue(BrandActivityState.SOMETHING_WRONG)
        }
    }

    fun getState(): LiveData<BrandActivityState> {
        return loadingLiveData
    }

    val catlog: LiveData<BaseResponse>
        get() = categoryCatlogLiveData
}
