/*
 * Builds the voucher home screen: a banner slider and a vertical list, both filled from one server
 * response obtained through HomeViewModel. onCreate must call setupViews first, because the later
 * steps use the view model and the adapters it creates. setupListeners runs last, since it starts
 * the fetch. One LiveData stream drives the loading dialog and error toasts. The other delivers
 * the response, which updateAdapterData unpacks into the list fields that the adapters were built
 * with, before the adapters are attached and notified. Tapping a banner slide sends the offer
 * group at the same index to OfferActivity as JSON.
 */
package `in`.landeria.android.sdk.vouchers.ui.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import `in`.landeria.android.sdk.raybus.network.model.BaseResponse
import `in`.landeria.android.sdk.vouchers.R
import `in`.landeria.android.sdk.vouchers.network.model.Brand
import `in`.landeria.android.sdk.vouchers.network.model.CategoryGroup
import `in`.landeria.android.sdk.vouchers.network.model.GroupResponse
import `in`.landeria.android.sdk.vouchers.network.model.OfferGroup
import `in`.landeria.android.sdk.vouchers.ui.common.LoadingDialog
import `in`.landeria.android.sdk.vouchers.ui.history.HistoryActivity
import `in`.landeria.android.sdk.vouchers.ui.home.adapter.BrandAdapter
import `in`.landeria.android.sdk.vouchers.ui.home.adapter.CategoryAdapter
import `in`.landeria.android.sdk.vouchers.ui.home.adapter.WebBannerAdapter
import `in`.landeria.android.sdk.vouchers.ui.offer.OfferActivity
import `in`.landeria.android.sdk.vouchers.utils.NetworkUtil
import `in`.landeria.android.sdk.vouchers.utils.SharedPref
import `in`.landeria.android.sdk.vouchers.views.slider.BannerLayout

class HomeActivity : AppCompatActivity() {

    private lateinit var viewModel: HomeViewModel
    private lateinit var mergeAdapter: ConcatAdapter
    private lateinit var categoryAdapter: CategoryAdapter
    private lateinit var brandAdapter: BrandAdapter
    private lateinit var webBannerAdapter: WebBannerAdapter
    private var loadingDialog: LoadingDialog? = null
    /**
     * These lists are handed to the adapters in setupRecyclerView and later refilled in place by
     * updateAdapterData rather than reassigned, so the instances the adapters received are the
     * ones that change.
     */
    private var banners: MutableList<String> = arrayListOf()

