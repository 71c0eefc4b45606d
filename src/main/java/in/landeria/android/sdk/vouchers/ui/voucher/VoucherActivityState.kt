/*
 * Names the three phases a voucher screen shows around each request.
 */
package `in`.landeria.android.sdk.vouchers.ui.voucher

enum class VoucherActivityState {
    LOADING,DISMISS,SOMETHING_WRONG
}
