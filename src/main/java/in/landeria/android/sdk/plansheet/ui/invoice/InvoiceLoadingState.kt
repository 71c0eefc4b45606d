/*
 * Declares a plain enum of four named states, with no fields or methods.
 */
package `in`.landeria.android.sdk.plansheet.ui.invoice

enum class InvoiceLoadingState {
    LOADING,
    DISMISS,
    SOMETHING_WRONG,
    EMPTY,
}
