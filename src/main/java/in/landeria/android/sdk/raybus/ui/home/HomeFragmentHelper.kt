/*
 * Recolours a TextView and each non-null compound drawable it holds, to show it as inactive
 * (textchild) or active (startcolor). Colours come from the fragment's resources and the view's
 * context, and the companion factory only wraps the constructor.
 */
package `in`.landeria.android.sdk.raybus.ui.home

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.TextView
import androidx.core.content.ContextCompat
import `in`.landeria.android.sdk.raybus.R

class HomeFragmentHelper(var homeFragment: HomeFragment) {
    fun disable(textView: TextView) {
        textView.setTextColor(homeFragment.getResources().getColor(R.color.textchild))
        for (drawable in textView.compoundDrawables) {
            if (drawable != null) {
                // SRC_IN keeps the drawable's shape but fills it with the solid colour, so icons
                // match the text.
                drawable.colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(textView.getContext(), R.color.textchild),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
    }

    /**
     * This mirrors disable. Calling either one replaces the filter and text colour the other set,
     * so the last call wins.
     */
    fun enable(textView: TextView) {
        textView.setTextColor(homeFragment.getResources().getColor(R.color.startcolor))
        for (drawable in textView.compoundDrawables) {
            if (drawable != null) {
                drawable.colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(textView.getContext(), R.color.startcolor),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
    }

    companion object {
        fun getHomeFragmentHelper(fragment: HomeFragment): HomeFragmentHelper {
            return HomeFragmentHelper(fragment)
        }
    }


}
