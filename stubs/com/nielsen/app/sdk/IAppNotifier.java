/** Stand-in for the Nielsen App SDK (com.nielsen.app.sdk, not on Maven Central): receives the
 * SDK's events (it sends none here). */
package com.nielsen.app.sdk;

public interface IAppNotifier {

    void onAppSdkEvent(long timestamp, int code, String description);
}
