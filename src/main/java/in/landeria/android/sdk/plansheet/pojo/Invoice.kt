/*
 * Mutable record of one transaction: credit, debit, balance, payment details and timestamp, all
 * kept as nullable strings rather than numbers.
 */
package `in`.landeria.android.sdk.plansheet.pojo

data class Invoice(var CREDIT: String?,
                   var DEBIT: String?,
                   var UserId: String?,
                   var Balance: String?,
                   var paymentinfo: String?,
                   var tranid: String?,
                   var PaymentMode: String?,
                   var paymentby: String?,
                   var timestamp: String?)
