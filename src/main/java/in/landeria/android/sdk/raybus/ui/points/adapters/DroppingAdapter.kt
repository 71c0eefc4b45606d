/*
 * Shows a list of BoardingTime entries as rows of location name and formatted time, and passes the
 * clicked row's view and entry to the one listener given to setOnClickListener.
 */
package `in`.landeria.android.sdk.raybus.ui.points.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import `in`.landeria.android.sdk.raybus.R
import `in`.landeria.android.sdk.raybus.network.seatseller.model.BoardingTime
import `in`.landeria.android.sdk.raybus.utils.StringUtil

class DroppingAdapter(context: Context) : RecyclerView.Adapter<DroppingAdapter.ViewHolder>() {

    /**
     * Callers replace or change this list directly and nothing here notifies the adapter, so they
     * must call a notify method themselves for the rows to refresh.
     */
    var data: MutableList<BoardingTime> = mutableListOf()
    /**
     * Must be set before any row is clicked, because a click reads this lateinit property and
     * throws if it was never assigned.
     */
    private lateinit var listener: onClickListener

    fun interface onClickListener {
        fun onClick(view: View, boardingTime: BoardingTime)
    }

    fun setOnClickListener(listener: onClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_dropping1, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val boardingTime = data[position]
        holder.tvLocation.text = boardingTime.bpName
        holder.tvTime.text = StringUtil.formatMinutesToTimeString(boardingTime.time)
        // The click handler is set again on every bind, so a recycled holder reports the entry now
        // at its position.
        holder.itemView.setOnClickListener {
            listener.onClick(it, boardingTime)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvLocation: TextView = itemView.findViewById(R.id.tvLocation)
        val tvTime: TextView = itemView.findViewById(R.id.tvTime)
    }
}
