/*
 * Shows the bus trips between two cities on one date and lets the user sort, filter and pick a
 * trip. The cities and date arrive as intent extras, are copied into the shared BookingDataStore,
 * and trips are requested from AvailableTripViewModel, whose state and trips LiveData drive the
 * loading dialog, toasts and list. Sorting reorders viewModel.oldAvailableTrips in place;
 * filtering replaces that list with the output of the BusFilter held in BookingDataStore. Both
 * then call updateTripList, so that list is the single source for the adapter and the bus count.
 */
package `in`.landeria.android.sdk.raybus.ui.list

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import `in`.landeria.android.sdk.raybus.R
import `in`.landeria.android.sdk.raybus.network.seatseller.model.AvailableTrip
import `in`.landeria.android.sdk.raybus.network.seatseller.model.City
import `in`.landeria.android.sdk.raybus.ui.common.LoadingDialog
import `in`.landeria.android.sdk.raybus.ui.list.adapter.BookingDataStore
import `in`.landeria.android.sdk.raybus.ui.list.adapter.BusFilter
import `in`.landeria.android.sdk.raybus.ui.list.adapter.TripAdapter
import `in`.landeria.android.sdk.raybus.ui.list.bottomsheets.CommonFiltersBottomSheetDialog
import `in`.landeria.android.sdk.raybus.ui.list.bottomsheets.FilterActivity
import `in`.landeria.android.sdk.raybus.ui.list.comparators.ATDepartureComparator
import `in`.landeria.android.sdk.raybus.ui.list.comparators.ATFareComparator
import `in`.landeria.android.sdk.raybus.ui.seats.SeatSelectionActivity
import `in`.landeria.android.sdk.raybus.utils.NetworkUtil
import java.util.Collections

class AvailableTripActivity : AppCompatActivity(), TripAdapter.OnBusItemsClickListener {

    /**
     * Created in setupRecyclerView; every list refresh goes through updateTripList, which hands it
     * viewModel.oldAvailableTrips.
     */
    private lateinit var tripAdapter: TripAdapter
    private lateinit var viewModel: AvailableTripViewModel
    /**
     * Filled from the JSON extras in initValues, so it must not be read before that call in
     * onCreate.
     */
    private lateinit var source: City
    private lateinit var destination: City
    private lateinit var date: String
    // Resource id used as the view-tag key holding the sort direction
    private val tagSortDirection: Int = 2131820984

    /**
     * A new dialog instance is created on every filter-chip tap; the field only keeps the latest
     * one.
     */
    private lateinit var filtersDialog: CommonFiltersBottomSheetDialog
    /**
     * Assigned only in showLoadingDialog, so each dismiss path checks isInitialized first.
     */
    private lateinit var loadingDialog: LoadingDialog


    companion object {
        /**
         * Serializes both cities to JSON with Gson under the keys "source" and "destination",
         * which initValues reads back with the same keys.
         */
        fun launchActivity(context: Context, source: City, destination: City, date: String) {
            val intent = Intent(context, AvailableTripActivity::class.java)
            intent.putExtra("source", Gson().toJson((source)))
            intent.putExtra("destination", Gson().toJson((destination)))
            intent.putExtra("date", date)
            context.startActivity(intent)
        }
    }


