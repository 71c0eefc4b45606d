/*
 * A Volley string request that is always sent as POST, taking its form body from the caller's map,
 * sending no custom headers, and queued at HIGH priority unless callers change the public field
 * before adding it to a queue.
 */
package com.rendalor.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class CustomStringVolleyRequest extends StringRequest {

    public Map<String, String> mParams;

    public CustomStringVolleyRequest(String url, Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.mParams = params;
    }

    @Override
    public Map<String, String> getParams() {
        // Returns the caller's map as given; Volley form-encodes it as the body, and a null or
        // empty map sends no body.
        return mParams;
    }


    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new empty map on each call, so only Volley's default headers go out.
        Map<String, String> params = new HashMap<String, String>();
        return params;
    }

    public Priority priority = Priority.HIGH;

    @Override
    public Priority getPriority() {
        return priority;
    }
}
