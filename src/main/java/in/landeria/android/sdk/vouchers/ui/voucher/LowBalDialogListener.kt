/*
 * Closes the low-balance dialog on either button and takes no other action.
 */
package `in`.landeria.android.sdk.vouchers.ui.voucher

import `in`.landeria.android.sdk.vouchers.ui.common.LowBalDialog

class LowBalDialogListener(val lowBalDialog: LowBalDialog): LowBalDialog.OnButtonClickListener {

    override fun onOkButtonClicked() {
        lowBalDialog.dismiss()
    }

    override fun onCancelButtonClicked() {
        lowBalDialog.dismiss()
    }
}
