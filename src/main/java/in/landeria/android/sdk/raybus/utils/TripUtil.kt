/*
 * Counts how often each boarding point, dropping point and operator name appears across a list of
 * AvailableTrip results. Each map is keyed by the upper-cased name, so names differing only in
 * case share one count.
 */
package `in`.landeria.android.sdk.raybus.utils

import android.annotation.SuppressLint
import `in`.landeria.android.sdk.raybus.network.seatseller.model.AvailableTrip
import java.util.HashMap

object TripUtil {
    @SuppressLint("DefaultLocale")
    fun getBoardingPoints(availableTripList: List<AvailableTrip>): HashMap<String, Int> {
        val hashMap = HashMap<String,Int>()
        availableTripList.forEach{ item ->
            item.boardingTimes.forEach {
                hashMap[it.bpName.toUpperCase()] = (hashMap[it.bpName.toUpperCase()] ?: 0)+1
            }
        }
        return hashMap
    }

    @SuppressLint("DefaultLocale")
    fun getDroppingPoints(availableTripList: List<AvailableTrip>): HashMap<String, Int> {
            val hashMap = HashMap<String,Int>()
            availableTripList.forEach{ item ->
                item.droppingTimes.forEach {
                    hashMap[it.bpName.toUpperCase()] = (hashMap[it.bpName.toUpperCase()] ?: 0)+1
                }
            }
            return hashMap
        }

    @SuppressLint("DefaultLocale")
    fun getTravels(availableTripList: List<AvailableTrip>): HashMap<String, Int> {
            val hashMap = HashMap<String,Int>()
            availableTripList.forEach{ item ->
                hashMap[item.travels.toUpperCase()] = (hashMap[item.travels.toUpperCase()] ?: 0)+1
            }
            return hashMap
        }
}
