/*
 * Groups a category's id, name and image with its list of brands.
 */
package `in`.landeria.android.sdk.vouchers.network.model

class Category(var id: Long, var name: String, var image: String, var brands: List<Brand>)
