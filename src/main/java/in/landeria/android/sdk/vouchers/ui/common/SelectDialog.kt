/*
 * Collects a name, a phone number and an email in a non-cancelable dialog headed by a message. It
 * is set up the same way as the other dialog: newInstance puts the message in the arguments, and
 * setListener must be called before showing. Tapping OK runs validate first, and the listener gets
 * the three field values only when all of them are filled in. Cancel reports straight to the
 * listener without checking anything. Neither button closes the dialog itself.
 */
package `in`.landeria.android.sdk.vouchers.ui.common

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import `in`.landeria.android.sdk.vouchers.R

class SelectDialog : DialogFragment() {

    private lateinit var rootView: View
    /**
     * Lives only in memory; a re-created instance starts without it.
     */
    private lateinit var listener: OnButtonClickListener

    interface OnButtonClickListener {
        fun onOkButtonClicked(name: String, phone: String, email: String)
        fun onCancelButtonClicked()
    }

    companion object {
        fun newInstance(message: String): SelectDialog {
            val bundle = Bundle()
            bundle.putString("message", message)
            val fragment = SelectDialog()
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
        rootView = inflater.inflate(R.layout.dialog_select_vouchers, container, false)
        isCancelable = false
        // Throws if there are no arguments, that is, when newInstance was not used.
        val message = arguments!!.getString("message")
        rootView.findViewById<TextView>(R.id.loadingTextViewSelect)!!.text = message
        rootView.findViewById<Button>(R.id.okBtnSelect)!!.setOnClickListener {
            // On a failed check the tap ends here, and the toast from validate is the only
            // feedback.
            if (validate()) {
                // Read again after validation as plain strings. Only emptiness was checked, so a
                // field holding just spaces, such as " ", is passed on unchanged.
                val name = rootView.findViewById<EditText>(R.id.nameEditTextSelect)!!.text.toString()
                val phone = rootView.findViewById<EditText>(R.id.phoneEditTextSelect)!!.text.toString()
                val email = rootView.findViewById<EditText>(R.id.emailEditTextSelect)!!.text.toString()
                listener.onOkButtonClicked(name, phone, email)
            }
        }
        rootView.findViewById<Button>(R.id.cancelBtnSelect)!!.setOnClickListener {
            // No field values are passed on cancel, and any typed text is left in the views.
            listener.onCancelButtonClicked()
        }
        return rootView
    }

    /**
     * Checks name, then phone, then email, and stops at the first empty one. For example, if the
     * name is filled and both phone and email are empty, only "Please enter phone number" is
     * shown. It reads through rootView, so it works only after onCreateView has run.
     */
    fun validate(): Boolean {
        if (TextUtils.isEmpty(rootView.findViewById<EditText>(R.id.nameEditTextSelect)!!.text)) {
            Toast.makeText(context, "Please enter full name", Toast.LENGTH_LONG).show()
            return false
        }
        if (TextUtils.isEmpty(rootView.findViewById<EditText>(R.id.phoneEditTextSelect)!!.text)) {
            Toast.makeText(context, "Please enter phone number", Toast.LENGTH_LONG).show()
            return false
        }
        if (TextUtils.isEmpty(rootView.findViewById<EditText>(R.id.emailEditTextSelect)!!.text)) {
            Toast.makeText(context, "Please enter email address", Toast.LENGTH_LONG).show()
            return false
        }

        // Reached only when all three fields have at least one character.
        return true
    }

    override fun onDestroyView() {
        // Adds nothing to the base class behaviour.
        super.onDestroyView()
    }
}
