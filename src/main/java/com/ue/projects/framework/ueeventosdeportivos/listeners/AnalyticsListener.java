package com.ue.projects.framework.ueeventosdeportivos.listeners;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics the app provides to the sports module: it sends the agenda actions, gives the common
 * parameters every action carries and records custom events.
 */
public interface AnalyticsListener {

    public void trackAction(Context context, String eventAction, Map<String, Object> data);

    /**
     * The returned HashMap can be extended with action-specific entries before it is passed to
     * trackAction.
     */
    public HashMap<String, Object> createCommonTrackParams(Context context);

    public void trackFabricEvent(String section, String subsection1, String subsection2);
}
