/*
 * Names one offer group with an image and its list of offers.
 */
package `in`.landeria.android.sdk.vouchers.network.model

data class OfferGroup(
    var id: Long,
    var name: String,
    var image: String,
    var offers: List<Offer>,
)
