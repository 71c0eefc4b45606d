/*
 * Shows a list of purchase histories as RecyclerView rows, each with a title, date, transaction
 * id, a colored status and a nested list of its vouchers. Each row's voucher list is built with a
 * VoucherAdapter and can be expanded or collapsed by tapping the row. The row's open or closed
 * state is kept on its ViewHolder, not on the History item. The adapter holds the list it is given
 * and has no way to change it.
 */
package `in`.landeria.android.sdk.vouchers.ui.history.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.api.load

import `in`.landeria.android.sdk.vouchers.R
import `in`.landeria.android.sdk.vouchers.network.model.History

class HistoryAdapter constructor(val context: Context, val histories: List<History>) :
    RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {


    /**
     * The view is inflated with attachToRoot false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_history_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return histories.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position comes from RecyclerView and stays within 0 until histories.size, as reported by
        // getItemCount.
        val history = histories[position]
        // The title is set only when a catalog entry is present, so a history without one leaves
        // the text view as it was.
        if (history.catlog != null) {
            holder.tvTransactionTitle.text = history.catlog!!.name
        }
        holder.tvTransactionDate.text = history.created_at
        holder.tvInfo.text = history.transaction_id

        //status set
        if (history.status == "SUCCESS") {
            holder.tvStatus.text = "Success"
            holder.tvStatus.setTextColor(
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.color_green,
                    null
                )
            )
        } else {
            holder.tvStatus.text = "Failed"
            holder.tvStatus.setTextColor(
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorPrimaryDark,
                    null
                )
            )
        }


        //voucher list set
        holder.voucherRecyclerView.apply {
            // Inside apply, context is the nested RecyclerView's own context, not the adapter's
            // property, and a new layout manager and adapter are created on every bind.
            layoutManager = LinearLayoutManager(context)
            adapter = VoucherAdapter(context, history.vouchers)
        }


        //toggle the voucher list and the arrow icon
        holder.constraintLayout.setOnClickListener {
            if (holder.isOpen) {
                holder.voucherRecyclerView.visibility = View.GONE
                holder.tvDownArrow.load(R.drawable.ic_down_arrow)
                holder.isOpen = false
            } else {
                holder.voucherRecyclerView.visibility = View.VISIBLE
                holder.tvDownArrow.load(R.drawable.ic_up_arrow)
                holder.isOpen = true
            }
        }
    }

    /**
     * Finds each row view once so that binding does no lookups. A missing id fails here, when the
     * holder is created.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // the image view is only required to be present in the layout
            val ivTransactionImage: ImageView = itemView.findViewById(R.id.ivTransactionImage)
        }

        val tvTransactionTitle: TextView = itemView.findViewById(R.id.tvTransactionTitle)
        val tvTransactionDate: TextView = itemView.findViewById(R.id.tvTransactionDate)
        val tvDownArrow: ImageView = itemView.findViewById(R.id.tvDownArrow)
        val tvInfo: TextView = itemView.findViewById(R.id.tvInfo)
        val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)
        val constraintLayout: ConstraintLayout = itemView.findViewById(R.id.constraintLayout)

        val voucherRecyclerView: RecyclerView = itemView.findViewById(R.id.voucherRecyclerView)
        /**
         * Expansion state for this holder; it starts false and changes only when the row's click
         * listener runs.
         */
        var isOpen = false

    }

}
