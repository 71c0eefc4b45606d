/*
 * Carries the nullable source id for a destination search request.
 */
package `in`.landeria.android.sdk.raybus.network.model.search

data class DestinationSearchReq(
        val source_id: String?
)
