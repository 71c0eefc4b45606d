/*
 * Matches BaseResponse field for field: status, optional message, untyped data and error.
 */
package `in`.landeria.android.sdk.raybus.network.model

data class BusBaseResponse(
    val status : String,
    val message : String?,
    val data : Any?,
    val error : String?
)
