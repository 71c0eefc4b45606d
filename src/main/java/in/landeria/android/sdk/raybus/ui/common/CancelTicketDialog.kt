/*
 * Shows a non-cancelable confirmation dialog for cancelling a booked ticket, with its number,
 * route, paid amount and refund. A caller builds it with newInstance, passing the ticket as JSON,
 * and must call setListener before showing it. onCreateView parses that JSON back into a
 * BookedTicket and fills the views. The cancel button hands the ticket and refund to the listener
 * and then closes the dialog, while the close icon only closes it.
 */
package `in`.landeria.android.sdk.raybus.ui.common

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import `in`.landeria.android.sdk.raybus.R
import `in`.landeria.android.sdk.raybus.network.model.BookedTicket

class CancelTicketDialog : DialogFragment() {

    private lateinit var rootView: View
    private lateinit var ticket: BookedTicket
    private lateinit var onCancelButtonClickLister: OnCancelButtonClickLister

    companion object {
        // This method will be used to create a new instance of the dialog fragment
        fun newInstance(message: String): CancelTicketDialog {
            // The JSON is stored under the key "ticket", the same literal that onCreateView reads
            // back.
            val args = Bundle().apply {
                putString(ARG_MESSAGE, message) // Pass the message as an argument
            }
            val fragment = CancelTicketDialog()
            fragment.arguments = args
            return fragment
        }

        private const val ARG_MESSAGE = "ticket"
    }

    fun setListener(onCancelButtonClickLister: OnCancelButtonClickLister) {
        this.onCancelButtonClickLister = onCancelButtonClickLister
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // restored after the screen was recreated, without the listener that screen set: the dialog closes
        if (!::onCancelButtonClickLister.isInitialized) dismiss()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.dialog_filter, container, false)
        rootView.background = ColorDrawable(Color.TRANSPARENT)
        // Back presses and outside taps no longer close the dialog, so only btnCancel and ivClose
        // can dismiss it.
        isCancelable = false
        // Convert the JSON string back to a BookedTicket object
        val gson = Gson()
        // Throws if the fragment was created without arguments rather than through newInstance.
        val ticketString = arguments!!.getString("ticket")
        ticket = gson.fromJson(ticketString, BookedTicket::class.java)

        rootView.findViewById<TextView>(R.id.tvTicketNo).text = "Ticket Number: ${ticket.transaction_id}"
        rootView.findViewById<TextView>(R.id.tvCity).text = "${ticket.ticket.sourceCity} to ${ticket.ticket.destinationCity}"
        rootView.findViewById<TextView>(R.id.tvPaidAmount).text = "Paid Amount: ${ticket.amount}"
        // The refund is amount minus cancelCharge, shown with two decimals: amount 500.0 and
        // cancelCharge "50" give "450.00". A cancelCharge that is not numeric throws here.
        val refundAmount = String.format("%.2f", ticket.amount - ticket.cancelCharge.toDouble())
        rootView.findViewById<TextView>(R.id.tvRefundAmount).text = "Refund Amount: ${refundAmount}"

        rootView.findViewById<Button>(R.id.btnCancel).setOnClickListener{
            // The listener gets the same difference without formatting, so the example above
            // arrives as "450.0".
            onCancelButtonClickLister.onCancel(ticket, (ticket.amount - ticket.cancelCharge.toDouble()).toString())
            dismiss()
        }

        rootView.findViewById<ImageView>(R.id.ivClose).setOnClickListener{
            dismiss()
        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnCancelButtonClickLister {
        fun onCancel(ticket: BookedTicket, refundAmount: String)
    }
}
