package com.rendalor.utilities;

import com.rendalor.config.AppConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

public class ValidationUtils {

    public static final Pattern AADHAAR = Pattern.compile("^[2-9][0-9]{11}$");
    public static final Pattern PAN = Pattern.compile("^[A-Z]{5}[0-9]{4}[A-Z]$");

    /**
     * aadhaar number: twelve digits, not starting with 0 or 1
     */
    public static boolean validateAadharNumber(String aadhaar) {
        return aadhaar != null && AADHAAR.matcher(aadhaar).matches();
    }

    /**
     * pan number: five letters, four digits, one letter
     */
    public static boolean validatePanNumber(String pan) {
        return pan != null && PAN.matcher(pan.toUpperCase()).matches();
    }

    /**
     * date as the date pickers write it (dd-MM-yyyy)
     */
    public boolean validate(String date) {
        return parses(date, AppConfig.DD_MM_YYYY);
    }

    /**
     * date of birth as the date picker writes it (yyyy-MM-dd)
     */
    public boolean isValidDate(String date) {
        return parses(date, AppConfig.YYYY_MM_DD);
    }

    public static boolean parses(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            return date != null && date.length() == pattern.length() && format.parse(date) != null;
        } catch (ParseException e) {
            return false;
        }
    }
}
