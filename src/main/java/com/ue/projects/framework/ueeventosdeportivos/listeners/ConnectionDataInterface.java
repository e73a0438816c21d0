package com.ue.projects.framework.ueeventosdeportivos.listeners;

import android.widget.ImageView;

/**
 * Interface to handle the connection data. Requests and image loading.
 *
 */
public interface ConnectionDataInterface {

    /**
     * Request for the url, can used the cache or not.
     * @param url to request
     * @param useCache used to get cached or request new
     * @param listener listener to receive back the result
     */
    public void getStringRequest(String url, boolean useCache, RequestListener listener);

    /**
     * Load the image and call the listener back once is done.
     * @param url image url
     * @param imageView, view to apply the image
     * @param listener listener to return the view with the loaded image
     */
    public void loadImage(String url, ImageView imageView,
                         ResultListener listener);
}
