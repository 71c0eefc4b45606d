/*
 * Shows filter options as checkable rows labelled with a name and bus count, and reports taps to
 * an ItemClick listener. updateData fills the rows from a name-to-count map and marks as checked
 * the names found in the filtered list. setOnItemClick must run before any row is tapped, because
 * the lateinit listener throws if it is unset.
 */
package `in`.landeria.android.sdk.raybus.ui.list.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView

import androidx.recyclerview.widget.RecyclerView

import `in`.landeria.android.sdk.raybus.R

class BottomSheetFilterDataAdapter(context: Context) : RecyclerView.Adapter<BottomSheetFilterDataAdapter.ViewHolder>() {

    var names:ArrayList<String> = arrayListOf()
    var filteredData = arrayListOf<String>()
    var count = arrayListOf<Int>()
    var data = hashMapOf<String, Int>()
    private lateinit var onItemClick: ItemClick
    fun setOnItemClick(onItemClick: ItemClick) { this.onItemClick = onItemClick }
    fun updateData(data: HashMap<String, Int>, filteredData: ArrayList<String>) {
        this.data = data
        this.filteredData = filteredData
        // Keys and values come from the same unchanged map, so they follow the same order and
        // index i pairs a name with its count.
        names = ArrayList(data.keys)
        count = ArrayList(data.values)
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.laayout_bottom_sheet_filter_data,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        // Sized from data, so data must only be replaced through updateData, which rebuilds names
        // and count to match.
        return data.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemName = names[position]
        val intValue = count[position]
        // A name "Sleeper" with count 4 shows as "Sleeper (4 Buses)".
        holder.ctvFilterItem.text = "$itemName ($intValue Buses)"

        holder.ctvFilterItem.isChecked = filteredData.contains(itemName)

        holder.ctvFilterItem.setOnClickListener {
            // Toggles the row right away, but filteredData is not changed here, so the next bind
            // resets the row from filteredData unless the listener updates it.
            holder.ctvFilterItem.isChecked = !holder.ctvFilterItem.isChecked
            onItemClick.onItemClick(itemName)
        }
    }

    interface ItemClick {
        fun onItemClick(itemName: String?)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ctvFilterItem = itemView.findViewById<CheckedTextView>(R.id.ctv_filter_item)
    }
}
