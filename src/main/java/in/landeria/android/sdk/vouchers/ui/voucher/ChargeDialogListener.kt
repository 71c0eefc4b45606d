/*
 * Handles the two buttons of the customer-details dialog. OK reads the catalog guid, any applied
 * offer id and the stepper quantity from the activity behind the pay listener, then asks its view
 * model to charge with the entered name, phone and email.
 */
package `in`.landeria.android.sdk.vouchers.ui.voucher

import android.widget.Toast

import ezy.ui.view.NumberStepper

import `in`.landeria.android.sdk.vouchers.R
import `in`.landeria.android.sdk.vouchers.ui.common.SelectDialog
import `in`.landeria.android.sdk.vouchers.utils.NetworkUtil

class ChargeDialogListener(
    val parent: PayClickListener,
    val selectDialog: SelectDialog
) : SelectDialog.OnButtonClickListener {

    override fun onOkButtonClicked(name: String, phone: String, email: String) {
        val activity = parent.activity
        // offer is lateinit and is only set when the quantity reply carried one, so it is checked
        // first; without it an empty id is sent.
        val offerId = if (activity.isOfferInitialized())
            activity.offer.id.toString()
        else
            ""

        if (NetworkUtil.isNetworkAvailable(activity.applicationContext)) {
            activity.viewModel.charge(
                activity.brandCatlog.guid,
                offerId,
                activity.findViewById<NumberStepper>(R.id.numberStepper).getValue(),
                name, phone, email
            )
        } else {
            Toast.makeText(
                activity.applicationContext,
                "Phone not connected to internet. Please connect to internet.",
                Toast.LENGTH_LONG
            ).show()

        }
        // The dialog closes whether or not the charge request went out.
        selectDialog.dismiss()
    }

    override fun onCancelButtonClicked() {
        selectDialog.dismiss()
    }
}
