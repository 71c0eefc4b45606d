/*
 * Shows a non-cancelable dialog with one message and one button, whose texts come from the
 * fragment arguments. Callers build it with newInstance, may register a listener with setLister,
 * and onCreateView then fills the views and wires the button to notify the listener and dismiss.
 */
package `in`.landeria.android.sdk.plansheet.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import `in`.landeria.android.sdk.plansheet.R

class MessageDialog : DialogFragment() {

    companion object {

        /**
         * The keys stored here must match the ones onCreateView reads back.
         */
        fun newInstance(message: String, buttonText: String): MessageDialog {
            val args = Bundle()
            args.putString("message", message)
            args.putString("buttonText", buttonText)
            val fragment = MessageDialog()
            fragment.arguments = args
            return fragment
        }

    }

    lateinit var rootView: View
    lateinit var listener: OnSubmitButtonClickListener

    interface OnSubmitButtonClickListener {
        fun onSubmitButtonClicked()
    }

    fun setLister(onSubmitButtonClickListener: OnSubmitButtonClickListener){
        this.listener = onSubmitButtonClickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.dialog_message, container, false)
        // Blocks dismissal by back press or outside touch, so the button is the only way to close.
        isCancelable = false
        // Throws if the fragment was created without newInstance, because arguments would then be
        // null.
        val message = arguments!!.getString("message")
        val buttonText = arguments!!.getString("buttonText")
        rootView.findViewById<TextView>(R.id.loadingTextView).text = message
        rootView.findViewById<Button>(R.id.submitButton).text = buttonText

        rootView.findViewById<Button>(R.id.submitButton).setOnClickListener {
            // The listener is optional; without setLister the click only dismisses.
            if (::listener.isInitialized) listener.onSubmitButtonClicked()
            dismiss()
        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
