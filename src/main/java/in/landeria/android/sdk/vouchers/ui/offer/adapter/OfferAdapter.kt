/*
 * Binds a list of offers to grid cards that reuse the brand catalogue item layout. Each bind hides
 * the voucher amount views, queues an image load for the offer, and fills in the name and
 * discount. It also wires the buy button to open the offer's brand screen.
 */
package `in`.landeria.android.sdk.vouchers.ui.offer.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.LoadRequestBuilder

import `in`.landeria.android.sdk.vouchers.R
import `in`.landeria.android.sdk.vouchers.network.model.Offer
import `in`.landeria.android.sdk.vouchers.network.model.OfferGroup
import `in`.landeria.android.sdk.vouchers.ui.brand.BrandActivity

class OfferAdapter(
    private val context: Context,
    private val offers: List<Offer>,
    offerGroup: OfferGroup
) : RecyclerView.Adapter<OfferAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_brand_catlog_item, parent, false)
        return ViewHolder(v)
    }

    /**
     * Looks up the card's views once per holder, so rebinding a recycled card does not repeat
     * findViewById.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivBrandImage: ImageView = itemView.findViewById(R.id.ivBrandImage)
        val tvBrandName: TextView = itemView.findViewById(R.id.tvBrandName)
        val tvVoucherAmount: TextView = itemView.findViewById(R.id.tvVoucherAmount)
        val tvVoucherAmountTitle: TextView = itemView.findViewById(R.id.tvVoucherAmountTitle)
        val tvCashback: TextView = itemView.findViewById(R.id.tvCashback)
        val btnBuyNow: Button = itemView.findViewById(R.id.btnBuyNow)
    }

    override fun getItemCount(): Int {
        return offers.size
    }

    /**
     * Suppresses the lint warning for text built by concatenation in setText.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val offer = offers[position]
        val url = "http://cdn.vouchers.example/storage/${offer.image}"
        // Offer cards do not use the layout's voucher amount fields. They are hidden on every
        // bind, so a recycled card never shows them.
        holder.tvVoucherAmount.visibility = View.GONE
        holder.tvVoucherAmountTitle.visibility = View.GONE
        // The same placeholder drawable is shown while loading and when the load fails. The
        // request is enqueued, so the image appears asynchronously after binding returns.
        val request = LoadRequestBuilder(holder.ivBrandImage.context)
            .data(url)
            .target(holder.ivBrandImage)
            .crossfade(false)
            .placeholder(R.drawable.ic_placeholder)
            .error(R.drawable.ic_placeholder)
            .build()

        Coil.imageLoader(holder.ivBrandImage.context).enqueue(request)
        holder.tvBrandName.text = offer.name
        // Only the exact string "percent" gives a percentage. A discount of 10 shows "10%", and
        // any other type shows "₹10".
        if (offer.discount_type == "percent") {
            holder.tvCashback.text = "${offer.discount}%"
        } else {
            holder.tvCashback.text = "₹${offer.discount}";
        }
        holder.btnBuyNow.setOnClickListener {
            // Passes the brand id as a string, along with the brand's name and image and the
            // tapped offer.
            BrandActivity.launchActivity(context, offer.brand.id.toString(), offer.brand.name, offer.brand.image, offer)
        }
    }
}
