/*
 * Drives the seat screen. fetchSeats posts LOADING, then runs the repository call on a background
 * scope. It then publishes either the response followed by DISMISS, or SOMETHING_WRONG when the
 * repository returns null. Views observe state and seats, which are read-only views over two
 * private mutable LiveData fields.
 */
package `in`.landeria.android.sdk.raybus.ui.seats

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import `in`.landeria.android.sdk.raybus.network.ApiFactory
import `in`.landeria.android.sdk.raybus.network.model.BusBaseResponse
import `in`.landeria.android.sdk.raybus.ui.list.AvailableTripLoading

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class SeatSelectionViewModel(application: Application) : AndroidViewModel(application) {

    private val parentJob = Job()
    /**
     * Combines parentJob with the Default dispatcher. The scope below reads this once, so every
     * coroutine it launches runs on a background thread under that one job.
     */
    val coroutineContext: CoroutineContext get() = parentJob + Dispatchers.Default
    private val scope = CoroutineScope(coroutineContext)
    private val availableTripRepository: SeatSelectionRepository = SeatSelectionRepository(
        ApiFactory.busApiService
    )

    private var loadingLiveData = MutableLiveData<AvailableTripLoading>()
    private var tripDetailsLiveData = MutableLiveData<BusBaseResponse>()

    val state: LiveData<AvailableTripLoading>
        get() = loadingLiveData

    val seats: LiveData<BusBaseResponse>
        get() = tripDetailsLiveData

    fun fetchSeats(tripId: String) {
        loadingLiveData.postValue(AvailableTripLoading.LOADING)
        // postValue is used here rather than setValue because this block runs on a
        // Default-dispatcher thread, not the main thread.
        scope.launch {
            when (val tripDetailResponse = availableTripRepository.fetchSeats(tripId)) {
                null -> {
                    loadingLiveData.postValue(AvailableTripLoading.SOMETHING_WRONG)
                }
                else -> {
                    tripDetailsLiveData.postValue(tripDetailResponse)
                    loadingLiveData.postValue(AvailableTripLoading.DISMISS)
                }
            }
        }
    }
}
