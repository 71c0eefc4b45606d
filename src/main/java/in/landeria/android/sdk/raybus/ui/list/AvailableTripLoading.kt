/*
 * UI states a single trip search can report through the view model.
 */
package `in`.landeria.android.sdk.raybus.ui.list

enum class AvailableTripLoading {
    LOADING,
    DISMISS,
    EMPTY_TRIP,
    SOMETHING_WRONG
}
