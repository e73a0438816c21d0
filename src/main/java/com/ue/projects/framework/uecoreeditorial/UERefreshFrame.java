package com.ue.projects.framework.uecoreeditorial;

import android.os.Bundle;

/**
 * A screen that can reload its data on request; refreshDataChildren hands the request on to the
 * screens it holds.
 */
public interface UERefreshFrame {

    void refreshData();

    /**
     * data carries parameters for the reload; the no-argument form reloads with none.
     */
    void refreshData(Bundle data);

    void refreshDataChildren();

    void refreshDataChildren(Bundle data);
}
