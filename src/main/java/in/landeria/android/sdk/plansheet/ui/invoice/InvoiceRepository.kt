/*
 * Fetches invoice search results for a date range from InvoiceApiService, choosing one of four
 * endpoints from two flags. searchInvoices reads the access token from SharedPref and builds a
 * parameter map that asks for the first page in JSON. It then awaits the chosen deferred call
 * inside BaseRepository's safeApiCall, passing each endpoint its own error message.
 */
package `in`.landeria.android.sdk.plansheet.ui.invoice

import `in`.landeria.android.sdk.plansheet.data.BaseRepository
import `in`.landeria.android.sdk.plansheet.data.InvoiceApiService
import `in`.landeria.android.sdk.plansheet.utils.SharedPref
import okhttp3.MultipartBody

class InvoiceRepository(var invoiceApiService: InvoiceApiService): BaseRepository() {
    /**
     * Returns Any?, so callers must cast the result to the response type of whichever endpoint the
     * flags picked.
     */
    suspend fun searchInvoices(
        dt1: String?,
        dt2: String?,
        isDmr: Boolean,
        isTransfer: Boolean
    ) : Any? {
        MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("apiToken", SharedPref.getInstance().getString(SharedPref.Key.ACCESS_TOKEN) as String)
            .addFormDataPart("dt1", dt1 as String)
            .addFormDataPart("dt2", dt2 as String)
            .addFormDataPart("offset", "0")
            .addFormDataPart("rows", "30")
            .addFormDataPart("format", "json")
            .build()

        // All four endpoints get this same map; offset "0" with rows "50" asks only for the first
        // page of up to 50 entries.
        val map = mapOf(
            "apiToken" to SharedPref.getInstance().getString(SharedPref.Key.ACCESS_TOKEN) as String,
            "dt1" to dt1,
            "dt2" to dt2,
            "offset" to "0",
            "rows" to "50",
            "format" to "json"
        )

        // isTransfer picks transfers or received, and isDmr picks the DMR variant. For example,
        // isTransfer=false with isDmr=true calls searchReceivedDmrAsync.
        if (isTransfer) {
            return if (isDmr) {
                safeApiCall(
                    call = { invoiceApiService.searchTransfersDmrAsync(map).await() },
                    errorMessage = "Error fetching transfers dmr"
                )
            } else {
                safeApiCall(
                    call = { invoiceApiService.searchTransfersAsync(map).await() },
                    errorMessage = "Error fetching transfers"
                )
            }
        } else {
            return if (isDmr) {
                safeApiCall(
                    call = { invoiceApiService.searchReceivedDmrAsync(map).await() },
                    errorMessage = "Error fetching received dmr"
                )
            } else {
                safeApiCall(
                    call = { invoiceApiService.searchReceivedAsync(map).await() },
                    errorMessage = "Error fetching received"
                )
            }
        }
    }


}
