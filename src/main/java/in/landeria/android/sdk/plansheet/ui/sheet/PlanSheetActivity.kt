/*
 * Shows the images of one plan in a vertical list. launchActivity packs operatorType, operator and
 * title into the Intent, and onCreate reads them back, builds the toolbar and list, then observes
 * PlanSheetViewModel and asks it to fetch the plan. The adapter is given the same images list that
 * the observer refills, so new data reaches the screen by changing that list and notifying the
 * adapter.
 */
package `in`.landeria.android.sdk.plansheet.ui.sheet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import `in`.landeria.android.sdk.plansheet.R
import `in`.landeria.android.sdk.plansheet.ui.sheet.adapter.PlanSheetAdapter

class PlanSheetActivity : AppCompatActivity() {
    private lateinit var planSheetViewModel: PlanSheetViewModel
    var planSheetAdapter: PlanSheetAdapter = PlanSheetAdapter()
    private var operatorType = 0
    private var operator = 0
    var images = ArrayList<String>()
    private lateinit var title: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plan_sheet)

        // A missing extra becomes 0 and is passed to fetchPlan unchanged.
        operatorType = intent.getIntExtra("operatorType", 0)
        operator = intent.getIntExtra("operator", 0)

        // The title extra is required: without it, error throws IllegalStateException and the
        // activity fails in onCreate.
        title = intent.getStringExtra("title") ?: error("Title value was null.")

        // The list is set up before the observer is registered, so the adapter already holds the
        // images list that plan updates fill.
        setupToolbar()
        initRecyclerView()
        setupListeners()
    }

    fun setupToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.title = title
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.toolbar_menu, menu)
        return true
    }

    /**
     * Treats the toolbar Up button as a Back press.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }


    fun setupListeners() {
        // ViewModelProvider keeps the same PlanSheetViewModel across configuration changes, yet
        // fetchPlan below still runs on every onCreate.
        planSheetViewModel = ViewModelProvider(this).get(PlanSheetViewModel::class.java)

        planSheetViewModel.plan.observe(this, { plan ->
            plan?.let {
                images.clear()
                images.addAll(plan.images)
                planSheetAdapter.notifyDataSetChanged()
            }
        })

        planSheetViewModel.fetchPlan(operatorType, operator)
    }

    fun initRecyclerView() {
        planSheetAdapter.images = images
        planSheetAdapter.setActivity(this)
        val recyclerView: RecyclerView = findViewById(R.id.planRecyclerView)
        recyclerView.layoutManager =  LinearLayoutManager(recyclerView.context,
            RecyclerView.VERTICAL, false)
        recyclerView.adapter = planSheetAdapter
    }

    companion object {
        fun launchActivity(
            context: Context,
            operatorType: Int,
            operator: Int,
            title: String
        ) {
            val intent = Intent(context, PlanSheetActivity::class.java)
            intent.putExtra("operatorType", operatorType)
            intent.putExtra("operator", operator)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }
}
