/*
 * Drives the voucher screen. Each public call posts LOADING, then runs the repository request in a
 * background coroutine. It then posts either the response and DISMISS, or SOMETHING_WRONG when the
 * result is null. Results and screen state are exposed as read-only LiveData backed by private
 * mutable fields. postValue is needed because the work runs on Dispatchers.Default, not the main
 * thread.
 */
package `in`.landeria.android.sdk.vouchers.ui.voucher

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

class VoucherViewModel(application: Application) : AndroidViewModel(application) {
    private val parentJob = Job()
    /**
     * The context is rebuilt on each read but always from the same parentJob, so every coroutine
     * launched through scope is a child of that one job.
     */
    val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Default
    private val scope = CoroutineScope(coroutineContext)
    private val voucherRepository = VoucherRepository(ApiFactory.voucherApiService)

    private var loadingLiveData = MutableLiveData<VoucherActivityState>()
    val state: LiveData<VoucherActivityState>
        get() = loadingLiveData

    private var quantityLiveData = MutableLiveData<BaseResponse>()
    val quantity: LiveData<BaseResponse>
        get() = quantityLiveData

    private var chargeLiveData = MutableLiveData<BaseResponse>()
    val charge: LiveData<BaseResponse>
        get() = chargeLiveData


    fun fetchQuantity(productId: String,offerId: String?) {
        // LOADING is posted before the launch. Because postValue keeps only the latest pending
        // value, a very quick DISMISS can replace LOADING before observers see it.
        loadingLiveData.postValue(VoucherActivityState.LOADING)
        scope.launch {
            val response=voucherRepository.fetchCount(productId,offerId)
            response?.let {
                quantityLiveData.postValue(it)
                loadingLiveData.postValue(VoucherActivityState.DISMISS)
            } ?:run{
                loadingLiveData.postValue(VoucherActivityState.SOMETHING_WRONG)
            }
        }
    }

    fun charge(productGuid: String, offerId: String?, value: Int, name: String, phone: String, email: String) {
        loadingLiveData.postValue(VoucherActivityState.LOADING)
        scope.launch {
            val response=voucherRepository.charge(productGuid, offerId, value, name, phone, email)
            // A null response is the only failure signal here, and no error detail reaches the
            // screen.
            response?.let {
                chargeLiveData.postValue(it)
                loadingLiveData.postValue(VoucherActivityState.DISMISS)
            } ?:run{
                loadingLiveData.postValue(VoucherActivityState.SOMETHING_WRONG)
            }
        }
    }

}
