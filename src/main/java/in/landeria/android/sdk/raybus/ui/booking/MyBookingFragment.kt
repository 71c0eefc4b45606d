/*
 * Shows the user's bookings as two lists, successful and refunded, with two tabs to switch between
 * them. Once the activity exists, setupRecyclerView creates the view model and both adapters over
 * this fragment's own mutable lists. setupListeners then observes the view model's state, booking
 * and cancelBooking data and starts the first fetch, and setupClickListeners wires the tabs. A
 * booking response is split by ticket status into the two lists, which the adapters read in place.
 * Cancelling a ticket holds its amount in pendingRefund until a successful cancel response adds it
 * to the stored balance and offers a refetch.
 */
package `in`.landeria.android.sdk.raybus.ui.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import `in`.landeria.android.sdk.raybus.R
import `in`.landeria.android.sdk.raybus.network.model.BookedTicket
import `in`.landeria.android.sdk.raybus.ui.booking.adapter.BookedBookingAdapter
import `in`.landeria.android.sdk.raybus.ui.booking.adapter.CancelledBookingAdapter
import `in`.landeria.android.sdk.raybus.ui.common.CancelTicketDialog
import `in`.landeria.android.sdk.raybus.ui.common.LoadingDialog
import `in`.landeria.android.sdk.raybus.ui.common.SelectDialog
import `in`.landeria.android.sdk.raybus.utils.NetworkUtil
import `in`.landeria.android.sdk.raybus.utils.SharedPref

