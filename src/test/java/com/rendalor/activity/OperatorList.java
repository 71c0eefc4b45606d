/*
 * Builds operator records as JSON and stores them in the session, then starts the image loader, so
 * screen tests can have operators without fetching them. operator() makes one record and load()
 * puts the records into a JSONArray, saves it with setOpList and reloads it through StaticLoadOP.
 */
package com.rendalor.activity;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rendalor.appsession.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The operators answer as the server sends it, stored and loaded the way the app does (setOpList at login,
 * StaticLoadOP when the home screen opens), with the image loader started as the home screen starts it.
 */
final class OperatorList {

    /**
     * Every record gets the same limits: numbers of 5 to 12 numeric digits, amounts from 10 to
     * 5000, no fixed price and no bill fetch. Only code, name, type and number label vary, and the
     * code is reused as the SMS code.
     */
    static JSONObject operator(String code, String name, String type, String mnlabel) throws Exception {
        JSONObject op = new JSONObject()
                .put("providercode", code).put("providername", name).put("providersmscode", code)
                .put("providericon", "").put("isenabled", "true").put("providertype", type)
                .put("mnlabel", mnlabel).put("mnlengthmin", 5).put("mnlengthmax", 12).put("mndatatype", "NUMERIC")
                .put("amtlabel", "Amount").put("minamt", 10).put("maxamt", 5000).put("isfixedprice", "false")
                .put("price", "").put("note", "").put("enablefetchbill", false);
        // Ten extra field slots, all hidden, empty and not mandatory, so every showfield1 to
        // showfield10 key and its companions are present.
        for (int i = 1; i <= 10; i++) {
            op.put("showfield" + i, "false").put("field" + i + "label", "").put("field" + i + "type", "")
                    .put("field" + i + "datatype", "").put("field" + i + "ismandatory", false);
        }
        return op;
    }

    static void load(Context context, JSONObject... operators) {
        SessionManager session = new SessionManager(context);
        JSONArray array = new JSONArray();
        for (JSONObject op : operators) {
            array.put(op);
        }
        session.setOpList(array.toString());
        // Parses back the string just stored rather than reusing array, so the load goes through
        // the stored form.
        session.StaticLoadOP(session.getOP());
        // ImageLoader is a singleton that is initialised once, so init is skipped when an earlier
        // test already ran it.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
    }

    private OperatorList() {
    }
}
