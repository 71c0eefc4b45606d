/*
 * Shows four bus-type tiles (AC, non-AC, seater, sleeper) and keeps each tile in step with one
 * flag on the BusFilter taken from BookingDataStore. onCreateView inflates the layout and calls
 * initializeViews, which fetches the filter and paints every tile from its flag. It then calls
 * setupClickListener, whose handlers flip a flag on the filter and repaint just that tile. Taps
 * write straight into the filter, and this fragment has no apply or cancel step.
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

class BusTypeFilterFragment : Fragment() {

    /**
     * Root of the inflated layout, set in onCreateView; every setup method looks up its views
     * through it, so none may run before onCreateView.
     */
    lateinit var inflate: View
    /**
     * Assigned in initializeViews, which must run before any click handler reads it.
     */
    internal lateinit var filter: BusFilter

    /**
     * These four hold the value set by the last tap on their tile; they start false and are not
     * loaded from the filter when the view opens.
     */
    var AC: Boolean       = false
    var nonAc: Boolean    = false
    var seater: Boolean   = false
    var sleeper: Boolean  = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        inflate = layoutInflater.inflate( R.layout.fragment_bus_type, container, false)

        initializeViews()

        setupClickListener()

        return inflate
    }

    fun initializeViews() {

        // The cast throws if the store's filter is null or is not a BusFilter.
        filter = BookingDataStore.getInstance().filter as BusFilter

        // AC
        setupAC()

        // NonAC
        setupNonAC()

        // Seater
        setupSeater()

        // Sleeper
        setupSleeper()
    }

    fun setupClickListener() {
        // AC
        inflate.findViewById<RelativeLayout>( R.id.layout_bus_type_ac ).setOnClickListener {
            // The new value is the inverse of the filter's flag, not of the local field. If mAC is
            // true when the sheet opens, the first tap sets both AC and mAC to false.
            AC = !filter.mAC
            filter.mAC = AC
            setupAC()
        }
        // NonAC
        inflate.findViewById<RelativeLayout>( R.id.layout_bus_type_non_ac ).setOnClickListener {
            nonAc = !filter.mNonAc
            filter.mNonAc = nonAc
            setupNonAC()
        }
        // SS
        inflate.findViewById<RelativeLayout>( R.id.layout_bus_type_ss ).setOnClickListener {
            // The seater tile is backed by mNonSleeper, so seater means "not sleeper" in the
            // filter.
            seater = !filter.mNonSleeper
            filter.mNonSleeper = seater
            setupSeater()
        }
        // Sleeper
        inflate.findViewById<RelativeLayout>( R.id.layout_bus_type_sleeper ).setOnClickListener {
            sleeper = !filter.mSleeper
            filter.mSleeper = sleeper
            setupSleeper()
        }
    }

    // ---->>> SETUPS | START

    fun setupAC() {
        // A selected tile gets the selected background and a pure white icon, because SRC_IN
        // replaces every opaque pixel's colour. An unselected tile gets the normal background and
        // a grey icon, because MULTIPLY darkens the icon's own colours. The label is bold in both
        // branches, so only the icon and background show the state.
        if ( filter.mAC ) {
            inflate.findViewById<ImageView>( R.id.iv_bus_type_ac ).background = ResourcesCompat.getDrawable( resources, R.drawable.filters_bg_selected, null )
            inflate.findViewById<ImageView>( R.id.iv_bus_type_ac ).setColorFilter( Color.WHITE, PorterDuff.Mode.SRC_IN )
            // Passing the view's current typeface keeps its font family and only adds the bold
            // style.
            inflate.findViewById<TextView>(   R.id.tv_bus_type_ac ).setTypeface( inflate.findViewById<TextView>(  R.id.tv_bus_type_ac).typeface, Typeface.BOLD )
        }
        else {
            inflate.findViewById<ImageView>( R.id.iv_bus_type_ac ).background = ResourcesCompat.getDrawable( resources, R.drawable.filters_bg_normal, null )
            inflate.findViewById<ImageView>( R.id.iv_bus_type_ac ).setColorFilter( ResourcesCompat.getColor( resources, R.color.grey_text , null ), PorterDuff.Mode.MULTIPLY )
            inflate.findViewById<TextView>(   R.id.tv_bus_type_ac ).setTypeface( inflate.findViewById<TextView>(  R.id.tv_bus_type_ac).typeface, Typeface.BOLD )
        }
    }

    fun setupNonAC() {
        // Same painting rule as setupAC, driven by mNonAc.
        if ( filter.mNonAc ) {
            inflate.findViewById<ImageView>( R.id.iv_bus_type_non_ac ).background = ResourcesCompat.getDrawable(resources, R.drawable.filters_bg_selected,null)
            inflate.findViewById<ImageView>( R.id.iv_bus_type_non_ac ).setColorFilter( Color.WHITE, PorterDuff.Mode.SRC_IN )
            inflate.findViewById<TextView>(   R.id.tv_bus_type_non_ac ).setTypeface(inflate.findViewById<TextView>( R.id.tv_bus_type_non_ac).typeface, Typeface.BOLD)
        }
        else {
            inflate.findViewById<ImageView>( R.id.iv_bus_type_non_ac ).background = ResourcesCompat.getDrawable( resources, R.drawable.filters_bg_normal, null )
            inflate.findViewById<ImageView>( R.id.iv_bus_type_non_ac ).setColorFilter( ResourcesCompat.getColor(  resources, R.color.grey_text, null),  PorterDuff.Mode.MULTIPLY )
            inflate.findViewById<TextView>(   R.id.tv_bus_type_non_ac ).setTypeface(inflate.findViewById<TextView>( R.id.tv_bus_type_non_ac).typeface, Typeface.BOLD)
        }
    }

    fun setupSeater() {
        // Same painting rule as setupAC, driven by mNonSleeper.
        if ( filter.mNonSleeper ) {
            inflate.findViewById<ImageView>( R.id.iv_bus_type_ss ).background = ResourcesCompat.getDrawable(resources, R.drawable.filters_bg_selected, null)
            inflate.findViewById<ImageView>( R.id.iv_bus_type_ss ).setColorFilter( Color.WHITE, PorterDuff.Mode.SRC_IN )
            inflate.findViewById<TextView>(   R.id.tv_bus_type_ss ).setTypeface(inflate.findViewById<TextView>(  R.id.tv_bus_type_ss).typeface, Typeface.BOLD)
        }
        else {
            inflate.findViewById<ImageView>( R.id.iv_bus_type_ss ).background = ResourcesCompat.getDrawable( resources, R.drawable.filters_bg_normal, null )
            inflate.findViewById<ImageView>( R.id.iv_bus_type_ss ).setColorFilter( ResourcesCompat.getColor( resources, R.color.grey_text, null ), PorterDuff.Mode.MULTIPLY )
            inflate.findViewById<TextView>(   R.id.tv_bus_type_ss ).setTypeface(inflate.findViewById<TextView>( R.id.tv_bus_type_ss).typeface, Typeface.BOLD)
        }
    }

    fun setupSleeper() {
        // Same painting rule as setupAC, driven by mSleeper.
        if( filter.mSleeper ){
            inflate.findViewById<ImageView>( R.id.iv_bus_type_sleeper ).background = ResourcesCompat.getDrawable(resources, R.drawable.filters_bg_selected, null)
            inflate.findViewById<ImageView>( R.id.iv_bus_type_sleeper ).setColorFilter( Color.WHITE, PorterDuff.Mode.SRC_IN )
            inflate.findViewById<TextView>(   R.id.tv_bus_type_sleeper ).setTypeface( inflate.findViewById<TextView>(  R.id.tv_bus_type_sleeper).typeface, Typeface.BOLD)
        }
        else {
            inflate.findViewById<ImageView>( R.id.iv_bus_type_sleeper ).background = ResourcesCompat.getDrawable( resources, R.drawable.filters_bg_normal, null )
            inflate.findViewById<ImageView>( R.id.iv_bus_type_sleeper ).setColorFilter( ResourcesCompat.getColor( resources, R.color.grey_text, null ), PorterDuff.Mode.MULTIPLY )
            inflate.findViewById<TextView>(   R.id.tv_bus_type_sleeper ).setTypeface( inflate.findViewById<TextView>(  R.id.tv_bus_type_sleeper).typeface, Typeface.BOLD)
        }
    }

    // <<<----| END

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
