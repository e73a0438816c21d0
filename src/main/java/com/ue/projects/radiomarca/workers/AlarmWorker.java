/*
 * Background job run when a scheduled radio alarm fires. doWork rebuilds the Alarma from parcelled
 * input, disables it in the database, broadcasts the change, and starts the default station unless
 * the alarm is more than ten minutes late. It then asks AlarmUtils to schedule the next alarm.
 * startStreaming and startPlayer share the ChannelList and AudioManagerRM singletons, and playback
 * waits until the channel list is ready.
 */
package com.ue.projects.radiomarca.workers;

import android.content.Context;
import android.os.Parcel;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ue.projects.radiomarca.alarms.AlarmUtils;
import com.ue.projects.radiomarca.audioplayer.AudioManagerRM;
import com.ue.projects.radiomarca.database.Database;
import com.ue.projects.radiomarca.datatypes.alarms.Alarma;
import com.ue.projects.radiomarca.datatypes.emisoras.Channel;
import com.ue.projects.radiomarca.datatypes.emisoras.ChannelList;
import com.ue.projects.radiomarca.fragments.BaseFragment;

import java.util.Calendar;

public class AlarmWorker extends Worker {
    public static final String TAG = "AlarmWorker";

    public AlarmWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d("RADIO_MARCA", "AlarmWorker doWork()");
        Data data = getInputData();
        // The alarm arrives as the bytes of a marshalled Parcel under the key alarm_data; a
        // missing key gives null and takes the else branch below.
        byte[] alarmBytes = data.getByteArray("alarm_data");
        if (alarmBytes != null) {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(alarmBytes, 0, alarmBytes.length);
            // Unmarshalling leaves the read position at the end of the data, so it is rewound to
            // zero before CREATOR reads the fields.
            parcel.setDataPosition(0);
            Alarma alarm = Alarma.CREATOR.createFromParcel(parcel);
            if (alarm != null) {
                Log.d(TAG, "Alarmaaaaaaaaa: " + alarm.getLabel());
                // Update disabled alarm data
                Database db = new Database(getApplicationContext());
                db.open();
                // The fired alarm is disabled before the staleness check, so even a skipped alarm
                // ends up disabled.
                db.disableAlarmas(alarm);
                db.close();
                BaseFragment.sendAlarmasBroadcast(getApplicationContext());
                // Alarms more than ten minutes old are skipped
                if (Calendar.getInstance().getTimeInMillis() > alarm.getTimeInMillis() + 600000L) {
                    // Example: an alarm for 07:00:00 handled at 07:10:01 is 601000 ms late, above
                    // the 600000 ms limit, so nothing plays.
                    Log.d(TAG, "AlarmReceiver ignoring stale alarm");
                } else {
                    // Instance audio player and start streaming
                    startStreaming(getApplicationContext());
                }
            }
        } else {
            // Without a payload the worker still starts the default station.
            startStreaming(getApplicationContext());
            Log.d(TAG, "Alarmaaaaaaaaa: " + "Unkown");
        }
        // Set next Alarm
        AlarmUtils.getInstance(getApplicationContext()).setNextAlarm(getApplicationContext());
        // The next alarm is scheduled on every path, and success is returned even when nothing
        // played.
        return Result.success();
    }


    /**
     * Plays at once if the channel list is loaded; otherwise it loads the list and plays from the
     * callback only if the list is then ready, ignoring isOk.
     */
    public void startStreaming(Context context) {
        if (ChannelList.getInstance().isReady())
            startPlayer(context);
        else ChannelList.getInstance().init(context, false, isOk -> {
            if (ChannelList.getInstance().isReady()) {
                startPlayer(context);
            }
        });
    }


    private void startPlayer(Context context) {
        // An IllegalStateException from the station lookup or from play is logged and swallowed,
        // so doWork still goes on to schedule the next alarm.
        try {
            final Channel channel = ChannelList.getInstance().getDefaultRadioStation(context);
            AudioManagerRM.Companion.getInstance().play(context,
                    channel.getUrl(),
                    channel.getName(),
                    "", "",
                    "", false);
        } catch (IllegalStateException exception) {
            Log.d(TAG, "startPlayer: " + exception.toString());
        }
    }
}
