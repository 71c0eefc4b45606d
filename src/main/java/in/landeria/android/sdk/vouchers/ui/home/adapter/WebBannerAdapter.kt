/*
 * Binds banner images from a list of URLs into a RecyclerView, loading each with Coil. Taps are
 * reported to an optional BannerLayout listener, using the position in the URL list.
 */
package `in`.landeria.android.sdk.vouchers.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import coil.api.load

import `in`.landeria.android.sdk.vouchers.R
import `in`.landeria.android.sdk.vouchers.views.slider.BannerLayout

class WebBannerAdapter(context: Context, val urlList: List<String>): RecyclerView.Adapter<WebBannerAdapter.MzViewHolder>() {

    inner class MzViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView = itemView.findViewById(R.id.image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MzViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_banner_item, parent, false)
        return MzViewHolder(view)
    }

    override fun onBindViewHolder(holder: MzViewHolder, position: Int) {
        // Returning early keeps the modulo below from dividing by zero when the list is empty.
        if (urlList.isEmpty()) {
            return
        }
        // positions wrap around the url list
        val realPosition = position % urlList.size

        val url = urlList[realPosition]

        holder.imageView.load(url){
            crossfade(false)
        }
        holder.imageView.setOnClickListener {
            // The listener is read at click time, so a listener set after binding still receives
            // taps; when it is null the tap is ignored.
            onBannerItemClickListener?.onItemClick(realPosition)
        }
    }

    override fun getItemCount(): Int = urlList.size

    var onBannerItemClickListener: BannerLayout.OnBannerItemClickListener? = null

}
