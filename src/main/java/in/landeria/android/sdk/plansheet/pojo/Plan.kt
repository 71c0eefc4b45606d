/*
 * Mutable operator record with type and images; the no-argument constructor gives empty values.
 */
package `in`.landeria.android.sdk.plansheet.pojo

data class Plan(var operator: String, var operatorType: String, var images: List<String>) {
    constructor() : this("", "", ArrayList<String>())
}
