/*
 * Holds the image reference for one banner entry.
 */
package `in`.landeria.android.sdk.vouchers.network.model

data class Banner(val image: String)
