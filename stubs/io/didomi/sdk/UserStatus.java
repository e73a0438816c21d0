/** Stand-in for io.didomi.sdk:android (Didomi consent SDK, not on Maven Central): the user's
 * consent: the purposes and vendors that are enabled and disabled. */
package io.didomi.sdk;

import java.util.Set;

/**
 * Holds the consent status that Didomi.getUserStatus builds from its stored sets: for purposes and
 * for vendors, the enabled and disabled ids.
 */
public class UserStatus {

    private final Purposes purposes;
    private final Vendors vendors;

    UserStatus(Purposes purposes, Vendors vendors) {
        this.purposes = purposes;
        this.vendors = vendors;
    }

    public Purposes getPurposes() {
        return purposes;
    }

    public Vendors getVendors() {
        return vendors;
    }

    public static class Purposes {

        private final Ids consent;

        Purposes(Ids consent) {
            this.consent = consent;
        }

        public Ids getConsent() {
            return consent;
        }
    }

    public static class Vendors {

        private final Ids consent;

        Vendors(Ids consent) {
            this.consent = consent;
        }

        public Ids getConsent() {
            return consent;
        }
    }

    public static class Ids {

        private final Set<String> enabled;
        private final Set<String> disabled;

        Ids(Set<String> enabled, Set<String> disabled) {
            this.enabled = enabled;
            this.disabled = disabled;
        }

        public Set<String> getEnabled() {
            return enabled;
        }

        public Set<String> getDisabled() {
            return disabled;
        }
    }
}
