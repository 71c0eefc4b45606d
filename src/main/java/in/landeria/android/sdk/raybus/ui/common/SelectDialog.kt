/*
 * Shows a modal dialog with a message and OK and Cancel buttons, and passes each tap to a listener
 * the caller provides. Create it with newInstance, then call setListener before the dialog is
 * created. onCreateView reads the message from the arguments and connects both buttons to the
 * listener.
 */
package `in`.landeria.android.sdk.raybus.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import `in`.landeria.android.sdk.raybus.R

class SelectDialog : DialogFragment() {

    private lateinit var rootView: View
    private lateinit var listener: OnButtonClickListener

    companion object {
        /**
         * Storing the message in the arguments bundle lets it survive recreation; onCreateView
         * reads it back under the same "message" key.
         */
        fun newInstance(message: String): SelectDialog {
            val args = Bundle()
            args.putString("message", message)
            val fragment = SelectDialog()
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // restored after the screen was recreated, without the listener that screen set: the dialog closes
        if (!::listener.isInitialized) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.dialog_select, container, false)
        // Back presses and outside touches no longer close the dialog, so the buttons are the
        // user's only way out.
        setCancelable(false)
        // This throws if the fragment was built without newInstance and has no arguments.
        val message = arguments!!.getString("message")
        val loadingTextView = rootView.findViewById<TextView>(R.id.loadingTextView)
        loadingTextView.text = message
        rootView.findViewById<Button>(R.id.okBtn).setOnClickListener { listener.onOkButtonClicked() }
        rootView.findViewById<Button>(R.id.cancelBtn).setOnClickListener { listener.onCancelButtonClicked() }
        return rootView
    }


    /**
     * Must run before onCreate, or the dialog dismisses itself and taps would hit an uninitialized
     * lateinit.
     */
    fun setListener(listener: OnButtonClickListener) {
        this.listener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnButtonClickListener {
        fun onOkButtonClicked()
        fun onCancelButtonClicked()
    }
}
