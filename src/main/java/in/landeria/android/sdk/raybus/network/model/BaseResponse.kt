/*
 * Holds a response envelope: a required status, an optional message, an untyped data payload and
 * an optional error.
 */
package `in`.landeria.android.sdk.raybus.network.model

data class BaseResponse(
    val status : String,
    val message : String?,
    val data : Any?,
    val error : String?
)
