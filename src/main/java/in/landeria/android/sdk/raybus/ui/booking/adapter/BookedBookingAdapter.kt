/*
 * Renders a list of booked tickets as expandable cards and opens a cancel dialog for tickets
 * marked cancellable. onBindViewHolder fills each recycled holder from one BookedTicket: route,
 * times, duration, seats, ids and fare. It also wires the expand and collapse icons. The cancel
 * button serializes the ticket to JSON for CancelTicketDialog and hands it the listener supplied
 * by the caller, which receives the cancel action.
 */
package `in`.landeria.android.sdk.raybus.ui.booking.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import `in`.landeria.android.sdk.raybus.R
import `in`.landeria.android.sdk.raybus.network.model.BookedTicket
import `in`.landeria.android.sdk.raybus.ui.common.CancelTicketDialog
import `in`.landeria.android.sdk.raybus.utils.StringUtil

class BookedBookingAdapter(
    context: Context,
    private val booking: List<BookedTicket>,
    private val fragmentManager: FragmentManager,
    private val onCancelButtonClickLister: CancelTicketDialog.OnCancelButtonClickLister
) :
    RecyclerView.Adapter<BookedBookingAdapter.BookedViewHolder>() {



    /**
     * Looks up every view once per inflated row so rebinding on scroll reuses the references
     * instead of searching the tree again.
     */
    class BookedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDestination: TextView = itemView.findViewById(R.id.tvDestination)
        val tvDuration: TextView = itemView.findViewById(R.id.tvDuration)
        val ivShowMore: ImageView = itemView.findViewById(R.id.ivShowMore)
        val ivShowLess: ImageView = itemView.findViewById(R.id.ivShowLess)

        val tvStartTime: TextView = itemView.findViewById(R.id.tvStartTime)
        val tvEndTime: TextView = itemView.findViewById(R.id.tvEndTime)
        val tvTotalTime: TextView = itemView.findViewById(R.id.tvTotalTime)
        val cancelButton: Button = itemView.findViewById(R.id.cancelButton)

        val tvSeatNo: TextView = itemView.findViewById(R.id.tvSeatNo)
        val tvTicketNo: TextView = itemView.findViewById(R.id.tvTicketNo)
        val tvPNRNo: TextView = itemView.findViewById(R.id.tvPNRNo)
        val tvTotalFare: TextView = itemView.findViewById(R.id.tvTotalFare)

        val rlShowMore: RelativeLayout = itemView.findViewById(R.id.rlShowMore)


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookedViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so layout params resolve.
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_booking, parent, false)
        return BookedViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return booking.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BookedViewHolder, position: Int) {
        val myBooking: BookedTicket = booking[position]
        holder.tvDestination.text =
            "${myBooking?.ticket?.sourceCity} to ${myBooking?.ticket?.destinationCity}"
        // pickupTime and dropTime are force-unwrapped, so a ticket missing either throws here
        // during binding.
        holder.tvStartTime.text = StringUtil.formatMinutesToTimeString(myBooking?.ticket?.pickupTime!!)
        holder.tvEndTime.text = StringUtil.formatMinutesToTimeString(myBooking.ticket?.dropTime!!)
        // The shown duration is drop minus pickup, for example pickup 600 and drop 750 give 150,
        // which is then formatted.
        holder.tvTotalTime.text =
            StringUtil.formatTimesToString(myBooking.ticket?.dropTime!! - myBooking.ticket?.pickupTime!!)
        holder.tvDuration.text = myBooking.ticket.doj.toString()
        // Each seat name is appended with a trailing separator, so seats A1 and A2 show as "A1,
        // A2, ". An empty inventory list shows an empty string.
        var seats = ""
        myBooking.ticket.inventoryItems.forEach { item ->
            seats += "${item.seatName}, "
        }
        holder.tvSeatNo.text = seats
        holder.tvTicketNo.text= myBooking.transaction_id
        holder.tvPNRNo.text = myBooking.ticket?.pnr
        // The amount is prefixed with the rupee sign.
        holder.tvTotalFare.text = "\u20B9${myBooking.amount}"

        // The show-more icon reveals the details panel and hides itself; the show-less icon hides
        // the panel and brings the show-more icon back.
        holder.ivShowMore.setOnClickListener {
            holder.rlShowMore.visibility = View.VISIBLE
            holder.ivShowMore.visibility = View.GONE
        }

        holder.ivShowLess.setOnClickListener {
            holder.rlShowMore.visibility = View.GONE
            holder.ivShowMore.visibility = View.VISIBLE
        }

        // Both branches set visibility because holders are recycled, and a row reused from a
        // cancellable ticket would otherwise keep its button.
        if (myBooking.cancellable) {
            holder.cancelButton.visibility = View.VISIBLE
        } else {
            holder.cancelButton.visibility = View.GONE
        }

        // The whole BookedTicket is passed to the dialog as a JSON string. The dialog is shown on
        // the fragment manager given to the adapter, and it reports back through the caller's
        // listener.
        holder.cancelButton.setOnClickListener {
            val gson = Gson()
            val ticket = gson.toJson(myBooking)
            val dialog = CancelTicketDialog.newInstance(ticket)
            dialog.setListener(onCancelButtonClickLister)
            dialog.show(fragmentManager, "loadingDialog")
        }



    }
}
