/*
 * Builds a bus seat map from the trip and seat list held in BookingDataStore, splitting seats by
 * zIndex into a lower and an upper deck and placing each SeatView in a RelativeLayout with margins
 * computed from its row, column and size. onCreateView runs four steps in a fixed order: load the
 * data, bind the views, draw the decks, then attach the deck tab listeners, which need deck1 and
 * deck2 to be set. Seat taps come back through seatSelectionListener, which edits selectedSeats
 * and calls updateFare. updateFare then sends the summed base fare and a comma-joined list of seat
 * names to the target SeatLayout fragment.
 */
package `in`.landeria.android.sdk.raybus.ui.seats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import `in`.landeria.android.sdk.raybus.R
import `in`.landeria.android.sdk.raybus.network.seatseller.model.AvailableTrip
import `in`.landeria.android.sdk.raybus.network.seatseller.model.Seat
import `in`.landeria.android.sdk.raybus.ui.list.adapter.BookingDataStore
import `in`.landeria.android.sdk.raybus.ui.seats.views.SeatView

import java.math.BigDecimal

class SeatLayoutHighDensity : Fragment() {

    lateinit var inflate: View
    lateinit var seatLayout: FrameLayout
    lateinit var lvDack: LinearLayout
    lateinit var tvUpper: TextView
    lateinit var tvLower: TextView
    /**
     * Filled by drawSeatLayout: views for seats with zIndex 0 go to lower, and views for any other
     * zIndex go to upper.
     */
    var lower: MutableList<SeatView> = ArrayList()
    var upper: MutableList<SeatView> = ArrayList()
    /**
     * Starts true and becomes false once any seat is found off the lower deck. Its value is passed
     * to each SeatView constructor, so it must be settled before views are created.
     */
    var singleDeck: Boolean = true
    /**
     * deck1 holds the lower-deck views. deck2 holds the upper-deck views and is assigned only when
     * at least one upper seat was counted.
     */
    lateinit var deck1: RelativeLayout
    lateinit var deck2: RelativeLayout
    var seats: MutableList<Seat> = ArrayList()
    lateinit var trip: AvailableTrip
    /**
     * Entries are matched by Seat.name in the listener, so two different Seat objects with the
     * same name count as one selection.
     */
    var selectedSeats: MutableList<Seat> = ArrayList()
    var MAX_SEATS: Int = 6

    /**
     * These counters are reset to zero at the start of every drawSeatLayout and then counted per
     * deck, for all seats and for available seats.
     */
    var mAvailableSeatCountUpper = 0
    var mAvailableSeatCountLower = 0
    var mSeatCountUpper = 0
    var mSeatCountLower = 0


    var seatSelectionListener: SeatView.SeatSelectionListener =
        object : SeatView.SeatSelectionListener {

            // Returns early if a seat with the same name is already selected, which keeps
            // duplicates out of the list and avoids a needless fare update. The selected flag is
            // not read.
            override fun onSeatSelected(seat: Seat, selected: Boolean) {
                for (seats: Seat in selectedSeats) {
                    if (seats.name == seat.name)
                        return
                }
                selectedSeats.add(seat)
                updateFare()
            }

            // Looks for a match by name but removes the passed object through equals. The break
            // stops the loop right after the list is changed, so iteration never continues over a
            // modified list.
            override fun onSeatDeselected(seat: Seat) {
                for (seats: Seat in selectedSeats) {
                    if (seats.name == seat.name) {
                        selectedSeats.remove(seat)
                        updateFare()
                        break
                    }
                }
            }

            override fun onMaxSeatLimitExceeded() {
                Toast.makeText(context, getString(R.string.max_seat_limit), Toast.LENGTH_SHORT).show()
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment returns this view and the framework attaches
        // it.
        inflate = layoutInflater.inflate(R.layout.fragment_seat_layout_high, container, false)
        setupPreValues()
        setupViews()
        drawSeatLayout()
        setupClickListener()
        return inflate
    }


    fun setupViews() {
        seatLayout = inflate.findViewById(R.id.seatLayout)
        lvDack = inflate.findViewById(R.id.lvDack)
        tvUpper = inflate.findViewById(R.id.tvUpper)
        tvLower = inflate.findViewById(R.id.tvLower)
    }

