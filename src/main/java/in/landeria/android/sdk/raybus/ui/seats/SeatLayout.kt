/*
 * Shows the seat picker and hosts a high-density seat grid fragment in the sl_container slot, with
 * this fragment set as the grid's target. updateFare shows the seat text and fare, stores the
 * chosen seats and swaps the bottom cards. Pressing continue copies the stored seats into the
 * shared BookingDataStore and opens the dropping point screen.
 */
package `in`.landeria.android.sdk.raybus.ui.seats

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.card.MaterialCardView
import `in`.landeria.android.sdk.raybus.R
import `in`.landeria.android.sdk.raybus.network.seatseller.model.Seat
import `in`.landeria.android.sdk.raybus.ui.list.adapter.BookingDataStore
import `in`.landeria.android.sdk.raybus.ui.points.DroppingPointActivity
import java.math.BigDecimal

class SeatLayout : Fragment() {

    /**
     * Root view set in onCreateView; any method reading it before then throws, being lateinit.
     */
    lateinit var inflate: View
    lateinit var seatLayoutFragmentHigh: Fragment
    /**
     * Starts empty, is replaced on each updateFare, and is read when continue is pressed.
     */
    @JvmField
    var selectedSeats: List<Seat> = mutableListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        inflate = layoutInflater.inflate(R.layout.fragment_seat_layout, container, false)
        setDefaults()
        setupClickListener()
        return inflate
    }

    fun setupClickListener() {
        inflate.findViewById<Button>(R.id.btn_continue).setOnClickListener {
            // The seats go into the store before the activity is started.
            BookingDataStore.getInstance().selectedSeats = selectedSeats
            startActivity(Intent(context, DroppingPointActivity::class.java))
        }
    }

    fun setDefaults() {
        // A fresh grid is made each time the view is created.
        seatLayoutFragmentHigh = SeatLayoutHighDensity()
        // The seat grid reports selections back to this fragment
        seatLayoutFragmentHigh.setTargetFragment(this, 100)
        val transaction = parentFragmentManager.beginTransaction()
        transaction.replace(R.id.sl_container, seatLayoutFragmentHigh)
        transaction.commit()
    }

    @SuppressLint("SetTextI18n")
    fun updateFare(totalFare: BigDecimal, sb: StringBuilder, selectedSeats: List<Seat>) {
        inflate.findViewById<TextView>(R.id.seats_view).text = sb.toString()
        inflate.findViewById<TextView>(R.id.base_fare_tv).text =
            "${getString(R.string.rupee_unicode)} ${(totalFare.setScale(2))}"
        this.selectedSeats = selectedSeats
        toggleBottomCard()
    }

    fun toggleBottomCard() {
        // INVISIBLE keeps the hidden card's space, so the layout does not shift when the two cards
        // swap.
        if (selectedSeats.isNotEmpty()) {
            inflate.findViewById<MaterialCardView>(R.id.continue_layout).visibility = View.VISIBLE
            inflate.findViewById<MaterialCardView>(R.id.layout_bus_details).visibility = View.INVISIBLE
        } else {
            inflate.findViewById<MaterialCardView>(R.id.continue_layout).visibility = View.INVISIBLE
            inflate.findViewById<MaterialCardView>(R.id.layout_bus_details).visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
