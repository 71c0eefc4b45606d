/*
 * Shows four departure-time slots as toggles bound to a shared BusFilter obtained from
 * BookingDataStore. newInstance passes a header flag through the arguments bundle, and onCreate
 * reads it back. onCreateView inflates the layout and calls initializeViews, which fetches the
 * filter and paints each slot from its current flag; it then attaches the click listeners. Each
 * click flips one flag on the filter, repaints that slot and moves countTimeSlots by one. The
 * selection state is kept on the filter rather than in this fragment, so slots chosen earlier
 * appear selected again when the view is rebuilt.
 */
package `in`.landeria.android.sdk.raybus.ui.list.bottomsheets

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import `in`.landeria.android.sdk.raybus.R
import `in`.landeria.android.sdk.raybus.ui.list.adapter.BookingDataStore
import `in`.landeria.android.sdk.raybus.ui.list.adapter.BusFilter

class FragmentTimeSlot : Fragment() {
    /**
     * Stays false when no arguments bundle is set, so the header text is hidden unless newInstance
     * was called with true.
     */
    var headerShow = false
    lateinit var inflate: View
    /**
     * Assigned only in initializeViews; every setup method and click handler dereferences it, so
     * none of them may run before initializeViews.
     */
    lateinit var filter: BusFilter

    /**
     * Each holds the value that the latest click on its slot wrote to the filter; they start false
     * and are not reloaded from the filter when the view is built.
     */
    var timeSlot1 = false
    var timeSlot2 = false
    var timeSlot3 = false
    var timeSlot4 = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        // The key must match the one written in newInstance.
        if (args != null) headerShow = args.getBoolean("header")

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        inflate = layoutInflater.inflate(R.layout.fragment_layout_time_slot, container, false)

        // initializeViews assigns filter and paints the saved state before any listener can fire.
        initializeViews()
        setupClickListener()

