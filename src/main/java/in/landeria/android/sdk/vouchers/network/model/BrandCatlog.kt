/*
 * Holds one catalog entry's server fields together with a Brand object in myBrand.
 */
package `in`.landeria.android.sdk.vouchers.network.model

data class BrandCatlog(
        var id: Long,
        var guid: String,
        var gift_brand_id: Long,
        var name: String,
        var amount: String,
        var code: String,
        var online: Int,

        var myBrand: Brand
)
