/** Stand-in for io.didomi.sdk:android (Didomi consent SDK, not on Maven Central): the consent manager.
 * It is ready as soon as it is initialized (onReady callbacks run then, or at once after), shows no notice
 * or preferences screen of its own (hideNotice only tells the listeners), and keeps in its own preferences
 * the consent status that the app's calls set. Until a status is set, consent is to be collected. The
 * vendors and purposes that "all" covers, and the texts, come from the SDK's local configuration file in
 * the app's assets (didomi_config.json unless another path is given): vendor ids from app.vendors.iab.include
 * and app.vendors.custom[].id, purpose ids from app.vendors.custom[].purposeIds, texts by their dotted key
 * (e.g. notice.content.notice: {"es": "..."}). Without that file there are no vendors, purposes or texts. */
package io.didomi.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.didomi.sdk.events.ConsentChangedEvent;
import io.didomi.sdk.events.EventListener;
import io.didomi.sdk.events.HideNoticeEvent;
import io.didomi.sdk.exceptions.DidomiNotReadyException;

public class Didomi {

    private static final String TAG = "Didomi";
    private static Didomi instance;

    private final List<DidomiCallable> readyCallbacks = new ArrayList<>();
    private final List<EventListener> eventListeners = new ArrayList<>();
    private final Set<String> vendors = new HashSet<>();
    private final Set<String> purposes = new HashSet<>();
    private JSONObject configuration = new JSONObject();
    private SharedPreferences preferences;
    private boolean initialized;
    private boolean ready;

    public static synchronized Didomi getInstance() {
        if (instance == null) {
            instance = new Didomi();
        }
        return instance;
    }

    public void initialize(Application application, DidomiInitializeParameters parameters) {
        initialized = true;
        preferences = application.getSharedPreferences("didomi_consent", Context.MODE_PRIVATE);
        String path = parameters.localConfigurationPath != null ? parameters.localConfigurationPath : "didomi_config.json";
        try (InputStream in = application.getAssets().open(path)) {
            configuration = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONObject appVendors = configuration.optJSONObject("app") != null
                    ? configuration.getJSONObject("app").optJSONObject("vendors") : null;
            if (appVendors != null) {
                JSONArray iab = appVendors.optJSONObject("iab") != null
                        ? appVendors.getJSONObject("iab").optJSONArray("include") : null;
                for (int i = 0; iab != null && i < iab.length(); i++) {
                    vendors.add(iab.getString(i));
                }
                JSONArray custom = appVendors.optJSONArray("custom");
                for (int i = 0; custom != null && i < custom.length(); i++) {
                    vendors.add(custom.getJSONObject(i).getString("id"));
                    JSONArray purposeIds = custom.getJSONObject(i).optJSONArray("purposeIds");
                    for (int j = 0; purposeIds != null && j < purposeIds.length(); j++) {
                        purposes.add(purposeIds.getString(j));
                    }
                }
            }
        } catch (IOException | JSONException e) {
            Log.d(TAG, "No local configuration " + path + ": " + e);
        }
        // The stub becomes ready here, within the same initialize call, so onReady callbacks run
        // before initialize returns. The Didomi SDK becomes ready only after it has loaded its
        // configuration in the background, so onReady callbacks there run later.
        ready = true;
        List<DidomiCallable> callbacks = new ArrayList<>(readyCallbacks);
        readyCallbacks.clear();
        for (DidomiCallable callback : callbacks) {
            run(callback);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isReady() {
        return ready;
    }

    public void onReady(DidomiCallable callback) {
        if (ready) {
            run(callback);
        } else {
            readyCallbacks.add(callback);
        }
    }

    private void run(DidomiCallable callback) {
        try {
            callback.call();
        } catch (Exception e) {
            Log.e(TAG, "onReady callback failed", e);
        }
    }

    public void addEventListener(EventListener listener) {
        eventListeners.add(listener);
    }

    public void removeEventListener(EventListener listener) {
        eventListeners.remove(listener);
    }

    public boolean shouldConsentBeCollected() {
        // Here consent is to be collected only until the app first sets a status. The Didomi SDK
        // also weighs its configuration and whether the stored consent has expired.
        return preferences == null || !preferences.getBoolean("status_set", false);
    }

    public UserStatus getUserStatus() throws DidomiNotReadyException {
        if (!ready) {
            throw new DidomiNotReadyException();
        }
        return new UserStatus(
                new UserStatus.Purposes(new UserStatus.Ids(stored("purposes_enabled"), stored("purposes_disabled"))),
                new UserStatus.Vendors(new UserStatus.Ids(stored("vendors_enabled"), stored("vendors_disabled"))));
    }

    private Set<String> stored(String key) {
        return new HashSet<>(preferences.getStringSet(key, Collections.emptySet()));
    }

    public boolean setUserAgreeToAll() {
        return setUserStatus(purposes, Collections.emptySet(), vendors, Collections.emptySet());
    }

    public boolean setUserDisagreeToAll() {
        return setUserStatus(Collections.emptySet(), purposes, Collections.emptySet(), vendors);
    }

    /** Stores the status and, when it changed, tells the listeners' consentChanged. */
    private boolean setUserStatus(Set<String> purposesEnabled, Set<String> purposesDisabled,
                                  Set<String> vendorsEnabled, Set<String> vendorsDisabled) {
        boolean changed = shouldConsentBeCollected()
                || !stored("purposes_enabled").equals(purposesEnabled) || !stored("purposes_disabled").equals(purposesDisabled)
                || !stored("vendors_enabled").equals(vendorsEnabled) || !stored("vendors_disabled").equals(vendorsDisabled);
        preferences.edit()
                .putBoolean("status_set", true)
                .putStringSet("purposes_enabled", new HashSet<>(purposesEnabled))
                .putStringSet("purposes_disabled", new HashSet<>(purposesDisabled))
                .putStringSet("vendors_enabled", new HashSet<>(vendorsEnabled))
                .putStringSet("vendors_disabled", new HashSet<>(vendorsDisabled))
                .apply();
        if (changed) {
            for (EventListener listener : new ArrayList<>(eventListeners)) {
                listener.consentChanged(new ConsentChangedEvent());
            }
        }
        return changed;
    }

    /** No notice of the SDK's own is ever shown. */
    public boolean isNoticeVisible() {
        return false;
    }

    public void hideNotice() {
        for (EventListener listener : new ArrayList<>(eventListeners)) {
            listener.hideNotice(new HideNoticeEvent());
        }
    }

    /** The SDK's own preferences screen is not shown here. */
    public void showPreferences(Activity activity) throws DidomiNotReadyException {
        showPreferences(activity, "purposes");
    }

    public void showPreferences(Activity activity, String view) throws DidomiNotReadyException {
        if (!ready) {
            throw new DidomiNotReadyException();
        }
    }

    public int getTotalVendorCount() {
        return vendors.size();
    }

    /** The translations of a text of the configuration, by language, or null if it has none. */
    public Map<String, String> getText(String key) {
        Object node = configuration;
        for (String part : key.split("\\.")) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(part) : null;
        }
        if (!(node instanceof JSONObject)) {
            return null;
        }
        Map<String, String> texts = new HashMap<>();
        for (Iterator<String> languages = ((JSONObject) node).keys(); languages.hasNext(); ) {
            String language = languages.next();
            texts.put(language, ((JSONObject) node).optString(language));
        }
        return texts;
    }
}
