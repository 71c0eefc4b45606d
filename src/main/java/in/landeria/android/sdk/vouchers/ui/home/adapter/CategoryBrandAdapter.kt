/*
 * Fills a grid with one tile per brand, showing its name and image, and opens BrandActivity for
 * the tapped brand. CategoryAdapter creates it for each category group row and fills in each
 * brand's categoryName beforehand.
 */
package `in`.landeria.android.sdk.vouchers.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.api.load

import `in`.landeria.android.sdk.vouchers.R
import `in`.landeria.android.sdk.vouchers.network.model.Brand
import `in`.landeria.android.sdk.vouchers.ui.brand.BrandActivity

class CategoryBrandAdapter(val context: Context, val brands: List<Brand>):
    RecyclerView.Adapter<CategoryBrandAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val ivBrandImage: ImageView = itemView.findViewById(R.id.ivBrandImage)
        val tvBrandName: TextView = itemView.findViewById(R.id.tvBrandName)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_category_brand_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return brands.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val brand = brands[position]

        holder.tvBrandName.text = brand.name

        val imageUrl = brand.image
        // The image is fetched only when the brand has a non-empty image name. The placeholder
        // drawable is shown while loading and on failure.
        if (!imageUrl.isNullOrEmpty()) {
            holder.ivBrandImage.load("http://cdn.example/storage/${brand.image}"){
                crossfade(false)
                placeholder(R.drawable.ic_placeholder)
                error(R.drawable.ic_placeholder)
            }
        }

        holder.itemView.setOnClickListener {
            // The brand id is passed as a string, together with the category name and image name,
            // and the last argument is left null.
            BrandActivity.launchActivity(context, brand.id.toString(), brand.categoryName, brand.image,null )
        }

    }
}
