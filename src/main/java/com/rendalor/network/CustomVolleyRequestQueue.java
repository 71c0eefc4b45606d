/*
 * Keeps one Volley RequestQueue for the app, built once under the class lock on the first
 * getInstance call and returned after that.
 */
package com.rendalor.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class CustomVolleyRequestQueue {

    public static CustomVolleyRequestQueue mInstance;
    public RequestQueue mRequestQueue;

    private CustomVolleyRequestQueue(Context context) {
        // The application context keeps the queue from holding the caller's Activity; Contexts
        // passed on later calls are ignored.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized CustomVolleyRequestQueue getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CustomVolleyRequestQueue(context);
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
