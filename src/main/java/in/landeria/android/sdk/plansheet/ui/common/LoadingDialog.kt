/*
 * Shows a loading dialog whose text comes from fragment arguments, and newInstance stores the
 * message under the "message" key that onCreateView reads back.
 */
package `in`.landeria.android.sdk.plansheet.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import `in`.landeria.android.sdk.plansheet.R

class LoadingDialog : DialogFragment() {

    companion object {

        fun newInstance(message: String): LoadingDialog {
            val args = Bundle()
            args.putString("message", message)
            val fragment = LoadingDialog()
            fragment.arguments = args
            return fragment
        }

    }

    lateinit var rootView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.dialog_loading, container, false)
        // With cancelling off, back presses and outside taps leave the dialog open, so whoever
        // shows it must dismiss it.
        isCancelable = false
        // Needs arguments set, as newInstance does, and a dialog built with the bare constructor
        // throws here.
        val message = arguments!!.getString("message")
        rootView.findViewById<TextView>(R.id.loadingTextView).text = message
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
