/*
 * Supplies a RecyclerView with one row per entry in popularBrands, inflating each row from the
 * brand item layout.
 */
package `in`.landeria.android.sdk.vouchers.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import `in`.landeria.android.sdk.vouchers.R
import `in`.landeria.android.sdk.vouchers.network.model.Brand

class BrandAdapter( context: Context,val popularBrands: List<Brand>):
    RecyclerView.Adapter<BrandAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * Inflating with attachToRoot false lets RecyclerView attach the row itself, while the
         * parent still supplies the layout parameters.
         */
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_brand_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return popularBrands.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    }
}
