/*
 * Shows cities as rows of names in a RecyclerView and hands the tapped City to a listener the host
 * registers. Each row is rebound per position with that city's name and a fresh click handler.
 */
package `in`.landeria.android.sdk.raybus.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import `in`.landeria.android.sdk.raybus.R
import `in`.landeria.android.sdk.raybus.network.seatseller.model.City

class PlaceAdapter(context: Context, private val cities: List<City>) :
    RecyclerView.Adapter<PlaceAdapter.ViewHolder>() {

    /**
     * Must be set through setOnCityItemsClickListener before any row is tapped; a tap before that
     * reads an uninitialized lateinit property and throws.
     */
    private lateinit var onCityItemsClickListener: OnCityItemsClickListener

    interface OnCityItemsClickListener {
        fun onItemClicked(city: City)
    }

    fun setOnCityItemsClickListener(cityItemsClickListener: OnCityItemsClickListener) {
        onCityItemsClickListener = cityItemsClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_place_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val city = cities[position]
        holder.placeNameTextView.text = city.name
        // Rebinding replaces the old handler, so a recycled row reports the city it was last bound
        // to.
        holder.itemView.setOnClickListener {
            onCityItemsClickListener.onItemClicked(city)
        }
    }

    override fun getItemCount(): Int {
        return cities.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val placeNameTextView: TextView = itemView.findViewById(R.id.placeNameTextView)
    }
}
