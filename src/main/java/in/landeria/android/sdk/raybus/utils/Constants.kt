package `in`.landeria.android.sdk.raybus.utils

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Locale

object Constants {
    object DateFormat {
        @JvmField
        var dd_MM_yyyy = "yyyy-M-dd"

        @SuppressLint("ConstantLocale")
        val DAY_MONTH_YEAR_FORMATTER =  SimpleDateFormat(dd_MM_yyyy, Locale.getDefault())
    }
}
