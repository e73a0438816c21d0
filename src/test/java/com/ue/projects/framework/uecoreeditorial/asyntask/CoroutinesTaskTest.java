package com.ue.projects.framework.uecoreeditorial.asyntask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The background work runs off the main thread and its result comes back on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoroutinesTaskTest {

    @Test
    public void backgroundThenMainThread() throws Exception {
        Thread main = Thread.currentThread();
        Thread[] threads = new Thread[3];
        String[] result = new String[1];
        CountDownLatch done = new CountDownLatch(1);

        CoroutinesTask<String, Void, String> task = new CoroutinesTask<String, Void, String>("test") {
            @Override
            public void onPreExecute() {
                threads[0] = Thread.currentThread();
            }

            @Override
            public String doInBackground(String... params) {
                threads[1] = Thread.currentThread();
                done.countDown();
                return params[0].toUpperCase();
            }

            @Override
            public void onPostExecute(String s) {
                threads[2] = Thread.currentThread();
                result[0] = s;
            }
        };
        task.execute("hola");
        assertEquals(CoroutinesTask.Status.RUNNING, task.getStatus());
        done.await(5, TimeUnit.SECONDS);
        for (int i = 0; i < 50 && task.getStatus() != CoroutinesTask.Status.FINISHED; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("HOLA", result[0]);
        assertEquals(CoroutinesTask.Status.FINISHED, task.getStatus());
        assertSame(main, threads[0]);
        assertNotSame(main, threads[1]);
        assertSame(main, threads[2]);
    }
}
