/*
 * Loads offers once, when the view model is created, on a background coroutine and exposes the
 * result through read-only LiveData. The init block asks HomeRepository for the response and fills
 * the offers list when the status is "success". It then posts the whole response. A null response
 * posts SOMETHING_WRONG to the loading state instead. Values are set with postValue because the
 * work runs off the main thread.
 */
package `in`.landeria.android.sdk.raybus.ui.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import `in`.landeria.android.sdk.raybus.network.ApiFactory
import `in`.landeria.android.sdk.raybus.network.model.BusBaseResponse
import `in`.landeria.android.sdk.raybus.network.model.search.Offer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class HomeViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Parent of every coroutine launched through scope, combined with the Default dispatcher in
     * coroutineContext.
     */
    private val parentJob = Job()
    private val scope = CoroutineScope(coroutineContext)
    private var loadingLiveData = MutableLiveData<HomeLoadingState>()
    private var searchLiveData = MutableLiveData<BusBaseResponse>()
    private var offersLiveData = MutableLiveData<BusBaseResponse>()
    /**
     * Typed as a read-only List but filled in place. Offers are added before offersLiveData is
     * posted, so observers of that LiveData see the list already filled.
     */
    val offers:List<Offer> = ArrayList<Offer>();

    val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Default

    init {
        val homeRepository = HomeRepository(ApiFactory.busApiService)
        scope.launch {
            val response = homeRepository.fetchOffers()
            if (response != null) {
                // Converts response.data to a List<Offer> by round-tripping through JSON, with the
                // TypeToken keeping the generic element type. A non-success status still posts the
                // response but leaves offers empty.
                if (response.status == "success") {
                    (offers as ArrayList<Offer>).addAll(Gson().fromJson<List<Offer>>(Gson().toJson(response.data), object : TypeToken<List<Offer>>() {}.type))
                }
                offersLiveData.postValue(response)
            } else {
                loadingLiveData.postValue(HomeLoadingState.SOMETHING_WRONG)
            }
        }
    }

    fun getState(): LiveData<HomeLoadingState> {
        return loadingLiveData
    }

    fun getSearch(): LiveData<BusBaseResponse> {
        return searchLiveData
    }

    fun getOffersData(): LiveData<BusBaseResponse> {
        return offersLiveData
    }

}
