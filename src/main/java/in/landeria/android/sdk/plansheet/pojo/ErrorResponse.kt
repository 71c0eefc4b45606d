/*
 * Mutable pair of a status code and a status, both strings.
 */
package `in`.landeria.android.sdk.plansheet.pojo

data class ErrorResponse(var statuscode: String,
                         var status: String)
