/*
 * Holds the list of City entries returned for a city search.
 */
package `in`.landeria.android.sdk.raybus.network.model.search

import `in`.landeria.android.sdk.raybus.network.seatseller.model.City

data class CityResponse(
        var cities: List<City>
        )
