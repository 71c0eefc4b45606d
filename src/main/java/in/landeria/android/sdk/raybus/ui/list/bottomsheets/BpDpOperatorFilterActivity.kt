/*
 * Shows one list of bus filter choices and lets the user toggle them. The "filter_type" intent
 * extra picks the list: 1 for boarding times, 2 for dropping times, 3 for operators. onCreate
 * reads that type and takes the shared BusFilter from the BookingDataStore singleton, then
 * prefillData binds the matching option map and selected list to the adapter. Each tap toggles an
 * entry in selectedFilters, and setBusFilter writes that list back to the same type's field, so
 * changes reach the shared filter as they happen.
 */
package `in`.landeria.android.sdk.raybus.ui.list.bottomsheets

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import `in`.landeria.android.sdk.raybus.R
import `in`.landeria.android.sdk.raybus.ui.list.adapter.BookingDataStore
import `in`.landeria.android.sdk.raybus.ui.list.adapter.BottomSheetFilterDataAdapter
import `in`.landeria.android.sdk.raybus.ui.list.adapter.BusFilter

class BpDpOperatorFilterActivity : AppCompatActivity() {
    private lateinit var busFilter: BusFilter
    /**
     * Stays -1 when the extra is missing; any value other than 1, 2 or 3 leaves the label
     * unchanged, shows an empty list and writes nothing back.
     */
    private var filterType = -1
    private var filterInputData: HashMap<String, Int> = hashMapOf()
    private lateinit var bottomSheetFilterDataAdapter: BottomSheetFilterDataAdapter
    private var selectedFilters: ArrayList<String> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_bp_dp_operator_filter)

        filterType = intent.getIntExtra("filter_type", -1)
        // This cast throws if the store holds a filter of another type.
        busFilter = BookingDataStore.getInstance().filter as BusFilter
        prefillData(filterType);
        setupClickListener();
    }

    private fun setupClickListener() {
        findViewById<MaterialButton>(R.id.apply_filters).setOnClickListener{
            setResult(RESULT_OK)
            finish()
        }
        findViewById<MaterialButton>(R.id.clear_filters).setOnClickListener{
            // Selections were already written to busFilter on each tap, so the caller can tell
            // clear from apply only by this result code.
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    private fun prefillData(filterType: Int) {
        when (filterType) {
            1 -> {
                findViewById<TextView>(R.id.bp_label).text =  getString(R.string.header_filter_bp)
                this.filterInputData = busFilter.boardingTimes;
                this.selectedFilters = busFilter.selectedBoardingTimes;
            }
            2 -> {
                findViewById<TextView>(R.id.bp_label).text =  getString(R.string.header_filter_dp)
                this.filterInputData = busFilter.droppingTimes;
                this.selectedFilters = busFilter.selectedDroppingTimes;
            }
            3 -> {
                findViewById<TextView>(R.id.bp_label).text =  getString(R.string.header_filter_operators)
                this.filterInputData = busFilter.travels;
                this.selectedFilters = busFilter.selectedTravels;
            }
        }
        setupRecyclerView();
    }

    private fun setupRecyclerView() {
        // Built after prefillData has chosen filterInputData and selectedFilters, so the adapter
        // gets the lists for this filterType.
        bottomSheetFilterDataAdapter = BottomSheetFilterDataAdapter(this.applicationContext)
        bottomSheetFilterDataAdapter.updateData(filterInputData,selectedFilters)
        bottomSheetFilterDataAdapter.setOnItemClick(object :
            BottomSheetFilterDataAdapter.ItemClick {
            override fun onItemClick(filter: String?) {
                // Example: with ["A"] selected, tapping "A" leaves [] and tapping "B" gives ["A",
                // "B"].
                if (selectedFilters.contains(filter)) {
                    selectedFilters.remove(filter)
                } else {
                    selectedFilters.add(filter as String)
                }
                setBusFilter()
            }
        })
        findViewById<RecyclerView>(R.id.lst_filter).apply {
            layoutManager = LinearLayoutManager(applicationContext);
            adapter = bottomSheetFilterDataAdapter;
        }
    }

    private fun setBusFilter() {
        when (filterType) {
            1 -> {
                // Assigns the whole list on every tap, keeping the shared filter in step with the
                // list on screen.
                busFilter.selectedBoardingTimes = selectedFilters
            }
            2 -> {
                busFilter.selectedDroppingTimes = selectedFilters
            }
            3 -> {
                busFilter.selectedTravels = selectedFilters
            }
        }
    }
}
