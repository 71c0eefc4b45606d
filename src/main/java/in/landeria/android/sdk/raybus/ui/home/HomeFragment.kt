/*
 * Runs the home screen of a bus search: the traveller picks a source city, a destination city and
 * a departure date, then starts a search in another activity. Cities come back from a picker
 * activity as JSON and are saved to shared preferences so the next visit can restore them. The
 * view model supplies the offers list and LiveData for load state, search results and offers.
 * Setup in onActivityCreated must run in order because later steps read the calendar and view
 * model made by earlier ones.
 */
package `in`.landeria.android.sdk.raybus.ui.home

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import `in`.landeria.android.sdk.raybus.R
import `in`.landeria.android.sdk.raybus.network.model.BusBaseResponse
import `in`.landeria.android.sdk.raybus.network.model.search.Offer
import `in`.landeria.android.sdk.raybus.network.seatseller.model.City
import `in`.landeria.android.sdk.raybus.ui.home.adapter.NewOfferAdapter
import `in`.landeria.android.sdk.raybus.ui.list.AvailableTripActivity
import `in`.landeria.android.sdk.raybus.utils.Constants
import `in`.landeria.android.sdk.raybus.utils.SharedPref
import kotlinx.android.synthetic.main.fragment_home.*
import java.util.Calendar
import java.util.Date

class HomeFragment : Fragment() {
    private lateinit var homeFragmentHelper: HomeFragmentHelper
    /**
     * Set only by the feature toggles below; each flag records whether its chip is currently on.
     */
    private var mIsAcSelected = false
    private var mIsNonAcSelected = false
    private var mIsSleeperSelected = false
    private var mIsSeaterSelected = false
    private var sourceId: String? = null
    private lateinit var viewModel: HomeViewModel
    private lateinit var newOfferAdapter: NewOfferAdapter

    /**
     * Holds the chosen departure date; created once in initSetup and changed by the date picker
     * listener.
     */
    private lateinit var mDepartDateCalendar: Calendar
    private lateinit var source: City
    private lateinit var destination: City
    private val myTag = "HomeFragment"


