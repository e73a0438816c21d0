/** Stand-in for io.didomi.sdk:android (Didomi consent SDK, not on Maven Central): receives the
 * SDK's events; each does nothing unless overridden. The stand-in shows no notice or preferences screen of
 * its own, so it sends consentChanged and hideNotice only (see Didomi). */
package io.didomi.sdk.events;

public class EventListener {

    public void consentChanged(ConsentChangedEvent event) {
    }

    public void hideNotice(HideNoticeEvent event) {
    }

    public void noticeClickAgree(NoticeClickAgreeEvent event) {
    }

    public void preferencesClickAgreeToAll(PreferencesClickAgreeToAllEvent event) {
    }

    public void preferencesClickDisagreeToAll(PreferencesClickDisagreeToAllEvent event) {
    }

    public void preferencesClickSaveChoices(PreferencesClickSaveChoicesEvent event) {
    }
}
