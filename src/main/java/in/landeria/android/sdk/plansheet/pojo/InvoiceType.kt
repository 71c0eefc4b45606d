/*
 * Immutable pairing of an integer id with a display name.
 */
package `in`.landeria.android.sdk.plansheet.pojo

data class InvoiceType(val id: Int, val name: String)
