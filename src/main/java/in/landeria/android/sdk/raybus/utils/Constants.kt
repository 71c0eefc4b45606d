/*
 * Holds a date pattern and one shared formatter built from it.
 */
package `in`.landeria.android.sdk.raybus.utils

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Locale

object Constants {
    object DateFormat {
        @JvmField
        var yyyy_M_dd = "yyyy-M-dd"

        @SuppressLint("ConstantLocale")
        val YEAR_MONTH_DAY_FORMATTER =  SimpleDateFormat(yyyy_M_dd, Locale.getDefault())
    }
}
