/*
 * Shows available bus trips as rows inflated from item_available_bus. updateAdapter diffs the held
 * list against a new one by trip id, refills the same list in place, then sends the resulting
 * change notifications to the RecyclerView. onBindViewHolder fills each row from its trip and
 * passes row taps to the listener given through setOnBusItemsClickListener.
 */
package `in`.landeria.android.sdk.raybus.ui.list.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import `in`.landeria.android.sdk.raybus.R
import `in`.landeria.android.sdk.raybus.network.seatseller.model.AvailableTrip
import `in`.landeria.android.sdk.raybus.utils.StringUtil

class TripAdapter(context: Context) :
    RecyclerView.Adapter<TripAdapter.ViewHolder>() {

    /**
     * Being lateinit, this must be set before any row is tapped, or the click handler throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onBusItemsClickListener: OnBusItemsClickListener
    private var trips: MutableList<AvailableTrip> = mutableListOf()

    interface OnBusItemsClickListener {
        fun onItemClicked(trip: AvailableTrip)
    }

    class AvailableTripsDiffUtilCallback(
        private val oldList: List<AvailableTrip>,
        private val newList: List<AvailableTrip>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Because every id match counts as unchanged, a trip that keeps its id but changes
            // fares or times gets no change notification from the diff.
            return true // Items with the same id are treated as unchanged.
        }
    }

    fun updateAdapter(updatedList: List<AvailableTrip>) {
        // The callback holds a reference to the same trips list that is cleared next, so the diff
        // must be computed first; computing it after the clear would compare against an empty old
        // list.
        val diffCallback = AvailableTripsDiffUtilCallback(trips, updatedList)
        val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(diffCallback)
        trips.clear()
        trips.addAll(updatedList)
        // Dispatching after the list is refilled makes any rebinding this triggers read the new
        // trips.
        diffResult.dispatchUpdatesTo(this)
    }

    fun setOnBusItemsClickListener(onBusItemsClickListener: OnBusItemsClickListener) {
        this.onBusItemsClickListener = onBusItemsClickListener
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Find and reference views for binding data here
        val tvTravellerName: TextView =
            itemView.findViewById(R.id.tvTravellerName)
        val tvTypeCoach: TextView = itemView.findViewById(R.id.tvTypeCoach)
        val tvStartTime: TextView = itemView.findViewById(R.id.tvStartTime)
        private val tvStartTimeAA: TextView = itemView.findViewById(R.id.tvStartTimeAA)
        val tvEndTime: TextView = itemView.findViewById(R.id.tvEndTime)
        private val tvEndTimeAA: TextView = itemView.findViewById(R.id.tvEndTimeAA)
        val tvTotalDuration: TextView = itemView.findViewById(R.id.tvTotalDuration)
        val tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        private val tvRatingbar: TextView = itemView.findViewById(R.id.tvRatingbar)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_available_bus, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // Return the total number of items in the data set
        return trips.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val trip = trips[position]
        holder.tvTravellerName.text = trip.travels
        holder.tvTypeCoach.text = trip.busType
        holder.tvStartTime.text = StringUtil.formatMinutesToTimeString(trip.departureTime)
        holder.tvEndTime.text = StringUtil.formatMinutesToTimeString(trip.arrivalTime)
        // Only the first fare is shown, prefixed with the rupee sign; a trip with an empty fares
        // list fails here.
        holder.tvPrice.text = "\u20b9${trip.fares.get(0)}"
        // Duration is arrival minus departure, e.g. 1800 − 1320 = 480, passed to the formatter.
        holder.tvTotalDuration.text =
            StringUtil.formatTimesToString(trip.arrivalTime - trip.departureTime)
        // The listener is reattached on every bind, so a recycled row reports the trip it
        // currently shows.
        holder.itemView.setOnClickListener {
            onBusItemsClickListener.onItemClicked(trip)
        }
    }

}
