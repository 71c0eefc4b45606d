/*
 * Closes the success dialog, ends the voucher screen and reopens the home screen as a fresh task.
 */
package `in`.landeria.android.sdk.vouchers.ui.voucher

import android.app.Dialog
import android.content.Intent
import android.view.View
import `in`.landeria.android.sdk.vouchers.ui.home.HomeActivity

class CloseClickListener(private val observer: ChargeObserver, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (dialog.isShowing)
            dialog.dismiss()
        observer.activity.finish()
        val intent = Intent(observer.activity, HomeActivity::class.java)
        // CLEAR_TASK only works together with NEW_TASK, and the pair empties the existing task, so
        // Back cannot return to the voucher screen.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        observer.activity.startActivity(intent)
    }
}
