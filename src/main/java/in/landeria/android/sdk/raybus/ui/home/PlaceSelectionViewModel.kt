/*
 * Backs a place-selection screen with city search. search runs a remote lookup through the
 * repository on a background coroutine, publishes the raw response, caches its data as a City list
 * and moves state from LOADING to DISMISS, or to SOMETHING_WRONG on a null response. searchLocal
 * filters only that cached list, so it finds nothing until a search has succeeded.
 */
package `in`.landeria.android.sdk.raybus.ui.home

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import `in`.landeria.android.sdk.raybus.network.ApiFactory
import `in`.landeria.android.sdk.raybus.network.model.BusBaseResponse
import `in`.landeria.android.sdk.raybus.network.seatseller.model.City

import io.reactivex.Completable

import java.util.ArrayList
import java.util.Locale

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlaceSelectionViewModel(application: Application) : AndroidViewModel(application) {
    private val parentJob = Job()

    /**
     * Every coroutine started through scope runs on the Default dispatcher as a child of
     * parentJob.
     */
    val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Default
    private val scope = CoroutineScope(coroutineContext)

    private val placeSelectionRepository = PlaceSelectionRepository(
        ApiFactory.busApiService,
        application
    )

    private val loadingLiveData= MutableLiveData<PlaceSelectionLoading>()
    private val placesLiveData = MutableLiveData<BusBaseResponse>()

    val state: LiveData<PlaceSelectionLoading>
        get() = loadingLiveData

    val places: LiveData<BusBaseResponse>
        get() = placesLiveData
    init {
        // Posted at construction, so the first observer sees LOADING before any search finishes.
        loadingLiveData.postValue(PlaceSelectionLoading.LOADING)
    }
    private var cities: List<City> = ArrayList<City>()
    val oldFilteredCities = mutableListOf<City>()
    val filteredCities = mutableListOf<City>()
    fun search(query:String) {
        scope.launch {
            val response= placeSelectionRepository.search(query)
            // Posted even when null, before state changes, so places observers also receive failed
            // lookups.
            placesLiveData.postValue(response)
            if (response!=null){
                val turnsType = object :
                    TypeToken<List<City>>() {}.type
                // Serializing data back to JSON and parsing it with the TypeToken turns its
                // untyped content into a typed City list.
                cities=   Gson().fromJson(Gson().toJson(response.data), turnsType)
                // the list the screen's adapter shows: refilled on the main thread, which then tells the adapter
                withContext(Dispatchers.Main) {
                    oldFilteredCities.clear()
                    oldFilteredCities.addAll(cities)
                }
                loadingLiveData.postValue(PlaceSelectionLoading.DISMISS)
            }else{
                loadingLiveData.postValue(PlaceSelectionLoading.SOMETHING_WRONG)
            }
        }
    }

    fun searchLocal(query: String):Completable {
        return Completable.create {
            // Locale.ROOT keeps case folding locale-independent. For example, the query "del"
            // matches "New Delhi".
            val list= cities.filter { it.name.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT)) }
            filteredCities.clear()
            filteredCities.addAll(list.toList())
            // filteredCities is filled before completion, so subscribers can read it when
            // onComplete fires.
            it.onComplete()
        }
    }


}
