/*
 * Progress states for a place selection load: running, finished or failed.
 */
package `in`.landeria.android.sdk.raybus.ui.home

enum class PlaceSelectionLoading {
    LOADING,
    DISMISS,
    SOMETHING_WRONG
}
