/*
 * Carries a product's available voucher count, merchant name and optional offer.
 */
package `in`.landeria.android.sdk.vouchers.network.model

data class VoucherQuantity(
    var AvailableQuantity: Int,
    var MerchantName: String,
    var ProductGuid: String,
    var ProductName: String,
    var offer: Offer?
)
