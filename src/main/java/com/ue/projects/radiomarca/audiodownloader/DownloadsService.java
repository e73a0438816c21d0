/*
 * Runs podcast downloads as a started foreground service driven by action intents. onStartCommand
 * routes each action to a handler that records the download row in DownloadDB, submits a
 * DownloadsTask to a fixed thread pool and keeps its Future in ids under the download id. Each
 * task streams the URL into a temp file in DownloadsUtils.folder, resuming with an HTTP Range
 * request when that file already exists, then renames it to the audio suffix and marks the row
 * COMPLETED. Progress and status go out as broadcasts limited to this app, and one ongoing
 * notification shows the count kept in numDownloads. The service lock guards ids and numDownloads
 * across intent handlers, worker threads and the connectivity receiver, which resubmits FAILED
 * downloads when a network returns; once ids empties, finishDownloader shuts the pool down and
 * stops the service.
 */
package com.ue.projects.radiomarca.audiodownloader;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.activities.MainActivity;
import com.ue.projects.radiomarca.audiodownloader.DownloadsUtils.ACTION;
import com.ue.projects.radiomarca.audiodownloader.DownloadsUtils.NOTIFICATION_ID;
import com.ue.projects.radiomarca.audiodownloader.db.DownloadDB;
import com.ue.projects.radiomarca.datatypes.programacion.Downloadable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public class DownloadsService extends Service {

    /**
     * Channel id created on Android 8.0 and later and passed to every notification builder.
     */
    private static final String CHANNEL_ID = "radio_marca_downloads_service";
    /**
     * Opens MainActivity when the notification is tapped; set by setIntent, which initDownloader
     * calls, so it exists before startDownload builds the first notification.
     */
    private PendingIntent pendingIntent;
    /**
     * Fixed-size worker pool; null until initDownloader runs, and after finishDownloader it is
     * shut down but not set back to null.
     */
    private ExecutorService pool;
    /**
     * Count shown in the notification: raised by startDownload, lowered by stopDownload and by
     * each task that reaches its completion branch, and reset to 0 by finishDownloader; pausing
     * leaves it unchanged.
     */
    private int numDownloads = 0;
    /**
     * Holds one Future per id while a download is active or paused. Pause keeps the entry; stop,
     * completion and resume remove it. Worker threads remove from this plain HashMap too, so every
     * access holds the service's lock.
     */
    private HashMap<String, Future<?>> ids = new HashMap<>();
    /**
     * Action and extra keys of the broadcasts sent by sendDownloadProgress and sendDownloadStatus;
     * receivers must use the same strings.
     */
    private static final String UPDATE_PROGRESS_ACTION = "com.ue.projects.radiomarca.action.updateprogress";
    private static final String UPDATE_STATUS_ACTION = "com.ue.projects.radiomarca.action.updatestatus";
    private static final String SEND_DOWNLOAD_ID = "downloadid";
    private static final String SEND_DOWNLOAD_PROGRESS = "progressid";
    private static final String SEND_DOWNLOAD_SPEED = "downloadspeed";
    private static final String SEND_DOWNLOAD_MESSAGE = "downloadmessage";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or action is ignored, and an action not listed in the switch has no
        // effect.
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case ACTION.INIT_DOWNLOADER:
                    initDownloader();
                    break;
                case ACTION.FINISH_DOWNLOADER:
                    finishDownloader();
                    break;
                case ACTION.START_DOWNLOAD:
                    // Extras are passed on as given; an extra the caller did not put arrives as
                    // null.
                    startDownload(intent.getStringExtra("id"), intent.getStringExtra("name"),
                            intent.getStringExtra("url"), intent.getStringExtra("date"),
                            intent.getStringExtra("hour"), intent.getStringExtra("speaker"),
                            intent.getStringExtra("duration"));
                    break;
                case ACTION.PAUSE_DOWNLOAD:
                    pauseDownload(intent.getStringExtra("id"));
                    break;
                case ACTION.PAUSE_ALL_DOWNLOADS:
                    pauseAllDownloads();
                    break;
                case ACTION.RESUME_DOWNLOAD:
                    // Only name and URL come from the intent; date, hour, speaker and duration are
                    // read back from the stored row in resumeDownload.
                    resumeDownload(intent.getStringExtra("id"), intent.getStringExtra("name"),
                            intent.getStringExtra("url"));
                    break;
                case ACTION.RESUME_ALL_DOWNLOADS:
                    resumeAllDownloads();
                    break;
                case ACTION.STOP_DOWNLOAD:
                    stopDownload(intent.getStringExtra("id"),
                            intent.getStringExtra("name"));
                    break;
                case ACTION.STOP_ALL_DOWNLOADS:
                    stopAllDownloads();
                    break;
                case ACTION.DISMISS_NOTIFICATION_DOWNLOADER:
                    // Removes the notification and leaves the foreground state without cancelling
                    // downloads or shutting the pool.
                    stopForeground(true);
                    break;
            }
        }

        // START_STICKY has the system recreate the service after it is killed and call this again
        // with a null intent, which the check above ignores.
        return Service.START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: callers send intents, and binding is refused.
        return null;
    }

    private void initDownloader() {
        // The pool size equals the CPU count, so with 4 cores at most four downloads transfer at
        // once and further submits wait in the queue.
        int cpus = Runtime.getRuntime().availableProcessors();
        pool = Executors.newFixedThreadPool(cpus);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityChangeReceiver, filter);
        // setIntent must run before the first getNotification so the notification has a tap
        // target.
        setIntent();
    }

    private synchronized void finishDownloader() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, for example on a second finish, so that case is only logged.
            unregisterReceiver(connectivityChangeReceiver);
        }
        catch (IllegalArgumentException e){
            e.printStackTrace();
        }

        if(pool != null)
            pool.shutdown();

        if(ids != null)
            ids.clear();

        numDownloads = 0;
        // Passing true also removes the notification, so no stale count is left showing after the
        // service stops.
        stopForeground(true);
        stopSelf();

        // Clears the running flag that startDownload sets.
        DownloadsManager.getInstance(getApplicationContext()).setIsRunning(false);
    }

    private synchronized void startDownload (final String id, final String name, final String url,
                                final String date, final String hour, final String speaker,
                                final String duration){
        // The running flag is set before the duplicate check, so a repeated id still marks the
        // manager running.
        DownloadsManager.getInstance(getApplicationContext()).setIsRunning(true);
        // Lazily creates the pool, receiver and content intent when a start arrives without a
        // prior INIT_DOWNLOADER.
        if (pool == null) {
            initDownloader();
        }

        // A duplicate id, active or paused, is ignored; the resume paths remove the id first so
        // they can pass this check.
        if (!ids.containsKey(id)) {
            try {
                // The row is inserted before submitting so the task's later getDownload and
                // updateDownload calls find it.
                DownloadDB.getInstance(getApplicationContext()).insertDownload(id, name, url,
                        date, hour, speaker, duration);

                // The task gets the application context, which is used for database access from
                // the worker thread.
                Future<?> task = pool.submit(new DownloadsTask(getApplicationContext(), id, name, url));
                ids.put(id, task);
                numDownloads++;

                // Android 14 and later take the foreground service type as a third argument.
                // Calling startForeground again with the same id redraws the notification, e.g.
                // 'Descargando 2 podcasts...' after the second start.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    startForeground(NOTIFICATION_ID.DOWNLOAD_SERVICE,
                            getNotification(numDownloads), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
                }
                else {
                    startForeground(NOTIFICATION_ID.DOWNLOAD_SERVICE,
                            getNotification(numDownloads));
                }
            }
            catch (RejectedExecutionException ex){
                Log.e("DownloadService", "startDownload: " + ex.toString(), ex);
            }
        }
    }

    private synchronized void pauseDownload (String id){
        // An unknown id is ignored. The entry stays in ids so resume and stop can still find it.
        if(ids.containsKey(id)){
            // PAUSED is written before cancel(true), so when the interrupted task reaches its
            // catch the Future is already cancelled and the row is not overwritten with FAILED.
            DownloadDB.getInstance(getApplicationContext()).updateDownload(id,
                    "", "", DownloadsUtils.STATE.PAUSED, 0);
            // cancel(true) interrupts the worker thread; a task still waiting in the queue never
            // starts.
            ids.get(id).cancel(true);
        }
    }

    /**
     * The keys are copied before any row is written, so the loop can iterate over a stable list.
     * Each row is written in turn, without waiting between writes.
     */
    private synchronized void pauseAllDownloads (){
        if (ids != null && ids.size() > 0) {
            ArrayList<String> keys = new ArrayList<>();
            keys.addAll(ids.keySet());

            // Every Future is cancelled first, then each row set to PAUSED; numDownloads and the
            // entries in ids stay as they are.
            for(Future<?> task : ids.values()) {
                task.cancel(true);
            }

            for(int i = 0; i < keys.size(); i++){
                DownloadDB.getInstance(getApplicationContext()).updateDownload(keys.get(i),
                        "", "", DownloadsUtils.STATE.PAUSED, 0);
            }
        }
    }

    private synchronized void resumeDownload (String id, String name, String url){
        // Without an entry in ids nothing happens, so only a download paused within this service
        // instance can be resumed here.
        if (ids.containsKey(id)) {
            // Removed first because startDownload skips ids already present; if the row is missing
            // or not PAUSED, the id is simply dropped.
            ids.remove(id);

            Downloadable download = DownloadDB.getInstance(getApplicationContext()).getDownload(id);
            // Example: a row paused at 40000 bytes is restarted, and its new DownloadsTask finds
            // the 40000-byte temp file and requests bytes=40000-.
            if (download != null && download.getEstado().equals(DownloadsUtils.STATE.PAUSED)) {
                startDownload(id, name, url, download.getFecha(), download.getHora(),
                        download.getSpeaker(), download.getDuracion());
            }
        }
    }

    /**
     * The keys are copied into a list because ids is changed while the loop runs. The name and URL
     * come from the stored row. Restarts are queued one after another.
     */
    private synchronized void resumeAllDownloads (){
        if (ids != null && ids.size() > 0) {
            ArrayList<String> keys = new ArrayList<>();
            keys.addAll(ids.keySet());

            for(int i = 0; i < keys.size(); i++){
                // Removing the key lets startDownload store a new Future under it; the copied list
                // is unaffected by that put.
                ids.remove(keys.get(i));

                Downloadable download = DownloadDB.getInstance(getApplicationContext()).getDownload(keys.get(i));

                // Rows that are FAILED or in any other state lose their entry without being
                // restarted.
                if (download != null && download.getEstado().equals(DownloadsUtils.STATE.PAUSED)) {
                    startDownload(keys.get(i), download.getNombre(), download.getPodcastURL(), download.getFecha(), download.getHora(),
                            download.getSpeaker(), download.getDuracion());
                }
            }
        }
    }

    private synchronized void stopDownload (String id, String name){
        // A tracked id has its task cancelled, entry removed and temp file deleted; an untracked
        // id takes the else branch, which only clears the file and row.
        if (ids.containsKey(id)) {
            // If the interrupt surfaces as InterruptedIOException, the task's catch waits for the
            // service lock, finds no entry for the id and so does not overwrite this row with
            // FAILED.
            DownloadDB.getInstance(getApplicationContext()).updateDownload(id,
                    name, "", DownloadsUtils.STATE.DELETING, 0);
            ids.get(id).cancel(true);
            ids.remove(id);

            // deleteTempFile removes the row only when the file was deleted; otherwise the row
            // stays in DELETING.
            deleteTempFile(id, name);

            // Example: with 3 counted downloads, stopping one redraws the notification as
            // 'Descargando 2 podcasts...'.
            numDownloads--;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(NOTIFICATION_ID.DOWNLOAD_SERVICE,
                        getNotification(numDownloads), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            }
            else {
                startForeground(NOTIFICATION_ID.DOWNLOAD_SERVICE,
                        getNotification(numDownloads));
            }

            // The size check ends the service once the last tracked download is stopped.
            if(ids == null || ids.size() == 0) {
                finishDownloader();
            }
        }
        else {
            // Untracked id, e.g. one whose task already completed: the temp file is deleted
            // whatever the result, the row is removed and listeners get an empty status message.
            DownloadsManager.getInstance(getApplicationContext()).setIsRunning(true);
            File f = new File(DownloadsUtils.folder + File.separator + name + DownloadsUtils.tempFile);
            f.delete();
            DownloadDB.getInstance(getApplicationContext()).deleteDownload(id, name);
            sendDownloadStatus(id, "");
        }
    }

    private synchronized void stopAllDownloads() {
        // With no tracked ids no files are touched, but finishDownloader still runs.
        if (ids != null && ids.size() > 0) {
            // Cancel all tasks
            for (Future<?> task : ids.values()) {
                task.cancel(true);
            }

            // Delete all temp files
            File folder = new File(DownloadsUtils.folder);
            if(folder.exists() && folder.isDirectory()){
                // Every file whose name contains the temp suffix is handled, including ones not in
                // ids; its row is addressed by file name with an empty id.
                for(String tmpFile : folder.list()){
                    if(tmpFile.contains(DownloadsUtils.tempFile)){
                        File f = new File(folder, tmpFile);
                        if(f.delete()) {
                            // Delete row from database
                            DownloadDB.getInstance(getApplicationContext()).deleteDownload("", tmpFile);
                        }
                        else {
                            // Set failed state
                            DownloadDB.getInstance(getApplicationContext()).updateDownload("", tmpFile,
                                    "", DownloadsUtils.STATE.FAILED, 0);
                        }
                    }
                }
            }
        }
        finishDownloader();
    }

    /**
     * Example: name 'show' gives folder/show.tmp; if that file does not exist, delete returns
     * false and the row is kept.
     */
    public void deleteTempFile(String id, String name){
        File f = new File(DownloadsUtils.folder + File.separator + name + DownloadsUtils.tempFile);
        if(f.delete()) {
            DownloadDB.getInstance(getApplicationContext()).deleteDownload(id, name);
        }
    }

    private void setIntent(){
        // Tapping the notification opens MainActivity with MAIN_DOWNLOADER as the action, in a new
        // task that replaces any existing one.
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setAction(DownloadsUtils.ACTION.MAIN_DOWNLOADER);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Android 12 and later require a mutability flag on a PendingIntent, so FLAG_IMMUTABLE is
        // set from that version on.
        pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) ? 0 : PendingIntent.FLAG_IMMUTABLE);
    }

    private Notification getNotification(int numDownloads){
        String channelID = "";
        // Channels exist only from Android 8.0; older versions build the notification without one.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            channelID = createNotificationChannel();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelID);

        RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification);
        views.setTextViewText(R.id.title_not, "Radio Marca");
        // The layout's close control is hidden for this notification.
        views.setViewVisibility(R.id.close_not, View.GONE);

        // Example: 1 gives 'Descargando podcast...', 3 gives 'Descargando 3 podcasts...', and a
        // count of 0 reads 'Descargando 0 podcasts...'.
        if(numDownloads == 1)
            views.setTextViewText(R.id.text_not, "Descargando podcast...");
        else
            views.setTextViewText(R.id.text_not, "Descargando "+numDownloads+" podcasts...");

        // Ongoing and not auto-cancelled, so a tap opens the app without dismissing it; the small
        // icon is the platform download icon.
        builder.setTicker("Iniciando descarga...")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentIntent(pendingIntent)
                .setAutoCancel(false)
                .setOngoing(true)
                .setContent(views);

        return builder.build();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private String createNotificationChannel() {
        // Creating a channel id that already exists does not add a second channel, so this can run
        // for every notification built.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "radio_marca_download_service", NotificationManager.IMPORTANCE_NONE);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        channel.setLightColor(ContextCompat.getColor(getApplicationContext(), R.color.rm_blue));
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        if(notificationManager != null)
            notificationManager.createNotificationChannel(channel);

        return CHANNEL_ID;
    }

    /**
     * Inner class, not static: it reads the service's ids, lock and broadcast methods. Each submit
     * gets a new task; a retry or resume continues from the temp file the earlier task left.
     */
    private class DownloadsTask implements Runnable {

        /**
         * Context given at submit; the catch uses it for database access.
         */
        private Context context;

        private String id;
        private String name;
        private String url;

        public static final String TAG = "DownloadsService";

        private DownloadsTask(Context context, String id, String name, String url) {
            this.context = context;
            this.id = id;
            this.name = name;
            this.url = url;
        }

        @Override
        public void run() {
            // Declared outside the try so the catch can store the last known size with a FAILED
            // row; it is 0 if the failure came before the size was read.
            int total = 0;
            try {
                // Example: folder F and name 'show' give F/show.tmp; on completion the temp suffix
                // is replaced with the audio suffix.
                String path = DownloadsUtils.folder + File.separator + name + DownloadsUtils.tempFile;

                File folder = new File(DownloadsUtils.folder);
                if (!folder.exists()) {
                    // A failed mkdirs is only logged; opening the temp file later then throws
                    // FileNotFoundException, which the catch routes through stopDownload.
                    boolean createFolder = folder.mkdirs();
                    if(createFolder == false)
                        Log.d(TAG, "No se pudo crear directorio de descargas");
                }

                final File tmpFile = new File(path);
                URL podcastURL = new URL(url);
                // The Firebase Performance wrapper adds network tracing; the result is still used
                // as an HttpURLConnection.
                HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(podcastURL.openConnection());

                int DOWNLOAD_FILE_SIZE = 0;
                // An existing temp file means a resume: its length is the Range start, e.g. 40000
                // bytes on disk gives 'bytes=40000-'.
                if(tmpFile.exists()){
                    DOWNLOAD_FILE_SIZE = (int) tmpFile.length();
                    urlConnection.setRequestProperty("Range", "bytes=" + DOWNLOAD_FILE_SIZE + "-");
                }

                urlConnection.connect();
                int responseCode = urlConnection.getResponseCode();
                boolean isRedirect = false;
                // The connection follows redirects within the same protocol by itself; a 301, 302
                // or 303 that still arrives here is followed once by hand.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                            || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                            || responseCode == HttpURLConnection.HTTP_SEE_OTHER)
                        isRedirect = true;
                }
                if (isRedirect) {
                    // The Location target gets the first response's cookies and the Range header
                    // again, so a resume still starts at the saved offset; the new connection
                    // opens implicitly at getContentLength.
                    String newUrl = urlConnection.getHeaderField("Location");
                    String cookies = urlConnection.getHeaderField("Set-Cookie");

                    urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(newUrl).openConnection());
                    urlConnection.setRequestProperty("Cookie", cookies);
                    urlConnection.addRequestProperty("Accept-Language", "en-US,en;q=0.8");
                    urlConnection.addRequestProperty("User-Agent", "Mozilla");
                    urlConnection.addRequestProperty("Referer", "google.com");
                    if(tmpFile.exists())
                        urlConnection.setRequestProperty("Range", "bytes=" + DOWNLOAD_FILE_SIZE + "-");

                    Log.d(TAG, "Redirect to URL : " + newUrl);
                }

                // A ranged response reports only the remaining bytes, and -1 when the length is
                // unknown. Example: a fresh 100000-byte file gives 100000; an unknown length gives
                // -1.
                total = DOWNLOAD_FILE_SIZE + urlConnection.getContentLength();

                if(DOWNLOAD_FILE_SIZE > 0){
                    // On a resume the size stored in the row replaces the sum, e.g. 40000 on disk
                    // plus 60000 remaining gives way to the row's value.
                    total = DownloadDB.getInstance(getApplicationContext()).getDownload(id).getTam();
                }
                // The row moves to DOWNLOADING with the total before the first byte is read.
                DownloadDB.getInstance(getApplicationContext()).
                        updateDownload(id, name, url, DownloadsUtils.STATE.DOWNLOADING, total);

                InputStream is = new BufferedInputStream(urlConnection.getInputStream());
                // Appends when the temp file exists, so a resumed transfer continues the partial
                // file.
                OutputStream os = new FileOutputStream(tmpFile, tmpFile.exists());

                byte[] buffer = new byte[1024];
                int count;
                int progress = 0;
                int oldProgress;
                double speed = 0;
                long realTime = 0, timeOld = 0, timeNew = 0;

                // The 100L widens the math to long so the product cannot overflow int. Example:
                // 40000*100/100000 = 40%. A total of 0 or less, e.g. a server that sends no length,
                // leaves progress at 0 until the stream ends.
                progress = total > 0 ? (int) ((DOWNLOAD_FILE_SIZE * 100L) / total) : 0;
                oldProgress = progress;
                // Elapsed time for the speed figure counts from here, this run of the task only.
                timeOld = System.nanoTime();

                // The loop ends at end of stream, when cancel(true) has interrupted the thread, or
                // once progress reaches 100; with an unknown total only end of stream or an
                // interrupt stop it.
                while ((count = is.read(buffer, 0, buffer.length)) != -1 && !Thread.currentThread().isInterrupted()
                        && (progress < 100)) {
                    DOWNLOAD_FILE_SIZE += count;
                    os.write(buffer, 0, count);

                    progress = total > 0 ? (int) ((DOWNLOAD_FILE_SIZE * 100L) / total) : 0;
                    // Progress and speed are broadcast only when the integer percent changes, at
                    // most once per percent step.
                    if(progress != oldProgress){
                        oldProgress = progress;

                        timeNew = System.nanoTime();
                        realTime = timeNew - timeOld;
                        // Bytes on disk, including any resumed prefix, over nanoseconds since the
                        // loop began, scaled by the constant and then by 1000; the +1 keeps the
                        // divisor above zero.
                        speed = (DOWNLOAD_FILE_SIZE * 953.67431640625) / (realTime + 1);
                        speed = speed * 1000;
                        sendDownloadProgress(id, progress, String.format(Locale.getDefault(), "%.2f", speed) + " Kb/s");
                    }
                }

                // Completion means a full percentage, or end of stream when the total was unknown;
                // a pause or stop that breaks the loop early skips this block and leaves the temp
                // file.
                if(progress == 100 || (total <= 0 && count == -1)) {
                    // Only a successful rename marks the row COMPLETED and removes the id from
                    // ids; a failed one marks it FAILED.
                    if (tmpFile.renameTo(new File(path.replace(DownloadsUtils.tempFile, DownloadsUtils.audioFile)))) {
                        DownloadDB.getInstance(getApplicationContext()).updateDownload(id, name, url,
                                DownloadsUtils.STATE.COMPLETED, total);
                        synchronized (DownloadsService.this) {
                            ids.remove(id);
                        }
                    } else {
                        Log.d(TAG, "No se pudo cambiar la extensión al archivo");
                        DownloadDB.getInstance(getApplicationContext()).updateDownload(id, name, url,
                                DownloadsUtils.STATE.FAILED, total);
                    }
                    os.flush();
                    os.close();
                    is.close();

                    urlConnection.disconnect();

                    // Count and notification change under the service lock because the start and
                    // stop handlers touch the same field. Android 10 and later get the service
                    // type argument here.
                    synchronized (DownloadsService.this) {
                        numDownloads--;
                        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                            startForeground(NOTIFICATION_ID.DOWNLOAD_SERVICE,
                                    getNotification(numDownloads));
                        }
                        else {
                            startForeground(NOTIFICATION_ID.DOWNLOAD_SERVICE,
                                    getNotification(numDownloads), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
                        }

                        // An empty status message is sent after both a successful and a failed
                        // rename.
                        sendDownloadStatus(id, "");

                        // finishDownloader runs on this worker thread and shuts down the pool it
                        // belongs to; the current task still returns normally.
                        if(ids == null || ids.size() == 0) {
                            finishDownloader();
                        }
                    }
                }
            } catch (IOException e) {
                // Every IOException ends with a progress of -1 for the id; the branches below
                // decide what happens to the row and the file.
                e.printStackTrace();

                // Network loss marks the row FAILED. The connectivity receiver then resubmits
                // it once a network returns.
                if (e instanceof SocketException || e instanceof UnknownHostException) {
                    DownloadDB.getInstance(context).updateDownload(id, name, url,
                            DownloadsUtils.STATE.FAILED, total);
                } else if (e.toString().contains("ENOSPC")) {
                    // Out of space: remove the temp file and database row of every active download
                    Log.d(TAG, "No hay espacio en memoria");
                    synchronized (DownloadsService.this) {
                        // Each tracked id is looked up by its row, and listeners get 'enospc' for
                        // each; finishDownloader then stops the service while the lock is still
                        // held.
                        for(Map.Entry<String, Future<?>> idd : ids.entrySet()){
                            Downloadable d = DownloadDB.getInstance(context).getDownload(idd.getKey());

                            if(ids.containsKey(d.getId())){
                                File f = new File(DownloadsUtils.folder + File.separator + d.getNombre() +
                                        DownloadsUtils.tempFile);
                                if(!f.delete()) {
                                    Log.d(TAG, "No se pudo eliminar el archivo temporal");
                                    f.delete();
                                }
                                else {
                                    Log.d(TAG, "Se eliminó el archivo temporal");
                                }

                                DownloadDB.getInstance(context).deleteDownload(d.getId(),
                                        d.getNombre());

                                sendDownloadStatus(d.getId(), "enospc");
                            }
                        }
                        finishDownloader();
                    }
                } else if (e instanceof InterruptedIOException) {
                    // Pause and stop cancel the task, which interrupts the read; the partial file
                    // is kept. Any other interrupted read, such as a timeout, marks the row FAILED.
                    Future<?> task;
                    synchronized (DownloadsService.this) {
                        // Read under the lock so it does not race with pauseDownload or
                        // stopDownload changing ids.
                        task = ids.get(id);
                    }
                    if (task != null && !task.isCancelled()) {
                        DownloadDB.getInstance(context).updateDownload(id, name, url,
                                DownloadsUtils.STATE.FAILED, total);
                    }
                } else if (e instanceof MalformedURLException
                        || e instanceof FileNotFoundException || e instanceof ProtocolException) {
                   // A bad URL, a 404 and protocol errors are routed through stopDownload, which
                   // deletes the partial file.
                   stopDownload(id, name);
                }
                // -1 marks an error to progress listeners; the connectivity receiver sends 0 when
                // it resubmits.
                sendDownloadProgress(id, -1, "");
            }
        }
    }

    /**
     * Carries the id, the percent (-1 after an error, 0 on a retry) and a speed text ending in '
     * Kb/s'; setPackage limits delivery to this app.
     */
    public void sendDownloadProgress(String id, int progress, String speed) {
        Intent intent = new Intent();
        intent.setAction(UPDATE_PROGRESS_ACTION);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(SEND_DOWNLOAD_ID, id);
        intent.putExtra(SEND_DOWNLOAD_PROGRESS, progress);
        intent.putExtra(SEND_DOWNLOAD_SPEED, speed);
        intent.setPackage(getApplicationContext().getPackageName());

        sendBroadcast(intent);
    }

    /**
     * The message is empty after a finished task or removal of an untracked id, and 'enospc' when
     * storage ran out.
     */
    public void sendDownloadStatus(String id, String msg) {
        Intent intent = new Intent();
        intent.setAction(UPDATE_STATUS_ACTION);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(SEND_DOWNLOAD_ID, id);
        intent.putExtra(SEND_DOWNLOAD_MESSAGE, msg);
        intent.setPackage(getApplicationContext().getPackageName());

        sendBroadcast(intent);
    }

    /**
     * Relies on CONNECTIVITY_ACTION, which must be registered at runtime to be delivered. On
     * reconnect, every id in ids whose row is FAILED is resubmitted. The resumed download
     * continues from its temp file.
     */
    private BroadcastReceiver connectivityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = null;
            if(connectivityManager != null)
                activeNetwork = connectivityManager.getActiveNetworkInfo();

            // isConnectedOrConnecting also accepts a network that is still connecting.
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

            if(isConnected) {
                // The lock keeps ids steady against handlers and tasks while it is walked.
                synchronized (DownloadsService.this) {
                    // Skipped unless the database holds a FAILED row and ids is non-empty; the
                    // count can include rows whose ids are not tracked.
                    if(DownloadDB.getInstance(context).getNumDownloadsByState(DownloadsUtils.STATE.FAILED)  > 0
                            && ids != null && ids.size() > 0) {
                        Iterator<String> iteratorID = ids.keySet().iterator();
                        while (iteratorID.hasNext()) {
                            try {
                                String id = iteratorID.next();
                                Downloadable downloadable = DownloadDB.getInstance(context).getDownload(id);

                                // Only ids whose row is FAILED are resubmitted, and the new task
                                // replaces the stored one. If ids changes during this loop,
                                // ConcurrentModificationException shuts the whole downloader down.
                                if(downloadable.getEstado().equals(DownloadsUtils.STATE.FAILED)) {
                                    sendDownloadProgress(downloadable.getId(), 0, "");
                                    // put on a key already present replaces the value without a
                                    // structural change to the HashMap, so the iterator stays
                                    // valid; the failed task's Future is dropped.
                                    ids.put(id, pool.submit(new DownloadsTask(context, id, downloadable.getNombre(), downloadable.getPodcastURL())));
                                }
                            }
                            catch (ConcurrentModificationException e) {
                                e.printStackTrace();

                                if(e instanceof ConcurrentModificationException) {
                                    // finishDownloader shuts the pool and ends the service, so any
                                    // FAILED rows not yet resubmitted wait for a later start.
                                    finishDownloader();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    };
}
