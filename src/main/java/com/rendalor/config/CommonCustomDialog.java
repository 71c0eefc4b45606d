/*
 * Turns a response code string into the upper-case message text it stands for. Codes without an
 * entry, such as "1001" or "1012", give null, so callers must handle a null message. A null code
 * throws NullPointerException. errorCode is static and needs no activity instance.
 */
package com.rendalor.config;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

public class CommonCustomDialog extends AppCompatActivity {

    public static String errorCode(Context context, String value) {
        // Stays null unless one of the exact, case-sensitive code strings below matches; "1000" is
        // the only success code.
        String ivalue = null;
        if (value.equals("1000")) {
            ivalue = "SUCCESS";
        } else if (value.equals("1002")) {
            ivalue = "LOGIN FAILED";
        } else if (value.equals("1003")) {
            ivalue = "ACCESS DENIED";
        } else if (value.equals("1004")) {
            ivalue = "API NOT ASSIGNED";
        } else if (value.equals("1005")) {
            ivalue = "INVALID MOBILE NUMBER";
        } else if (value.equals("1006")) {
            ivalue = "INVALID AMOUNT";
        } else if (value.equals("1007")) {
            ivalue = "DUPLICATE REQID";
        } else if (value.equals("1008")) {
            ivalue = "NETWORK ERROR";
        } else if (value.equals("1009")) {
            ivalue = "FREQUEST RECHARGE";
        } else if (value.equals("1010")) {
            ivalue = "RECHARGE PENDING";
        } else if (value.equals("1011")) {
            ivalue = "INTERNAL ERROR";
        } else if (value.equals("1013")) {
            ivalue = "OPERATOR DOWN";
        } else if (value.equals("1014")) {
            ivalue = "REFUND";
        } else if (value.equals("1015")) {
            ivalue = "INSUFFICIENT BALANCE";
        } else if (value.equals("1016")) {
            ivalue = "INSUFFICIENT MINIMUM BALANCE";
        } else if (value.equals("1017")) {
            ivalue = "REFUND DECLINED";
        }
        return ivalue;
    }
}
