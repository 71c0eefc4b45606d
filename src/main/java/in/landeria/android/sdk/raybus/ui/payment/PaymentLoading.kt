/*
 * Names three payment loading states: loading, dismissed, something wrong.
 */
package `in`.landeria.android.sdk.raybus.ui.payment

enum class PaymentLoading {
    LOADING,
    DISMISS,
    SOMETHING_WRONG
}
