/*
 * Wraps a date as both yyyy-MM-dd text and a Date, and can be built from either form.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateParameter {

    private static final String FORMAT = "yyyy-MM-dd";
    private String dateString;
    private Date date;

    public DateParameter(String parameter) {
        this.dateString = parameter;
        // If parsing fails, the exception is dropped: toString still returns the given text while
        // value() returns null.
        try {
            this.date = new SimpleDateFormat(FORMAT)
                    .parse(parameter);
        } catch (ParseException e) {

        }
    }

    public DateParameter(Date parameter) {
        // SimpleDateFormat uses the default time zone here, so the text reflects the device's
        // zone.
        this.dateString = new SimpleDateFormat(FORMAT).format(parameter);
        this.date = parameter;
    }

    public Date value() {
        return date;
    }

    @Override
    public String toString() {
        return dateString;
    }
}
