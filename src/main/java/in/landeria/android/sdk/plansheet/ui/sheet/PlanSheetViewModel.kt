/*
 * Loads one plan for a given operator type and operator off the main thread and publishes it
 * through LiveData. fetchPlan launches on a scope built from parentJob and Dispatchers.Default,
 * and the plan getter gives observers a read-only view of the result.
 */
package `in`.landeria.android.sdk.plansheet.ui.sheet

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import `in`.landeria.android.sdk.plansheet.data.ApiFactory
import `in`.landeria.android.sdk.plansheet.pojo.Plan
import `in`.landeria.android.sdk.plansheet.pojo.PlanResponse

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PlanSheetViewModel(application: Application) : AndroidViewModel(application) {
    private val parentJob: CompletableJob = Job()
    val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Default
    val sheetRepository = SheetRepository (ApiFactory.planSheetApiService)
    private val scope = CoroutineScope(coroutineContext)

    var planLiveData = MutableLiveData<Plan>()
    val plan: LiveData<Plan>
        get() = planLiveData

    fun fetchPlan(operatorType: Int, operator: Int) {
        scope.launch {
            val response: PlanResponse? = sheetRepository.fetchPlan(operatorType, operator)
            // postValue is needed from this Default worker thread; a null response posts a null
            // plan, which PlanSheetActivity skips.
            planLiveData.postValue(response?.data)
        }
    }
}
