package com.ue.projects.framework.uemenu.conectivity;

import android.content.Context;

/**
 * Connection the host gives the menu module (UEMenuManager.addConnectionDataInterface): it fetches
 * texts such as the menu JSON and answers configuration values by key.
 */
public interface ConnectionDataInterface {

    /**
     * The result comes back through connectionsInterface, not as a return value.
     */
    void getStringRequest(String url, boolean utf8Encoding, ConnectionsInterface connectionsInterface);

    /**
     * Returns the configured value for the key, or "" when there is none.
     */
    String getConfig(Context context, String key);
}
