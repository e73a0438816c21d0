package com.ue.projects.framework.ueeventosdeportivos.listeners;

/**
 * Request listener to handle the result returned by the {@link ConnectionDataInterface} request.
 *
 */
public interface RequestListener {

    /**
     * Called when result is success.
     * @param responseString response of the request.
     */
    public void onSuccess(String responseString);

    /**
     * Called when there is an error.
     * @param errorMessage message to show.
     */
    public void onError(String errorMessage);
}
