/*
 * Show listener that sets a bottom-sheet dialog's cancel behaviour once it appears.
 */
package `in`.landeria.android.sdk.raybus.ui.list.bottomsheets

import android.content.DialogInterface

import com.google.android.material.bottomsheet.BottomSheetDialog

object FiltersDialogShowListener : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        // Throws if the dialog is null or not a BottomSheetDialog.
        val d = dialog as BottomSheetDialog

        // Order matters here, because setCanceledOnTouchOutside(true) also makes the dialog
        // cancelable again.
        d.setCancelable(false)
        d.setCanceledOnTouchOutside(true)
    }
}
