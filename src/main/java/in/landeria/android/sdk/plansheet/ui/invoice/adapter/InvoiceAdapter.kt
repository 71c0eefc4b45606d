/*
 * Feeds a RecyclerView list of invoices. updateAdapter replaces the whole backing list and redraws
 * every row. Each row shows the payment mode and payer, a reformatted date and a rupee amount.
 * Tapping a row opens SingleTransactionActivity with that invoice as JSON plus this adapter's
 * isDmr flag.
 */
package `in`.landeria.android.sdk.plansheet.ui.invoice.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import `in`.landeria.android.sdk.plansheet.R
import `in`.landeria.android.sdk.plansheet.pojo.Invoice
import `in`.landeria.android.sdk.plansheet.ui.invoice.SingleTransactionActivity

import java.text.SimpleDateFormat

class InvoiceAdapter(var context: Context, val isDmr: Boolean) :
    RecyclerView.Adapter<InvoiceAdapter.ViewHolder>() {

    private var invoices: MutableList<Invoice> = mutableListOf()

    /**
     * Items are copied into the adapter's own list, so later changes to the caller's list only
     * show after another update.
     */
    fun updateAdapter(updatedList: List<Invoice>) {
        this.invoices.clear()
        this.invoices.addAll(updatedList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_invoice_list_item, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return invoices.size
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        invoices[position].let { item ->
            holder.tvInfo.text = "${item.PaymentMode} ${item.paymentby}"
            try {
                // Uses the same parsing as SingleTransactionActivity, so list and detail dates
                // match; on a parse failure the raw timestamp is shown.
                holder.tvTransactionDate.text =
                    SimpleDateFormat("EEE, dd MMM yy").format(
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse(
                            item.timestamp?.replace(
                                "T",
                                " "
                            )
                        )
                    )
            } catch (e: Exception) {
                holder.tvTransactionDate.text = item.timestamp
            }
            holder.tvTransactionAmount.text =
                "${context.getString(R.string.rupee_unicode)} ${item.CREDIT}"
            // The listener is set again on each bind, so a recycled row always opens the invoice
            // it currently shows.
            holder.itemView.setOnClickListener {
                SingleTransactionActivity.launchActivity(context, Gson().toJson(item), isDmr)
            }
        }
    }

    /**
     * Looks the views up once per holder rather than on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvInfo: TextView = itemView.findViewById(R.id.tvInfo)
        val tvTransactionDate: TextView = itemView.findViewById(R.id.tvTransactionDate)
        val tvTransactionAmount: TextView = itemView.findViewById(R.id.tvTransactionAmount)

        init {
            // These views must exist in the layout even though nothing is bound to them
            checkNotNull(itemView.findViewById<TextView>(R.id.tvStatus))
            // checkNotNull throws IllegalStateException when a holder is created, so a layout
            // missing any of these views fails as soon as the first row is created.
            checkNotNull(itemView.findViewById<TextView>(R.id.tvTransactionTitle))
            checkNotNull(itemView.findViewById<ImageView>(R.id.ivTransaction))
        }

    }

}
