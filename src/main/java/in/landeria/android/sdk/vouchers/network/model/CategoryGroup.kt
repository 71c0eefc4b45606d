/*
 * Holds a named group of voucher categories with an optional image.
 */
package `in`.landeria.android.sdk.vouchers.network.model

data class CategoryGroup(
    var name: String,
    var image: String?,
    var categories: List<Category>,
)
