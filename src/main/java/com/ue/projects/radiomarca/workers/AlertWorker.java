/*
 * Background job for a scheduled alert. doWork rebuilds an Alerta from parcelled input and passes
 * it to NewLocalNotification if it is at most ten minutes late. It then asks AlertUtils for the
 * next alert, whether or not any payload was present. startStreaming, which doWork does not call,
 * starts the default station through alarmAction once ChannelList is ready.
 */
package com.ue.projects.radiomarca.workers;

import android.content.Context;
import android.os.Parcel;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ue.projects.radiomarca.alarms.AlertUtils;
import com.ue.projects.radiomarca.audioplayer.AudioManagerRM;
import com.ue.projects.radiomarca.datatypes.alarms.Alerta;
import com.ue.projects.radiomarca.datatypes.emisoras.ChannelList;
import com.ue.projects.radiomarca.notifications.NewLocalNotification;

import java.util.Calendar;

/**
 * Runs when a scheduled alert fires: shows a local notification unless the alert is stale, then
 * schedules the next alert.
 */
public class AlertWorker extends Worker {
    public static final String TAG = "AlertWorker";

    public AlertWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d("RADIO_MARCA", "AlertWorker doWork()");
        Data data = getInputData();
        // These are the bytes of a marshalled Parcel under alert_data; without them no
        // notification is shown, but the next alert is still scheduled.
        byte[] alarmBytes = data.getByteArray("alert_data");
        if (alarmBytes != null) {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(alarmBytes, 0, alarmBytes.length);
            // Rewinds after unmarshall so that CREATOR reads from the first field.
            parcel.setDataPosition(0);
            Alerta alert = Alerta.CREATOR.createFromParcel(parcel);
            if (alert != null) {
                // Alerts more than ten minutes old are skipped
                if (Calendar.getInstance().getTimeInMillis() > alert.getTimeInMillis() + 600000L) {
                    // Example: an alert for 21:00:00 handled at 21:10:00.001 is 600001 ms late and
                    // is dropped.
                    Log.d(TAG, "AlarmReceiver ignoring stale alarm");
                } else {
                    Log.d(TAG, "Alertaaaaa: " + alert.getTitulo());
                    NewLocalNotification.notifyAlert(getApplicationContext(), alert);
                }
            }
        }
        // Set next Alert
        AlertUtils.getInstance(getApplicationContext()).setNextAlert(getApplicationContext());
        // Success is returned on every path, including a stale or missing alert.
        return Result.success();
    }


    /**
     * Uses the same readiness check as AlarmWorker.startStreaming, but calls alarmAction and looks
     * up the default station separately for the URL and the name.
     */
    public void startStreaming(Context context) {
        if (ChannelList.getInstance().isReady())
            AudioManagerRM.Companion.getInstance().alarmAction(
                    context,
                    ChannelList.getInstance().getDefaultRadioStation(context).getUrl(),
                    ChannelList.getInstance().getDefaultRadioStation(context).getName());
        else ChannelList.getInstance().init(context, false, isOk -> {
            if (ChannelList.getInstance().isReady()) {
                AudioManagerRM.Companion.getInstance().alarmAction(
                        context,
                        ChannelList.getInstance().getDefaultRadioStation(context).getUrl(),
                        ChannelList.getInstance().getDefaultRadioStation(context).getName());
            }
        });
    }
}
