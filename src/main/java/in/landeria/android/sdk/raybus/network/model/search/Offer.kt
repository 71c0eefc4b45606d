/*
 * Holds an offer's name and code, either of which may be null.
 */
package `in`.landeria.android.sdk.raybus.network.model.search

data class Offer (
        var name: String?,
        var offer_code: String?
)
