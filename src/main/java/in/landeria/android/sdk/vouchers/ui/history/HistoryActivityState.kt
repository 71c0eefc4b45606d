/*
 * The three phases the history view model posts during a fetch.
 */
package `in`.landeria.android.sdk.vouchers.ui.history

enum class HistoryActivityState {
    LOADING, DISMISS, SOMETHING_WRONG
}
