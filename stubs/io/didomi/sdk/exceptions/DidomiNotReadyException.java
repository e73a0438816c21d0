/** Stand-in for io.didomi.sdk:android (Didomi consent SDK, not on Maven Central): thrown when
 * the SDK is used before it is ready. */
package io.didomi.sdk.exceptions;

public class DidomiNotReadyException extends Exception {

    public DidomiNotReadyException() {
        super("Didomi SDK is not ready");
    }
}
