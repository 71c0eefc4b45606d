/*
 * Shows the vouchers of one history entry as rows giving code and pin, id, expiry and amount, plus
 * a copy button. HistoryAdapter creates one of these for each row it binds. Tapping the copy
 * button puts the voucher code on the system clipboard and shows a toast.
 */
package `in`.landeria.android.sdk.vouchers.ui.history.adapter

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import `in`.landeria.android.sdk.vouchers.R
import `in`.landeria.android.sdk.vouchers.network.model.Voucher

class VoucherAdapter constructor(val context: Context, val vouchers: List<Voucher>) :
    RecyclerView.Adapter<VoucherAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_history_voucher_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return vouchers.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val voucher = vouchers[position]
        // For example, code "ABC" and pin "123" give the title "ABC (Pin :123)"; a null value is
        // printed as "null".
        holder.tvVoucherTitle.text = voucher.voucherGCcode + " (Pin :" + voucher.voucherpin + ")"
        holder.tvInfo.text = voucher.voucherGuid
        holder.tvVoucherDate.text = voucher.expired_at
        // The amount is shown after a rupee sign, so an amount of 500 reads "₹ 500".
        holder.tvVoucherAmount.text = "\u20b9 " + voucher.amount

        // Only the voucher code is copied, not the pin, under the clip label "label".
        holder.tvCopy.setOnClickListener{
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText("label", voucher.voucherGCcode)
            // When the clipboard service is not available the copy is skipped, but the toast below
            // is still shown.
            clipboard?.setPrimaryClip(clip)

            Toast.makeText(context, "Coupon code copied", Toast.LENGTH_LONG).show()
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvVoucherTitle: TextView = itemView.findViewById(R.id.tvVoucherTitle)
        val tvInfo: TextView = itemView.findViewById(R.id.tvInfo)
        val tvVoucherAmount: TextView = itemView.findViewById(R.id.tvVoucherAmount)
        val tvVoucherDate: TextView = itemView.findViewById(R.id.tvVoucherDate)
        val tvCopy: ImageView = itemView.findViewById(R.id.tvCopy)
    }

}
