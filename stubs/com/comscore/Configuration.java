/** Stand-in for com.comscore:android-analytics (comScore, not on Maven Central): the SDK's
 * settings and publishers; kept as given. */
package com.comscore;

import java.util.HashMap;
import java.util.Map;

public class Configuration {

    private final Map<String, PublisherConfiguration> publishers = new HashMap<>();
    private String applicationName;
    private int usagePropertiesAutoUpdateMode;

    Configuration() {
    }

    public void addClient(PublisherConfiguration publisher) {
        publishers.put(publisher.getPublisherId(), publisher);
    }

    public PublisherConfiguration getPublisherConfiguration(String publisherId) {
        return publishers.get(publisherId);
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setUsagePropertiesAutoUpdateMode(int mode) {
        usagePropertiesAutoUpdateMode = mode;
    }
}
