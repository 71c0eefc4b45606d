/*
 * Fetches the list of operator types off the main thread and publishes it through LiveData.
 * fetchOperators launches on a scope built from parentJob and Dispatchers.Default, and the
 * operator getter gives observers a read-only view of the result.
 */
package `in`.landeria.android.sdk.plansheet.ui.sheet

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import `in`.landeria.android.sdk.plansheet.data.ApiFactory
import `in`.landeria.android.sdk.plansheet.pojo.OperatorType

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ListOperatorViewModel(application: Application) : AndroidViewModel(application) {
    private val parentJob: CompletableJob = Job()
    val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Default
    val sheetRepository = SheetRepository (ApiFactory.planSheetApiService)
    private val scope = CoroutineScope(coroutineContext)

    var operatorTypeLiveData = MutableLiveData<List<OperatorType>>()
    val operator: LiveData<List<OperatorType>>
        get() = operatorTypeLiveData

    fun fetchOperators() {
        scope.launch {
            val response = sheetRepository.fetchOperatorTypes()
            // postValue is needed because this runs on a Default worker thread, so observers get
            // the value later on the main thread; a null response posts null.
            operatorTypeLiveData.postValue(response?.data)
        }
    }
}
