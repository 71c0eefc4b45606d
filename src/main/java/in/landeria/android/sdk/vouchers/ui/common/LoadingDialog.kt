/*
 * Shows a modal loading dialog that displays one text message given at creation. newInstance
 * stores the message in the arguments bundle under "message" and onCreateView reads it back, so
 * the dialog must be built through newInstance.
 */
package `in`.landeria.android.sdk.vouchers.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import `in`.landeria.android.sdk.vouchers.R

class LoadingDialog : DialogFragment() {

    private lateinit var rootView: View

    companion object {
        fun newInstance(message: String): LoadingDialog {
            val bundle = Bundle()
            bundle.putString("message", message)
            val fragment = LoadingDialog()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.dialog_loading, container, false)
        // With cancelability off, back presses and outside taps do not close the dialog, so the
        // caller has to dismiss it.
        isCancelable = false
        val message = arguments!!.getString("message")
        rootView.findViewById<TextView>(R.id.loadingTextView)!!.text = message
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
