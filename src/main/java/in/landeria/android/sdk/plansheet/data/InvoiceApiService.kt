/*
 * Declares four POST searches for fund received and transfer statements, each in a plain and a Dmr
 * form; each sends a string map as a JSON body and returns an untyped reply.
 */
package `in`.landeria.android.sdk.plansheet.data

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface InvoiceApiService {

    @Headers(
        "Accept: application/json",
        "Content-Type: application/json"
    )
    /**
     * The call starts when the method runs; awaiting the Deferred yields the Response, so HTTP
     * error codes come back as unsuccessful responses, not exceptions, and Any decodes into maps
     * and lists.
     */
    @POST("fundReceivedStatement")
    fun searchReceivedAsync(
        @Body search: Map<String, String>
    ): Deferred<Response<Any>>

    @Headers(
        "Accept: application/json",
        "Content-Type: application/json"
    )
    @POST("fundTransferStatement")
    fun searchTransfersAsync(
        @Body search: Map<String, String>
    ): Deferred<Response<Any>>

    @Headers(
        "Accept: application/json",
        "Content-Type: application/json"
    )
    @POST("fundReceivedStatementDmr")
    fun searchReceivedDmrAsync(
        @Body search: Map<String, String>
    ): Deferred<Response<Any>>

    @Headers(
        "Accept: application/json",
        "Content-Type: application/json"
    )
    @POST("fundTransferStatementDmr")
    fun searchTransfersDmrAsync(
        @Body search: Map<String, String>
    ): Deferred<Response<Any>>
}
