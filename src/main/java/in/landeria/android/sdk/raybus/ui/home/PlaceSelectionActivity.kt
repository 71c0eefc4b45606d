/*
 * Lets the user pick a city from a list and hands it back to the calling activity. onCreate reads
 * a "sourceId" extra, builds the list, then observes the view model's places and state LiveData
 * and starts a network search when online. Typing a query longer than three characters runs
 * viewModel.searchLocal off the main thread. When it completes, the list changes between
 * oldFilteredCities and filteredCities are computed, oldFilteredCities is refilled and the changes
 * are sent to the adapter. A tapped city returns as JSON with RESULT_OK, and the back icon returns
 * RESULT_CANCELED.
 */
package `in`.landeria.android.sdk.raybus.ui.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.SearchView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import `in`.landeria.android.sdk.raybus.R
import `in`.landeria.android.sdk.raybus.network.model.BusBaseResponse
import `in`.landeria.android.sdk.raybus.network.seatseller.model.City
import `in`.landeria.android.sdk.raybus.ui.common.LoadingDialog
import `in`.landeria.android.sdk.raybus.ui.home.adapter.PlaceAdapter
import `in`.landeria.android.sdk.raybus.utils.NetworkUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

class PlaceSelectionActivity : AppCompatActivity(), PlaceAdapter.OnCityItemsClickListener {
    private lateinit var viewModel: PlaceSelectionViewModel
    private val myTag = "PlaceSelectionActivity"

    private lateinit var placeAdapter: PlaceAdapter
    private lateinit var loadingDialog: LoadingDialog
    private var sourceId: String? = null

    /**
     * Compares two city snapshots for DiffUtil, treating rows with the same id as the same item.
     */
    class PlaceDiffUtilCallback(private val oldList: List<City>, private val newList: List<City>) :
        DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        /**
         * Because this returns true, a row whose id is unchanged is never reported as changed.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Receiving  the Source ID
        val intent = intent
        // May be null when the caller sets no extra; the search later sends an empty string in
        // that case.
        sourceId = intent.getStringExtra("sourceId")

        setContentView(R.layout.activity_place_selection)

        // Must run before setupListener, because viewModel is a lateinit assigned only inside
        // setupRecyclerView.
        setupRecyclerView()

        setupListener()

    }

    fun setupRecyclerView() {
        // ViewModelProviders scopes the view model to this activity, so it survives configuration
        // changes such as rotation.
        viewModel =
            ViewModelProviders.of(this).get(PlaceSelectionViewModel::class.java)
        val linearLayoutManager = LinearLayoutManager(this)
        // The adapter is built on oldFilteredCities, the same list the query handler later refills
        // before dispatching diffs.
        placeAdapter = PlaceAdapter(this, viewModel.oldFilteredCities)
        placeAdapter.setOnCityItemsClickListener(this)
        val recyclerView: RecyclerView = findViewById<View>(R.id.searchPlacesRecyclerView) as RecyclerView
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = placeAdapter
    }

    fun setupListener() {
        viewModel.places.observe(this, object : Observer<BusBaseResponse> {
            override fun onChanged(cities: BusBaseResponse?) {
                if (cities != null) {
                    when (cities.status) {
                        "success" -> {
                            // On success the search view is expanded and made focusable so the
                            // user can type at once. The return skips the generic toast below.
                            findViewById<SearchView>(R.id.searchView).isFocusable = true
                            findViewById<SearchView>(R.id.searchView).isIconified = false
                            return
                        }
                        "failed" -> {
                            Toast.makeText(this@PlaceSelectionActivity, cities.message, Toast.LENGTH_SHORT).show()
                            return
                        }
                    }

                    // Reached for any status other than "success" or "failed", including a null
                    // status.
                    Toast.makeText(this@PlaceSelectionActivity, "Something went wrong!!!", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        })
        viewModel.state.observe(this, object : Observer<PlaceSelectionLoading> {
            override fun onChanged(placeSelectionLoading: PlaceSelectionLoading?) {
                if (placeSelectionLoading != null) {
                    when (placeSelectionLoading) {
                        PlaceSelectionLoading.LOADING -> showLoadingDialog(getString(R.string.message_searching_places))

                        PlaceSelectionLoading.DISMISS -> {
                            // loadingDialog is assigned only in showLoadingDialog, so a DISMISS
                            // arriving before any LOADING would throw without this check.
                            if (::loadingDialog.isInitialized) {
                                loadingDialog.dismiss()
                            }
                            // Redraws the whole list once loading ends, since no per-item diff is
                            // available here.
                            placeAdapter.notifyDataSetChanged()
                        }
                        PlaceSelectionLoading.SOMETHING_WRONG -> {
                            if (::loadingDialog.isInitialized) {
                                loadingDialog.dismiss()
                            }
                            Toast.makeText(
                                getApplicationContext(),
                                "Something went wrong!",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        else -> {
                        }
                    }

                }
            }
        })
        // When offline, no search is started, no state is posted and the list stays as the adapter
        // got it.
        if(NetworkUtil.isNetworkAvailable(this)) {
            viewModel.search(sourceId ?: "");
        } else {
            Toast.makeText(
                this,
                "Phone not connected to internet. Please connect to internet.",
                Toast.LENGTH_LONG
            ).show()
        }

        val backIv: ImageView = findViewById(R.id.ivBack)
        backIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val resultIntent: Intent = Intent()
                setResult(Activity.RESULT_CANCELED, resultIntent)
                finish()
            }
        })
        val searchView: SearchView = findViewById(R.id.searchView)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(p0: String?): Boolean {
                return false
            }

            @SuppressLint("CheckResult")
            override fun onQueryTextChange(newText: String?): Boolean {
                // Queries of three characters or fewer are ignored: "Pune" (4) filters the list,
                // while "Goa" (3) and null leave it untouched.
                if (newText != null && newText.length > 3) {
                    viewModel.searchLocal(newText).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Action {
                            override fun run() {
                                // The diff must be computed before oldFilteredCities is
                                // overwritten, because the callback reads both lists at this
                                // point.
                                val result = DiffUtil.calculateDiff(
                                    PlaceDiffUtilCallback(
                                        viewModel.oldFilteredCities,
                                        viewModel.filteredCities
                                    )
                                )
                                // Clearing and refilling keeps the same list object instead of
                                // assigning a new one.
                                viewModel.oldFilteredCities.clear()
                                viewModel.oldFilteredCities.addAll(viewModel.filteredCities)
                                result.dispatchUpdatesTo(placeAdapter)
                            }
                        })
                }
                // Returning false leaves the SearchView's default handling in place.
                return false
            }
        })
    }

    override fun onItemClicked(city: City) {
        val resultIntent: Intent = Intent()
        // The caller must parse the "selected_city" extra back into a City with Gson.
        resultIntent.putExtra("selected_city", Gson().toJson(city))
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    fun showLoadingDialog(message: String) {
        // Each call replaces the stored reference, so only the most recent dialog can be dismissed
        // by the state observer.
        loadingDialog = LoadingDialog.newInstance(message)
        loadingDialog.show(supportFragmentManager, "loadingDialog")
    }
}
