/*
 * Shows a two-column grid of brand catalog entries for one category, fetched through
 * BrandViewModel. Callers start it with launchActivity, which stores the offer on the
 * MyVoucherHolder singleton and passes the category id, name and brand image as intent extras.
 * onCreate reads the extras and builds the view model, adapter and toolbar. It then subscribes to
 * the view model's state and catalog LiveData before requesting catalogs. Catalog results are
 * copied into the list the adapter holds, and a loading dialog is shown or dismissed as state
 * values arrive.
 */
package `in`.landeria.android.sdk.vouchers.ui.brand

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import `in`.landeria.android.sdk.vouchers.R
import `in`.landeria.android.sdk.vouchers.network.model.BrandCatlog
import `in`.landeria.android.sdk.vouchers.network.model.Offer
import `in`.landeria.android.sdk.vouchers.ui.MyVoucherHolder
import `in`.landeria.android.sdk.vouchers.ui.brand.adapter.BrandCatlogAdapter
import `in`.landeria.android.sdk.vouchers.ui.common.LoadingDialog
import `in`.landeria.android.sdk.vouchers.ui.home.adapter.ItemOffsetDecoration
import `in`.landeria.android.sdk.vouchers.utils.NetworkUtil

class BrandActivity : AppCompatActivity() {
    companion object {
        /**
         * The offer travels through the singleton rather than the intent. FLAG_ACTIVITY_NEW_TASK
         * lets the context be a non-activity context, such as the application context.
         */
        fun launchActivity(context: Context, categoryId: String, categoryName: String, brandImage: String?, holder: Offer?) {
            MyVoucherHolder.instance.offer = holder
            val intent = Intent(context, BrandActivity::class.java)
            intent.apply {
                putExtra("categoryId",categoryId)
                putExtra("categoryName",categoryName)
                putExtra("brandImage",brandImage)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }

    private lateinit var categoryName: String
    private lateinit var categoryId: String
    private lateinit var brandCatlogAdapter: BrandCatlogAdapter
    private lateinit var viewModel: BrandViewModel
    /**
     * Handed to the adapter in setupRecyclerView and later refilled in place with clear and addAll
     * rather than reassigned.
     */
    var brandCatlogs:MutableList<BrandCatlog> = mutableListOf()
    /**
     * Stays empty when the brandImage extra is absent.
     */
    var brandImage: String = ""
    lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.vouchers_activity_brand)
        setupViews()
        setupClickListeners()
        setupListeners()
    }

    fun setupViews() {
        // Both extras are required: a missing extra yields null, and the cast to String then
        // throws.
        categoryId = intent.getStringExtra("categoryId") as String
        categoryName = intent.getStringExtra("categoryName") as String
        intent.getStringExtra("brandImage")?.let { brandImage = it }
        // setupListeners uses viewModel, so onCreate must run setupViews before it.
        viewModel = ViewModelProvider(this).get(BrandViewModel::class.java)
        // brandImage must already be read here, because the adapter receives it at construction.
        setupRecyclerView()
        setupToolbar()
    }

    fun setupToolbar(){
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.title = "$categoryName Vouchers"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

    }
    fun setupRecyclerView() {
        brandCatlogAdapter = BrandCatlogAdapter(applicationContext, brandCatlogs, brandImage)
        findViewById<RecyclerView>(R.id.brandCatlogRecyclerView).addItemDecoration(ItemOffsetDecoration(applicationContext, R.dimen.item_offset))
        findViewById<RecyclerView>(R.id.brandCatlogRecyclerView).layoutManager = GridLayoutManager(applicationContext, 2)
        findViewById<RecyclerView>(R.id.brandCatlogRecyclerView).adapter = brandCatlogAdapter
    }


    override fun onBackPressed() {
        super.onBackPressed()
    }

    fun setupListeners() {
        // LOADING opens the dialog, DISMISS closes it, and SOMETHING_WRONG closes it and shows a
        // toast; other states are ignored.
        viewModel.getState().observe(this) {
            when(it) {
                BrandActivityState.LOADING -> { showLoadingDialog("Loading...") }
                BrandActivityState.DISMISS -> { dismissLoadingDialog() }
                BrandActivityState.SOMETHING_WRONG -> {
                    dismissLoadingDialog()
                    Toast.makeText(applicationContext, "Something went wrong!", Toast.LENGTH_LONG).show()
                }
                else -> {}
            }
        }

        viewModel.catlog.observe(this) {
            it?.let {response->
                when (response.status) {

                    "success" -> {
                        val type = object : TypeToken<List<BrandCatlog>>() {}.type
                        // response.data is serialized back to JSON and parsed with the TypeToken,
                        // turning the untyped payload into a List of BrandCatlog.
                        val brandCatlogs: List<BrandCatlog> = Gson().fromJson(Gson().toJson(response.data), type)
                        this.brandCatlogs.clear()
                        this.brandCatlogs.addAll(brandCatlogs)
                        // Needed because the adapter's list was changed in place.
                        this.brandCatlogAdapter.notifyDataSetChanged()

                    }
                    "failed" -> {
                        Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        Toast.makeText(this, "Something went wrong!!!", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        // When offline, no fetch is made and the grid stays empty.
        if (NetworkUtil.isNetworkAvailable(this.applicationContext)) {
            viewModel.fetchCatlogs(categoryId)
        } else {
            Toast.makeText(
                this.applicationContext,
                "Phone not connected to internet. Please connect to internet.",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    fun setupClickListeners() {

    }
    fun showLoadingDialog(title: String) {
        // Each call replaces the reference, so dismissLoadingDialog can only reach the most recent
        // dialog.
        loadingDialog = LoadingDialog.newInstance(title)
        loadingDialog.show(this.supportFragmentManager, "loadingDialog")
    }

    fun dismissLoadingDialog() {
        // DISMISS or SOMETHING_WRONG can arrive before any LOADING, when the lateinit field is
        // still unset.
        if (::loadingDialog.isInitialized) {
            if (loadingDialog.isVisible) {
                loadingDialog.dismiss()
            }
        }
    }
}
