/*
 * Runs a payment charge off the main thread and reports it through two LiveData streams: state
 * carries loading progress and paymentStatus carries the server response. charge() first posts
 * LOADING, then asks the repository to charge inside a background coroutine. A non-null response
 * is posted to paymentStatus before DISMISS is posted, while a null result posts only
 * SOMETHING_WRONG and leaves paymentStatus unchanged.
 */
package `in`.landeria.android.sdk.raybus.ui.payment

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import `in`.landeria.android.sdk.raybus.network.ApiFactory
import `in`.landeria.android.sdk.raybus.network.model.BusBaseResponse

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PaymentViewModel(application: Application) : AndroidViewModel(application) {

    private val parentJob = Job()
    /**
     * Each read builds the context from parentJob and the Default dispatcher, so coroutines
     * launched in scope run on a background pool as children of parentJob.
     */
    val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Default
    private val scope = CoroutineScope(coroutineContext)

    private val paymentRepository = PaymentRepository(ApiFactory.busApiService)

    private var loadingLiveData = MutableLiveData<PaymentLoading>()
    val state: LiveData<PaymentLoading>
        get() = loadingLiveData

    private var paymentResponse = MutableLiveData<BusBaseResponse>()
    val paymentStatus: LiveData<BusBaseResponse>
        get() = paymentResponse

    fun charge() {
        // postValue is used here and below because the later updates come from a
        // Default-dispatcher thread, where setValue is not allowed.
        loadingLiveData.postValue(PaymentLoading.LOADING)

        scope.launch() {
            val response = paymentRepository.charge()
            if (response != null) {
                paymentResponse.postValue(response)
                loadingLiveData.postValue(PaymentLoading.DISMISS)
            } else {
                loadingLiveData.postValue(PaymentLoading.SOMETHING_WRONG)
            }
        }
    }

}
