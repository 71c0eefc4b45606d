/*
 * Bundles offer groups, categories, brands and a nullable dmrbalance string.
 */
package `in`.landeria.android.sdk.vouchers.network.model

data class GroupResponse(
    var offerGroups: List<OfferGroup>,
    var categories: List<CategoryGroup>,
    var brands: List<Brand>,
    var dmrbalance: String?,
)
