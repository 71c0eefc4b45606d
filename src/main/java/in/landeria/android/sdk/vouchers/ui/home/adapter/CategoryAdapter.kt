/*
 * Shows one expandable row per category group, giving the group's name, picture and a short list
 * of its category names. Each row also holds a nested three-column grid of every brand from all of
 * the group's categories, built by CategoryBrandAdapter. Binding gathers those brands and stamps
 * each with the name of the category it came from. It then hands them to a new nested adapter.
 * Tapping the row header toggles the grid's visibility and swaps the arrow icon, and the open
 * state is kept on the view holder.
 */
package `in`.landeria.android.sdk.vouchers.ui.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.api.load

import `in`.landeria.android.sdk.vouchers.R
import `in`.landeria.android.sdk.vouchers.network.model.Brand
import `in`.landeria.android.sdk.vouchers.network.model.CategoryGroup

class CategoryAdapter( val context: Context, val categories: List<CategoryGroup>):
    RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val ivCategoryGroup: ImageView = itemView.findViewById(R.id.ivCategoryGroup)
        val tvCategoryGroupName: TextView = itemView.findViewById(R.id.tvCategoryGroupName)
        val tvCategoryNames: TextView = itemView.findViewById(R.id.tvCategoryNames)
        val tvDownArrow: ImageView = itemView.findViewById(R.id.tvDownArrow)
        val constraintLayout: ConstraintLayout = itemView.findViewById(R.id.constraintLayout)
        val brandRecyclerView: RecyclerView = itemView.findViewById(R.id.brandRecyclerView)

        /**
         * Tracks whether this holder's brand grid is shown; the click listener flips it together
         * with the grid visibility and the arrow icon.
         */
        var isOpen = false
        // set once the item decoration has been added to this holder's brand list
        var isAdded = false

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_category_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val category = categories[position]

        val brands: MutableList<Brand> = mutableListOf()

        // only the first three category names are listed
        var categoriesName = ""
        // Example: categories A, B, C and D give "A, B, C & More". A comma goes only before the
        // second and third names, and later names are left out while their brands are still
        // collected.
        category.categories.forEachIndexed { index, category ->

            if(index != 0 && index<3) categoriesName+=", "
            if(index<3) categoriesName+=category.name

            category.brands.forEach {
                // The category name is written onto each brand so that CategoryBrandAdapter can
                // pass it on when the brand is tapped.
                it.categoryName = category.name
                brands.add(it)
            }
        }
        categoriesName+=" & More"

        holder.tvCategoryGroupName.text = category.name
        holder.tvCategoryNames.text = categoriesName

        val imageUrl = category.image
        // No image request is made when the group has a null or empty image name.
        if (!imageUrl.isNullOrEmpty()) {
            holder.ivCategoryGroup.load("http://cdn.example/storage/${category.image}"){
                crossfade(false)
                placeholder(R.drawable.ic_placeholder)
                error(R.drawable.ic_placeholder)
            }
        }

        val adapter = CategoryBrandAdapter(context, brands)
        if(!holder.isAdded) {
            // Item decorations accumulate on a RecyclerView, so adding one on every rebind of a
            // recycled holder would stack the offsets; the flag limits it to once per holder.
            holder.brandRecyclerView.addItemDecoration(ItemOffsetDecoration(context, R.dimen.item_offset))
            holder.isAdded = true
        }
        with(holder.brandRecyclerView) {
            layoutManager = GridLayoutManager(context, 3)
            this.adapter = adapter
        }

        holder.constraintLayout.setOnClickListener {
            if(holder.isOpen){

                holder.brandRecyclerView.visibility = View.GONE
                holder.tvDownArrow.load(R.drawable.ic_down_arrow )

                holder.isOpen = false

            }else {

                holder.brandRecyclerView.visibility = View.VISIBLE
                holder.tvDownArrow.load(R.drawable.ic_up_arrow )

                holder.isOpen = true

            }

        }

    }
}
