/** Stand-in for io.didomi.sdk:android (Didomi consent SDK, not on Maven Central): the event
 * sent to EventListener.preferencesClickDisagreeToAll. */
package io.didomi.sdk.events;

public class PreferencesClickDisagreeToAllEvent {
}
