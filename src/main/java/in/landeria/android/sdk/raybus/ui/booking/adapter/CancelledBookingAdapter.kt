/*
 * Binds a list of cancelled BookedTicket records to expandable rows, one row per entry.
 * onCreateViewHolder inflates item_cancel and the holder looks up its child views once.
 * onBindViewHolder fills those views from the ticket at the position and wires two icons that show
 * or hide the rlShowMore section.
 */
package `in`.landeria.android.sdk.raybus.ui.booking.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import `in`.landeria.android.sdk.raybus.R
import `in`.landeria.android.sdk.raybus.network.model.BookedTicket
import `in`.landeria.android.sdk.raybus.utils.StringUtil

class CancelledBookingAdapter(
    context: Context,
    private val booking: List<BookedTicket>
) : RecyclerView.Adapter<CancelledBookingAdapter.CancelledViewHolder>() {
    /**
     * Looks up each child view once per inflated row so every later bind reuses it; each id must
     * exist in item_cancel.
     */
    class CancelledViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
      val tvDestination: TextView = itemView.findViewById(R.id.tvDestination)
      val tvDuration: TextView = itemView.findViewById(R.id.tvDuration)
      val ivShowMore: ImageView = itemView.findViewById(R.id.ivShowMore)
      val ivShowLess: ImageView = itemView.findViewById(R.id.ivShowLess)
      val tvStartTime: TextView = itemView.findViewById(R.id.tvStartTime)
      val tvEndTime: TextView = itemView.findViewById(R.id.tvEndTime)
      val tvTotalTime: TextView = itemView.findViewById(R.id.tvTotalTime)
      val tvSeatNo: TextView = itemView.findViewById(R.id.tvSeatNo)
      val tvTicketNo: TextView = itemView.findViewById(R.id.tvTicketNo)
      val tvPNRNo: TextView = itemView.findViewById(R.id.tvPNRNo)
      val tvTotalFare: TextView = itemView.findViewById(R.id.tvTotalFare)
      val rlShowMore: RelativeLayout = itemView.findViewById(R.id.rlShowMore)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CancelledViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cancel, parent, false)
        return CancelledViewHolder(view)
    }
    override fun getItemCount(): Int {
        return booking.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: CancelledViewHolder, position: Int) {
        val ticket = booking[position]
        holder.tvDestination.text = ticket.ticket.sourceCity + " to " + ticket.ticket.destinationCity
        holder.tvStartTime.text = StringUtil.formatMinutesToTimeString(ticket.ticket.pickupTime.toLong())
        holder.tvEndTime.text = StringUtil.formatMinutesToTimeString(ticket.ticket.dropTime.toLong())
        // The shown duration is the difference of the two raw values, e.g. pickup 600 and drop 780
        // give 180, which goes to formatTimesToString.
        holder.tvTotalTime.text = StringUtil.formatTimesToString(ticket.ticket.dropTime.toLong() - ticket.ticket.pickupTime.toLong())
        holder.tvDuration.text = ticket.ticket.doj.toString()
        var seat = ""
        // Each seatName is followed by ", ", so seats A1 and B2 give "A1, B2, " and no items give
        // an empty string.
        for (inventoryItem in ticket.ticket.inventoryItems) {
            seat += "${inventoryItem.seatName}, "
        }
        holder.tvSeatNo.text = seat
        holder.tvTicketNo.text = ticket.transaction_id
        holder.tvPNRNo.text = ticket.ticket.pnr
        // Puts the rupee sign before the amount.
        holder.tvTotalFare.text = "\u20b9"+ticket.amount.toString()
        // Listeners are set on every bind, so they always act on this holder's views; this one
        // shows rlShowMore and hides the show-more icon, and the one below reverses both.
        holder.ivShowMore.setOnClickListener {
            holder.rlShowMore.visibility = View.VISIBLE
            holder.ivShowMore.visibility = View.GONE
        }
        holder.ivShowLess.setOnClickListener {
            holder.rlShowMore.visibility = View.GONE
            holder.ivShowMore.visibility = View.VISIBLE
        }

    }

}
