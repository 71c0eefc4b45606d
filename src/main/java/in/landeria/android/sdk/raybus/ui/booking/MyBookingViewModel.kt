/*
 * Runs booking fetch and cancel requests on background coroutines and publishes the results
 * through LiveData. Both operations share one state LiveData. Each posts LOADING before launching.
 * Once the repository returns, it posts the response and then DISMISS, or SOMETHING_WRONG if the
 * repository returned null.
 */
package `in`.landeria.android.sdk.raybus.ui.booking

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

class MyBookingViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Every coroutine launched by this model runs in a scope built from this job plus
     * Dispatchers.Default, so repository calls run off the main thread.
     */
    private val parentJob = Job()
    val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Default
    private val scope = CoroutineScope(coroutineContext)

    private val bookingRepository = BookingRepository(ApiFactory.busApiService)

    private var loadingLiveData = MutableLiveData<BookingState>()
    private var bookingLiveData = MutableLiveData<BusBaseResponse>()
    private var cancelBookingLiveData = MutableLiveData<BusBaseResponse>()


    val state: LiveData<BookingState>
        get() = loadingLiveData

    val booking: LiveData<BusBaseResponse>
        get() = bookingLiveData


    val cancelBooking: LiveData<BusBaseResponse>
        get() = cancelBookingLiveData

    fun fetchBooking() {
        // postValue is used throughout because values are set from Default-dispatcher threads.
        loadingLiveData.postValue(BookingState.LOADING)
        scope.launch {
            val response = bookingRepository.fetchBooking()
            if(response != null) {
                // The response is posted before DISMISS, so observers of booking get the data in
                // the same pass that hides the loading state.
                bookingLiveData.postValue(response!!)
                loadingLiveData.postValue(BookingState.DISMISS)
            } else {
                loadingLiveData.postValue(
                    BookingState.SOMETHING_WRONG)
            }
        }
    }

    /**
     * Shares the state LiveData with fetchBooking, so overlapping fetch and cancel calls drive one
     * loading indicator.
     */
    fun cancelBooking(transactionId:String) {
        loadingLiveData.postValue(BookingState.LOADING)
        scope.launch {
            val response = bookingRepository.cancelBooking(transactionId)
            if(response != null){
                cancelBookingLiveData.postValue(response!!)
                loadingLiveData.postValue(BookingState.DISMISS)
            } else {
                loadingLiveData.postValue(BookingState.SOMETHING_WRONG)
            }
        }
    }
}
