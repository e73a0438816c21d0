package com.ue.projects.framework.ueconnectivity;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * JsonObjectRequest of VolleyConnection; the response's Set-Cookie headers go to the
 * UECookiesManager, which keeps those of the domains it was told to save.
 */
public class UEJsonObjectRequest extends JsonObjectRequest {

    private final Context context;

    public UEJsonObjectRequest(Context context, int method, String url, JSONObject jsonRequest,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.context = context;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // Without a context, cookies are not handled and the response is only parsed.
        if (context != null) {
            // Cookies are taken before the JSON is parsed, so they are kept even when the body is
            // not valid JSON.
            UECookiesManager.get().parseNetworkResponse(context, getUrl(), response);
        }
        return super.parseNetworkResponse(response);
    }
}
