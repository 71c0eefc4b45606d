/*
 * Describes one brand with an optional image, an operator code and a category name.
 */
package `in`.landeria.android.sdk.vouchers.network.model

class Brand(
        var id: Long,
        var name: String,
        var image: String?,
        var op_code: String,
        var categoryName: String)
