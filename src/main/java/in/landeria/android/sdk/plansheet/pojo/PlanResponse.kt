/*
 * Wraps one Plan payload with status, message and error text fields.
 */
package `in`.landeria.android.sdk.plansheet.pojo

data class PlanResponse(var status: String, var message: String, var data: Plan, var error: String)
