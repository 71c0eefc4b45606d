/*
 * Shows a bottom sheet of bus-list filters with four tabs (boarding times, dropping times,
 * operators, time slot), reading and writing its choices through the BusFilter held by
 * BookingDataStore. newInstance stores the starting tab in the arguments, onCreate reads the tab
 * and the filter, and onCreateView inflates the layout, wires the clicks and calls prefillData for
 * that tab. prefillData is the one switch point: it highlights the tab, sets the header, points
 * filterInputData and selectedFilters at the matching BusFilter data, and then either fills a
 * RecyclerView or swaps in a FragmentTimeSlot child. List taps toggle strings in selectedFilters.
 * Apply and Clear write the current tab's selection back through setBusFilter, notify the host
 * activity and dismiss the sheet.
 */
package `in`.landeria.android.sdk.raybus.ui.list.bottomsheets

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import `in`.landeria.android.sdk.raybus.R
import `in`.landeria.android.sdk.raybus.ui.list.AvailableTripActivity
import `in`.landeria.android.sdk.raybus.ui.list.adapter.BookingDataStore
import `in`.landeria.android.sdk.raybus.ui.list.adapter.BottomSheetFilterDataAdapter
import `in`.landeria.android.sdk.raybus.ui.list.adapter.BusFilter

class CommonFiltersBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Built again on every prefillData call for tabs other than 4, so it only ever reflects the
     * tab shown last.
     */
    lateinit var bottomSheetFilterDataAdapter: BottomSheetFilterDataAdapter
    /**
     * Tab code in 1..4. The -1 start value is replaced in onCreate, or by 0 if the arguments lack
     * the key, since getInt then returns 0.
     */
    var filterType: Int = -1
    /**
     * Label-to-Int map handed to the adapter for tabs 1 to 3. Tab 4 leaves it as it was, so it can
     * still hold the previous tab's map.
     */
    var filterInputData: HashMap<String, Int> = HashMap()

    lateinit var inflate: View
    /**
     * Holds the list object returned by busFilter for the current tab, not a copy made here, so
     * toggles change that returned list in place.
     */
    var selectedFilters = ArrayList<String>()

    /**
     * Written to busFilter for tab 4 by setBusFilter. Nothing in this class adds to it.
     */
    var selectedTimeSlot = ArrayList<String>()
    lateinit var busFilter: BusFilter

    companion object {
        /**
         * Only path shown that sets arguments. Without arguments onCreate skips the block,
         * busFilter stays uninitialised, and prefillData for tabs 1 to 4 throws.
         */
        fun newInstance(filterType: Int): CommonFiltersBottomSheetDialog {
            val f = CommonFiltersBottomSheetDialog()
            val args = Bundle()
            args.putInt("filter_type", filterType)
            f.arguments = args
            return f
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast assumes the Material superclass returns a BottomSheetDialog, so the show
        // listener is registered before the dialog is first shown.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(FiltersDialogShowListener)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            filterType = it.getInt("filter_type")
            // The cast throws ClassCastException if the store holds any other filter type.
            busFilter = BookingDataStore.getInstance().filter as BusFilter
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run before the three calls below, which all look views up in inflate.
        inflate = layoutInflater.inflate(R.layout.sheet_common_filter, container)
        setupDefaults()
        setupClickListeners()
        // Runs last so the tab listeners already exist and the header and list match the starting
        // tab.
        prefillData(filterType)
        return inflate
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setupDefaults() {

    }

    fun prefillData(filterType: Int) {
        // Stored again here because tab clicks call this method directly, and setBusFilter later
        // reads filterType to decide which BusFilter list gets the selection.
        this.filterType = filterType

        // Codes outside 1..4 match no branch, so the list is shown with whatever filterInputData
        // and selectedFilters already hold. For code 0 on first open that is an empty map, giving
        // an empty list.
        when(filterType) {

            1 -> {
                //Boarding Filters
                changeColor(1)
                inflate.findViewById<TextView>(R.id.tv_filters_header).text = getString(R.string.header_filter_bp)
                filterInputData = busFilter.boardingTimes
                selectedFilters = busFilter.selectedBoardingTimes
            }

            2 -> {
                changeColor(2)
                inflate.findViewById<TextView>(R.id.tv_filters_header).text = getString(R.string.header_filter_dp)
                filterInputData = busFilter.droppingTimes
                selectedFilters = busFilter.selectedDroppingTimes

            }

            3 -> {
                changeColor(3)
                inflate.findViewById<TextView>(R.id.tv_filters_header).text = getString(R.string.header_filter_operators)
                filterInputData = busFilter.travels
                selectedFilters = busFilter.selectedTravels

            }

            4 -> {
                changeColor(4)
                inflate.findViewById<TextView>(R.id.tv_filters_header).text = getString(R.string.header_filter_time_slot)
                selectedFilters = busFilter.selectedTimeSlot
            }
        }

        // Tab 4 hides the list and shows the container. The list is made INVISIBLE rather than
        // GONE, so it keeps its layout space.
        if ( filterType == 4 ) {
            inflate.findViewById<FrameLayout>( R.id.filters_container ).visibility = View.VISIBLE
            inflate.findViewById<RecyclerView>( R.id.rv_filters_list ).visibility = View.INVISIBLE
            // replace swaps out any FragmentTimeSlot added by an earlier tap, so tapping tab 4
            // twice leaves one child, not two.
            childFragmentManager.beginTransaction().apply {
                replace( R.id.filters_container, FragmentTimeSlot.newInstance( false ) )
                commit()
            }
        }
        else {
            inflate.findViewById<FrameLayout>( R.id.filters_container ).visibility = View.INVISIBLE
            inflate.findViewById<RecyclerView>( R.id.rv_filters_list ).visibility = View.VISIBLE
            setupRecyclerView()
        }
    }

    fun setupRecyclerView() {
        // The cast needs the fragment to be attached; a null context throws here.
        bottomSheetFilterDataAdapter = BottomSheetFilterDataAdapter(context as Context)
        bottomSheetFilterDataAdapter.updateData(filterInputData, selectedFilters)
        bottomSheetFilterDataAdapter.setOnItemClick(object: BottomSheetFilterDataAdapter.ItemClick{
            // Toggle: with selectedFilters ["A"], tapping "A" leaves [] and then tapping "B" gives
            // ["B"]. A null item fails contains and then throws at the String cast.
            override fun onItemClick(item: String?) {
                if (selectedFilters.contains(item))
                    selectedFilters.remove(item)
                else
                    selectedFilters.add(item as String)
            }
        })
        inflate.findViewById<RecyclerView>(R.id.rv_filters_list).apply {
            // A fresh LinearLayoutManager is set on each tab switch along with the new adapter.
            layoutManager = LinearLayoutManager(activity)
            adapter = bottomSheetFilterDataAdapter
        }
    }

    /**
     * Only the tab current at tap time is written back. With boarding chosen, then the operator
     * tab opened and Apply tapped, only selectedTravels is assigned, though the boarding toggles
     * already changed the boarding list object in place.
     */
    fun setBusFilter() {
        when(filterType) {
            1 -> busFilter.selectedBoardingTimes = selectedFilters
            2 -> busFilter.selectedDroppingTimes = selectedFilters
            3 -> busFilter.selectedTravels = selectedFilters
            4 -> busFilter.selectedTimeSlot = selectedTimeSlot
        }
    }

    /**
     * Gives the active tab its _blue icon and colorAccent text and sets the other three to the
     * plain icon and grey_text. Ids outside 1..4 leave the tabs unchanged.
     */
    fun changeColor(id: Int) {

        when (id) {

            1 -> {

                inflate.findViewById<TextView>(R.id.tv_filter_bp).setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable( resources, R.drawable.icon_filter_bp_blue, null ), null, null )
                inflate.findViewById<TextView>(R.id.tv_filter_dp).setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable( resources, R.drawable.icon_filter_dp, null ), null, null )
                inflate.findViewById<TextView>(R.id.tv_filter_operator).setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable( resources, R.drawable.icon_filter_opeartor, null ), null, null )
                inflate.findViewById<TextView>(R.id.tv_filter_time_slot).setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable( resources, R.drawable.icon_filter_time_slot, null ), null, null )

                inflate.findViewById<TextView>(R.id.tv_filter_bp).setTextColor( ResourcesCompat.getColor( resources, R.color.colorAccent, null ) )
                inflate.findViewById<TextView>(R.id.tv_filter_dp).setTextColor( ResourcesCompat.getColor( resources, R.color.grey_text, null ) )
                inflate.findViewById<TextView>(R.id.tv_filter_operator).setTextColor( ResourcesCompat.getColor( resources, R.color.grey_text, null ) )
                inflate.findViewById<TextView>(R.id.tv_filter_time_slot).setTextColor( ResourcesCompat.getColor( resources, R.color.grey_text, null ) )

            }

            2 -> {

                inflate.findViewById<TextView>(R.id.tv_filter_bp).setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable( resources, R.drawable.icon_filter_bp, null ), null, null )
                inflate.findViewById<TextView>(R.id.tv_filter_dp).setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable( resources, R.drawable.icon_filter_dp_blue, null ), null, null )
                inflate.findViewById<TextView>(R.id.tv_filter_operator).setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable( resources, R.drawable.icon_filter_opeartor, null ), null, null )
                inflate.findViewById<TextView>(R.id.tv_filter_time_slot).setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable( resources, R.drawable.icon_filter_time_slot, null ), null, null )

                inflate.findViewById<TextView>(R.id.tv_filter_bp).setTextColor( ResourcesCompat.getColor( resources, R.color.grey_text, null ) )
                inflate.findViewById<TextView>(R.id.tv_filter_dp).setTextColor( ResourcesCompat.getColor( resources, R.color.colorAccent, null ) )
                inflate.findViewById<TextView>(R.id.tv_filter_operator).setTextColor( ResourcesCompat.getColor( resources, R.color.grey_text, null ) )
                inflate.findViewById<TextView>(R.id.tv_filter_time_slot).setTextColor( ResourcesCompat.getColor( resources, R.color.grey_text, null ) )

            }

            3 -> {

                inflate.findViewById<TextView>(R.id.tv_filter_bp).setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable( resources, R.drawable.icon_filter_bp, null ), null, null )
                inflate.findViewById<TextView>(R.id.tv_filter_dp).setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable( resources, R.drawable.icon_filter_dp, null ), null, null )
                inflate.findViewById<TextView>(R.id.tv_filter_operator).setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable( resources, R.drawable.icon_filter_opeartor_blue, null ), null, null )
                inflate.findViewById<TextView>(R.id.tv_filter_time_slot).setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable( resources, R.drawable.icon_filter_time_slot, null ), null, null )

                inflate.findViewById<TextView>(R.id.tv_filter_bp).setTextColor( ResourcesCompat.getColor( resources, R.color.grey_text, null ) )
                inflate.findViewById<TextView>(R.id.tv_filter_dp).setTextColor( ResourcesCompat.getColor( resources, R.color.grey_text, null ) )
                inflate.findViewById<TextView>(R.id.tv_filter_operator).setTextColor( ResourcesCompat.getColor( resources, R.color.colorAccent, null ) )
                inflate.findViewById<TextView>(R.id.tv_filter_time_slot).setTextColor( ResourcesCompat.getColor( resources, R.color.grey_text, null ) )
            }

            4 -> {

                inflate.findViewById<TextView>(R.id.tv_filter_bp).setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable( resources, R.drawable.icon_filter_bp, null ), null, null )
                inflate.findViewById<TextView>(R.id.tv_filter_dp).setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable( resources, R.drawable.icon_filter_dp, null ), null, null )
                inflate.findViewById<TextView>(R.id.tv_filter_operator).setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable( resources, R.drawable.icon_filter_opeartor, null ), null, null )
                inflate.findViewById<TextView>(R.id.tv_filter_time_slot).setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable( resources, R.drawable.icon_filter_time_slot_blue, null ), null, null )

                inflate.findViewById<TextView>(R.id.tv_filter_bp).setTextColor( ResourcesCompat.getColor( resources, R.color.grey_text, null ) )
                inflate.findViewById<TextView>(R.id.tv_filter_dp).setTextColor( ResourcesCompat.getColor( resources, R.color.grey_text, null ) )
                inflate.findViewById<TextView>(R.id.tv_filter_operator).setTextColor( ResourcesCompat.getColor( resources, R.color.grey_text, null ) )
                inflate.findViewById<TextView>(R.id.tv_filter_time_slot).setTextColor( ResourcesCompat.getColor( resources, R.color.colorAccent, null ) )

            }

        }
        // Applied for every id, so the more-filters item always shows its default icon.
        inflate.findViewById<TextView>( R.id.tv_more_filters ).setCompoundDrawablesWithIntrinsicBounds( null, ResourcesCompat.getDrawable( resources, R.drawable.icon_more_filters, null ), null, null )
    }

    fun setupClickListeners() {
        // Each tab reuses prefillData, which rebuilds the header, highlight and content for the
        // chosen code.
        inflate.findViewById<TextView>(R.id.tv_filter_bp).setOnClickListener {
            prefillData(1)
        }
        inflate.findViewById<TextView>(R.id.tv_filter_dp).setOnClickListener {
            prefillData(2)
        }
        inflate.findViewById<TextView>(R.id.tv_filter_operator).setOnClickListener {
            prefillData(3)
        }
        inflate.findViewById<TextView>(R.id.tv_filter_time_slot).setOnClickListener {
            prefillData(4)
        }

        inflate.findViewById<MaterialButton>(R.id.btn_apply_filters).setOnClickListener {
            // Writes the selection into busFilter before the activity applies it, so applyFilters
            // sees the new choice. The cast throws if the host is not an AvailableTripActivity.
            setBusFilter()
            (activity as AvailableTripActivity).applyFilters()
            dismiss()
        }

        // Runs in a fixed order: setBusFilter writes the current list into busFilter, clearFilters
        // runs next, and only then is the local list emptied.
        inflate.findViewById<MaterialButton>(R.id.btn_clear_filters).setOnClickListener {
            setBusFilter()
            (activity as AvailableTripActivity).clearFilters()
            // Empties the list object that selectedFilters references, which is the same object
            // passed to busFilter in setBusFilter for tabs 1 to 3.
            selectedFilters.removeAll(selectedFilters)
            dismiss()
        }

        inflate.findViewById<ImageView>(R.id.iv_filters_close).setOnClickListener {
            // Closes without calling setBusFilter or the activity. Toggles on tabs 1 to 3 have
            // still changed the lists returned by busFilter in place.
            dismiss()
        }
    }

}
