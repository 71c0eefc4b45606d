/*
 * Shows each BrandCatlog as a row of layout_brand_catlog_item with the brand name, a
 * rupee-prefixed amount and a logo that Coil loads from the brand string. Tapping the row or its
 * Buy Now button opens VoucherActivity with the item serialized to JSON by Gson, along with the
 * brand. The row count is simply the current size of brandCatlogs.
 */
package `in`.landeria.android.sdk.vouchers.ui.brand.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.api.load
import com.google.gson.Gson
import `in`.landeria.android.sdk.vouchers.R
import `in`.landeria.android.sdk.vouchers.network.model.BrandCatlog
import `in`.landeria.android.sdk.vouchers.ui.voucher.VoucherActivity

class BrandCatlogAdapter(
    val context: Context,
    val brandCatlogs: MutableList<BrandCatlog>,
    val brand: String?
) : RecyclerView.Adapter<BrandCatlogAdapter.ViewHolder>() {
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        val catlog: BrandCatlog = brandCatlogs[i]

        holder.tvBrandName.text = catlog.myBrand.name
        // The amount is appended to the rupee sign, so an amount of 500 shows as "₹ 500".
        holder.tvVoucherAmount.text = "₹ " + catlog.amount

        /*Brand Logo*/
        if (!brand.isNullOrEmpty()) {
            // A null or empty brand skips the load, so a recycled row can keep the logo of the row
            // it last showed.
            holder.ivBrandImage.load("http://cdn.voucher-images.example/storage/" + brand) {
                crossfade(false)
                placeholder(R.drawable.ic_placeholder)
                error(R.drawable.ic_placeholder)
            }
        }


        holder.itemView.setOnClickListener {
            VoucherActivity.launchActivity(context, Gson().toJson(catlog), brand)
        }

        holder.btnBuyNow.setOnClickListener {
            VoucherActivity.launchActivity(context, Gson().toJson(catlog), brand)
        }

        // The cashback label is hidden on every row, whatever the item holds.
        holder.tvCashback.visibility = View.GONE

    }

     override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_brand_catlog_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return brandCatlogs.size
    }

    /**
     * Looks up the row's views once per inflated row, so later binds reuse them without another
     * findViewById.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivBrandImage: ImageView
        var tvBrandName: TextView
        var tvVoucherAmount: TextView
        var tvCashback: TextView
        var btnBuyNow: Button

        init {
            ivBrandImage = itemView.findViewById(R.id.ivBrandImage)
            tvBrandName = itemView.findViewById(R.id.tvBrandName)
            tvVoucherAmount = itemView.findViewById(R.id.tvVoucherAmount)
            tvCashback = itemView.findViewById(R.id.tvCashback)
            btnBuyNow = itemView.findViewById(R.id.btnBuyNow)
        }
    }
}
