/*
 * Loads and shows the seat layout for the trip chosen earlier, which it reads from the shared
 * BookingDataStore. onCreate takes that trip, gets the view model, then sets up observers on its
 * loading state and seat response before asking it to fetch seats by trip id. A "success" response
 * is turned into TripDetails, written back into BookingDataStore, and a SeatLayout fragment is put
 * in the container. loadSeatsData must run before setupListeners, because viewModel is lateinit
 * and is read there.
 */
package `in`.landeria.android.sdk.raybus.ui.seats

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson

import `in`.landeria.android.sdk.raybus.R
import `in`.landeria.android.sdk.raybus.network.seatseller.model.AvailableTrip
import `in`.landeria.android.sdk.raybus.network.seatseller.model.TripDetails
import `in`.landeria.android.sdk.raybus.ui.common.LoadingDialog
import `in`.landeria.android.sdk.raybus.ui.list.AvailableTripLoading
import `in`.landeria.android.sdk.raybus.ui.list.adapter.BookingDataStore

internal class SeatSelectionActivity : AppCompatActivity() {

    private lateinit var viewModel: SeatSelectionViewModel
    private var loadingDialog: LoadingDialog? = null
    private lateinit var trip: AvailableTrip

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_booking)
        // The cast throws if selectedTrip is null or not an AvailableTrip, so the store must hold
        // the trip before this activity starts.
        trip = BookingDataStore.getInstance().selectedTrip as AvailableTrip
        loadSeatsData()
        setupListeners()
    }


    fun loadSeatsData() {
        // ViewModelProvider(this) ties the view model to this activity, so the same instance comes
        // back after a configuration change.
        viewModel = ViewModelProvider(this).get(SeatSelectionViewModel::class.java)
    }

    @SuppressLint("SetTextI18n")
    fun setupListeners() {

        // Any state other than the four handled below is ignored.
        viewModel.state.observe(this) {
            when (it) {
                AvailableTripLoading.LOADING -> {
                    showLoadingDialog(getString(R.string.message_finding_trips))
                }
                AvailableTripLoading.DISMISS -> {
                    // It dismisses only a dialog that exists and is visible, so a DISMISS with no
                    // dialog showing does nothing.
                    loadingDialog?.let { loadingDialog ->
                        if (loadingDialog.isVisible) {
                            loadingDialog.dismiss()
                        }
                    }
                }
                AvailableTripLoading.SOMETHING_WRONG -> {
                    loadingDialog?.let { loadingDialog ->
                        if (loadingDialog.isVisible) {
                            loadingDialog.dismiss()
                        }
                    }
                    Toast.makeText(applicationContext, "Something went wrong!", Toast.LENGTH_LONG)
                        .show()
                }
                AvailableTripLoading.EMPTY_TRIP -> {
                    loadingDialog?.let { loadingDialog ->
                        if (loadingDialog.isVisible) {
                            loadingDialog.dismiss()
                        }
                    }
                    Toast.makeText(applicationContext, "No trips available", Toast.LENGTH_LONG)
                        .show()
                }
                else -> {
                }
            }
        }

        viewModel.seats.observe(this) { seatResponse ->
            if (seatResponse != null) {
                when (seatResponse.status) {
                    "success" -> {
                        // Serializing data and parsing it again turns it into TripDetails by
                        // matching JSON field names, whatever type it held.
                        val response = Gson().toJson(seatResponse.data)
                        val tripDetails = Gson().fromJson(response, TripDetails::class.java)
                        BookingDataStore.getInstance().tripDetails = tripDetails
                        BookingDataStore.getInstance().availableSeats = tripDetails.seats

                        // A missing limit is stored as 0.
                        if (tripDetails.maxSeatsPerTicket != null)
                            BookingDataStore.getInstance().maxSeatsPerTicket = tripDetails.maxSeatsPerTicket
                        else
                            BookingDataStore.getInstance().maxSeatsPerTicket = 0

                        val ft = supportFragmentManager.beginTransaction()
                        // replace removes whatever fragment is in the container, so a second
                        // success shows a new SeatLayout instead of stacking one.
                        ft.replace(R.id.container, SeatLayout())
                        ft.commit()

                        Toast.makeText(this@SeatSelectionActivity, seatResponse.message, Toast.LENGTH_SHORT)
                            .show()
                    }
                    "failed" -> {
                        Toast.makeText(this@SeatSelectionActivity, seatResponse.message, Toast.LENGTH_SHORT)
                            .show()
                    }
                    else -> {
                        Toast.makeText(
                            this@SeatSelectionActivity,
                            "Something went wrong!!!",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }
        }

        // The fetch starts only after both observers are attached.
        viewModel.fetchSeats(trip.id.toString())

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }

    }

    fun showLoadingDialog(message: String) {
        // Each call overwrites the field, so later dismiss calls reach only the newest dialog.
        loadingDialog = LoadingDialog.newInstance(message)
        loadingDialog!!.show(supportFragmentManager, "loadingDialog")
    }


}
