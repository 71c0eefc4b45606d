/*
 * States posted by HomeViewModel while categories load, succeed or fail.
 */
package `in`.landeria.android.sdk.vouchers.ui.home

enum class HomeActivityState {

    LOADING,
    DISMISS,
    SOMETHING_WRONG

}
