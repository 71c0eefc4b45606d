/*
 * Holds one voucher's fields, amount and expiry included, as non-null strings.
 */
package `in`.landeria.android.sdk.vouchers.network.model

data class Voucher(
    var voucherGCcode: String,
    var voucherpin: String,
    var voucherGuid: String,
    var expired_at: String,
    var amount: String,
)
