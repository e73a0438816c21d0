/** Stand-in for io.didomi.sdk:android (Didomi consent SDK, not on Maven Central): the event
 * sent to EventListener.preferencesClickAgreeToAll. */
package io.didomi.sdk.events;

public class PreferencesClickAgreeToAllEvent {
}
