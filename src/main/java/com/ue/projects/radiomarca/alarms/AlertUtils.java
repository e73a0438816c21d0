/*
 * Picks the earliest upcoming alert from the database and schedules one wake-up for it, or cancels
 * the pending one when no alert has a next time. Below API 29 (Q) it sets an AlarmManager
 * broadcast to AlarmsBroadcastReceiver. From Q on it enqueues a delayed unique WorkManager job
 * named "alertNext" that runs AlertWorker. Either way the alert is written to a Parcel and its
 * marshalled bytes travel as the payload. Callers reach setNextAlert through a lazily created
 * singleton that holds one Database.
 */
package com.ue.projects.radiomarca.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcel;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.ue.projects.radiomarca.database.Database;
import com.ue.projects.radiomarca.datatypes.alarms.Alerta;
import com.ue.projects.radiomarca.workers.AlertWorker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AlertUtils {

    /**
     * Created on the first getInstance call; only that first caller's Context reaches the Database
     * constructor.
     */
    private static AlertUtils INSTANCE = null;
    private Database db;

    /**
     * Double-checked locking, so concurrent first calls still build a single instance; the Context
     * is ignored once the instance exists.
     */
    public static AlertUtils getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (AlertUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AlertUtils(context);
                }
            }
        }
        return INSTANCE;
    }

    private AlertUtils(Context context) {
        db = new Database(context);
    }

    /**
     * Recomputes from the stored alerts on every call, so it can be rerun after any alert change
     * to replace or clear the scheduled wake-up.
     */
    public void setNextAlert(Context context){
        Alerta nextAlerta = calculateNextAlerta();
        if(nextAlerta != null){
            launchAlert(context, nextAlerta);
        }else{
            disableAlert(context);
        }
    }

    /**
     * Cancelling works only if it targets what launchAlert created: the same unique work name, or
     * a PendingIntent with the same receiver, action and request code 0.
     */
    private void disableAlert(Context context) {
        if(!allowAlarmManager()){
            //Cancelar si no hay alarmas pendientes
            WorkManager workManager = WorkManager.getInstance(context);
            workManager.cancelUniqueWork("alertNext");
        }else{
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null){
                Intent intentAlert = new Intent(context, AlarmsBroadcastReceiver.class);
                intentAlert.setAction("com.ue.projects.radiomarca.alarms.ALERT_ACTION");
                int flags;
                // From Android 12 (S) a PendingIntent must declare its mutability, so IMMUTABLE is
                // required there.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S){
                    flags = PendingIntent.FLAG_CANCEL_CURRENT;
                }else{
                    flags = PendingIntent.FLAG_IMMUTABLE;
                }
                //Obtener pendingIntent
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intentAlert, flags);
                alarmManager.cancel(pendingIntent);
            }
        }

    }


    private void launchAlert(Context context, Alerta nextAlerta) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault());

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nextAlerta.getTimeInMillis());

        if(!allowAlarmManager()){
            //Obtener Parcelable de la alerta
            Parcel parcel = Parcel.obtain();
            nextAlerta.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);

            Data.Builder dataBuilder = new Data.Builder();
            dataBuilder.putByteArray("alert_data", parcel.marshall());
            // Delay is the alert time minus now, e.g. alert at 10:05:00 and now 10:00:00 gives
            // 300000 ms.
            long timeSetInMillis = Calendar.getInstance().getTimeInMillis();
            long delayMillis = nextAlerta.getTimeInMillis() - timeSetInMillis;
            // If the alert time has already passed, nothing is enqueued and any earlier
            // "alertNext" work is left as it was.
            if(delayMillis > 0){
                OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(AlertWorker.class)
                        .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
                        .setInputData(dataBuilder.build())
                        .build();
                WorkManager workManager = WorkManager.getInstance(context);
                //Crear alarma con workManager
                workManager.enqueueUniqueWork("alertNext", ExistingWorkPolicy.REPLACE, oneTimeWorkRequest);
            }
        }else{
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager!=null) {
                //Intent con el broadcast de la alarma
                Intent intentAlert = new Intent(context, AlarmsBroadcastReceiver.class);
                intentAlert.setAction("com.ue.projects.radiomarca.alarms.ALERT_ACTION");
                //Obtener Parcelable de la alerta
                Parcel parcel = Parcel.obtain();
                nextAlerta.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                //Añadir datos de la alarma al intent
                intentAlert.putExtra("intent.extra.alertrawdata", parcel.marshall());

                int flags;
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S){
                    flags = PendingIntent.FLAG_CANCEL_CURRENT;
                }else{
                    flags = PendingIntent.FLAG_IMMUTABLE;
                }
                //Obtener pendingIntent
                PendingIntent pIntentAlert = PendingIntent.getBroadcast(context, 0, intentAlert, flags);

                // RTC_WAKEUP uses wall-clock time and wakes the device; on newer APIs set is
                // inexact and the system may deliver it late.
                alarmManager.set(AlarmManager.RTC_WAKEUP, nextAlerta.getTimeInMillis(), pIntentAlert);
            }
        }

    }

    /**
     * The database is opened only for this read and closed straight after.
     */
    private ArrayList<Alerta> getAlertas() {
        db.open();
        ArrayList<Alerta> alertas = db.getAlertas();
        db.close();
        return alertas;
    }

    /**
     * Returns the alert whose calculateAlarm time is smallest; alerts with a null time are
     * skipped, and a null list or no usable times yields null. With times 900 and 600 the second
     * wins; with a tie the first found is kept because the test is strict.
     */
    private Alerta calculateNextAlerta() {
        ArrayList<Alerta> alertas = getAlertas();
        Alerta nextAlerta = null;

        if (alertas != null) {
            int lenArray = alertas.size();
            long minimo = Long.MAX_VALUE;

            Calendar calendar;
            Alerta alerta;
            long timeInMillis;

            for (int i = 0; i < lenArray; i++) {
                alerta = alertas.get(i);

                calendar = alerta.calculateAlarm();
                if(calendar!=null){
                    timeInMillis = calendar.getTimeInMillis();
                    if (timeInMillis < minimo) {
                        nextAlerta = alerta;
                        minimo = timeInMillis;
                    }
                }

            }
        }

        return nextAlerta;
    }

    /**
     * Q is API 29.
     */
    private boolean allowAlarmManager(){
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q);
    }

}