    /**
     * The month from the picker is zero-based, like Calendar.MONTH, so it is stored without
     * adjustment before the label is redrawn.
     */
    private val date = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
        mDepartDateCalendar.set(Calendar.YEAR, year)
        mDepartDateCalendar.set(Calendar.MONTH, month)
        mDepartDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        updateLabel()
    }

    /**
     * Writes the calendar's date into the date field using the shared year-month-day formatter;
     * this text is what the search button passes on.
     */
    fun updateLabel() {
        edOneWay.text = (Constants.DateFormat.YEAR_MONTH_DAY_FORMATTER.format(mDepartDateCalendar.time))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Order matters: initSetup must run before setupListeners, which formats mDepartDateCalendar,
     * and setupOfferRecyclerView must run before setupListeners because it creates viewModel,
     * which the observers use.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        homeFragmentHelper = HomeFragmentHelper.getHomeFragmentHelper(this)
        initSetup()
        setupOfferRecyclerView()
        setupListeners()
        fetchDataFromSharedDb()
    }

    /**
     * The adapter is given the view model's offers list, and the offers observer later only calls
     * notifyDataSetChanged, so what the adapter shows comes from that list.
     */
    fun setupOfferRecyclerView() {
        viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        newOfferAdapter = NewOfferAdapter(context, viewModel.offers as ArrayList<Offer>)
        rvNewOffers.let {
            it.layoutManager =
                LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)
            it.adapter = newOfferAdapter
        }
    }

    /**
     * Restores cities saved by onActivityResult; a destination is read only when a source was
     * saved, and a missing key leaves the matching field as it was.
     */
    fun fetchDataFromSharedDb() {
        SharedPref.getInstance().getString(SharedPref.Key.PRE_SOURCE)?.let {
            source = Gson().fromJson(it, City::class.java)

            SharedPref.getInstance().getString(SharedPref.Key.PRE_DESTINATION)?.let {
                destination = Gson().fromJson(it, City::class.java)
            }
        }

        // The lateinit checks guard the labels, because either city may still be unset after
        // restoring.
        if (::source.isInitialized) {
            edFromCity.text = source.getName()
        }
        if (::destination.isInitialized) {
            edToCity.text = destination.getName()
        }
    }


    /**
     * The isInitialized guard means a repeated call on the same fragment keeps a date already
     * chosen rather than resetting it to today.
     */
    fun initSetup() {
        // Initialise calendars
        if (!::mDepartDateCalendar.isInitialized) {
            mDepartDateCalendar = Calendar.getInstance()
        }
    }

    fun setupListeners() {

        // Observers bind to viewLifecycleOwner, so they stop when the view is destroyed and are
        // added again when it is recreated; only SOMETHING_WRONG gets a message here.
        viewModel.getState()
            .observe(viewLifecycleOwner, object : androidx.lifecycle.Observer<HomeLoadingState> {
                override fun onChanged(state: HomeLoadingState?) {
                    when (state) {
                        HomeLoadingState.SOMETHING_WRONG -> {
                            Toast.makeText(context, "Something went wrong!", Toast.LENGTH_LONG).show()
                        }
                        else -> {}
                    }
                }
            })

        // A null response is ignored; "success" and "failed" show the server's own message, while
        // any other status shows a generic error.
        viewModel.getSearch()
            .observe(viewLifecycleOwner, object : androidx.lifecycle.Observer<BusBaseResponse?> {
                override fun onChanged(busBaseResponse: BusBaseResponse?) {
                    if (busBaseResponse != null) {
                        when (busBaseResponse.status) {
                            "success" -> {
                                Toast.makeText(context, busBaseResponse.message, Toast.LENGTH_SHORT).show()
                            }
                            "failed" -> {
                                Toast.makeText(context, busBaseResponse.message, Toast.LENGTH_SHORT).show()
                            }
                            else -> {
                                Toast.makeText(context, "Something went wrong!!!", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }

            })

        // Fills the date field at startup, so before any pick it shows today's date from
        // initSetup.
        edOneWay.text = Constants.DateFormat.YEAR_MONTH_DAY_FORMATTER.format(mDepartDateCalendar.time)

        // Only a "success" status refreshes the offer list; "failed" and other statuses just show
        // a message.
        viewModel.getOffersData()
            .observe(viewLifecycleOwner, object : androidx.lifecycle.Observer<BusBaseResponse?> {
                override fun onChanged(busBaseResponse: BusBaseResponse?) {
                    if (busBaseResponse != null) {
                        when (busBaseResponse.status) {
                            "success" -> {
                                newOfferAdapter.notifyDataSetChanged()
                                Toast.makeText(context, busBaseResponse.message, Toast.LENGTH_SHORT).show()
                            }
                            "failed" -> {
                                Toast.makeText(context, busBaseResponse.message, Toast.LENGTH_SHORT).show()
                            }
                            else -> {
                                Toast.makeText(context, "Something went wrong!!!", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }

            })

        setupSwapButton()
        setupFeaturesToggle()

        edOneWay.setOnClickListener {
            val datePickerDialog = DatePickerDialog(
                requireActivity(),
                date,
                mDepartDateCalendar.get(Calendar.YEAR),
                mDepartDateCalendar.get(Calendar.MONTH),
                mDepartDateCalendar.get(Calendar.DAY_OF_MONTH)
            )

            val datePicker = datePickerDialog.datePicker
            // Setting minDate to the current time stops dates before today from being picked.
            datePicker.minDate = Date().time
            datePickerDialog.show()
        }
        edFromCity.setOnClickListener {
            val intent = Intent(context, PlaceSelectionActivity::class.java)
            // Request code 123 marks a source pick and 124 a destination pick; onActivityResult
            // tells the two results apart by these codes.
            startActivityForResult(intent, 123)
        }
        edToCity.setOnClickListener {
            // The destination picker opens only once a source exists; otherwise a toast asks for
            // the source first.
            if (::source.isInitialized) {
                val intent = Intent(context, PlaceSelectionActivity::class.java)
                intent.putExtra("sourceId", sourceId)
                startActivityForResult(intent, 124)
            } else {
                Toast.makeText(context, getString(R.string.select_source_first), Toast.LENGTH_SHORT).show()
            }
        }
        // The date is passed as the label text, so it carries the formatter's pattern rather than
        // the Calendar value.
        btnSearch.setOnClickListener {
            if (checkSearchValidity()) {
                AvailableTripActivity.launchActivity(
                    context as Context,
                    source,
                    destination,
                    edOneWay.text.toString()
                )
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own message. For
     * example, with both cities set to the same id, the first two checks pass and the third
     * returns false.
     */
    fun checkSearchValidity(): Boolean {
        if (!::source.isInitialized) {
            Toast.makeText(context, getString(R.string.error_select_source), Toast.LENGTH_SHORT).show()
            return false
        }
        if (!::destination.isInitialized) {
            Toast.makeText(context, getString(R.string.error_select_destination), Toast.LENGTH_SHORT).show()
            return false
        }
        if (source.id == destination.id) {
            Toast.makeText(context, getString(R.string.error_source_destination_same), Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }


    /**
     * Cities are swapped and both labels redrawn only when both are set; the rotate animation
     * plays on every tap either way.
     */
    fun setupSwapButton() {
        ivSwap.setOnClickListener {
            if (::source.isInitialized && ::destination.isInitialized) {
                val tempData = source
                source = destination
                destination = tempData
                edFromCity.text = source.getName()
                edToCity.text = destination.getName()
            }
            val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.anim_rotate)
            ivSwap.startAnimation(animation)
        }
    }

    /**
     * Each of the four chips flips its own flag on every tap, with the helper styling it as
     * enabled or disabled; the flags do not depend on each other.
     */
    fun setupFeaturesToggle() {
        tvAc.setOnClickListener { view ->
            if (!mIsAcSelected) {
                homeFragmentHelper.enable(view as TextView)
                view.isEnabled = true
                mIsAcSelected = true
            } else {
                homeFragmentHelper.disable(view as TextView)
                mIsAcSelected = false
            }
        }

        tvNonAc.setOnClickListener { view ->
            if (!mIsNonAcSelected) {
                homeFragmentHelper.enable(view as TextView)
                view.setEnabled(true)
                mIsNonAcSelected = true
            } else {
                homeFragmentHelper.disable(view as TextView)
                mIsNonAcSelected = false
            }
        }

        tvSleeper.setOnClickListener { view ->
            if (!mIsSleeperSelected) {
                homeFragmentHelper.enable(view as TextView)
                view.setEnabled(true)
                mIsSleeperSelected = true
            } else {
                homeFragmentHelper.disable(view as TextView)
                mIsSleeperSelected = false
            }
        }

        tvSeater.setOnClickListener { view ->
            if (!mIsSeaterSelected) {
                homeFragmentHelper.enable(view as TextView)
                view.setEnabled(true)
                mIsSeaterSelected = true
            } else {
                homeFragmentHelper.disable(view as TextView)
                mIsSeaterSelected = false
            }
        }

    }

    /**
     * Results with a code other than RESULT_OK are ignored, leaving the current city unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The picked city arrives as JSON in the selected_city extra; it is shown, then saved so
        // fetchDataFromSharedDb can restore it later.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            source = Gson().fromJson(
                data?.getStringExtra("selected_city"),
                City::class.java
            )

            edFromCity.text = source.getName()
            SharedPref.getInstance().put(SharedPref.Key.PRE_SOURCE, Gson().toJson(source))

            // With no destination yet, this opens the destination picker straight away; the source
            // is set by now, so the click passes the source check in that listener.
            if (!::destination.isInitialized) {
                edToCity.performClick()
            }
        }
        // A destination result is shown and saved under its own key, without any other follow-up
        // step.
        if (requestCode == 124 && resultCode == Activity.RESULT_OK) {
            destination = Gson().fromJson(
                data?.getStringExtra("selected_city"),
                City::class.java
            )

            edToCity.text = (destination.getName())
            SharedPref.getInstance().put(SharedPref.Key.PRE_DESTINATION, Gson().toJson(destination))
        }

    }
}
