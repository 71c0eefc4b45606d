/*
 * Runs a trip search off the main thread and reports progress and result through two LiveData
 * streams. A call posts LOADING to state and asks the repository for trips. It then converts the
 * response data into AvailableTrip objects and posts the response to trips plus DISMISS, or
 * EMPTY_TRIP when that list is empty, or SOMETHING_WRONG when the repository returns null.
 */
package `in`.landeria.android.sdk.raybus.ui.list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import `in`.landeria.android.sdk.raybus.network.ApiFactory
import `in`.landeria.android.sdk.raybus.network.model.BusBaseResponse
import `in`.landeria.android.sdk.raybus.network.seatseller.model.AvailableTrip
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AvailableTripViewModel(application: Application) : AndroidViewModel(application) {

    private val parentJob = Job()
    /**
     * Every coroutine launched from scope is a child of parentJob and runs on the Default
     * dispatcher, so state changes use postValue rather than setValue.
     */
    val coroutineContext: CoroutineContext get() = parentJob + Dispatchers.Default
    private val scope: CoroutineScope = CoroutineScope(coroutineContext)

    private val availableTripRepository: AvailableTripRepository =
        AvailableTripRepository(ApiFactory.busApiService)

    private var loadingLiveData: MutableLiveData<AvailableTripLoading> = MutableLiveData()
    private var tripsLiveData: MutableLiveData<BusBaseResponse> = MutableLiveData()

    val state: LiveData<AvailableTripLoading>
        get() = loadingLiveData

    val trips: LiveData<BusBaseResponse>
        get() = tripsLiveData

    private var availableTrips: List<AvailableTrip> = arrayListOf()
    /**
     * Appended to on each non-empty search and never cleared here, so repeated searches accumulate
     * the trips of all of them.
     */
    var oldAvailableTrips: MutableList<AvailableTrip> = arrayListOf()

    fun availableTrips(source: String, destination: String, date: String) {
        loadingLiveData.postValue(AvailableTripLoading.LOADING)
        scope.launch {
            val trips = availableTripRepository.searchTrips(source, destination, date)
            if (trips != null) {
                // Round-trip the untyped response data through JSON to get typed trips
                availableTrips = Gson().fromJson(
                    Gson().toJson(trips.data),
                    object : TypeToken<List<AvailableTrip>>() {}.type
                )

                if (availableTrips.isNotEmpty()) {
                    oldAvailableTrips.addAll(availableTrips)
                    tripsLiveData.postValue(trips)
                    loadingLiveData.postValue(AvailableTripLoading.DISMISS)
                } else
                    loadingLiveData.postValue(AvailableTripLoading.EMPTY_TRIP)
            } else {
                loadingLiveData.postValue(AvailableTripLoading.SOMETHING_WRONG)
            }
        }
    }
}
