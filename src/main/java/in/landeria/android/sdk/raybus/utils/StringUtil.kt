/*
 * Turns minute counts into clock strings, wrapping past 24 hours and padding minutes to two digits
 * through formatMins.
 */
package `in`.landeria.android.sdk.raybus.utils

object StringUtil {
    /**
     * Example: 810 gives hour 13 and minute 30, so the PM branch returns 1:30 PM, while null
     * returns null.
     */
    fun formatMinutesToTimeString(minutes: Long?): String? {
        val sb=StringBuilder()
        if(minutes==null)return null
        val hour=((minutes/60)%24)
        val minutes=minutes % 60
        if(hour<12){
            sb.append(hour)
            sb.append(":")
            sb.append(formatMins(minutes))
            sb.append(" AM")
        }else{
            sb.append(hour%12)
            sb.append(":")
            sb.append(formatMins(minutes))
            sb.append(" PM")
        }
        return sb.toString()
    }

    /**
     * Example: 1505 gives hour 25, which wraps to 1, and minute 5, so it returns 1:05.
     */
    fun formatTimesToString(boardingTime: Long): String{
        val minutes=boardingTime%60
        val hour=((boardingTime/60)%24).toString()
        return "$hour:${formatMins(minutes)}"
    }

    fun formatMins(minutes: Long): String {
        if(minutes>9){
            return minutes.toString()
        }
        return "0$minutes"
    }

}
