/*
 * Shows offers in a RecyclerView, one row per Offer, each row a single TextView holding the
 * offer's name and code.
 */
package `in`.landeria.android.sdk.raybus.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import `in`.landeria.android.sdk.raybus.R
import `in`.landeria.android.sdk.raybus.network.model.search.Offer

/**
 * offers is kept by reference, not copied, so item count and binding read the list as it stands at
 * each call.
 */
class NewOfferAdapter(context: Context?, private val offers: ArrayList<Offer>) :
    RecyclerView.Adapter<NewOfferAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params apply.
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_newoffers, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val offer = offers[position]
        // The string template joins name and offer_code with one space; for example, name "Save"
        // and code "X1" show "Save X1".
        holder.tvSpecial.text = "${offer.name} ${offer.offer_code}"
    }

    override fun getItemCount(): Int {
        return offers.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The TextView is looked up once per holder, so rebinding reuses it without searching
         * again.
         */
        val tvSpecial: TextView = itemView.findViewById(R.id.tvSpecial)
    }
}
