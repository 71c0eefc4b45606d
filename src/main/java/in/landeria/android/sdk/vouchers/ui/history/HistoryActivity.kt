/*
 * Shows the user's voucher history in a scrolling list. onCreate sets up the view model, the list
 * and the toolbar, then observes two LiveData streams from the view model: a state stream that
 * shows or hides a loading dialog, and a history stream whose data replaces the rows of the list.
 * The fetch starts only when a network is available, and only once, at creation; otherwise a toast
 * appears and nothing loads.
 */
package `in`.landeria.android.sdk.vouchers.ui.history

import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import `in`.landeria.android.sdk.raybus.network.model.BaseResponse
import `in`.landeria.android.sdk.vouchers.R
import `in`.landeria.android.sdk.vouchers.network.model.History
import `in`.landeria.android.sdk.vouchers.ui.common.LoadingDialog
import `in`.landeria.android.sdk.vouchers.ui.history.adapter.HistoryAdapter
import `in`.landeria.android.sdk.vouchers.utils.NetworkUtil

import java.lang.reflect.Type

class HistoryActivity : AppCompatActivity() {

    lateinit var viewModel: HistoryViewModel
    lateinit var historyAdapter: HistoryAdapter
    /**
     * The adapter holds this same list instance, so updates must change it in place rather than
     * assign a new list.
     */
    var histories = mutableListOf<History>()
    lateinit var loadingDialog:LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vouchers_activity_history)
        setupViews()
        setupClickListener()
        setupListener()
    }

    fun setupViews() {
        // The view model is created here, before setupListener observes it; onCreate's call order
        // keeps that true.
        viewModel = ViewModelProvider(this).get(HistoryViewModel::class.java)
        setupRecyclerView()
        setupToolbar()
    }

    fun setupToolbar() {
        val toolbar= findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.title="Vouchers History"
        supportActionBar?.setDisplayHomeAsUpEnabled(true);
        supportActionBar?.setDisplayShowHomeEnabled(true);
    }

    fun setupRecyclerView() {
        historyAdapter = HistoryAdapter(applicationContext, histories)
        findViewById<RecyclerView>(R.id.historyRecyclerView).apply {
            layoutManager = LinearLayoutManager(applicationContext)
            adapter = historyAdapter
        }
    }

    fun setupListener() {

        viewModel.state.observe(this, Observer {
            when (it) {
                HistoryActivityState.LOADING -> showLoadingDialog("Loading...")
                HistoryActivityState.DISMISS -> dismissLoadingDialog()
                HistoryActivityState.SOMETHING_WRONG -> {

                    dismissLoadingDialog()
                    Toast.makeText(
                        applicationContext,
                        "Something went wrong!",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        })
        viewModel.history.observe(this, Observer {
            it?.let {
                // The status is matched as a string: "success" replaces the list, "failed" shows
                // the response message, and any other value, null included, shows a generic toast.
                when (it.status) {
                    "success" -> {
                        val listType: Type =
                            object : TypeToken<List<History>>() {}.type
                        // data is written back to JSON and parsed with the TypeToken, so its
                        // content becomes a List<History>; the TypeToken keeps the generic element
                        // type.
                        val histories: List<History> =
                            Gson().fromJson(Gson().toJson(it.data), listType)
                        // Clearing and refilling keeps the reference the adapter holds, and
                        // notifyDataSetChanged redraws every row.
                        this@HistoryActivity.histories.clear()
                        this@HistoryActivity.histories.addAll(histories)
                        this@HistoryActivity.historyAdapter.notifyDataSetChanged()
                    }
                    "failed" -> Toast.makeText(
                        this,
                        it.message,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    else -> Toast.makeText(
                        this,
                        "Something went wrong!!!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })

        if (NetworkUtil.isNetworkAvailable(applicationContext)) {
            viewModel.fetchHistory()
        } else {
            Toast.makeText(
                applicationContext,
                "Phone not connected to internet. Please connect to internet.",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    fun showLoadingDialog(message: String) {
        // Each call creates a new dialog and overwrites the field, so dismissLoadingDialog can
        // close only the latest one.
        loadingDialog = LoadingDialog.newInstance(message)
        loadingDialog.show(supportFragmentManager, "loadingDialog")
    }

    fun dismissLoadingDialog() {
        // The isInitialized check lets DISMISS or SOMETHING_WRONG arrive before any LOADING
        // without throwing, and isVisible skips a dialog that is not showing.
        if (::loadingDialog.isInitialized && loadingDialog.isVisible) {
            loadingDialog.dismiss()
        }
    }

    fun setupClickListener() {
    }
}
