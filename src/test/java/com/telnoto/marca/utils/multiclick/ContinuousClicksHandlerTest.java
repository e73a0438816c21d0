package com.telnoto.marca.utils.multiclick;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J27: the settings logo unlocks debug mode after five taps in a row, as ConfigFragment sets it up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContinuousClicksHandlerTest {

    @Test
    public void fiveClicksUnlockOnceAndSlowClicksStartOver() throws Exception {
        ContinuousClicksHandler handler = new ContinuousClicksHandler(5, 200);
        int[] unlocked = {0};
        handler.registerCallback(() -> unlocked[0]++);

        for (int i = 0; i < 4; i++) handler.click();
        assertEquals(0, unlocked[0]);
        assertEquals(0, handler.click());
        assertEquals(1, unlocked[0]);

        handler.click();
        handler.click();
        Thread.sleep(600);
        assertEquals(1, handler.click());
    }
}
