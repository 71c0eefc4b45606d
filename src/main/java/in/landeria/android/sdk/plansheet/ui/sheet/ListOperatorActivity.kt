/*
 * Shows operators grouped by operator type in an expandable list under a toolbar with an up arrow.
 * onCreate sets up the toolbar, then gets the ViewModel, observes its operator data and asks for a
 * fetch only when a network is available. Each list the ViewModel emits is turned into sections,
 * and a new adapter and layout manager are attached to the RecyclerView from them. The adapter
 * also writes which groups are expanded into instance state and reads it back.
 */
package `in`.landeria.android.sdk.plansheet.ui.sheet

import android.os.Bundle
import android.os.PersistableBundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import `in`.landeria.android.sdk.plansheet.R
import `in`.landeria.android.sdk.plansheet.pojo.Operator
import `in`.landeria.android.sdk.plansheet.pojo.OperatorType
import `in`.landeria.android.sdk.plansheet.ui.sheet.adapter.expandable.NewOperatorAdapter
import `in`.landeria.android.sdk.plansheet.ui.sheet.adapter.expandable.OperatorTypeSection
import `in`.landeria.android.sdk.plansheet.utils.NetworkUtil

class ListOperatorActivity : AppCompatActivity() {
    private lateinit var listOperatorViewModel: ListOperatorViewModel
    /**
     * Replaced with a new list on every emission rather than changed in place, so the adapter
     * built afterwards is the one holding the current sections.
     */
    var operatorTypeSections:MutableList<OperatorTypeSection> = ArrayList()
    private lateinit var operatorAdapter: NewOperatorAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_operator)

        setupToolbar()
        setupListeners()
    }

    fun setupToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.title = "Operator List"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow acts like the back button.
        onBackPressed()
        return true
    }

    fun initRecyclerView() {
        operatorAdapter = NewOperatorAdapter(this, operatorTypeSections)

        val recyclerView: RecyclerView = findViewById(R.id.operatorRecyclerView)
        recyclerView.layoutManager =  LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = operatorAdapter
    }

    fun setupListeners() {
        listOperatorViewModel = ViewModelProvider(this).get(ListOperatorViewModel::class.java)

        // Null emissions are ignored, so the list keeps its last content.
        listOperatorViewModel.operator.observe(this, { operatorTypes ->
            operatorTypes?.let {
                operatorTypeSections = updateOperatorTypeSections(it as ArrayList<OperatorType>)
                operatorTypeSections.toString()

                // Each emission builds a fresh adapter bound to the new sections, replacing the
                // previous one.
                initRecyclerView()
                operatorAdapter.notifyDataSetChanged()
            }
        })

        // Without a network nothing is fetched and only a long toast is shown.
        if (NetworkUtil.isNetworkAvailable(applicationContext))
            listOperatorViewModel.fetchOperators()
        else {
            Toast.makeText(
                applicationContext,
                "Phone not connected to internet. Please connect to internet.",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Builds one section per operator type, in input order, titled with the type's name. For
     * example, two types with 3 and 0 operators give two sections, and an empty input gives an
     * empty list.
     */
    fun updateOperatorTypeSections(operatorTypes:ArrayList<OperatorType>):MutableList<OperatorTypeSection>{
        val operatorTypeSectionsTemp:MutableList<OperatorTypeSection> = ArrayList()
        for (operatorType in operatorTypes){
            operatorTypeSectionsTemp.add(OperatorTypeSection(operatorType,operatorType.name,operatorType.operators as MutableList<Operator>))
        }
        return operatorTypeSectionsTemp
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        // keeps which operator groups are expanded
        operatorAdapter.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restoring happens only once the observer has created the adapter; otherwise the saved
        // expansion state is not applied.
        if (::operatorAdapter.isInitialized)
            operatorAdapter.onRestoreInstanceState(savedInstanceState)
    }
}
