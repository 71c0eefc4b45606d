/*
 * Wraps a titled list of Operator items as an ExpandableGroup so that NewOperatorAdapter can show
 * them as one collapsible section.
 */
package `in`.landeria.android.sdk.plansheet.ui.sheet.adapter.expandable

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

import `in`.landeria.android.sdk.plansheet.pojo.Operator
import `in`.landeria.android.sdk.plansheet.pojo.OperatorType

class OperatorTypeSection(operatorType: OperatorType, title: String?, items: List<Operator>?)
    : ExpandableGroup<Operator>(title, items)
