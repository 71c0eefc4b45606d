/*
 * Translates names shown in the app into the codes and ids the backend expects, and checks date
 * strings. Most lookups do a linear scan over lists cached in Constant (operators, payment modes,
 * banks, downline users), so they only work after those lists are filled. paymentMode is the only
 * lookup that refills its list itself, from SessionManager. opCodeMobile uses a fixed table
 * instead of a cached list. validateMinus is the only instance method and stores its regex state
 * in the object's fields.
 */
package com.rendalor.config;

import android.content.Context;

import com.rendalor.appsession.SessionManager;
import com.rendalor.model.BankBean;
import com.rendalor.model.DownLineUserBean;
import com.rendalor.model.GetOperatorBean;
import com.rendalor.model.PaymentModeBean;
import com.rendalor.utils.Constant;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Common {
    /**
     * Both fields are replaced on every validateMinus call, so they describe only the last string
     * checked.
     */
    public Pattern pattern;
    public Matcher matcher;

    public Common(Context context) {
    }

    /**
     * Scans every operator without breaking, so the last enabled entry whose name matches wins;
     * isenabled must be the exact string "true". With no match, or an empty list, the input name
     * itself is returned, e.g. "AirTel" comes back as "AirTel" rather than null.
     */
    public static String opListCode(Context ctx, String getprovider) {
        String providerValue = getprovider;
        if ((Constant.OP != null) && (Constant.OP.size() > 0)) {
            for (int l = 0; l < Constant.OP.size(); l++) {
                if (Constant.OP.get(l).getProvidername().equals(getprovider) && Constant.OP.get(l).getIsenabled().equals("true")) {
                    providerValue = Constant.OP.get(l).getProvidercode();
                }
            }
        }
        return providerValue;
    }

    /**
     * Returns the id of the last mode whose name equals getmode, or null when none matches.
     */
    public static String paymentMode(Context ctx, String getmode) {
        String providerValue = null;
        if ((Constant.PAYMENTMODE != null) && (Constant.PAYMENTMODE.size() > 0)) {
            for (int l = 0; l < Constant.PAYMENTMODE.size(); l++) {
                if (Constant.PAYMENTMODE.get(l).getPaymentmode().equals(getmode)) {
                    providerValue = Constant.PAYMENTMODE.get(l).getId();
                }
            }
        } else {
            // Empty or missing cache: the modes are loaded from the session and kept in Constant,
            // so later calls use the first branch; AppConfig.PAYMENT_MODE is cleared at the same
            // time.
            SessionManager sessionManager = new SessionManager(ctx);
            Constant.PAYMENTMODE = sessionManager.getMode();
            AppConfig.PAYMENT_MODE = false;
            if ((Constant.PAYMENTMODE != null) && (Constant.PAYMENTMODE.size() > 0)) {
                for (int l = 0; l < Constant.PAYMENTMODE.size(); l++) {
                    if (Constant.PAYMENTMODE.get(l).getPaymentmode().equals(getmode)) {
                        providerValue = Constant.PAYMENTMODE.get(l).getId();
                    }
                }
            }
        }
        return providerValue;
    }

    /**
     * Same last-match scan over banks; returns null when the list is empty or no bank name
     * matches.
     */
    public static String bankMode(Context ctx, String getbankname) {
        String providerValue = null;
        if ((Constant.BANK != null) && (Constant.BANK.size() > 0)) {
            for (int l = 0; l < Constant.BANK.size(); l++) {
                if (Constant.BANK.get(l).getBankname().equals(getbankname)) {
                    providerValue = Constant.BANK.get(l).getId();
                }
            }
        }
        return providerValue;
    }

    /**
     * Maps a downline user's display name to their username, defaulting to the string "0" rather
     * than null when nothing matches.
     */
    public static String downline_username(Context ctx, String getkey) {
        String providerValue = "0";
        if ((Constant.DOWNLINE_USER != null) && (Constant.DOWNLINE_USER.size() > 0)) {
            for (int l = 0; l < Constant.DOWNLINE_USER.size(); l++) {
                if (Constant.DOWNLINE_USER.get(l).getName().equals(getkey)) {
                    providerValue = Constant.DOWNLINE_USER.get(l).getUsername();
                }
            }
        }
        return providerValue;
    }

    /**
     * Exact, case-sensitive match against a fixed name table; any other name gives null, e.g.
     * "Airtel" gives null while "AirTel" gives "1". A null argument throws NullPointerException.
     */
    public static String opCodeMobile(Context ctx, String getprovider) {
        String providerValue = null;
        if (getprovider.equals("Loop Mobile")) {
            providerValue = "7";
        } else if (getprovider.equals("S Tel")) {
            providerValue = "9";
        } else if (getprovider.equals("Docomo Special")) {
            providerValue = "31";
        } else if (getprovider.equals("Videocon")) {
            providerValue = "14";
        } else if (getprovider.equals("T24 Special")) {
            providerValue = "96";
        } else if (getprovider.equals("MTNL DL Special")) {
            providerValue = "55";
        } else if (getprovider.equals("Virgin CDMA")) {
            providerValue = "28";
        } else if (getprovider.equals("MTS")) {
            providerValue = "16";
        } else if (getprovider.equals("Reliance CDMA")) {
            providerValue = "29";
        } else if (getprovider.equals("MTNL")) {
            providerValue = "8";
        } else if (getprovider.equals("Vodafone")) {
            providerValue = "5";
        } else if (getprovider.equals("BSNL CDMA")) {
            providerValue = "84";
        } else if (getprovider.equals("Videocon Special")) {
            providerValue = "30";
        } else if (getprovider.equals("Spice")) {
            providerValue = "10";
        } else if (getprovider.equals("Tata")) {
            providerValue = "6";
        } else if (getprovider.equals("MTNL DL Topup")) {
            providerValue = "54";
        } else if (getprovider.equals("BSNL")) {
            providerValue = "2";
        } else if (getprovider.equals("T24")) {
            providerValue = "90";
        } else if (getprovider.equals("MTS Blaze Prepaid")) {
            providerValue = "51";
        } else if (getprovider.equals("Virgin GSM")) {
            providerValue = "27";
        } else if (getprovider.equals("AirCel")) {
            providerValue = "11";
        } else if (getprovider.equals("AirTel")) {
            providerValue = "1";
        } else if (getprovider.equals("Tata Indicom Prepaid")) {
            providerValue = "63";
        } else if (getprovider.equals("Uninor")) {
            providerValue = "12";
        } else if (getprovider.equals("BSNL Special")) {
            providerValue = "32";
        } else if (getprovider.equals("Docomo")) {
            providerValue = "13";
        } else if (getprovider.equals("Uninor Special")) {
            providerValue = "46";
        } else if (getprovider.equals("Reliance GSM")) {
            providerValue = "3";
        } else if (getprovider.equals("Docomo CDMA")) {
            providerValue = "65";
        } else if (getprovider.equals("MTNL Mumbai Special")) {
            providerValue = "57";
        } else if (getprovider.equals("Idea")) {
            providerValue = "4";
        } else if (getprovider.equals("Virgin GSM Special")) {
            providerValue = "95";
        }
        return providerValue;
    }

    /**
     * Accepts only year-month-day with hyphens, years 1900 to 2099, and an optional leading zero
     * on month and day; returns true only when the day also exists in that month.
     */
    public boolean validateMinus(String minus) {

        boolean bln = false;
        String DATE_PATTERN = "((19|20)\\d\\d)-(0?[1-9]|1[012])-(0?[1-9]|[12][0-9]|3[01])";

        pattern = Pattern.compile(DATE_PATTERN);
        matcher = pattern.matcher(minus);
        if (matcher.matches()) {
            // matches() has already consumed the input, so the matcher is reset and find() runs
            // the search again before the groups are read.
            matcher.reset();
            if (matcher.find()) {
                // Groups: 1 = year, 2 = century, 3 = month, 4 = day
                String day = matcher.group(4);
                String month = matcher.group(3);
                int year = Integer.parseInt(matcher.group(1));
                // Day 31 is rejected for April, June, September and November; month 11 has no
                // zero-padded form to check.
                if (day.equals("31") && (month.equals("4") || month.equals("6") || month.equals("9") || month.equals("11") || month.equals("04") || month.equals("06") || month.equals("09"))) {
                    return bln;
                } else if (month.equals("2") || month.equals("02")) {
                    //leap year
                    if (year % 4 == 0) {
                        if (day.equals("30") || day.equals("31")) {
                            return bln;
                        } else {
                            return true;
                        }
                    } else {
                        if (day.equals("29") || day.equals("30") || day.equals("31")) {
                            return bln;
                        } else {
                            return true;
                        }
                    }
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return bln;
        }


    }
}
