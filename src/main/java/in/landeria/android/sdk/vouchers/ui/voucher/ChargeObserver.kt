/*
 * Turns each charge response into feedback on the voucher screen: a null response is ignored,
 * "success" opens a dialog whose close button runs CloseClickListener, "failed" toasts the
 * response's own message, and any other status toasts a fixed error.
 */
package `in`.landeria.android.sdk.vouchers.ui.voucher

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import `in`.landeria.android.sdk.raybus.network.model.BaseResponse
import `in`.landeria.android.sdk.vouchers.R

class ChargeObserver(val activity: VoucherActivity) : Observer<BaseResponse> {
    override fun onChanged(t: BaseResponse?) {
        t?.let {
            // Status is compared as an exact, case-sensitive string, so any other spelling falls
            // to the else branch.
            when(it.status){
                "success" -> {
                    val dialog = Dialog(activity)
                    dialog.setContentView(R.layout.vouchers_dialog_success)
                    dialog.setCancelable(true)
                    // A transparent window background hides the default dialog backdrop behind the
                    // layout.
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    val btnClose: View = dialog.findViewById(R.id.btnClose)
                    btnClose.setOnClickListener(CloseClickListener(this, dialog))
                    dialog.show()
                }
                "failed" -> {
                    Toast.makeText(activity,it.message,Toast.LENGTH_SHORT).show()
                }
                else ->{
                    Toast.makeText(activity,"Something went wrong!!!",Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
