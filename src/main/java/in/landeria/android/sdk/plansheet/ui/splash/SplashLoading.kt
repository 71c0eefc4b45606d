/*
 * Splash states posted by the view model: in progress, finished, or failed.
 */
package `in`.landeria.android.sdk.plansheet.ui.splash

enum class SplashLoading {
    LOADING,
    DISMISS,
    SOMETHING_WRONG
}
