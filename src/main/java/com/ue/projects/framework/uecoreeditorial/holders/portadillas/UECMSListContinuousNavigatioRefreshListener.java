package com.ue.projects.framework.uecoreeditorial.holders.portadillas;

/**
 * Asked to load the next page when a list with continuous navigation reaches its last item.
 */
public interface UECMSListContinuousNavigatioRefreshListener {

    /**
     * Takes no arguments; the implementer tracks which page comes next.
     */
    void onContinuousNavigationRefresh();
}
