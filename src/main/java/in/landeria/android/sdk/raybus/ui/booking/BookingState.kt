/*
 * Names three booking states: loading, dismiss and something wrong.
 */
package `in`.landeria.android.sdk.raybus.ui.booking

enum class BookingState {
    LOADING,DISMISS,SOMETHING_WRONG
}
