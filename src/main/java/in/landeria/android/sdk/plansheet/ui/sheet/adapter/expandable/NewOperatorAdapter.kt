/*
 * Renders OperatorTypeSection groups as section headers with Operator rows beneath them, using the
 * thoughtbot expandable RecyclerView adapter, which tracks expansion state and the flat positions
 * of headers and rows. Section headers and operator rows each inflate their own layout and bind
 * their own view holder. Tapping an operator row opens PlanSheetActivity for that operator, using
 * the Context given to the constructor.
 */
package `in`.landeria.android.sdk.plansheet.ui.sheet.adapter.expandable

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import coil.api.load

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

import `in`.landeria.android.sdk.plansheet.R
import `in`.landeria.android.sdk.plansheet.pojo.Operator
import `in`.landeria.android.sdk.plansheet.ui.sheet.PlanSheetActivity

class NewOperatorAdapter(private val context: Context, val operatorTypeSection: List<OperatorTypeSection>)
    : ExpandableRecyclerViewAdapter<OperatorTypeSectionViewHolder, OperatorViewHolder>(operatorTypeSection) {
    override fun onCreateGroupViewHolder(parent: ViewGroup?, viewType: Int): OperatorTypeSectionViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.layout_operator_type_item, parent, false)
        return OperatorTypeSectionViewHolder(view)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): OperatorViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.layout_operator_item, parent, false)
        return OperatorViewHolder(view)
    }

    /**
     * The library passes nullable holders and groups, so binding happens only when a holder is
     * present.
     */
    override fun onBindChildViewHolder(holder: OperatorViewHolder?, flatPosition: Int, group: ExpandableGroup<*>?, childIndex: Int) {
        if (holder != null) {
            // childIndex is the row's index inside its group rather than its flat position. If the
            // group or its item list is null, the cast of null to Operator throws.
            val operator = group?.items?.get(childIndex) as Operator
            holder.operatorNameTextView.text = operator.name
            // The operator's image path is appended to the same fixed storage base that
            // PlanSheetAdapter uses.
            holder.operatorImageView.load("http://cdn.example/storage/${operator.image}") {
                crossfade(true)
            }

            // The listener is set again on every bind, so a recycled row always opens the operator
            // it currently shows.
            holder.itemView.setOnClickListener {
                PlanSheetActivity.launchActivity(context, operator.id, operator.id, operator.name.toString())
            }
        }
    }

    override fun onBindGroupViewHolder(holder: OperatorTypeSectionViewHolder?, flatPosition: Int, group: ExpandableGroup<*>?) {
        // flatPosition also counts visible children, so the title comes from the bound group itself
        holder?.operatorTypeNameTextView?.text = group?.title
    }

}
