/*
 * Holds state for the package list screen: a HomeRepository built on the shared bus API service,
 * plus observable boarding and dropping time lists that start with no value. A coroutine scope on
 * the Default dispatcher, tied to parentJob, is prepared for background work.
 */
package `in`.landeria.android.sdk.raybus.ui.packages

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import `in`.landeria.android.sdk.raybus.network.ApiFactory
import `in`.landeria.android.sdk.raybus.network.seatseller.model.BoardingTime
import `in`.landeria.android.sdk.raybus.ui.home.HomeRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class ListPackagesViewModel(application: Application) : AndroidViewModel(application) {

    private val parentJob = Job()
    /**
     * The getter builds a new context on each read, but scope reads it only once at construction,
     * so cancelling parentJob cancels every coroutine launched in scope.
     */
    private val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Default
    private val scope = CoroutineScope(coroutineContext)
    var repository : HomeRepository

    var boardingPoints : MutableLiveData<List<BoardingTime>>
    var droppingPoints : MutableLiveData<List<BoardingTime>>

    /**
     * The property initializers above run before this block, so parentJob and scope already exist
     * when it runs.
     */
    init {
        val apiService = ApiFactory.busApiService
        repository = HomeRepository(apiService)
        boardingPoints = MutableLiveData()
        droppingPoints = MutableLiveData()
    }

}
