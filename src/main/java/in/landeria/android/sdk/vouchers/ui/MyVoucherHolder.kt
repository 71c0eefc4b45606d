/*
 * Holds a nullable Offer shared across the process through one lazily built instance; init must
 * store a Context before instance is first read.
 */
package `in`.landeria.android.sdk.vouchers.ui

import android.content.Context

import `in`.landeria.android.sdk.vouchers.network.model.Offer

import kotlin.UninitializedPropertyAccessException

class MyVoucherHolder(context: Context) {
    var offer: Offer? = null

    companion object {
        internal lateinit var context: Context
        fun init(context: Context) {
            this.context = context
        }
        /**
         * Built on first read and cached afterwards, so calling init again later leaves this
         * instance unchanged.
         */
        val instance: MyVoucherHolder by lazy { Holder.INSTANCE }

        object Holder {
            val INSTANCE: MyVoucherHolder
                get() = try {
                    MyVoucherHolder(context)
                } catch (e: UninitializedPropertyAccessException) {
                    throw IllegalStateException("MyVoucherHolder.init must be called before referencing the singleton instance")
                }
        }
    }
}
