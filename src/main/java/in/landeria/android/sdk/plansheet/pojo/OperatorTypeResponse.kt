/*
 * Envelope like BaseResponse, but its data is typed as a list of OperatorType.
 */
package `in`.landeria.android.sdk.plansheet.pojo

data class OperatorTypeResponse(var status: String,
                                var message: String,
                                var data: List<OperatorType>,
                                var error: String)
