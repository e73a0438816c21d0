/** Stand-in for io.didomi.sdk:android (Didomi consent SDK, not on Maven Central): a callback
 * run once the SDK is ready. */
package io.didomi.sdk;

public interface DidomiCallable {

    void call() throws Exception;
}
