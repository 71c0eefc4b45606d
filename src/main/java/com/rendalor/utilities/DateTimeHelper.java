/*
 * Parses timestamps in the form yyyy-MM-dd'T'HH:mm:ss into Date values, and formats Dates for
 * display as a date with 12-hour time and an AM/PM marker.
 */
package com.rendalor.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateTimeHelper {

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss");
    public static final SimpleDateFormat POST_FORMATER = new SimpleDateFormat("yyyy-MM-dd  hh:mm aa");

    public static Date parseDateFormat(String strDateTime) {
        Date dateResult = null;
        try {
            dateResult = DATE_FORMAT.parse(strDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Stays null when the text does not match DATE_FORMAT, so callers must check for null.
        return dateResult;

    }

    public static String toPostDateTime(Date dateTime) {
        return POST_FORMATER.format(dateTime);
    }

}
