/*
 * Shows a list of InvoiceType values as card rows, each displaying the type's name. RecyclerView
 * gets rows from onCreateViewHolder and fills them in onBindViewHolder. A tap on a card passes
 * that row's InvoiceType to the OnItemClickedListener given at construction.
 */
package `in`.landeria.android.sdk.plansheet.ui.selector.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import `in`.landeria.android.sdk.plansheet.R
import `in`.landeria.android.sdk.plansheet.pojo.InvoiceType

class InvoiceTypeAdapter(
    context: Context,
    var invoiceTypes: List<InvoiceType>,
    var itemClickedListener: OnItemClickedListener
) : RecyclerView.Adapter<InvoiceTypeAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_invoice_type_list_item,
                parent, false
            )
        )
    }

    /**
     * Reads the current invoiceTypes list on each call, so after invoiceTypes is replaced the
     * caller must notify the adapter for RecyclerView to redraw.
     */
    override fun getItemCount(): Int {
        return invoiceTypes.size
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val invoiceType = invoiceTypes[position]

        holder.run {
            tvTypeName.text = invoiceType.name
            // The listener is set again on every bind, so a recycled holder reports the item it
            // now shows rather than the one it showed before.
            cvInvoiceType.setOnClickListener { itemClickedListener.onItemClicked(invoiceType) }
        }
    }

    interface OnItemClickedListener {
        fun onItemClicked(type: InvoiceType)
    }


    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * Views are looked up once, when the holder is created, so binding only sets text and a
         * listener.
         */
        val tvTypeName: TextView = itemView.findViewById(R.id.tvTypeName)
        val cvInvoiceType: CardView = itemView.findViewById(R.id.cvInvoiceType)

    }
}
