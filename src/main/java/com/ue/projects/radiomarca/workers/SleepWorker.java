/*
 * Stops whatever the shared AudioManagerRM player is playing when WorkManager runs this job, then
 * reports success.
 */
package com.ue.projects.radiomarca.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ue.projects.radiomarca.audioplayer.AudioManagerRM;

public class SleepWorker extends Worker {
    public SleepWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // The stop uses the application context, and success is returned without checking whether
        // anything was playing.
        AudioManagerRM.Companion.getInstance().stop(getApplicationContext());
        Log.d("RADIO_MARCA", "StopWorker doWork()");
        return Result.success();
    }
}