class MyBookingFragment : Fragment() {
    /**
     * Holds only the most recently shown loading dialog, so state changes can only dismiss that
     * one.
     */
    private var loadingDialog: LoadingDialog? = null
    private lateinit var viewModel: MyBookingViewModel
    private lateinit var successBookingAdapter: BookedBookingAdapter
    private lateinit var cancelledBookingAdapter: CancelledBookingAdapter
    /**
     * These list objects are handed to the adapters by reference, so they are cleared and refilled
     * in place rather than reassigned, and the adapters must be notified after each change.
     */
    private val successBooking = mutableListOf<BookedTicket>()
    private val cancelledBooking = mutableListOf<BookedTicket>()
    /**
     * Amount from the cancel dialog, kept between the cancel request and its response; null means
     * nothing is waiting to be credited.
     */
    private var pendingRefund: String? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_mybooking, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must run first: it creates viewModel and the adapters that setupListeners observes and
        // notifies.
        setupRecyclerView()
        setupListeners()
        setupClickListeners()
    }

    fun setupRecyclerView() {
        // Scoped to this fragment, so the same view model is returned on each call for this
        // fragment.
        viewModel = ViewModelProvider(this)[MyBookingViewModel::class.java]
        // Two separate managers are needed because a LayoutManager can be attached to only one
        // RecyclerView.
        val linearLayoutManager1 = LinearLayoutManager(requireContext())
        val linearLayoutManager2 = LinearLayoutManager(requireContext())
        successBookingAdapter = BookedBookingAdapter(requireContext(),
            successBooking,
            parentFragmentManager,
            object : CancelTicketDialog.OnCancelButtonClickLister {
                // The cancel result arrives asynchronously through the cancelBooking observer,
                // which reads the amount stored here.
                override fun onCancel(ticket: BookedTicket, amount: String) {
                    // Remember the refunded amount until the cancellation is confirmed
                    pendingRefund = amount
                    viewModel.cancelBooking(ticket.transaction_id)
                }
            })
        cancelledBookingAdapter = CancelledBookingAdapter(requireContext(), cancelledBooking)
        requireView().findViewById<RecyclerView>(R.id.rvBooking).apply {
            layoutManager = linearLayoutManager1
            adapter = successBookingAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.rvCancelled).apply {
            layoutManager = linearLayoutManager2
            adapter = cancelledBookingAdapter
        }
    }

    /**
     * Creates a new dialog on every call and overwrites the previous reference.
     */
    fun showLoadingDialog(message: String) {
        loadingDialog = LoadingDialog.newInstance(message)
        loadingDialog?.show(parentFragmentManager, "loadingDialog")
    }

    fun setupListeners() {
        // Observing with viewLifecycleOwner stops delivery when this fragment's view is destroyed.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            state?.let {
                when (it) {
                    BookingState.LOADING -> {
                        showLoadingDialog("Fetching tickets")
                    }

                    BookingState.DISMISS -> {
                        // Dismisses only a dialog that is currently visible; a dialog that was
                        // never shown or is already gone is left alone.
                        if (loadingDialog != null && loadingDialog!!.isVisible) {
                            loadingDialog!!.dismiss()
                        }
                    }

                    BookingState.SOMETHING_WRONG -> {
                        if (loadingDialog != null && loadingDialog!!.isVisible) {
                            loadingDialog!!.dismiss()
                        }
                        Toast.makeText(context, "Something went wrong!", Toast.LENGTH_LONG)
                            .show()
                    }

                    else -> {
                    }
                }
            }
        }

        // Booking responses are matched on the status strings "success" and "failed"; any other
        // status, null included, shows a generic error.
        viewModel.booking.observe(viewLifecycleOwner, Observer { response ->
            if (response != null) {
                when (response.status) {
                    "success" -> {
                        // response.data is serialized back to JSON and parsed again with a
                        // TypeToken, because the generic list type is erased at runtime and must
                        // be supplied explicitly to get BookedTicket objects.
                        val itemType = object : TypeToken<List<BookedTicket>>() {}.type
                        val tickets = Gson().fromJson<List<BookedTicket>>(
                            Gson().toJson(response.data),
                            itemType
                        )
                        val mSuccess = mutableListOf<BookedTicket>()
                        val mCanceled = mutableListOf<BookedTicket>()
                        for (ticket in tickets) {
                            // Only the exact status "REFUND" counts as cancelled; every other
                            // status, including null, is treated as successful. For statuses
                            // CONFIRMED, REFUND and null this gives two successful tickets and one
                            // cancelled.
                            if (ticket.status == "REFUND") mCanceled.add(ticket)
                            else mSuccess.add(ticket)

                        }
                        // Each response replaces both lists completely, so a refetch never leaves
                        // duplicates behind.
                        successBooking.clear()
                        successBooking.addAll(mSuccess)
                        cancelledBooking.clear()
                        cancelledBooking.addAll(mCanceled)
                        successBookingAdapter.notifyDataSetChanged()
                        cancelledBookingAdapter.notifyDataSetChanged()
                        // Always animates the booking list, even if the cancelled tab is the one
                        // showing.
                        runLayoutAnimation(requireView().findViewById(R.id.rvBooking))
                        checkDataAndToast(successBooking, "There is no record of successful booking")
                    }

                    "failed" -> {
                        Toast.makeText(context, response.message, Toast.LENGTH_SHORT).show()
                    }

                    else -> {
                        Toast.makeText(context, "Something went wrong!!!", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        })

        viewModel.cancelBooking.observe(viewLifecycleOwner, Observer { response ->
            if (response != null) {
                when (response.status) {
                    "success" -> {
                        // Credit the refunded amount back to the stored user balance
                        pendingRefund?.let { amount ->
                            val balance =
                                SharedPref.getInstance().getString(SharedPref.Key.USER_BAL, "0")?.toDouble()
                                    ?.plus(amount.toDouble())
                            SharedPref.getInstance().put(SharedPref.Key.USER_BAL, balance.toString())
                        }
                        // Cleared so a later cancel response cannot credit the same amount again.
                        pendingRefund = null
                        val dialog = SelectDialog.newInstance("Your ticket is cancelled.")
                        dialog.setListener(object : SelectDialog.OnButtonClickListener {
                            // Both buttons behave the same: close the dialog and refetch bookings
                            // if the network is up.
                            override fun onOkButtonClicked() {
                                dialog.dismiss()
                                if (NetworkUtil.isNetworkAvailable(requireContext()))
                                    viewModel.fetchBooking()
                                else
                                    Toast.makeText(
                                        context,
                                        "Phone not connected to internet. Please connect to internet.",
                                        Toast.LENGTH_LONG
                                    ).show()
                            }

                            override fun onCancelButtonClicked() {
                                dialog.dismiss()
                                if (NetworkUtil.isNetworkAvailable(requireContext()))
                                    viewModel.fetchBooking()
                                else
                                    Toast.makeText(
                                        context,
                                        "Phone not connected to internet. Please connect to internet.",
                                        Toast.LENGTH_LONG
                                    ).show()
                            }
                        })
                        // The dialog stays open until the user presses one of its buttons, which
                        // then triggers the refetch.
                        dialog.show(parentFragmentManager, "CHARGE")
                    }

                    "failed" -> {
                        Toast.makeText(context, response.message, Toast.LENGTH_SHORT).show()
                    }

                    else -> {
                        Toast.makeText(context, "Something went wrong!!!", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        })
        // The first fetch is issued only after all observers are registered, so its response is
        // delivered to them.
        if (NetworkUtil.isNetworkAvailable(requireContext())) {
            viewModel.fetchBooking()
        } else {
            Toast.makeText(
                context,
                "Phone not connected to internet. Please connect to internet.",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Each tab click highlights the chosen tab with the selected background and white text, resets
     * the other tab, shows its list and hides the other one.
     */
    fun setupClickListeners() {
        requireView().findViewById<TextView>(R.id.tvCompleted).setOnClickListener {
            // The empty-list toast is shown on every tab click, before the views are switched.
            checkDataAndToast(successBooking, "There is no record of successful booking")
            requireView().findViewById<TextView>(R.id.tvCompleted).background =
                ResourcesCompat.getDrawable(
                    resources, R.drawable.bg_rightswitch_select, null
                )
            requireView().findViewById<TextView>(R.id.tvCompleted)
                .setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
            requireView().findViewById<RecyclerView>(R.id.rvBooking).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvCancelled).background =
                ResourcesCompat.getDrawable(
                    resources, R.drawable.bg_rightswitch, null
                )
            requireView().findViewById<TextView>(R.id.tvCancelled)
                .setTextColor(ResourcesCompat.getColor(resources, R.color.textheader, null))
            requireView().findViewById<RecyclerView>(R.id.rvCancelled).visibility = View.GONE
            runLayoutAnimation(requireView().findViewById(R.id.rvBooking))
        }
        requireView().findViewById<TextView>(R.id.tvCancelled).setOnClickListener {
            switchToCancelled()
        }
    }

     /**
      * Mirror of the completed-tab handler, highlighting the cancelled tab and showing
      * rvCancelled.
      */
     fun switchToCancelled() {
        checkDataAndToast(cancelledBooking, "There is no record of cancelled booking")
        requireView().findViewById<TextView>(R.id.tvCancelled).background =
            ResourcesCompat.getDrawable(resources, R.drawable.bg_rightswitch_select, null)
        requireView().findViewById<TextView>(R.id.tvCancelled)
            .setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
        requireView().findViewById<RecyclerView>(R.id.rvCancelled).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvCompleted).background =
            ResourcesCompat.getDrawable(
                resources, R.drawable.bg_rightswitch, null
            )
        requireView().findViewById<TextView>(R.id.tvCompleted)
            .setTextColor(ResourcesCompat.getColor(resources, R.color.textheader, null))
        requireView().findViewById<RecyclerView>(R.id.rvBooking).visibility = View.GONE
        runLayoutAnimation(requireView().findViewById(R.id.rvCancelled))
    }

    /**
     * Sets the layout animation, forces a rebind with notifyDataSetChanged so every row is laid
     * out again, then schedules the animation for that next layout pass. The RecyclerView must
     * already have an adapter, since it is dereferenced with !!.
     */
    fun runLayoutAnimation(view: RecyclerView) {
        view.layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.anim_up_to_down)
        view.adapter!!.notifyDataSetChanged()
        view.scheduleLayoutAnimation()
    }

    /**
     * Shows the message only when the list is empty; a non-empty list produces no feedback.
     */
    fun checkDataAndToast(list: List<BookedTicket>, msg: String) {
        if (list.isEmpty()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
