package com.ue.projects.framework.ueanalitica.comscore;

/**
 * comScore account of an app: the app name reported to comScore and the publisher (client) id.
 */
public class UEComscoreAccount {

    /**
     * Every account reports this same client id; only the app name differs between instances.
     */
    private static final String CLIENT_ID = "YOUR_COMSCORE_CLIENT_ID";

    private final String mAppName;

    public UEComscoreAccount(String appName) {
        mAppName = appName;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getClientId() {
        return CLIENT_ID;
    }
}