    /**
     * Order matters: initValues sets source and destination, which setupListeners uses for the
     * request. setupRecyclerView creates viewModel before setupListeners observes it.
     * setupDefaults seeds the sort tags that the click handlers cast to Boolean.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_available_trip)
        initValues()
        setupDefaults()
        setupRecyclerView()
        setupListeners()
        setupClickListener()

    }

    /**
     * Each filter chip opens the same bottom sheet with its own number: boarding 1, dropping 2,
     * operator 3, time slot 4.
     */
    fun setupClickListener() {
        this.findViewById<TextView>(R.id.tv_filter_bp).setOnClickListener {
            filtersDialog = CommonFiltersBottomSheetDialog.newInstance(1)
            filtersDialog.show(supportFragmentManager, "filters_dialog")
        }
        this.findViewById<TextView>(R.id.tv_filter_dp).setOnClickListener {
            filtersDialog = CommonFiltersBottomSheetDialog.newInstance(2)
            filtersDialog.show(supportFragmentManager, "filters_dialog")
        }
        this.findViewById<TextView>(R.id.tv_filter_operator).setOnClickListener {
            filtersDialog = CommonFiltersBottomSheetDialog.newInstance(3)
            filtersDialog.show(supportFragmentManager, "filters_dialog")
        }
        this.findViewById<TextView>(R.id.tv_filter_time_slot).setOnClickListener {
            filtersDialog = CommonFiltersBottomSheetDialog.newInstance(4)
            filtersDialog.show(supportFragmentManager, "filters_dialog")
        }

        this.findViewById<TextView>(R.id.tv_more_filters).setOnClickListener {
            // Request code 104 is matched in onActivityResult, which applies or clears the filters
            // depending on the result code.
            startActivityForResult(Intent(this, FilterActivity::class.java), 104)
        }

        this.findViewById<TextView>(R.id.tv_sort_time).setOnClickListener {
            val atDepartureComparator = ATDepartureComparator()
            // The tag holds the direction the next tap will use. It starts true in setupDefaults,
            // so the first tap sorts ascending and sets it to false; the second tap sorts
            // descending and sets it back to true.
            val sortingDrawable = if (this.findViewById<TextView>(R.id.tv_sort_time)
                    .getTag(tagSortDirection) as Boolean
            ) {
                // asc
                Collections.sort(viewModel.oldAvailableTrips, atDepartureComparator.ascendingComparator)
                // Removes the arrow from the fare button so only the active sort shows an icon.
                this.findViewById<TextView>(R.id.tv_sort_fare).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                ResourcesCompat.getDrawable(resources, R.drawable.icon_sort_ascending, null)

            } else {
                // desc
                Collections.sort(viewModel.oldAvailableTrips, atDepartureComparator.descendingComparator)
                this.findViewById<TextView>(R.id.tv_sort_fare).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                ResourcesCompat.getDrawable(resources, R.drawable.ic_down_arrow_for_srp, null)
            }
            // The arrow is drawn at the end (right) of the label.
            this.findViewById<TextView>(R.id.tv_sort_time).setCompoundDrawablesWithIntrinsicBounds(null, null, sortingDrawable, null)
            // The flip happens after the sort, so the drawable just set matches the order now
            // shown.
            this.findViewById<TextView>(R.id.tv_sort_time).setTag(tagSortDirection, !(this.findViewById<TextView>(R.id.tv_sort_time).getTag(tagSortDirection) as Boolean))
            updateTripList()

        }

        // Same toggle as the time button but orders by fare, and it clears the time button's arrow
        // instead.
        this.findViewById<TextView>(R.id.tv_sort_fare).setOnClickListener {
            val atFareComparator = ATFareComparator()
            val sortingDrawable = if (this.findViewById<TextView>(R.id.tv_sort_fare)
                    .getTag(tagSortDirection) as Boolean
            ) {
                // asc
                Collections.sort(viewModel.oldAvailableTrips, atFareComparator.ascendingComparator)
                this.findViewById<TextView>(R.id.tv_sort_time).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                ResourcesCompat.getDrawable(resources, R.drawable.icon_sort_ascending, null)
            } else {
                // desc
                Collections.sort(viewModel.oldAvailableTrips, atFareComparator.descendingComparator)
                this.findViewById<TextView>(R.id.tv_sort_time).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                ResourcesCompat.getDrawable(resources, R.drawable.ic_down_arrow_for_srp, null)
            }
            this.findViewById<TextView>(R.id.tv_sort_fare).setCompoundDrawablesWithIntrinsicBounds(null, null, sortingDrawable, null)
            this.findViewById<TextView>(R.id.tv_sort_fare).setTag(tagSortDirection, !(this.findViewById<TextView>(R.id.tv_sort_fare).getTag(tagSortDirection) as Boolean))
            updateTripList()

        }

        this.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }


    }

    fun setupDefaults() {
        // Puts each filter icon above its label.
        this.findViewById<TextView>(R.id.tv_filter_bp).setCompoundDrawablesWithIntrinsicBounds(null,
            ResourcesCompat.getDrawable(resources, R.drawable.icon_filter_bp, null), null, null)
        this.findViewById<TextView>(R.id.tv_filter_dp).setCompoundDrawablesWithIntrinsicBounds(null,
            ResourcesCompat.getDrawable(resources, R.drawable.icon_filter_dp, null), null, null)
        this.findViewById<TextView>(R.id.tv_filter_operator).setCompoundDrawablesWithIntrinsicBounds(null,
            ResourcesCompat.getDrawable(resources, R.drawable.icon_filter_opeartor, null), null, null)
        this.findViewById<TextView>(R.id.tv_filter_time_slot).setCompoundDrawablesWithIntrinsicBounds(null,
            ResourcesCompat.getDrawable(resources, R.drawable.icon_filter_time_slot, null), null, null)
        this.findViewById<TextView>(R.id.tv_more_filters).setCompoundDrawablesWithIntrinsicBounds(null,
            ResourcesCompat.getDrawable(resources, R.drawable.icon_more_filters, null), null, null)
        // Without these tags, getTag would return null and the Boolean cast in the sort handlers
        // would throw on the first tap.
        this.findViewById<TextView>(R.id.tv_sort_time).setTag(tagSortDirection, true)
        this.findViewById<TextView>(R.id.tv_sort_fare).setTag(tagSortDirection, true)
    }

    @SuppressLint("SetTextI18n")
    fun initValues() {
        // City objects come back from the JSON written by launchActivity.
        source = Gson().fromJson(this.intent.getStringExtra("source"), City::class.java)
        destination = Gson().fromJson(this.intent.getStringExtra("destination"), City::class.java)
        // The cast throws if the "date" extra is missing.
        date = this.intent.getStringExtra("date") as String

        // Saved in the singleton store so later booking screens can read the journey without
        // intent extras.
        BookingDataStore.instance.source = source
        BookingDataStore.instance.destination = destination
        BookingDataStore.instance.dateOfJourneyString = date

        this.findViewById<TextView>(R.id.tvDate).text = date
        this.findViewById<TextView>(R.id.tvTitle).text = "${source.name} to ${destination.name}"
    }

    fun setupRecyclerView() {
        // ViewModelProvider returns the same ViewModel for this activity across configuration
        // changes.
        viewModel = ViewModelProvider(this)[AvailableTripViewModel::class.java]
        val linearLayoutManager = LinearLayoutManager(this)
        tripAdapter = TripAdapter(this)
        // The activity itself receives item clicks through onItemClicked.
        tripAdapter.setOnBusItemsClickListener(this)
        this.findViewById<RecyclerView>(R.id.rvBusRecyclerView).apply {
            layoutManager = linearLayoutManager
            adapter = tripAdapter
        }
    }

    @SuppressLint("SetTextI18n")
    fun setupListeners() {
        // Maps each loading state to UI. Only LOADING creates the dialog; the other states dismiss
        // it only if it exists and is showing, because they can arrive before any dialog was
        // created.
        viewModel.state.observe(this) {
            it?.let {
                when (it) {
                    AvailableTripLoading.LOADING -> showLoadingDialog(getString(R.string.message_finding_trips))
                    AvailableTripLoading.DISMISS -> if (::loadingDialog.isInitialized && loadingDialog.isVisible) loadingDialog.dismiss()
                    AvailableTripLoading.SOMETHING_WRONG -> {
                        if (::loadingDialog.isInitialized && loadingDialog.isVisible) loadingDialog.dismiss()
                        Toast.makeText(applicationContext, "Something went wrong!", Toast.LENGTH_LONG).show()

                    }
                    AvailableTripLoading.EMPTY_TRIP -> {
                        if (::loadingDialog.isInitialized && loadingDialog.isVisible) loadingDialog.dismiss()
                        Toast.makeText(applicationContext, "No trips avalaible", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }

        // Only the status and message are read from the observed value. On "success", the list
        // shown and used to seed the filter is viewModel.oldAvailableTrips.
        viewModel.trips.observe(this) {
            it?.let {
                when (it.status) {
                    "failed" -> {
                        Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
                    }
                    "success" -> {
                        // Handle the successful response
                        viewModel.oldAvailableTrips.toString()
                        // Creates the filter from the freshly loaded list. It needs the list to be
                        // an ArrayList, or the cast throws.
                        BookingDataStore.instance.filter = BusFilter.getInstance(viewModel.oldAvailableTrips as ArrayList<AvailableTrip>)
                        updateTripList()
                        // The filter bar becomes visible here after a successful response, so
                        // filters can only be opened once a BusFilter exists.
                        this.findViewById<CardView>(R.id.filter_card).visibility = View.VISIBLE
                        Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        // Handle unknown status or other error scenarios
                        Toast.makeText(this, "Something went wrong!!!", Toast.LENGTH_SHORT).show()
                    }
                }
            }

        }

        // With no network, no request is made and the list stays as it is; only a toast is shown.
        if (NetworkUtil.isNetworkAvailable(this)) {
            viewModel.availableTrips(
                source = source.cityId.toString(),
                destination = destination.cityId.toString(),
                date
            )
        } else {
            Toast.makeText(
                this,
                "Phone not connected to internet. Please connect to internet.",
                Toast.LENGTH_LONG
            ).show()
        }

    }

    /**
     * Replaces any earlier dialog reference, so the dismiss paths act on the most recent dialog.
     */
    fun showLoadingDialog(message: String) {
        loadingDialog = LoadingDialog.newInstance(message)
        loadingDialog.show(supportFragmentManager, "loadingDialog")
    }

    /**
     * The trip is passed to SeatSelectionActivity through BookingDataStore, since the intent
     * carries no extras.
     */
    override fun onItemClicked(trip: AvailableTrip) {
        BookingDataStore.instance.selectedTrip = trip
        startActivity(Intent(this, SeatSelectionActivity::class.java))
    }

    @SuppressLint("SetTextI18n")
    fun updateTripList() {
        // Also refreshes the count label from the same list, so adapter and count always agree.
        tripAdapter.updateAdapter(viewModel.oldAvailableTrips)
        this.findViewById<TextView>(R.id.tvAvailableBus).text = "${viewModel.oldAvailableTrips.size} Bus Available"

    }

    @SuppressLint("SetTextI18n")
    fun applyFilters() {
        // Replaces the working list with the filter's result. This needs
        // BookingDataStore.instance.filter to be set; if it is null, the cast throws. It is set on
        // the first successful load.
        viewModel.oldAvailableTrips = BookingDataStore.instance.filter?.performFiltering() as MutableList<AvailableTrip>
        updateTripList()
        setFilterTags()
    }

    fun clearFilters() {
        // Resets the filter's selections, then runs filtering again so the list reflects the empty
        // selection.
        BookingDataStore.instance.filter?.clear()
        viewModel.oldAvailableTrips = BookingDataStore.instance.filter?.performFiltering() as MutableList<AvailableTrip>
        updateTripList()
        setFilterTags()
    }

    @SuppressLint("SetTextI18n")
    fun setFilterTags() {
        // Each badge shows how many options are selected in its group and is hidden when none are.
        // For example, two selected operators show "2" on operator_tag.
        val availableTripFilter = BookingDataStore.instance.filter as BusFilter

        // BP
        if (availableTripFilter.selectedBoardingTimes.size > 0) {
            this.findViewById<TextView>(R.id.bp_tag).visibility = View.VISIBLE
            this.findViewById<TextView>(R.id.bp_tag).text = availableTripFilter.selectedBoardingTimes.size.toString()
        } else {
            this.findViewById<TextView>(R.id.bp_tag).visibility = View.GONE
        }

        // DP
        if (availableTripFilter.selectedDroppingTimes.size > 0) {
            this.findViewById<TextView>(R.id.dp_tag).visibility = View.VISIBLE
            this.findViewById<TextView>(R.id.dp_tag).text = availableTripFilter.selectedDroppingTimes.size.toString()
        } else {
            this.findViewById<TextView>(R.id.dp_tag).visibility = View.GONE
        }

        // operator
        if (availableTripFilter.selectedTravels.size > 0) {
            this.findViewById<TextView>(R.id.operator_tag).visibility = View.VISIBLE
            this.findViewById<TextView>(R.id.operator_tag).text = availableTripFilter.selectedTravels.size.toString()
        } else {
            this.findViewById<TextView>(R.id.operator_tag).visibility = View.GONE
        }

        // time slots
        if (availableTripFilter.after6 || availableTripFilter.after6 || availableTripFilter.time6to12 || availableTripFilter.time12to6) {
            this.findViewById<TextView>(R.id.time_slot_tag).visibility = View.VISIBLE
            this.findViewById<TextView>(R.id.time_slot_tag).text = availableTripFilter.countTimeSlots.toString()
        } else {
            this.findViewById<TextView>(R.id.time_slot_tag).visibility = View.GONE
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK from FilterActivity, including leaving it with back,
        // clears every filter rather than keeping the previous ones.
        if (requestCode == 104) {
            if (resultCode == RESULT_OK) {
                applyFilters()
            } else {
                clearFilters()
            }
        }

        // Called for every request code so results meant for other handlers still reach the
        // superclass.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
