/*
 * Fetches voucher history through the API service, with error handling left to the inherited
 * safeApiCall.
 */
package `in`.landeria.android.sdk.vouchers.ui.history

import `in`.landeria.android.sdk.raybus.network.model.BaseResponse
import `in`.landeria.android.sdk.vouchers.network.BaseRepository
import `in`.landeria.android.sdk.vouchers.network.VoucherApiService

class HistoryRepository(private var voucherApiService: VoucherApiService) : BaseRepository() {

    /**
     * Awaits the deferred request inside safeApiCall, so this can return null, which
     * HistoryViewModel treats as a failed fetch.
     */
    suspend fun fetchHistory(): BaseResponse? {
        return safeApiCall(
            call = { voucherApiService.fetchHistoryAsync().await() },
            errorMessage = "Error Singing Up"
        )
    }

}
