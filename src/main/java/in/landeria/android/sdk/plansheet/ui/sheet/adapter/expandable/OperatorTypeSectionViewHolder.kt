/*
 * Holds the views of one collapsible section header. NewOperatorAdapter sets the title text, and
 * the library's GroupViewHolder supplies the click handling that expands or collapses the section.
 */
package `in`.landeria.android.sdk.plansheet.ui.sheet.adapter.expandable

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

import `in`.landeria.android.sdk.plansheet.R

class OperatorTypeSectionViewHolder(itemView: View) : GroupViewHolder(itemView) {
    val operatorTypeNameTextView: TextView = itemView.findViewById(R.id.operatorTypeNameTextView)
    private val downArrowImageView: ImageView = itemView.findViewById(R.id.downArrowImageView)

}
