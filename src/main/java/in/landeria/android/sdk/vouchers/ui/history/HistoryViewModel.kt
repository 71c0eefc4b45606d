/*
 * Runs the voucher history fetch off the main thread and exposes its progress and result as
 * LiveData. fetchHistory posts LOADING and launches the repository call on a Default-dispatcher
 * scope. It then posts the response followed by DISMISS, or SOMETHING_WRONG when the response is
 * null.
 */
package `in`.landeria.android.sdk.vouchers.ui.history

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import `in`.landeria.android.sdk.raybus.network.model.BaseResponse
import `in`.landeria.android.sdk.vouchers.network.ApiFactory

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HistoryViewModel(application: Application) : AndroidViewModel(application) {

    private val parentJob = Job()
    /**
     * Each read builds a new context from the same parentJob, so every coroutine the scope
     * launches is a child of it.
     */
    val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Default
    private val scope = CoroutineScope(coroutineContext)

    private val historyRepository = HistoryRepository(ApiFactory.voucherApiService)


    private var loadingLiveData: MutableLiveData<HistoryActivityState> =
        MutableLiveData()
    val state: LiveData<HistoryActivityState>
        get() = loadingLiveData

    private var historyLiveData: MutableLiveData<BaseResponse?> =
        MutableLiveData()
    val history : LiveData<BaseResponse?>
        get() = historyLiveData

    fun fetchHistory() {
        // postValue works from any thread, matching the posts made later from the background
        // coroutine.
        loadingLiveData.postValue(HistoryActivityState.LOADING)
        scope.launch {
            val history = historyRepository.fetchHistory()
            history?.let {
                historyLiveData.postValue(it)
                loadingLiveData.postValue(HistoryActivityState.DISMISS)
            } ?: let {
                loadingLiveData.postValue(HistoryActivityState.SOMETHING_WRONG)
            }
        }
    }

}
