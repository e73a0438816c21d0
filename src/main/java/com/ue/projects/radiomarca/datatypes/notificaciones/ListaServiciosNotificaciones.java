package com.ue.projects.radiomarca.datatypes.notificaciones;

import android.content.Context;
import android.os.AsyncTask;

import com.ue.projects.framework.ueconnectivity.Connections;
import com.ue.projects.framework.ueconnectivity.cache.CacheManager;
import com.ue.projects.radiomarca.parser.ServiciosNotificacionesParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Lista singleton de servicios de notificaciones.
 * <br />
 * Los callbacks recibidos se guardan y se avisan cuando la descarga termina; si la lista ya esta
 * cargada y no ha caducado se avisa directamente con el resultado guardado.
 */

// SINGLETON
public class ListaServiciosNotificaciones {
    /**
     * Evaluates to 604,800,000 ms (7 days). The product is computed in int and only then widened
     * to long, so a longer period such as 30 days (2,592,000,000) would overflow unless one factor
     * is made long.
     */
    private static final long REFRESH_TIME = 1000 * 60 * 60 * 24 * 7; //una semana (en ms)

    private List<ServicioNotificaciones> serviciosNotificaciones;
    private long lastUpdateTime;
    /**
     * Not read by isRunning(), which reports true while a task is still pending.
     */
    private boolean isRunnigSyncronous = false;

    /**
     * Set to null by the task when it finishes or is cancelled, so a later request can start a new
     * download.
     */
    private GetListaServiciosNotificacionesTask mTask;
    /**
     * Listeners are kept after they are notified. Every later delivery reaches all of them again
     * until removeCallback is called.
     */
    private List<OnListaServiciosNotificacionesTaskListener> mListeners;

    private static ListaServiciosNotificaciones INSTANCE = null;

    private ListaServiciosNotificaciones() {
        serviciosNotificaciones = new ArrayList<>();
        mListeners = new ArrayList<>();
    }

    /**
     * Lazy creation without synchronization, so the single instance holds only when this is called
     * from one thread.
     */
    public static ListaServiciosNotificaciones getInstance() {
        if (INSTANCE == null)
            INSTANCE = new ListaServiciosNotificaciones();

        return INSTANCE;
    }

    /**
     * Registers the callback first, then either starts a download or delivers the cached list at
     * once. In the cached case every stored listener is called, not just the new one.
     */
    public synchronized void asyncListaEmisoras(Context context, OnListaServiciosNotificacionesTaskListener callback) {
        mListeners.add(callback);
        // si no esta listo

        if (!isReady()) { // si no esta en marcha el mismo lanzamos
            // While a download is pending, the new callback only waits in mListeners and is served
            // by onPostExecute.
            if (!isRunning()) {
                mTask = new GetListaServiciosNotificacionesTask(context);
                mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://apps.example/notificaciones-servicios/7/servicios.json");
            }
            // si ya esta lanzado simplemente el listener lo añadimos cuando termine irá iterando la lista
            // enviando el resultado on el onPostExecute;

        } else { // llamamos al atributo resultado simplemente si ya esta.
            // Runs on the caller's thread, synchronously inside this call.
            for (OnListaServiciosNotificacionesTaskListener listener : mListeners)
                listener.onListaServiciosNotificacionesPostExecute(serviciosNotificaciones);
        }
    }

    /**
     * A null or empty list is never ready, so an empty download result causes a fresh request on
     * every call. A filled list expires REFRESH_TIME after lastUpdateTime.
     */
    public boolean isReady() {
        if (serviciosNotificaciones != null && serviciosNotificaciones.size() > 0
                && (lastUpdateTime + REFRESH_TIME) > System.currentTimeMillis())
            return true;
        else
            return false;
    }

    private boolean isRunning() {
        if (mTask != null && mTask.getStatus() != AsyncTask.Status.FINISHED)
            return true;
        else
            return false;
    }

    public void addCallback(OnListaServiciosNotificacionesTaskListener callback) {
        mListeners.add(callback);
    }

    public void removeCallback(OnListaServiciosNotificacionesTaskListener callback) {
        mListeners.remove(callback);
    }

    // task
    private class GetListaServiciosNotificacionesTask extends AsyncTask<String, Void, List<ServicioNotificaciones>> {

        private Context mContext;

        private GetListaServiciosNotificacionesTask(Context c) {
            mContext = c;
        }

        @Override
        protected List<ServicioNotificaciones> doInBackground(String... params) {
            // Uses the application context for the request rather than the context passed in. The
            // response goes through the persistent cache with the modification-time check policy.
            String json = Connections.getJSONFromURLConnection(mContext.getApplicationContext(),
                    params[0], CacheManager.CacheType.PERSISTENT, Connections.CachePolicy.MODIFICATION_TIME_CHECK, false);
            return ServiciosNotificacionesParser.parseListaServiciosNotificaciones(json);
        }

        @Override
        protected void onPostExecute(List<ServicioNotificaciones> result) {
            // Cleared even when cancelled, so isRunning() no longer sees this task.
            mTask = null;
            if (!isCancelled()) {
                // Replaces the list even if the new result is empty; isReady() then reports not
                // ready again.
                serviciosNotificaciones = result; //guardamos el resultado
                // Restarts the REFRESH_TIME window, which starts only from a completed,
                // non-cancelled download.
                lastUpdateTime = System.currentTimeMillis(); //refrescamos el tiempo de la última actualización

                //informamos a los listeners de que la tarea ha terminado
                for (OnListaServiciosNotificacionesTaskListener listener : mListeners)
                    listener.onListaServiciosNotificacionesPostExecute(result);
            }
        }

        @Override
        protected void onCancelled() {
            mTask = null;
            super.onCancelled();
        }
    }

    //region Getters y Setters

    public List<ServicioNotificaciones> getServiciosNotificaciones() {
        return serviciosNotificaciones;
    }

    public void setServiciosNotificaciones(List<ServicioNotificaciones> serviciosNotificaciones) {
        this.serviciosNotificaciones = serviciosNotificaciones;
    }
    //endregion

    //region Listeners y callbacks
    public interface OnListaServiciosNotificacionesTaskListener {
        void onListaServiciosNotificacionesPostExecute(List<ServicioNotificaciones> result);
    }
    //endregion
}
