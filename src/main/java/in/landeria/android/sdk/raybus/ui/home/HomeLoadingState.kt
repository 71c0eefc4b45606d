/*
 * Loading states for the home screen's offers request.
 */
package `in`.landeria.android.sdk.raybus.ui.home

enum class HomeLoadingState {
    LOADING,
    DISMISS,
    EMPTY_OFFERS,
    SOMETHING_WRONG
}
