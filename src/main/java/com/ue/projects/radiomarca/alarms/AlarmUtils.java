/*
 * Schedules the single next alarm out of those stored in the database. setNextAlarm picks the
 * enabled alarm whose computed time is earliest. Below Android Q it schedules that alarm through
 * AlarmManager with a broadcast to AlarmsBroadcastReceiver; from Q on it uses WorkManager unique
 * work named "alarmNext" running AlarmWorker. Either way the alarm travels as marshalled Parcel
 * bytes. When no alarm qualifies, the pending schedule is cancelled. A lazily created singleton
 * holds the Database.
 */
package com.ue.projects.radiomarca.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcel;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.ue.projects.radiomarca.analitica.Analitica;
import com.ue.projects.radiomarca.database.Database;
import com.ue.projects.radiomarca.datatypes.alarms.Alarma;
import com.ue.projects.radiomarca.workers.AlarmWorker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AlarmUtils {

    public static final String TAG = "AlarmUtils";

    /**
     * Built on the first getInstance call from the Context given then; later contexts are not used
     * to build it.
     */
    private static AlarmUtils INSTANCE;

    private Database db;

    public static AlarmUtils getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (AlarmUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AlarmUtils(context);
                }
            }
        }
        return INSTANCE;
    }

    private AlarmUtils(Context context) {
        db = new Database(context);
    }

    /**
     * After scheduling, the alarm time is logged to analytics as day-month-year_hour:minute; an
     * exception there is caught and printed, so it cannot undo the scheduling.
     */
    public void setNextAlarm(Context context) {
        Alarma a = calculateNextAlarma();
        if (a != null) {
            launchAlarm(context, a);
            try {
                String fecha = new SimpleDateFormat("dd-MM-yyyy_HH:mm", Locale.getDefault()).format(new Date(a.getTimeInMillis()));
                Analitica.trackAccionAlarma(context, fecha);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            disableAlarm(context);
        }
    }

    /**
     * The cancel takes the same path as scheduling; for AlarmManager the same component, action
     * and request code 0 identify the PendingIntent to cancel.
     */
    private void disableAlarm(Context context) {
        if (!allowAlarmManager()) {
            WorkManager workManager = WorkManager.getInstance(context);
            workManager.cancelUniqueWork("alarmNext");
        } else {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (am != null) {
                Intent intent = new Intent(context, AlarmsBroadcastReceiver.class);
                intent.setAction(AlarmsBroadcastReceiver.ALARM_ACTION);
                PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? PendingIntent.FLAG_CANCEL_CURRENT : PendingIntent.FLAG_IMMUTABLE);
                am.cancel(sender);
            }
        }
    }

    private void launchAlarm(Context context, Alarma alarma) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(alarma.getTimeInMillis());
        Log.d(TAG, "** setAlarm id " + alarma.getLabel() + " atTime " + sdf.format(cal.getTime()));

        // From Android Q on, the alarm goes into the work input as parcel bytes, with the delay
        // set to the time left, e.g. an alarm 90000 ms ahead gives a 90000 ms delay. If the time
        // has already passed, nothing is enqueued.
        if (!allowAlarmManager()) {
            Parcel parcelAlarma = Parcel.obtain();
            alarma.writeToParcel(parcelAlarma, 0);
            parcelAlarma.setDataPosition(0);

            Data.Builder data = new Data.Builder();
            data.putByteArray("alarm_data", parcelAlarma.marshall());

            long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();
            long period = alarma.getTimeInMillis() - currentTimeInMillis;

            if (period > 0) {
                OneTimeWorkRequest workRequest =
                        new OneTimeWorkRequest.Builder(AlarmWorker.class)
                                .setInitialDelay(period, TimeUnit.MILLISECONDS)
                                .setInputData(data.build())
                                .build();

                WorkManager workManager = WorkManager.getInstance(context);
                // REPLACE keeps at most one pending alarm work under the unique name.
                workManager.enqueueUniqueWork("alarmNext", ExistingWorkPolicy.REPLACE, workRequest);
            }
        } else {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (am != null) {
                Intent intent = new Intent(context, AlarmsBroadcastReceiver.class);
                intent.setAction(AlarmsBroadcastReceiver.ALARM_ACTION);
                Parcel parcel = Parcel.obtain();
                alarma.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                intent.putExtra(AlarmsBroadcastReceiver.ALARM_RAW_DATA, parcel.marshall());
                // The request code is 0 every time, so each new alarm reuses one PendingIntent
                // slot. Before Android S, FLAG_CANCEL_CURRENT drops the old one so the new extras
                // are delivered. RTC_WAKEUP fires at wall-clock time and wakes the device.
                PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? PendingIntent.FLAG_CANCEL_CURRENT : PendingIntent.FLAG_IMMUTABLE);
                am.set(AlarmManager.RTC_WAKEUP, alarma.getTimeInMillis(), sender);
            }
        }
    }

    private boolean allowAlarmManager() {
        // True below API 29, which selects the AlarmManager path in both launchAlarm and
        // disableAlarm.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    private ArrayList<Alarma> getAlarmas() {
        // The database is opened only for this read and closed right after.
        db.open();
        ArrayList<Alarma> alarmas = db.getAlarmas();
        db.close();
        return alarmas;
    }

    /**
     * Skips disabled alarms and those whose calculateAlarm returns null. The strict comparison
     * keeps the first of equal times. Returns null for a null list or when no alarm qualifies.
     */
    private Alarma calculateNextAlarma() {
        ArrayList<Alarma> alarmas = getAlarmas();
        Alarma alarma = null;
        if (alarmas != null) {
            long minTime = Long.MAX_VALUE;
            for (Alarma a : alarmas) {
                if (!a.isEnabled()) continue;
                Calendar c = a.calculateAlarm();
                if (c != null) {
                    long time = c.getTimeInMillis();
                    if (time < minTime) {
                        minTime = time;
                        alarma = a;
                    }
                }
            }
        }
        return alarma;
    }
}
