/*
 * Handles the alarm and alert broadcasts plus boot, time, date and timezone changes. For an alarm
 * it rebuilds the Alarma from parcel bytes, updates stored alarms through disableAlarmas and
 * notifies the UI. It then starts the default radio station unless delivery is more than
 * STALE_WINDOW seconds late. For an alert it shows a local notification under the same lateness
 * rule. Every alarm or alert delivery and every system change then schedules the next pending
 * item, so the chain continues even when a payload is missing or stale.
 */
package com.ue.projects.radiomarca.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.util.Log;

import com.ue.projects.radiomarca.audioplayer.AudioManagerRM;
import com.ue.projects.radiomarca.database.Database;
import com.ue.projects.radiomarca.datatypes.alarms.Alarma;
import com.ue.projects.radiomarca.datatypes.alarms.Alerta;
import com.ue.projects.radiomarca.datatypes.emisoras.ChannelList;
import com.ue.projects.radiomarca.fragments.BaseFragment;
import com.ue.projects.radiomarca.notifications.NewLocalNotification;

import java.util.Calendar;

public class AlarmsBroadcastReceiver extends BroadcastReceiver {

    public static final String ALARM_ACTION = "com.ue.projects.radiomarca.alarms.ALARM_ACTION";
    public static final String ALERT_ACTION = "com.ue.projects.radiomarca.alarms.ALERT_ACTION";
    public static final String ALARM_RAW_DATA = "intent.extra.alarmrawdata";
    public static final String ALERT_RAW_DATA = "intent.extra.alertrawdata";
    /**
     * These constants hold the platform's own action strings so the system broadcasts share the
     * switch below.
     */
    public static final String BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";
    public static final String TIME_SET = "android.intent.action.TIME_SET";
    public static final String DATE_CHANGED = "android.intent.action.DATE_CHANGED";
    public static final String TIMEZONE_CHANGED = "android.intent.action.TIMEZONE_CHANGED";

    // Seconds after the scheduled time past which an alarm or alert is ignored as stale (10 minutes).
    public static final long STALE_WINDOW = 60 * 10;

    /**
     * Plays the default station at once if the channel list is ready; otherwise it loads the list
     * and retries in the callback, and plays nothing if the list is still not ready then.
     */
    public void startStreaming(Context context){
        if (ChannelList.getInstance().isReady()) {
            AudioManagerRM.Companion.getInstance().alarmAction(context,ChannelList.getInstance().getDefaultRadioStation(context).getUrl(), ChannelList.getInstance().getDefaultRadioStation(context).getName());
        } else {
            ChannelList.getInstance().init(context, false, list -> {
                if (ChannelList.getInstance().isReady()) {
                    AudioManagerRM.Companion.getInstance().alarmAction(context, ChannelList.getInstance().getDefaultRadioStation(context).getUrl(), ChannelList.getInstance().getDefaultRadioStation(context).getName());
                }
            });
        }
    }
    @Override
    public void onReceive(final Context context, final Intent intent) {

        // A null intent or action is ignored, and actions not matched in the switch do nothing.
        if (intent != null && intent.getAction() != null) {

            switch (intent.getAction()) {
                case ALARM_ACTION: {
                    byte[] alarmRawData = intent.getByteArrayExtra(ALARM_RAW_DATA);
                    if (alarmRawData != null) {
                        Parcel parcel = Parcel.obtain();
                        // The bytes are read back in the order writeToParcel wrote them; the
                        // position is reset to 0 before CREATOR reads.
                        parcel.unmarshall(alarmRawData, 0, alarmRawData.length);
                        parcel.setDataPosition(0);
                        Alarma a = Alarma.CREATOR.createFromParcel(parcel);
                        if (a != null) {
                            Log.d("UE", "Alarmaaaaaaaaa: " + a.getLabel());

                            Database db = new Database(context);
                            db.open();
                            // Stored alarms are updated before the UI broadcast and before the
                            // next alarm is computed, so both see the change.
                            db.disableAlarmas(a);
                            db.close();

                            BaseFragment.sendAlarmasBroadcast(context);

                            long now = Calendar.getInstance().getTimeInMillis();
                            // STALE_WINDOW is in seconds, hence the factor of 1000: with 600 s, a
                            // delivery 700000 ms after the scheduled time is ignored, and one
                            // 500000 ms after it starts streaming.
                            if (now > a.getTimeInMillis() + (STALE_WINDOW * 1000)) {
                                Log.d("UE", "AlarmReceiver ignoring stale alarm");
                            } else {
                                startStreaming(context);
                            }
                        }
                    } else {
                        Log.d("UE", "Alarma: Unkown");
                    }
                    // Runs whether or not the payload was read, so the next alarm is always
                    // requested.
                    AlarmUtils.getInstance(context).setNextAlarm(context);
                    break;
                }
                case ALERT_ACTION: {
                    byte[] alertRawData = intent.getByteArrayExtra(ALERT_RAW_DATA);
                    if (alertRawData != null) {
                        Parcel parcel = Parcel.obtain();
                        parcel.unmarshall(alertRawData, 0, alertRawData.length);
                        parcel.setDataPosition(0);
                        Alerta a = Alerta.CREATOR.createFromParcel(parcel);
                        if (a != null) {
                            long now = Calendar.getInstance().getTimeInMillis();
                            // Alerts use the same lateness threshold as alarms.
                            if (now > a.getTimeInMillis() + (STALE_WINDOW * 1000)) {
                                Log.d("UE", "AlarmReceiver ignoring stale alarm");
                            } else {
                                Log.d("UE", "Alertaaaaa: " + a.getTitulo());
                                NewLocalNotification.notifyAlert(context, a);
                            }
                        }
                    } else {
                        Log.d("UE", "Alerta: Unkown");
                    }
                    AlertUtils.getInstance(context).setNextAlert(context);
                    break;
                }
                // After boot or a clock, date or timezone change, both the next alert and the next
                // alarm are scheduled again.
                case BOOT_COMPLETED:
                case TIME_SET:
                case TIMEZONE_CHANGED:
                case DATE_CHANGED:
                    AlertUtils.getInstance(context).setNextAlert(context);
                    AlarmUtils.getInstance(context).setNextAlarm(context);
                    break;
            }
        }
    }
}
