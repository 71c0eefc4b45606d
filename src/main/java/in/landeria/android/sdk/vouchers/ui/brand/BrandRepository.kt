/*
 * Fetches one brand's catalog from the voucher API by sending the brand id as the only brand_id
 * entry and wrapping the awaited call in BaseRepository's safeApiCall.
 */
package `in`.landeria.android.sdk.vouchers.ui.brand

import `in`.landeria.android.sdk.raybus.network.model.BaseResponse
import `in`.landeria.android.sdk.vouchers.network.BaseRepository
import `in`.landeria.android.sdk.vouchers.network.VoucherApiService

class BrandRepository(var voucherApiService: VoucherApiService) : BaseRepository() {



    suspend fun  fetchCatlogs(brand_id         : String
    ): BaseResponse? {
        // BrandViewModel treats a null result as a failed fetch.
        return safeApiCall(
            call = { voucherApiService.fetchCatlogsAsync(hashMapOf("brand_id" to brand_id)).await()},
            errorMessage ="Error Singing Up"
        )
    }

}
