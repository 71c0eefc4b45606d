/*
 * Three screen states: loading, dismissed, or a generic failure.
 */
package `in`.landeria.android.sdk.vouchers.ui.brand

enum class BrandActivityState {
    LOADING, DISMISS, SOMETHING_WRONG
}
