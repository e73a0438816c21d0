package com.ue.projects.framework.ueconnectivity;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

/**
 * JsonArrayRequest of VolleyConnection; the response's Set-Cookie headers go to the
 * UECookiesManager, which keeps those of the domains it was told to save.
 */
public class UEJsonArrayRequest extends JsonArrayRequest {

    private final Context context;

    public UEJsonArrayRequest(Context context, int method, String url, JSONArray jsonRequest,
                              Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.context = context;
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        // Without a context, cookies are not handled and the response is only parsed.
        if (context != null) {
            // Cookies are taken before the JSON is parsed, so they are kept even when the body is
            // not valid JSON.
            UECookiesManager.get().parseNetworkResponse(context, getUrl(), response);
        }
        return super.parseNetworkResponse(response);
    }
}
