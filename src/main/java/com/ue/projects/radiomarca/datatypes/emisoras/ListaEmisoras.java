/*
 * Keeps one process-wide list of stations, loaded from a JSON feed and treated as fresh for a
 * week. init chooses either a blocking load on the calling thread or an asynchronous request whose
 * parsing runs on a thread pool. Both skip the download while isReady holds, and both report the
 * list through a callback. The pending callback is held in mCallback, so setCallback or a later
 * init replaces the listener that was waiting. The default station is stored by name in the
 * "global" shared preferences and matched against the loaded list, falling back to the first
 * entry.
 */
package com.ue.projects.radiomarca.datatypes.emisoras;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ue.projects.framework.ueconnectivity.Connections;
import com.ue.projects.framework.ueconnectivity.cache.CacheManager;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface;
import com.ue.projects.radiomarca.asyncs.UEAsyncTask;
import com.ue.projects.radiomarca.parser.EmisorasParser;

import java.util.ArrayList;

public class ListaEmisoras {

    public interface OnEmisoraTaskListener {
        void onParrillaTaskPostExecute(ArrayList<Emisora> emisoras);
    }

    /**
     * Created lazily by getInstance, so every caller shares the same list and timestamp.
     */
    private static ListaEmisoras INSTANCE = null;

    private static final String SHARED_DEFAULT_EMISORA = "shared_default_emisora";

    /**
     * 1000 × 60 × 60 × 24 × 7 = 604,800,000 ms.
     */
    private static final long REFRESH_TIME = 1000L * 60 * 60 * 24 * 7;//una semana

    private ArrayList<Emisora> listaEmisoras;
    /**
     * Zero until the first load, which keeps isReady false before then.
     */
    private long lastUpdateTime;

    private OnEmisoraTaskListener mCallback;

    public static ListaEmisoras getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ListaEmisoras();
        }

        return INSTANCE;
    }

    public void init(Context context, boolean fromSync, OnEmisoraTaskListener callback) {
        // A null context does nothing, and the callback is never called.
        if (context != null) {
            // The sync path runs the download and the parse on the calling thread, so the caller
            // blocks until the list is ready.
            if (fromSync) {
                syncListaEmisoras(context, callback);
            } else {
                asyncListaEmisoras(context, callback);
            }
        }
    }

    public ArrayList<Emisora> getListaEmisoras() {
        return listaEmisoras;
    }

    /**
     * A list loaded at time T counts as fresh until T + 604,800,000 ms; a null or empty list never
     * counts as fresh, so every call reloads it.
     */
    public boolean isReady() {
        return listaEmisoras != null && listaEmisoras.size() > 0 &&
                lastUpdateTime + REFRESH_TIME > System.currentTimeMillis();
    }

    public void setCallback(OnEmisoraTaskListener callback) {
        mCallback = callback;
    }

    public void setDefaultEmisora(Context ctx, Emisora emisora) {
        // Only the name is saved, so the choice still matches after a reload as long as the
        // station keeps the same name; emisora must be non-null.
        ctx.getSharedPreferences("global", Context.MODE_PRIVATE).edit().putString(SHARED_DEFAULT_EMISORA, emisora.getNombre()).apply();
    }

    public Emisora getEmisoraDefault(Context ctx) {
        // Returns null if the context is null or no stations are loaded.
        if (ctx != null && listaEmisoras != null && listaEmisoras.size() > 0) {
            final SharedPreferences sharedPrefs = ctx.getSharedPreferences("global", Context.MODE_PRIVATE);
            String name = sharedPrefs.getString(SHARED_DEFAULT_EMISORA, null);
            // If nothing is stored, or the stored name is not in the list, the first station is
            // returned.
            if (!TextUtils.isEmpty(name)) {
                final int size = listaEmisoras.size();
                for (int i = 0; i < size; i++) {
                    final Emisora emisora = listaEmisoras.get(i);
                    // When names repeat, the first match in list order wins.
                    if (emisora.getNombre().equals(name)) return emisora;
                }
            }

            return listaEmisoras.get(0);
        }

        return null;
    }


    private void syncListaEmisoras(Context c, OnEmisoraTaskListener callback) {
        mCallback = callback;

        // A fresh list skips the request, but the callback still gets the cached list.
        if (!isReady()) {
            final String url = "https://cdn.example/feeds/emisoras_android-v2.json";
            final String response = Connections.getJSONFromURLConnection(c.getApplicationContext(), url,
                    CacheManager.CacheType.VOLATILE, Connections.CachePolicy.MODIFICATION_TIME_CHECK, false);
            listaEmisoras = EmisorasParser.parseEmisoras(response);
            // The timestamp is set even if parsing gives an empty list; isReady then stays false,
            // so the next call downloads again.
            lastUpdateTime = System.currentTimeMillis();
        }

        if (mCallback != null) {
            mCallback.onParrillaTaskPostExecute(listaEmisoras);
        }

        // Cleared so that a later call does not notify a listener that has already been answered.
        mCallback = null;
    }

    private void asyncListaEmisoras(Context c, OnEmisoraTaskListener callback) {
        mCallback = callback;

        if (!isReady()) {
            final String url = "https://cdn.example/feeds/emisoras_android-v2.json";
            UECoreManager.Companion.getInstance().getConnectionsDataInterface().getStringRequest(url, true,
                    new ConnectionsInterface() {
                @Override
                public void onSuccess(String response) {
                    // Parsing runs on the thread pool; onFinish stores the list and the timestamp
                    // on the UI thread.
                    new UEAsyncTask<>(new UEAsyncTask.OnParseTaskListener<String, ArrayList<Emisora>>() {

                        @Override
                        public ArrayList<Emisora> doBg(String response) {
                            return EmisorasParser.parseEmisoras(response);
                        }

                        @Override
                        public void onFinish(ArrayList<Emisora> result) {
                            listaEmisoras = result;
                            lastUpdateTime = System.currentTimeMillis();

                            // mCallback is read when parsing finishes, so a listener set with
                            // setCallback during the load receives the result instead of the one
                            // passed to init.
                            if (mCallback != null) mCallback.onParrillaTaskPostExecute(listaEmisoras);
                            mCallback = null;
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                }

                @Override
                public void onError(String errorMessage) {

                }
            });
        } else {
            // The list is already fresh, so the callback gets it at once without a request.
            if (mCallback != null) {
                mCallback.onParrillaTaskPostExecute(listaEmisoras);
            }
        }
    }
}
