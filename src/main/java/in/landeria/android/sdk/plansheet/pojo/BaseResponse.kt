/*
 * Response envelope: status, optional message, untyped data payload and optional error.
 */
package `in`.landeria.android.sdk.plansheet.pojo

data class BaseResponse(val status: String, val message: String?, val data: Any?, val error: String?)
