/*
 * Splash loading states: in progress, succeeded, or failed.
 */
package `in`.landeria.android.sdk.raybus.ui.splash

enum class SplashLoading {
    LOADING, DISMISS, SOMETHING_WRONG
}
