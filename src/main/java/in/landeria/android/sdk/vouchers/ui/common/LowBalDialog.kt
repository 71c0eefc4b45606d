/*
 * Shows a non-cancelable dialog with a message and reports OK or Cancel taps to a listener. The
 * caller builds it with newInstance, which stores the message in the arguments. The caller must
 * then call setListener before the dialog is shown. onCreateView reads the message back into the
 * text view and forwards each button tap to the listener. Neither tap closes the dialog here, so
 * closing it is up to the listener.
 */
package `in`.landeria.android.sdk.vouchers.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import `in`.landeria.android.sdk.vouchers.R

class LowBalDialog : DialogFragment() {

    private lateinit var rootView: View
    /**
     * Kept only in memory, not in the arguments, so it is lost whenever the framework re-creates
     * the fragment.
     */
    private lateinit var listener: OnButtonClickListener

    interface OnButtonClickListener {
        fun onOkButtonClicked()
        fun onCancelButtonClicked()
    }

    companion object {
        fun newInstance(message: String): LowBalDialog {
            val bundle = Bundle()
            // The "message" key must match the one onCreateView reads back.
            bundle.putString("message", message)
            val fragment = LowBalDialog()
            fragment.arguments = bundle
            return fragment
        }
    }

    fun setListener(listener: OnButtonClickListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // restored after the screen was recreated, without the listener that screen set: the dialog closes
        if (!::listener.isInitialized) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.dialog_low_bal_vouchers, container, false)
        // Back presses and outside taps are ignored, so the buttons are the only way to respond.
        isCancelable = false
        // Throws if the fragment was built without newInstance and so has no arguments.
        val message = arguments!!.getString("message")
        rootView.findViewById<TextView>(R.id.loadingTextViewLowBal)!!.text = message
        rootView.findViewById<Button>(R.id.okBtnLowBal)!!.setOnClickListener {
            listener.onOkButtonClicked()
        }
        rootView.findViewById<Button>(R.id.cancelBtnLowBal)!!.setOnClickListener {
            listener.onCancelButtonClicked()
        }
        return rootView
    }

    /**
     * Only calls the base class; rootView is reassigned on the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
