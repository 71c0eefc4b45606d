/*
 * Runs an invoice search for the UI and exposes the outcome as two LiveData streams: one holds the
 * invoice list and one holds a loading state. Each search posts LOADING, then fetches from the
 * repository on a background coroutine. The result is turned into invoices by a Gson round trip. A
 * non-empty list ends in DISMISS, an empty one in EMPTY, and a result that is not a JSON array
 * ends in SOMETHING_WRONG.
 */
package `in`.landeria.android.sdk.plansheet.ui.invoice

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import `in`.landeria.android.sdk.plansheet.data.InvoiceApiFactory
import `in`.landeria.android.sdk.plansheet.pojo.ErrorResponse
import `in`.landeria.android.sdk.plansheet.pojo.Invoice
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class InvoiceViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Parent of every coroutine launched from scope, so cancelling it cancels them all.
     */
    private val parentJob = Job()

    val coroutineContext: CoroutineContext
        get() = parentJob + Dispatchers.Default

    private val scope = CoroutineScope(coroutineContext)
    private val invoiceRepository: InvoiceRepository = InvoiceRepository(InvoiceApiFactory.invoiceApiService)

    private var loadingLiveData = MutableLiveData<InvoiceLoadingState>()
    val state: LiveData<InvoiceLoadingState>
        get() = loadingLiveData

    private var invoiceLiveData = MutableLiveData<List<Invoice>?>()
    val invoices: LiveData<List<Invoice>?>
        get() = invoiceLiveData

    fun searchInvoices(
        dt1: String?,
        dt2: String?,
        isDmr: Boolean,
        isTransfer: Boolean
    ) {
        loadingLiveData.postValue(InvoiceLoadingState.LOADING)
        scope.launch {
            val response = invoiceRepository.searchInvoices(dt1, dt2, isDmr, isTransfer)
            try {
                // The anonymous subclass keeps the generic List<Invoice> type at runtime for Gson.
                val responseType = object : TypeToken<List<Invoice>>() {}.type
                // Re-serializing the response lets Gson map it onto Invoice; a non-array shape
                // throws JsonSyntaxException and lands in the catch.
                val invoiceList: List<Invoice> = Gson().fromJson(
                    Gson().toJson(response),
                    responseType
                )

                if (invoiceList.isNotEmpty()) {
                    invoiceLiveData.postValue(invoiceList)
                    loadingLiveData.postValue(InvoiceLoadingState.DISMISS)
                } else {
                    // The empty list is still posted so observers replace any earlier results.
                    invoiceLiveData.postValue(invoiceList)
                    loadingLiveData.postValue(InvoiceLoadingState.EMPTY)
                }
            } catch (e: JsonSyntaxException) {
                val errorResponse: ErrorResponse = Gson().fromJson(
                    Gson().toJson(response),
                    ErrorResponse::class.java
                )
                loadingLiveData.postValue(InvoiceLoadingState.SOMETHING_WRONG)
            }
        }
    }
}
