/*
 * Shows a list of image paths as zoomable PhotoView rows whose images Coil loads. Each adapter
 * position maps to one entry in images, which the caller must assign before the RecyclerView asks
 * for the item count.
 */
package `in`.landeria.android.sdk.plansheet.ui.sheet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import coil.api.load

import com.github.chrisbanes.photoview.PhotoView

import androidx.recyclerview.widget.RecyclerView

import `in`.landeria.android.sdk.plansheet.R
import `in`.landeria.android.sdk.plansheet.ui.sheet.PlanSheetActivity

class PlanSheetAdapter : RecyclerView.Adapter<PlanSheetAdapter.ViewHolder>() {
    /**
     * Reading this before it is assigned, for example in getItemCount, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var images: List<String>
    fun setActivity(activity: PlanSheetActivity) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_plan_sheet_image, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each entry is a path relative to the fixed storage base, so an entry "a.png" loads the
        // file a.png under that storage folder.
        val imageUrl = "http://cdn.example/storage/${images[position]}"

        holder.planSheetImage.load(imageUrl) {
            crossfade(true)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val planSheetImage: PhotoView = itemView.findViewById(R.id.planSheetImage)
    }
}
