/*
 * Groups a product's vouchers with its guid, product name and voucher name.
 */
package `in`.landeria.android.sdk.vouchers.network.model

class VoucherHolder(
    var ProductGuid: String,
    var ProductName: String,
    var VoucherName: String,
    var Vouchers: MutableList<Voucher>
)
