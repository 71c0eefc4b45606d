/*
 * Fetches voucher categories from the API service and wraps the call in safeApiCall, so callers
 * get a BaseResponse or null.
 */
package `in`.landeria.android.sdk.vouchers.ui.home

import `in`.landeria.android.sdk.raybus.network.model.BaseResponse
import `in`.landeria.android.sdk.vouchers.network.BaseRepository
import `in`.landeria.android.sdk.vouchers.network.VoucherApiService

class HomeRepository(private var voucherApiService: VoucherApiService) : BaseRepository() {

    suspend fun fetchCategories() : BaseResponse?{
        // HomeViewModel treats a null result as a failed fetch.
        return safeApiCall(
            call = {voucherApiService.fetchCategoriesAsync().await()},
            errorMessage = "Error Singing Up"
        )

    }
}
