/*
 * Wraps one mutable field, dmrbalance, which is held as a String rather than a number.
 */
package `in`.landeria.android.sdk.raybus.network.model

data class UserDetail(
    var dmrbalance : String
)
