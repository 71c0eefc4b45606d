/*
 * Mutable user record of balances, role and invoice-lock flags; gstin is its only field that may
 * be null.
 */
package `in`.landeria.android.sdk.plansheet.pojo

 data class UserDetail(var dmrbalance: String, var role: String, var kycstatus: String, var gstin: String?, var lockRechargeInvoiceUser: Boolean, var lockServiceInvoiceUser: Boolean, var invoiceLockMessageUser: String, var isDmrWallet: Boolean)
