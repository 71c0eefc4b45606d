/*
 * Shows the selected trip's boarding and dropping points as two lists behind a two-tab switch and
 * records the user's picks in BookingDataStore. onCreate reads both lists from the stored trip,
 * attaches an adapter to each RecyclerView, then wires the tab and back buttons. Picking a
 * boarding point stores it and flips to the dropping tab after a short delay. Picking a dropping
 * point stores it and opens PassengerDetailActivity. Each tab handler highlights its own label,
 * shows its own list, resets the other label, hides the other list, then replays the entry
 * animation.
 */
package `in`.landeria.android.sdk.raybus.ui.points

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import `in`.landeria.android.sdk.raybus.R
import `in`.landeria.android.sdk.raybus.network.seatseller.model.BoardingTime
import `in`.landeria.android.sdk.raybus.ui.list.adapter.BookingDataStore
import `in`.landeria.android.sdk.raybus.ui.passangers.PassengerDetailActivity
import `in`.landeria.android.sdk.raybus.ui.points.adapters.DroppingAdapter

import kotlinx.android.synthetic.main.activity_dropping_point.*

class DroppingPointActivity : AppCompatActivity() {

    // These start empty so the fields have values before setupData replaces them with the trip's
    // lists.
    private var mPickUpList: List<BoardingTime> = emptyList()
    private var mDroppingList: List<BoardingTime> = emptyList()
    private lateinit var mPickupAdapter: DroppingAdapter
    private lateinit var mDroppingAdapter: DroppingAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dropping_point)
        // setupData must run before setupRecyclerViews, which hands these lists to the adapters;
        // in the other order the adapters would get the empty defaults.
        setupData()
        setupRecyclerViews()
        setupClickListeners()
    }

    private fun setupData() {
        mPickUpList = BookingDataStore.instance.selectedTrip?.boardingTimes as List<BoardingTime>
        mDroppingList = BookingDataStore.instance.selectedTrip?.droppingTimes as List<BoardingTime>
    }

    private fun setupRecyclerViews() {
        mPickupAdapter = DroppingAdapter(applicationContext)
        mPickupAdapter.data = mPickUpList as MutableList<BoardingTime>
        // A boarding click only records the choice and switches tabs; the user moves on to
        // passenger details only from the dropping list.
        mPickupAdapter.setOnClickListener(DroppingAdapter.onClickListener { _, boardingTime ->
            BookingDataStore.instance.boardingPoint = boardingTime

            // Move on to the dropping tab shortly after a boarding point is picked
            Handler().postDelayed({
                // The 500 ms delay lets the tap register visually before the dropping tab replaces
                // the pickup list.
                switchToDropping(boardingTime.bpName)
            }, 500)
        })
        rvPickup.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = mPickupAdapter
        }

        mDroppingAdapter = DroppingAdapter(applicationContext)
        mDroppingAdapter.data = mDroppingList as MutableList<BoardingTime>
        // Tapping a dropping point stores the second choice and leaves this screen for passenger
        // details.
        mDroppingAdapter.setOnClickListener(DroppingAdapter.onClickListener { _, boardingTime ->
            BookingDataStore.instance.droppingPoint = boardingTime
            startActivity(Intent(applicationContext, PassengerDetailActivity::class.java))
        })
        rvDropping.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = mDroppingAdapter
        }
        // Both lists animate at startup; which one is visible first is decided by the layout, not
        // by this code.
        rvPickup.runLayoutAnimation()
        rvDropping.runLayoutAnimation()
    }

    private fun setupClickListeners() {
        // This mirrors switchToDropping: the tapped tab gets the selected background and white
        // text, the other gets the plain background and textheader color, and the other list is
        // set to GONE so it takes no space.
        tvPickup.setOnClickListener {
            tvPickup.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.bg_rightswitch_select,
                null
            )
            tvPickup.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.white,
                    null
                )
            )
            rvPickup.visibility = View.VISIBLE
            tvDropping.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.bg_rightswitch,
                null
            )
            tvDropping.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.textheader,
                    null
                )
            )
            rvDropping.visibility = View.GONE

            rvPickup.runLayoutAnimation()
        }

        tvDropping.setOnClickListener {
            switchToDropping()
        }

        ivBack.setOnClickListener {
            onBackPressed()
        }
    }

    // text is optional so that both the tab tap and the delayed boarding-point callback can call
    // this one method.
    private fun switchToDropping(text: String? = null) {
        tvDropping.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.bg_rightswitch_select,
            null
        )
        tvDropping.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.white,
                null
            )
        )
        rvDropping.visibility = View.VISIBLE
        tvPickup.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.bg_rightswitch,
            null
        )
        tvPickup.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.textheader,
                null
            )
        )
        rvPickup.visibility = View.GONE

        rvDropping.runLayoutAnimation()
    }

    // This extension gives both lists one animation routine, loading anim_up_to_down with the
    // activity as context so it applies to every child view.
    private fun RecyclerView.runLayoutAnimation() {
        val controller = AnimationUtils.loadLayoutAnimation(this@DroppingPointActivity, R.anim.anim_up_to_down)
        layoutAnimation = controller
        // A full data-set change forces a new layout pass, and scheduleLayoutAnimation makes that
        // pass animate each item, so the list replays its entry animation every time its tab is
        // shown. The adapter must already be set or !! throws.
        adapter!!.notifyDataSetChanged()
        scheduleLayoutAnimation()
    }
}
