/*
 * Category of operators: an id, a name and an image, plus its operators.
 */
package `in`.landeria.android.sdk.plansheet.pojo

data class OperatorType(
    var id: Int,
    var name: String,
    var image: String,
    var operators: List<Operator>
)
