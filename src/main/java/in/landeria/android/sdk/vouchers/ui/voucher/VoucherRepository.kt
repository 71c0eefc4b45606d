/*
 * Wraps the two voucher endpoints of VoucherApiService. Each method builds a map body, awaits the
 * deferred call and hands it to the inherited safeApiCall with a fixed error message, then returns
 * the nullable BaseResponse.
 */
package `in`.landeria.android.sdk.vouchers.ui.voucher

import `in`.landeria.android.sdk.raybus.network.model.BaseResponse
import `in`.landeria.android.sdk.vouchers.network.BaseRepository
import `in`.landeria.android.sdk.vouchers.network.VoucherApiService

class VoucherRepository(var voucherApiService :  VoucherApiService): BaseRepository() {

    suspend fun fetchCount(productId :String, offerId: String?) : BaseResponse?{
        return safeApiCall(
                call = {
                    voucherApiService.fetchVoucherQuantityAsync(
                            body = hashMapOf("product_id" to productId,"offer_id" to offerId)
                    ).await()
                },
                errorMessage = "Error Singing Up"
        )
    }

    /**
     * The quantity goes out as text, so a value of 3 is sent as "3". productGuid is sent under the
     * catlog_id key, and a null offerId stays in the map as a null value.
     */
    suspend fun charge(productGuid :String, offerId: String?, value: Int, name: String, phone: String, email: String) : BaseResponse? {
        return safeApiCall(
                call = {
                    voucherApiService.fetchChargeAsync(body = hashMapOf("catlog_id" to productGuid, "offer_id" to offerId, "quantity" to value.toString(), "name" to name, "phone" to phone, "email" to email)).await()
                },
                errorMessage = "Error Singing Up"
        )
    }
}