    private var categoryGroups: MutableList<CategoryGroup> = arrayListOf()
    private var offerGroups: MutableList<OfferGroup> = arrayListOf()
    /**
     * brandGroups only decides whether brandAdapter is attached; popularBrands holds the same
     * brands and is the list given to brandAdapter.
     */
    private var brandGroups: MutableList<Brand> = ArrayList()
    private var popularBrands: MutableList<Brand> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voucher_home)
        setupViews()
        setupClickListeners()
        setupListeners()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.voucher_toolbar_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_voucher_history  -> {
                startActivity(Intent(this@HomeActivity, HistoryActivity::class.java))
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }

    }

    fun setupViews() {
        // With the activity as owner, the provider returns the same HomeViewModel instance for
        // this activity's scope instead of a new one per call.
        viewModel = ViewModelProvider(this@HomeActivity).get(HomeViewModel::class.java)
        setupRecyclerView()
        setupToolbar()
    }

    fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.title = "Home"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    fun setupRecyclerView() {

        // The ConcatAdapter starts with no children; the category and brand adapters are only
        // added after a successful response.
        mergeAdapter = ConcatAdapter()
        categoryAdapter = CategoryAdapter(applicationContext!!, categoryGroups)
        brandAdapter = BrandAdapter(applicationContext!!, popularBrands)
        webBannerAdapter = WebBannerAdapter(applicationContext!!, banners)

        val bannerLayout = findViewById<BannerLayout>(R.id.bannerRecyclerView)
        bannerLayout.adapter = webBannerAdapter
        val rv = findViewById<RecyclerView>(R.id.categoriesRecyclerView)
        rv.layoutManager = LinearLayoutManager(applicationContext)
        rv.adapter = mergeAdapter


    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    fun setupClickListeners() {

        webBannerAdapter.onBannerItemClickListener = (object :
            BannerLayout.OnBannerItemClickListener {
            override fun onItemClick(position: Int) {

                val gson = Gson()
                // banners gets one URL per offer group, in the same order, so a slide's position
                // is also its offerGroups index. For example, with three offer groups, tapping the
                // second slide (position 1) sends offerGroups[1].
                val offerGroupsJson = gson.toJson(offerGroups[position])
                OfferActivity.launchActivity(this@HomeActivity, offerGroupsJson)

            }
        })
    }

    fun setupListeners() {

        viewModel.getState().observe(this@HomeActivity, object : Observer<HomeActivityState> {
            override fun onChanged(viewState: HomeActivityState?) {

                // A null state is ignored, so the dialog and toasts only react to concrete states.
                viewState?.let {

                    when (it) {

                        HomeActivityState.LOADING -> {
                            showLoadingDialog("Loading...")
                        }
                        HomeActivityState.DISMISS -> {
                            dismissLoadingDialog()
                        }
                        HomeActivityState.SOMETHING_WRONG -> {
                            dismissLoadingDialog()
                            Toast.makeText(
                                applicationContext,
                                "Something went wrong!",
                                Toast.LENGTH_LONG
                            ).show()

                        }

                    }

                }

            }

        })

        viewModel.getCategories().observe(this@HomeActivity, object : Observer<BaseResponse> {
            override fun onChanged(response: BaseResponse?) {

                if (response != null) {
                    // The status string picks the branch: "success" fills the screen, "failed"
                    // shows the server's message, and any other value shows a generic toast.
                    when (response.status) {
                        "success" -> {
                            updateAdapterData(response.data)
                            val adapters = arrayListOf<RecyclerView.Adapter<*>>()
                            // categoryAdapter is always attached on success; brandAdapter follows
                            // it only when updateAdapterData has just put at least one brand into
                            // brandGroups.
                            adapters.add(categoryAdapter)
                            if (brandGroups.isNotEmpty()) {
                                adapters.add(brandAdapter)
                            }
                            addAdapterToMergeAdapter(adapters)
                            notifyAdapter()
                        }
                        "failed" -> {
                            Toast.makeText(this@HomeActivity, response.message, Toast.LENGTH_SHORT)
                                .show()
                        }

                        else -> {
                            Toast.makeText(
                                this@HomeActivity,
                                "Something went wrong!!!",
                                Toast.LENGTH_SHORT
                            ).show()

                        }
                    }
                }

            }
        })

        // The fetch is only requested when a network is available; otherwise only a toast is shown
        // and nothing here requests the data again.
        if (NetworkUtil.isNetworkAvailable(applicationContext!!)) {
            viewModel.fetchCategories()
        } else {
            Toast.makeText(
                applicationContext, "Phone not connected to internet. Please connect to internet.",
                Toast.LENGTH_LONG
            ).show()
        }

    }

    @SuppressLint("SetTextI18n")
    fun updateAdapterData(data: Any?) {

        val gson = Gson()
        // data arrives untyped, so it is turned back into JSON and parsed as GroupResponse to
        // reach typed fields.
        val dataJson = gson.toJson(data)
        val groupsResponse = gson.fromJson(dataJson, GroupResponse::class.java)
        // Clearing each list before addAll leaves only the latest response's items in it.
        categoryGroups.clear()
        offerGroups.clear()
        brandGroups.clear()
        banners.clear()
        categoryGroups.addAll(groupsResponse.categories)
        offerGroups.addAll(groupsResponse.offerGroups)
        brandGroups.addAll(groupsResponse.brands)
        popularBrands.clear()
        popularBrands.addAll(groupsResponse.brands)

        // Offer group images double as the banner slides
        val banner : MutableList<String> = mutableListOf()
        groupsResponse.offerGroups.forEach {
            // Each offer group's image path is appended to a fixed prefix; an image of "a.png"
            // becomes that prefix followed by "a.png".
            banner.add("http://cdn.example/storage/" + it.image)
        }

         banners.addAll(banner)

        // With no offer groups there are no slides, so the slider is hidden; nothing in this class
        // makes it visible again.
        if (banners.size == 0){
            val bannerLayout = findViewById<BannerLayout>(R.id.bannerRecyclerView)
            bannerLayout.visibility = View.GONE
        }

        // The balance is stored under DMR_BAL and also shown as text prefixed with the rupee sign.
        SharedPref.getInstance().put(SharedPref.Key.DMR_BAL , groupsResponse.dmrbalance)

        findViewById<TextView>(R.id.tvVoucherBalance).text = "Wallet Balance : ₹" + groupsResponse.dmrbalance

    }


    fun addAdapterToMergeAdapter(adapters: List<RecyclerView.Adapter<*>>) {

        adapters.forEach {
            // Children are added in list order, and ConcatAdapter shows them in that order, so
            // categories appear above brands.
            mergeAdapter.addAdapter(it)
        }

    }

    fun notifyAdapter() {
        categoryAdapter.notifyDataSetChanged()
        brandAdapter.notifyDataSetChanged()
        mergeAdapter.notifyDataSetChanged()
        // The banner adapter is only notified when there are slides; when the list is empty,
        // updateAdapterData has already hidden the slider.
        if (banners.isNotEmpty()){
            webBannerAdapter.notifyDataSetChanged()
        }
    }

    fun showLoadingDialog(title: String) {
        // Each call creates a new dialog and replaces the stored reference, so
        // dismissLoadingDialog can only reach the most recent one.
        loadingDialog = LoadingDialog.newInstance(title)
        loadingDialog?.show(supportFragmentManager, "loadingDialog")
    }

    fun dismissLoadingDialog() {
        // If no dialog has been shown, the reference is null and nothing happens; a dialog that is
        // not visible is left alone.
        loadingDialog?.let {
            if (it.isVisible) {
                it.dismiss()
            }
        }
    }

}