        return inflate
    }

    fun setupClickListener(){
        inflate.findViewById<RelativeLayout>(R.id.layout_time_slot_1).setOnClickListener( object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Toggle order: invert the filter's flag, store it, repaint, then adjust the count
                // from the new value. For example, with before6 false and countTimeSlots 0, one
                // click gives true and 1, and a second click gives false and 0. The count moves by
                // one step and is never recomputed here, so it stays right only if it matched the
                // four flags when the fragment opened.
                timeSlot1 = !filter.before6
                filter.before6 = timeSlot1
                setupBefore6()
                if (filter.before6)  filter.countTimeSlots++ else filter.countTimeSlots--
            }
        })

        inflate.findViewById<RelativeLayout>(R.id.layout_time_slot_2).setOnClickListener( object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Same toggle sequence as the first slot, applied to time6to12.
                timeSlot2 = !filter.time6to12
                filter.time6to12 = timeSlot2
                setup6to12()
                if (filter.time6to12) filter.countTimeSlots++ else filter.countTimeSlots--
            }
        })

        inflate.findViewById<RelativeLayout>(R.id.layout_time_slot_3).setOnClickListener( object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Same toggle sequence, applied to time12to6.
                timeSlot3 = !filter.time12to6
                filter.time12to6 = timeSlot3
                setup12to6()
                if (filter.time12to6) filter.countTimeSlots++ else filter.countTimeSlots--
            }
        })

        inflate.findViewById<RelativeLayout>(R.id.layout_time_slot_4).setOnClickListener( object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Same toggle sequence, applied to after6.
                timeSlot4 = !filter.after6
                filter.after6 = timeSlot4
                setupAfter6()
                if (filter.after6) filter.countTimeSlots++ else filter.countTimeSlots--
            }
        })
    }

    fun initializeViews(){
        // The cast throws ClassCastException if the store's filter is not a BusFilter.
        filter = BookingDataStore.getInstance().filter as BusFilter
        // GONE removes the header from layout, so it also takes no space.
        if (!headerShow) inflate.findViewById<TextView>(R.id.tv_header_time_slot).visibility = View.GONE
        setupBefore6()
        setup6to12()
        setup12to6()
        setupAfter6()
    }


    /**
     * Selected: the selected background and a white SRC_IN tint, which replaces the icon's own
     * colour. Unselected: the normal background and grey_text applied with MULTIPLY, which darkens
     * the icon's colours. Both branches set the label bold, so the text weight is the same in
     * either state. Passing the label's current typeface keeps its font family.
     */
    fun setupBefore6(){
        if (filter.before6) {
            inflate.findViewById<ImageView>(R.id.iv_before_6).background = ResourcesCompat.getDrawable(resources, R.drawable.filters_bg_selected, null)
            inflate.findViewById<ImageView>(R.id.iv_before_6).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            inflate.findViewById<TextView>(R.id.tv_before_6).setTypeface(inflate.findViewById<TextView>(R.id.tv_before_6).typeface, Typeface.BOLD)
        }
        else {
            inflate.findViewById<ImageView>(R.id.iv_before_6).background = ResourcesCompat.getDrawable(resources, R.drawable.filters_bg_normal, null)
            inflate.findViewById<ImageView>(R.id.iv_before_6).setColorFilter(ResourcesCompat.getColor(resources, R.color.grey_text, null), PorterDuff.Mode.MULTIPLY)
            inflate.findViewById<TextView>(R.id.tv_before_6).setTypeface(inflate.findViewById<TextView>(R.id.tv_before_6).typeface, Typeface.BOLD)
        }
    }

    /**
     * Same styling rules as setupBefore6, applied to the 6-to-12 views.
     */
    fun setup6to12(){
        if (filter.time6to12) {
            inflate.findViewById<ImageView>(R.id.iv_6_to_12).background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.filters_bg_selected,
                null
            )
            inflate.findViewById<ImageView>(R.id.iv_6_to_12)
                .setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            inflate.findViewById<TextView>(R.id.tv_6_to_12).setTypeface(
                inflate.findViewById<TextView>(R.id.tv_6_to_12).typeface,
                Typeface.BOLD
            )
        }
        else {
            inflate.findViewById<ImageView>(R.id.iv_6_to_12).background = ResourcesCompat.getDrawable(resources, R.drawable.filters_bg_normal, null)
            inflate.findViewById<ImageView>(R.id.iv_6_to_12).setColorFilter(ResourcesCompat.getColor(resources, R.color.grey_text, null), PorterDuff.Mode.MULTIPLY)
            inflate.findViewById<TextView>(R.id.tv_6_to_12).setTypeface(inflate.findViewById<TextView>(R.id.tv_6_to_12).typeface, Typeface.BOLD)
        }
    }

    /**
     * Same styling rules as setupBefore6, applied to the 12-to-6 views.
     */
    fun setup12to6(){
        if (filter.time12to6) {
            inflate.findViewById<ImageView>(R.id.iv_12_to_6).background = ResourcesCompat.getDrawable(resources, R.drawable.filters_bg_selected, null)
            inflate.findViewById<ImageView>(R.id.iv_12_to_6).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            inflate.findViewById<TextView>(R.id.tv_12_to_6).setTypeface(inflate.findViewById<TextView>(R.id.tv_12_to_6).typeface, Typeface.BOLD)
        }
        else {
            inflate.findViewById<ImageView>(R.id.iv_12_to_6).background = ResourcesCompat.getDrawable(resources, R.drawable.filters_bg_normal, null)
            inflate.findViewById<ImageView>(R.id.iv_12_to_6).setColorFilter(ResourcesCompat.getColor(resources, R.color.grey_text, null), PorterDuff.Mode.MULTIPLY)
            inflate.findViewById<TextView>(R.id.tv_12_to_6).setTypeface(inflate.findViewById<TextView>(R.id.tv_12_to_6).typeface, Typeface.BOLD)
        }
    }

    /**
     * Same styling rules as setupBefore6, applied to the after-6 views.
     */
    fun setupAfter6(){
        if(filter.after6) {
            inflate.findViewById<ImageView>(R.id.iv_after_6).background = ResourcesCompat.getDrawable(resources, R.drawable.filters_bg_selected, null)
            inflate.findViewById<ImageView>(R.id.iv_after_6).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            inflate.findViewById<TextView>(R.id.tv_after_6).setTypeface(inflate.findViewById<TextView>(R.id.tv_after_6).typeface, Typeface.BOLD)
        }
        else {
            inflate.findViewById<ImageView>(R.id.iv_after_6).background = ResourcesCompat.getDrawable(resources, R.drawable.filters_bg_normal, null)
            inflate.findViewById<ImageView>(R.id.iv_after_6).setColorFilter(ResourcesCompat.getColor(resources, R.color.grey_text, null), PorterDuff.Mode.MULTIPLY)
            inflate.findViewById<TextView>(R.id.tv_after_6).setTypeface(inflate.findViewById<TextView>(R.id.tv_after_6).typeface, Typeface.BOLD)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object{
        /**
         * Stores the flag in the arguments bundle under "header", the key onCreate reads. The
         * fragment framework restores arguments when it recreates the fragment, so the flag is
         * kept across recreation.
         */
        fun newInstance(headerShow: Boolean): FragmentTimeSlot{
            val  frag = FragmentTimeSlot()
            val args = Bundle()
            args.putBoolean("header", headerShow)
            frag.arguments = args
            return frag
        }
    }
}
