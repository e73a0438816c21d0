/*
 * Callback with separate no-argument hooks for a load that succeeds and one that fails.
 */
package com.ue.projects.radiomarca.interfaces;

public interface UELoadingListener {

    public void onSuccess();

    public void onError();

}
