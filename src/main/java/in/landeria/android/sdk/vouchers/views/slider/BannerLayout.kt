package `in`.landeria.android.sdk.vouchers.views.slider

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import `in`.landeria.android.sdk.vouchers.R

/**
 * A banner slider: the adapter's items in one row (or column), one page at a time, moving on by itself every
 * interval while autoPlaying, with a row of dots for the current page when showIndicator is set.
 */
class BannerLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface OnBannerItemClickListener {
        fun onItemClick(position: Int)
    }

    var autoPlaying: Boolean
    var centerScale: Float
    var interval: Int
    var itemSpace: Int
    var moveSpeed: Float
    var showIndicator: Boolean
    val recyclerView = RecyclerView(context)
    val layoutManager: LinearLayoutManager
    val indicator = LinearLayout(context)
    var currentIndex = 0

    var adapter: RecyclerView.Adapter<*>? = null
        set(value) {
            field = value
            recyclerView.adapter = value
            value?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    currentIndex = 0
                    updateIndicator()
                }
            })
            updateIndicator()
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.BannerLayout)
        autoPlaying = a.getBoolean(R.styleable.BannerLayout_autoPlaying, true)
        centerScale = a.getFloat(R.styleable.BannerLayout_centerScale, 1f)
        interval = a.getInt(R.styleable.BannerLayout_interval, 4000)
        itemSpace = a.getDimensionPixelSize(R.styleable.BannerLayout_itemSpace, 0)
        moveSpeed = a.getFloat(R.styleable.BannerLayout_moveSpeed, 1f)
        showIndicator = a.getBoolean(R.styleable.BannerLayout_showIndicator, true)
        val orientation = a.getInt(R.styleable.BannerLayout_orientation, RecyclerView.HORIZONTAL)
        a.recycle()

        layoutManager = LinearLayoutManager(context, orientation, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (layoutManager.orientation == RecyclerView.HORIZONTAL) outRect.set(itemSpace / 2, 0, itemSpace / 2, 0)
                else outRect.set(0, itemSpace / 2, 0, itemSpace / 2)
            }
        })
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scaleChildren()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                    if (position != RecyclerView.NO_POSITION) currentIndex = position
                    updateIndicator()
                }
            }
        })
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(indicator, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
    }

    val autoPlayTask: Runnable = object : Runnable {
        override fun run() {
            val count = adapter?.itemCount ?: 0
            if (count > 1) {
                val scroller = object : LinearSmoothScroller(context) {
                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                        super.calculateSpeedPerPixel(displayMetrics) / moveSpeed
                }
                scroller.targetPosition = (currentIndex + 1) % count
                layoutManager.startSmoothScroll(scroller)
            }
            postDelayed(this, interval.toLong())
        }
    }

    /** the page at the centre is drawn centerScale times larger than the pages beside it */
    fun scaleChildren() {
        val horizontal = layoutManager.orientation == RecyclerView.HORIZONTAL
        val length = Math.max(1, if (horizontal) width else height)
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val middle = if (horizontal) (child.left + child.right) / 2f else (child.top + child.bottom) / 2f
            val distance = Math.min(1f, Math.abs(middle - length / 2f) / length)
            val scale = centerScale + (1f - centerScale) * distance
            child.scaleX = scale
            child.scaleY = scale
        }
    }

    fun updateIndicator() {
        val count = adapter?.itemCount ?: 0
        indicator.removeAllViews()
        indicator.visibility = if (showIndicator && count > 1) View.VISIBLE else View.GONE
        val size = (8 * resources.displayMetrics.density).toInt()
        for (i in 0 until count) {
            val dot = View(context)
            dot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (i == currentIndex) Color.WHITE else Color.GRAY)
            }
            val params = LinearLayout.LayoutParams(size, size)
            params.setMargins(size / 2, size / 2, size / 2, size / 2)
            indicator.addView(dot, params)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoPlaying) postDelayed(autoPlayTask, interval.toLong())
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(autoPlayTask)
        super.onDetachedFromWindow()
    }
}
