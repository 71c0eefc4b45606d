/*
 * Shows every offer of one offer group in a two-column grid under a toolbar titled after the
 * group. The group arrives as a JSON string in the launching intent and is parsed once in
 * onCreate. Both the toolbar and the grid setup then read the parsed group, so the parse must run
 * first.
 */
package `in`.landeria.android.sdk.vouchers.ui.offer

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import `in`.landeria.android.sdk.vouchers.R
import `in`.landeria.android.sdk.vouchers.network.model.OfferGroup
import `in`.landeria.android.sdk.vouchers.ui.home.adapter.ItemOffsetDecoration
import `in`.landeria.android.sdk.vouchers.ui.offer.adapter.OfferAdapter

class OfferActivity : AppCompatActivity() {
    /**
     * Assigned only in initialSetup; reading it before that call throws.
     */
    lateinit var offerGroup: OfferGroup
    lateinit var offerAdapter: OfferAdapter

    companion object {
        /**
         * The offerGroup argument must be a JSON form of OfferGroup, because initialSetup parses
         * it back with Gson under the same "offerGroup" key.
         */
        fun launchActivity(context: Context, offerGroup: String) {
            val intent = Intent(context, OfferActivity::class.java)
            intent.putExtra("offerGroup", offerGroup)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vouchers_activity_offer)
        // Must precede the two calls below, since both read offerGroup.
        initialSetup()
        setupToolbar()
        setupRecyclerView()
    }

    fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // A group named "Food" gets the title "Food Offers".
        supportActionBar?.title = "${offerGroup.name} Offers"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    fun initialSetup() {
        offerGroup = Gson().fromJson(intent.getStringExtra("offerGroup"), OfferGroup::class.java)
    }

    fun setupRecyclerView() {
        offerAdapter = OfferAdapter(applicationContext, offerGroup.offers, offerGroup)
        findViewById<RecyclerView>(R.id.offersRecyclerView).addItemDecoration(
            ItemOffsetDecoration(
                applicationContext, R.dimen.item_offset
            )
        )
        findViewById<RecyclerView>(R.id.offersRecyclerView).apply {
            // Two cards per row.
            layoutManager = GridLayoutManager(applicationContext, 2)
            adapter = offerAdapter
        }
    }
}