    /**
     * The two tabs are mutually exclusive. tvUpper highlights itself, shows deck2 and hides deck1,
     * and tvLower does the reverse, restoring the other tab's plain background and header text
     * color.
     */
    fun setupClickListener() {

        tvUpper.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                tvUpper.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_rightswitch_select, null)
                tvUpper.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
                deck2.visibility = View.VISIBLE
                tvLower.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_rightswitch, null)
                tvLower.setTextColor(ResourcesCompat.getColor(resources, R.color.textheader, null))
                deck1.visibility = View.GONE
            }

        })

        tvLower.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                tvLower.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_rightswitch_select, null)
                tvLower.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
                deck1.visibility = View.VISIBLE
                tvUpper.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_rightswitch, null)
                tvUpper.setTextColor(ResourcesCompat.getColor(resources, R.color.textheader, null))
                deck2.visibility = View.GONE
            }

        })

    }

    fun drawSeatLayout() {
        // These are companion-level settings, so every SeatView created after this point shares
        // the same seat limit and self-inventory flag.
        SeatView.MAX_SEATS = MAX_SEATS
        SeatView.SELF_INV = trip.isSelfInventory
        mAvailableSeatCountUpper = 0
        mAvailableSeatCountLower = 0
        mSeatCountUpper = 0
        mSeatCountLower = 0

        // Runs before any SeatView is built, so the singleDeck value passed to each constructor
        // already reflects whether there is an upper deck.
        checkMultipleDecks()

        for (seat: Seat in seats) {
            val seatView = SeatView(activity, singleDeck)
            seatView.tag = seat
            seatView.setSeatSelectionListener(seatSelectionListener)
            // Restores selection state when the layout is redrawn while seats are already chosen.
            if (!selectedSeats.isEmpty()) {
                for (seats: Seat in selectedSeats) {
                    if (seats.name == seat.name) {
                        seatView.isSelected = true
                    }
                }
            }
            if (seat.zIndex == 0) {
                mSeatCountLower += 1
                if (seat.isAvailable) {
                    mAvailableSeatCountLower += 1
                }
                lower.add(seatView)
            } else {
                singleDeck = false
                mSeatCountUpper += 1
                if (seat.isAvailable) {
                    mAvailableSeatCountUpper += 1
                }
                upper.add(seatView)
            }
        }

        // The deck container is inflated without a parent and then added to seatLayout, so its own
        // layout params are not applied.
        val inflater = LayoutInflater.from(context).inflate(R.layout.fragment_single_deck_layout, null, false)

        // Both branches set deck1; only the branch with upper seats looks up deck2.
        if (mSeatCountUpper == 0) {
            deck1 = inflater.findViewById(R.id.deck_layout1)
        } else {
            deck1 = inflater.findViewById(R.id.deck_layout1)
            deck2 = inflater.findViewById(R.id.deck_layout2)
        }
        seatLayout.addView(inflater)

        for (sv in lower) {
            var isSelected = false
            if (!selectedSeats.isEmpty()) {
                // contains compares the tag to Seat entries with equals, unlike the name-based
                // matching used in the listener.
                if (selectedSeats.contains(sv.tag)) {
                    isSelected = true
                }
            }
            if (isSelected) sv.isSelected = true

            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )

            // With two decks, seats shrink to 80%. Example: seatWidth 100 becomes 80; with maxRows
            // 5, row 2, first row 0 and width 1, leftMargin = 80*3*1*1.25 = 300.
            if (!singleDeck) {
                sv.seatHeight = (sv.seatHeight * 0.8).toInt()
                sv.seatWidth = (sv.seatWidth * 0.8).toInt()
                val seat = sv.tag as Seat
                sv.tag = seat
                if (seat.width > 1) {
                    // Wide seats use half the span plus 10. Example: 80 wide, 3 rows from the end,
                    // width 2 gives (480+10)/2 = 245.
                    val pixel = ((sv.seatWidth * (getMaxRows(false) - (sv.tag as Seat).row - getFirstRowIndex(false)) * (sv.tag as Seat).width).toDouble() + 10) / 2
                    params.leftMargin = pixel.toInt()
                } else {
                    params.leftMargin = (sv.seatWidth * (getMaxRows(false) - (sv.tag as Seat).row - getFirstRowIndex(false)) * (sv.tag as Seat).width * 1.25).toInt()
                }
                // Example: seatHeight 80 and column 3 give a top margin of 80*3+50 = 290.
                params.topMargin = sv.seatHeight * (sv.tag as Seat).column + 50
            } else {
                // On a single deck, a higher row number gives a smaller left margin. Example:
                // seatWidth 100, maxRows 10, row 4 and width 1 give left 750; seatHeight 100,
                // column 2 and length 1 give top 250+100 = 350.
                params.setMargins(
                    (sv.seatWidth * (getMaxRows(false) - (sv.tag as Seat).row) * (sv.tag as Seat).width * 1.25).toInt(),
                    (sv.seatHeight * (sv.tag as Seat).column * (sv.tag as Seat).length * 1.25).toInt() + 100,
                    0,
                    0
                )
            }
            deck1.addView(sv, params)
        }

        // The upper deck uses the same 80% scaling and wide-seat rule, but it does not subtract a
        // first-row offset.
        if (!singleDeck) {
            lvDack.visibility = View.VISIBLE
            for (sv in upper) {
                var isSelected = false
                if (!selectedSeats.isEmpty()) {
                    if (selectedSeats.contains(sv.tag)) {
                        isSelected = true
                    }
                }
                if (isSelected) sv.isSelected = true

                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                sv.seatHeight = (sv.seatHeight * 0.8).toInt()
                sv.seatWidth = (sv.seatWidth * 0.8).toInt()
                val seat = sv.tag as Seat
                sv.tag = seat
                if (seat.width > 1) {
                    val pixel = ((sv.seatWidth * (getMaxRows(true) - (sv.tag as Seat).row) * (sv.tag as Seat).width).toDouble() + 10) / 2
                    params.leftMargin = pixel.toInt()

                } else {
                    params.leftMargin = (sv.seatWidth * (getMaxRows(true) - (sv.tag as Seat).row) * (sv.tag as Seat).width * 1.25).toInt()
                }
                params.topMargin = sv.seatHeight * (sv.tag as Seat).column + 50
                deck2.addView(sv, params)
            }
        } else {
            lvDack.visibility = View.GONE
        }
    }


    fun setupPreValues() {
        // Both casts throw ClassCastException if the store holds other types, and the store must
        // be filled before this fragment is created.
        trip = BookingDataStore.instance.selectedTrip as AvailableTrip
        seats = BookingDataStore.instance.availableSeats as MutableList<Seat>

        var str = "Reached High Fragment = $trip"
    }

    /**
     * Sums baseFare with BigDecimal starting from zero and adds ", " before every name after the
     * first. Example: seats A1 (500) and A2 (450) give 950 and "A1, A2". Nothing is sent when no
     * target fragment is set.
     */
    fun updateFare() {
        var fare: BigDecimal = BigDecimal("0")
        var seatNos: StringBuilder = StringBuilder("")
        var counter = 0
        for (seat: Seat in selectedSeats) {
            if (counter >= 1) {
                seatNos.append(", ")
            }
            seatNos.append(seat.name)
            fare += seat.baseFare
            counter++
        }
        if (targetFragment != null) {
            (targetFragment as SeatLayout).updateFare(fare, seatNos, selectedSeats)
        }
    }


    /**
     * Only zIndex 1 marks a second deck here. Other nonzero values are caught later, during
     * drawing.
     */
    fun checkMultipleDecks() {
        for (seat: Seat in seats) {
            if (seat.zIndex == 1) {
                singleDeck = false
                break
            }
        }
    }

    /**
     * Both maxima start at 1, so a deck with no seats or only row 0 reports 1. d2 true returns the
     * upper-deck maximum, and false returns the lower-deck maximum.
     */
    fun getMaxRows(d2: Boolean): Int {
        var max = 1
        var max2 = 1
        for (seat: Seat in seats) {
            if (seat.zIndex == 0) {
                if (seat.row > max2) {
                    max2 = seat.row
                }
            } else if (seat.row > max) {
                max = seat.row
            }
        }
        return if (d2) max else max2
    }

    /**
     * -1 means no seat seen yet and is returned if the chosen deck is empty. Example: lower rows
     * 3, 1 and 2 give 1. min tracks the lower deck and min2 the upper deck.
     */
    fun getFirstRowIndex(d2: Boolean): Int {
        var min: Int = -1
        var min2: Int = -1

        for (seat: Seat in seats) {
            if (seat.zIndex == 0) {
                if (min == -1) {
                    min = seat.row
                } else if (seat.row < min) {
                    min = seat.row
                }
            } else if (min2 == -1) {
                min2 = seat.row
            } else if (seat.row < min2) {
                min2 = seat.row
            }
        }

        return if (d2) min2 else min
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
