/*
 * Looks up cities for a source id through the bus API and saves them via CityRepository. search
 * answers a repeat of the last saved query from the stored cities, otherwise calls the API, saves
 * the converted data and records the query.
 */
package `in`.landeria.android.sdk.raybus.ui.home

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import `in`.landeria.android.sdk.raybus.data.repository.CityRepository
import `in`.landeria.android.sdk.raybus.network.BaseRepository
import `in`.landeria.android.sdk.raybus.network.BusApiService
import `in`.landeria.android.sdk.raybus.network.model.BusBaseResponse
import `in`.landeria.android.sdk.raybus.network.seatseller.model.City

class PlaceSelectionRepository(private val busApiService: BusApiService, application: Context)
    :
    BaseRepository() {


    val cityRepository = CityRepository(application)

    /**
     * Last query whose response was saved; null until the first non-null response.
     */
    private var cachedQuery: String? = null


    suspend fun search(query: String): BusBaseResponse? {
        // Serve cached cities from the local database when available
        if (cachedQuery == query && cityRepository.cities.isNotEmpty()) {
            return BusBaseResponse(
                "success",
                "Fetched from local db",
                data = cityRepository.cities,
                error = null
            )
        }
        val response = safeApiCall(
            call = { busApiService.placeSourcesAsync(mapOf("source_id" to query)).await() },
            errorMessage = "Error Singing Up"
        )
        response?.let {
            // Serializing data to JSON and parsing it back with a TypeToken yields a typed
            // List<City>, keeping the element type that erasure drops.
            val turnsType = object :
                TypeToken<List<City>>() {}.type
            cityRepository.insertTaskAll(Gson().fromJson(Gson().toJson(it.data), turnsType))
            // Set only after saving, so a null response leaves the cache key unchanged.
            cachedQuery = query
        }
        return response
    }


}
