/*
 * Builds and posts local notifications of two kinds. A programme-start alert opens MainActivity
 * with an auto-play extra. An editorial notification opens the CMS detail screen when it has a URL
 * and MainActivity otherwise, and it can wait for an image to load before it is posted. Both kinds
 * end in the private notify, which makes sure the high-importance channel exists on Android O and
 * later and then posts under a fixed tag. Alerts always reuse id 0, so a new one replaces the
 * previous one. Editorial notifications take a static counter, so each one stays separate and gets
 * its own PendingIntent request code.
 */
package com.ue.projects.radiomarca.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.activities.CMSSingleDetailActivity;
import com.ue.projects.radiomarca.activities.MainActivity;
import com.ue.projects.radiomarca.datatypes.alarms.Alerta;
import com.ue.projects.radiomarca.utils.UEImageLoader;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class NewLocalNotification {
    private static final String CHANNEL_ID = "radio_marca_news";
    private static final String CHANNEL_NAME = "RadioMarca";
    private static final String NOTIFICATION_TAG = "UEApplication";
    /**
     * With the tag also fixed, each alert posted under this id replaces the alert already shown.
     */
    public static final int NOTIFICATION_ID_ALERT = 0;
    /**
     * Held in memory only, so it starts again at 1 whenever the class is loaded; editorial ids
     * therefore begin above the alert id 0.
     */
    public static int notificacionesEditorialCounter = 1;
    /**
     * Picasso holds a target weakly, so the picture's targets are kept here until their load ends;
     * else a collection while the picture loads drops the notification.
     */
    private static final Set<Target> pendingTargets = Collections.synchronizedSet(new HashSet<>());

    /**
     * Muestra la notificacion de alerta
     *
     * @param context para construir la notificacion
     * @param alerta  con los datos de la alerta
     */
    public static void notifyAlert(final Context context, final Alerta alerta) {
        // A null alert posts nothing.
        if (alerta != null) {
            int notificationID = NOTIFICATION_ID_ALERT;

            final String ticker = alerta.getTitulo();
            final String titulo = "Tu programa va a comenzar";
            final String mensaje = alerta.getTitulo();
            final String ver = context.getString(R.string.notification_escuchar);

            Intent intent = null;

            intent = new Intent(context, MainActivity.class);
            // If MainActivity is already on top it is reused rather than stacked again, and any
            // activities above an existing instance are cleared.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("auto_play_radio", true);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            // The alert's own time is shown as the notification time instead of the moment it was
            // posted.
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                    .setSmallIcon(R.drawable.ic_notificacion)
                    .setContentTitle(titulo)
                    .setContentText(mensaje)
                    .setPriority(0).setTicker(ticker)
                    .setWhen(alerta.getTimeInMillis());
            PendingIntent pendingIntent;
            // From Android 12 a PendingIntent must declare its mutability, so that branch passes
            // FLAG_IMMUTABLE.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivity(context, notificationID, intent, PendingIntent.FLAG_IMMUTABLE);
            }
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);
            // When expanded, the alert shows the full title text, with the listen label as its
            // summary.
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(mensaje).setBigContentTitle(titulo).setSummaryText(ver));
            notify(context, builder.build(), notificationID);
        }
    }

    /**
     * Muestra la notificación
     *
     * @param context
     * @param datos
     */
    public static void notify(final Context context, DatosAdjuntosNotification datos) {
        // A null payload posts nothing and leaves the counter unchanged.
        if (datos != null) {
            // The id is read before the increment below, so the first notification gets 1 and the
            // next gets 2; it is final so the image callback later posts with the same id.
            final int notificationID = notificacionesEditorialCounter;
            final String ticker = datos.getMensaje();
            final String titulo = context.getString(R.string.app_name);
            final String bigTitulo = context.getString(R.string.app_name);
            final String mensaje = datos.getMensaje();
            final String bigMensaje = datos.getMensaje();
            final String ver = context.getString(R.string.notification_ver_en_app_text);
            int defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
            PendingIntent pendingIntent = null;

            Intent intent = null;
            // A non-empty URL decides that the tap opens the CMS detail screen rather than
            // MainActivity.
            if (!TextUtils.isEmpty(datos.getUrl())) {
                intent = new Intent(context, CMSSingleDetailActivity.class);

                String from = "notificaciones";
                if (!TextUtils.isEmpty(datos.getId())) {
                    from += "/" + datos.getId();
                }
                intent.putExtra("arg_from", from);

                intent.putExtra("arg_from", "notificaciones");
                intent.putExtra("arg_url_cms_item", datos.getUrl());
            } else {
                intent = new Intent(context, MainActivity.class);
            }
            // Tapping starts a fresh task with this activity as its root and clears the task that
            // was there before.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);


            notificacionesEditorialCounter++;

            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            builder.setDefaults(defaults)
                    .setSmallIcon(R.drawable.ic_notificacion)
                    .setContentTitle(titulo)
                    .setContentText(mensaje)
                    .setPriority(0).setTicker(ticker);
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                // Unlike the alert, this branch keeps FLAG_UPDATE_CURRENT alongside
                // FLAG_IMMUTABLE.
                pendingIntent = PendingIntent.getActivity(context, notificationID, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            }
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);

            // With an image, posting waits for the load. A success posts a big-picture style, and
            // a failure still posts, with a big-text style instead.
            if (!TextUtils.isEmpty(datos.getImagen())) {
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // The target is removed first in both callbacks, so the set drops its
                        // reference whether the load succeeds or fails.
                        pendingTargets.remove(this);
                        builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setBigContentTitle(bigTitulo).setSummaryText(bigMensaje));
                        NewLocalNotification.notify(context, builder.build(), notificationID);
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        pendingTargets.remove(this);
                        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(bigMensaje).setBigContentTitle(bigTitulo).setSummaryText(bigMensaje));
                        NewLocalNotification.notify(context, builder.build(), notificationID);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                };
                // The target is added before the load starts, in case the loader calls back before
                // it returns; if it were added after, the removal would run first and the target
                // would stay in the set.
                pendingTargets.add(target);
                UEImageLoader.Companion.loadImage(datos.getImagen(), 600, 0, target);
            } else {
                // Without an image, the notification is posted at once, with the view-in-app label
                // as its summary.
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(bigMensaje).setBigContentTitle(bigTitulo).setSummaryText(ver));
                notify(context, builder.build(), notificationID);
            }
        }
    }

    /**
     * Muestra la notificación Local
     *
     * @param context Para construir la notificación
     * @param baseNotification La notificación con todos sus datos
     * @param notificationID id de la notificación
     */
    private static void notify(final Context context, final Notification baseNotification, int notificationID) {
        // If the system returns no NotificationManager, nothing is shown.
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            // The channel is created on every post. Creating a channel that already exists does
            // not change its importance and can only update its name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                nm.createNotificationChannel(channel);
            }
            // The tag and id pair identify the notification, so posting again with the same pair
            // replaces it.
            nm.notify(NOTIFICATION_TAG, notificationID, baseNotification);
        }
    }
}
