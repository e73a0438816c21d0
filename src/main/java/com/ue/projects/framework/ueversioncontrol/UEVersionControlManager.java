package com.ue.projects.framework.ueversioncontrol;

import com.ue.projects.framework.ueversioncontrol.datatypes.UEAccessRule;
import com.ue.projects.framework.ueversioncontrol.parser.VersionControlParser;

import java.util.ArrayList;

/**
 * Version control: reads the access rules published at a url and tells which one applies to this
 * app version, OS version and device.
 */
public class UEVersionControlManager {

    private static UEVersionControlManager INSTANCE;

    public static UEVersionControlManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UEVersionControlManager();
        }
        return INSTANCE;
    }

    private UEVersionControlManager() {
    }

    /**
     * Blocking: downloads and parses the rules, so it must run off the main thread.
     *
     * @return the first rule matching app version, OS version and device, or null when none
     * matches or the rules could not be read
     */
    public UEAccessRule performSyncCheck(int appVersion, int osVersion, String deviceName, String url, boolean useProxy) {
        ArrayList<UEAccessRule> rules = VersionControlParser.getVersionControl(url, useProxy);
        if (rules != null) {
            for (UEAccessRule rule : rules) {
                if (rule.matchAppVersion(appVersion) && rule.matchSOVersion(osVersion) && rule.matchDevice(deviceName)) {
                    return rule;
                }
            }
        }
        return null;
    }
}
