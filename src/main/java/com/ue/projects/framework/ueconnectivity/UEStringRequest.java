package com.ue.projects.framework.ueconnectivity;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;

/**
 * StringRequest of VolleyConnection. With encodeUTF8 the body is read as UTF-8 whatever charset
 * the server declares (Volley's default is ISO-8859-1). When cookie saving is enabled for string
 * requests, the response's Set-Cookie headers go to the UECookiesManager.
 */
public class UEStringRequest extends StringRequest {

    private final Context context;
    private final boolean encodeUTF8;

    public UEStringRequest(Context context, boolean encodeUTF8, int method, String url,
                           Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.context = context;
        this.encodeUTF8 = encodeUTF8;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The setting is checked again for every response, so changing it affects requests already
        // queued.
        if (context != null && UECookiesManager.get().isEnabledCookiesSaveForStringRequest(context)) {
            UECookiesManager.get().parseNetworkResponse(context, getUrl(), response);
        }
        if (encodeUTF8) {
            // The cache headers are parsed as in Volley's own parsing, so the response can still
            // be cached the same way.
            return Response.success(new String(response.data, StandardCharsets.UTF_8),
                    HttpHeaderParser.parseCacheHeaders(response));
        }
        return super.parseNetworkResponse(response);
    }
}
