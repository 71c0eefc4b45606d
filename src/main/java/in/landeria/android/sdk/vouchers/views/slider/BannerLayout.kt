/*
 * Hosts one RecyclerView that fills the frame. The adapter property reads and writes that view's
 * adapter directly, so the layout keeps no adapter state of its own.
 */
package `in`.landeria.android.sdk.vouchers.views.slider

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/** A banner slider: the adapter's items in one horizontal row that snaps one page at a time. */
class BannerLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface OnBannerItemClickListener {
        fun onItemClick(position: Int)
    }

    val recyclerView = RecyclerView(context)

    var adapter: RecyclerView.Adapter<*>?
        get() = recyclerView.adapter
        set(value) {
            recyclerView.adapter = value
        }

    init {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The snap helper settles each fling on the nearest item, so a swipe moves one page;
        // attaching a second snap helper to the same view would throw.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
