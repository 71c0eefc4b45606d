/*
 * Looks up the image view and name view of one operator row once, when the holder is built.
 * NewOperatorAdapter can then rebind a recycled row without repeating the findViewById lookups.
 */
package `in`.landeria.android.sdk.plansheet.ui.sheet.adapter.expandable

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder

import `in`.landeria.android.sdk.plansheet.R

class OperatorViewHolder(itemView: View) : ChildViewHolder(itemView) {
    val operatorImageView: ImageView = itemView.findViewById(R.id.operatorImageView)
    val operatorNameTextView: TextView = itemView.findViewById(R.id.operatorNameTextView)
}
