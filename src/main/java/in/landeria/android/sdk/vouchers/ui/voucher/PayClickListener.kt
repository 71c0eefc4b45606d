/*
 * When Pay is tapped, checks whether the stored balance covers the chosen quantity times the
 * voucher price. A shortfall opens a low-balance dialog. Otherwise a charge dialog opens, and its
 * listener receives this object and the dialog. Both dialogs are shown through the activity's
 * fragment manager under separate tags.
 */
package `in`.landeria.android.sdk.vouchers.ui.voucher

import android.view.View
import ezy.ui.view.NumberStepper
import `in`.landeria.android.sdk.vouchers.R
import `in`.landeria.android.sdk.vouchers.ui.common.LowBalDialog
import `in`.landeria.android.sdk.vouchers.ui.common.SelectDialog
import `in`.landeria.android.sdk.vouchers.utils.SharedPref

class PayClickListener(val activity: VoucherActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Stored balance, or 0.0 when none has been saved yet
        val balance = if (SharedPref.getInstance().getString(SharedPref.Key.DMR_BAL)?.toDouble() != null)
            SharedPref.getInstance().getString(SharedPref.Key.DMR_BAL)?.toDouble()!!
        else 0.0
        val numberStepper: NumberStepper = activity.findViewById(R.id.numberStepper)
        // For example, a stepper value of 3 and an amount of "100" need 300.0, so a balance of
        // 250.0 opens the low-balance dialog, while a balance of exactly 300.0 goes on to the
        // charge dialog.
        if (balance < numberStepper.value * activity.brandCatlog.amount.toDouble()) {
            val lowBalDialog = LowBalDialog.newInstance("Your account balance is low. Balance = ₹$balance")
            lowBalDialog.setListener(LowBalDialogListener(lowBalDialog))
            lowBalDialog.show(activity.supportFragmentManager, "LOWBAL")
        } else {
            val selectDialog = SelectDialog.newInstance("You will be charge for ₹${activity.totalAmount}. Please enter following details.")
            selectDialog.setListener(ChargeDialogListener(this, selectDialog))
            selectDialog.show(activity.supportFragmentManager, "CHARGE")
        }


    }
}
