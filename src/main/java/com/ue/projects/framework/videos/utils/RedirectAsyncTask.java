/*
 * Resolves a video URL on a background thread by following HTTP 301 and 302 redirects by hand,
 * then hands the final URL to the listener on the main thread. doInBackground may first rewrite
 * the URL into an applehttp m3u8 form and then calls getUrlFromLocationHeader. That method
 * recurses while the response is a move and counts hops in countIter, up to
 * ITERACIONES_RECURSIVAS_REDIRECCIONES. The listener gets null when the URL is malformed or the
 * request fails.
 */
package com.ue.projects.framework.videos.utils;

import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class RedirectAsyncTask extends AsyncTask<String, Void, String> {

	public interface RedirectAsyncTaskListener {
		void onRedirectAsynTaskFinish(String urlVideoReproductor);
	}

	private RedirectAsyncTaskListener mAsyncListener;
    /**
     * Caps how many redirects are followed; when the cap is reached, the last URL is returned
     * without another request.
     */
    private static final int ITERACIONES_RECURSIVAS_REDIRECCIONES = 5;
    /**
     * Counts redirect hops for this task instance, across the recursive calls of
     * getUrlFromLocationHeader.
     */
    private int countIter = 0;

	public RedirectAsyncTask(RedirectAsyncTaskListener asyncListener) {
		super();
		this.mAsyncListener = asyncListener;
	}

	@Override
	protected String doInBackground(String... params) {
        if (params == null) {
            return null;
        }
        String mediaUrlResponse = null;
        try {
			// A URL containing "format/url" keeps everything before that marker and gets a fixed
			// tail, so "a/b/format/url/x" becomes
			// "a/b/format/applehttp/protocol/http/t/android/video.m3u8".
			String valor = "format/url";
			int index = params[0].indexOf(valor);
			if (index > -1) {
				String paramUrl = params[0].substring(0, index);
				String url = paramUrl + "format/applehttp/protocol/http/t/android/video.m3u8";
				mediaUrlResponse = getUrlFromLocationHeader(url);
			} else {
				mediaUrlResponse = getUrlFromLocationHeader(params[0]);
			}
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
		return mediaUrlResponse;
	}

    private String getUrlFromLocationHeader(String url) throws IOException {
        if (countIter < ITERACIONES_RECURSIVAS_REDIRECCIONES) {
            URL context = new URL(url);
            HttpURLConnection urlConnection =
                    (HttpURLConnection) FirebasePerfUrlConnection.instrument(context.openConnection());
            // Automatic following is turned off so that the 301 or 302 response itself is seen and
            // its Location header can be read.
            urlConnection.setInstanceFollowRedirects(false);
            String locationHeader = urlConnection.getHeaderField("Location");
            //Entro en recursivo porque todavia hay location
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP ||
                    urlConnection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM) {
                countIter++;
                return getUrlFromLocationHeader(locationHeader);
            } else {
                // On a response that is not a move, a Location header is returned if present;
                // otherwise the requested URL itself is returned.
                return locationHeader != null ? locationHeader : url;
            }
        } else {
            return url;
        }
    }

	@Override
	protected void onPostExecute(String result) {
		if (isCancelled()) {
			return;
		}
		if (mAsyncListener != null) {
			mAsyncListener.onRedirectAsynTaskFinish(result);
		}
	}
}
