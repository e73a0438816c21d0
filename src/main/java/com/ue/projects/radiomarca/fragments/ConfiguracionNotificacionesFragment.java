/*
 * Shows the list of notification services as switches, each checked when the user is subscribed to
 * it. Before loading, it makes sure a push token is registered: Firebase when Google services are
 * present, otherwise Huawei. Loading then runs in a chain: `launchGetSupscriptions` fetches the
 * service catalog from the `ListaServiciosNotificaciones` singleton, `getSubscriptionActive`
 * fetches the subscribed topic ids from `PrivateServer`, and `populate` builds the adapter. A
 * switch toggle runs the subscription change on a thread pool, and `onFinalStatus` updates
 * `activedServices` and redraws the row. `allServices`, `activedServices` and
 * `servicesWaitingResponse` are shared between these callbacks and the adapter's bind methods.
 */
package com.ue.projects.radiomarca.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadRecyclerAdapter;
import com.ue.projects.framework.uecoreeditorial.views.RecyclerViewObservable;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.asyncs.UEAsyncTask;
import com.ue.projects.radiomarca.datatypes.notificaciones.ListaServiciosNotificaciones;
import com.ue.projects.radiomarca.datatypes.notificaciones.ServicioNotificaciones;
import com.ue.projects.radiomarca.holders.configuracion.ConfiguracionSectionViewHolder;
import com.ue.projects.radiomarca.holders.configuracion.OnServicioNotificacionesIteractionListener;
import com.ue.projects.radiomarca.holders.configuracion.ServicioNotificacionesViewHolder;
import com.ue.projects.radiomarca.notifications.FCMServer;
import com.ue.projects.radiomarca.notifications.PrivateServer;
import com.ue.projects.radiomarca.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ConfiguracionNotificacionesFragment extends BaseFragment implements OnServicioNotificacionesIteractionListener {
    /**
     * Log tag for the token steps; the Huawei branch's first message uses its own literal tag
     * instead.
     */
    public static final String TAG = "firebase_Token";


    private RecyclerViewObservable mRecyclerViewObservable;
    private View progres_container;
    private View error_container;
    private ServiciosNotificacionesAdapter mAdapter;


    /**
     * Service catalog used as the adapter's items; `notifyItemChanged` also looks positions up in
     * it with `indexOf`, so it must be the same list the adapter was built from.
     */
    private List<ServicioNotificaciones> allServices;

    /**
     * Ids of subscribed topics, null until `getSubscriptionActive` answers. `onFinalStatus` adds
     * to and removes from it, so the list returned by `PrivateServer` must be mutable.
     */
    private List<String> activedServices;

    //Referente al control de cada item
    private boolean newState;
    private ServicioNotificaciones mServicioNotificaciones;
    /**
     * Ids with a subscription request still in flight; a row's switch is bound as enabled only
     * while its id is absent here.
     */
    private List<String> servicesWaitingResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in `onCreate` rather than with the view, so it exists before any toggle and
        // keeps pending ids when only the view is recreated.
        servicesWaitingResponse = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_servicios_notificaciones, container, false);

        mRecyclerViewObservable = root.findViewById(R.id.servicios_notificaciones_container);
        mRecyclerViewObservable.setLayoutManager(new LinearLayoutManager(root.getContext()));

        error_container = root.findViewById(R.id.servicios_notificaciones_error);
        progres_container = root.findViewById(R.id.servicios_notificaciones_progres);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The progress view stays up until `populate` shows the list or a callback calls
        // `showError`.
        showProgres();
        // A non-empty stored registration id skips fetching a token and goes straight to loading.
        if (!TextUtils.isEmpty(FCMServer.getRegistrationId(getContext()))) {
            loadData();
        } else {
            // Google services take precedence; the Huawei path runs only when they are absent.
            boolean gApiOn = Utils.isGmsAvailable(getContext());
            boolean hApiOn = Utils.isHmsAvailable(getContext());
            if (gApiOn) {
                Log.i(ConfiguracionNotificacionesFragment.TAG, "get token: begin");

                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(task -> {
                            // On failure this only logs and returns, so the progress view remains
                            // visible.
                            if (!task.isSuccessful()) {
                                Log.w(ConfiguracionNotificacionesFragment.TAG, "Fetching FCM registration token failed", task.getException());
                                return;
                            }
                            // Get new FCM registration token
                            String token = task.getResult();

                            Log.d(ConfiguracionNotificacionesFragment.TAG, "Firebase Token: " + token);
                            // An empty token still loads the list, just without registering it
                            // first.
                            if (!TextUtils.isEmpty(token)) {
                                //Registramos en nuestro GTW.
                                FCMServer.fcmRegister(getContext(), token, new PrivateServer.PrivateServerCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        loadData();
                                    }

                                    @Override
                                    public void onError() {
                                        showError();
                                    }
                                });
                            } else {
                                loadData();
                            }
                        });

            } else {
                if (hApiOn) {
                    Log.i("Huawei_Token", "get token: begin");
                    try {
                        if (getContext() != null) {
                            //get token
                            HmsInstanceId.getInstance(getContext()).getAAID()
                                    .addOnCompleteListener(task -> {
                                        // Only a completed task is handled, and its result is read
                                        // directly.
                                        if (task.isComplete()) {
                                            String appId = task.getResult().id;
                                            String pushToken = null;
                                            if (!TextUtils.isEmpty(appId)) {
                                                try {
                                                    // An `ApiException` leaves `pushToken` null, so
                                                    // registration is skipped but the list still loads.
                                                    pushToken = HmsInstanceId.getInstance(getContext()).getToken(appId);
                                                } catch (ApiException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            if (!TextUtils.isEmpty(pushToken)) {
                                                // This overload takes no callback, so `loadData`
                                                // runs right away without waiting for the
                                                // registration result.
                                                FCMServer.fcmRegister(getContext(), pushToken);
                                            }
                                            loadData();
                                        }
                                    });
                        }else{
                            // Without a context no Huawei token is requested; the list is loaded
                            // anyway.
                            loadData();
                        }
                    } catch (Exception e) {
                        // Exceptions thrown while starting the Huawei request are only logged.
                        Log.d(ConfiguracionNotificacionesFragment.TAG, "Fetching Huawei token: " + e.toString());
                    }
                }
            }
        }
    }

    /**
     * Reuses cached data when the catalog is non-empty and the topics are loaded. Otherwise the
     * whole chain runs again; for example, a filled catalog with null topics still calls
     * `launchGetSupscriptions`.
     */
    final void loadData(){
        if (allServices == null || allServices.size() <= 0 || activedServices == null) {
            launchGetSupscriptions();
        } else {
            populate();
        }
    }


    @Override
    public void refreshDataChildren() {
        // Reloads only while no adapter exists, so an already built list is not replaced.
        if (mAdapter == null) {
            showProgres();
            launchGetSupscriptions();
        }
    }

    private void populate() {
        // Reached from async callbacks, which may arrive after the fragment was detached; in that
        // case nothing is touched.
        if (isAdded()) {
            // An empty catalog counts as an error, the same as a missing one.
            if (allServices == null || allServices.size() <= 0 || activedServices == null) {
                showError();
            } else {
                mAdapter = new ServiciosNotificacionesAdapter(getContext(), allServices);
                mRecyclerViewObservable.setAdapter(mAdapter);
                showContent();
            }
        }
    }

    private void launchGetSupscriptions() {
        // A ready singleton answers synchronously from its cache; otherwise the list is requested
        // and delivered to the callback.
        if (!ListaServiciosNotificaciones.getInstance().isReady()) {
            ListaServiciosNotificaciones.getInstance().asyncListaEmisoras(getContext(), new ListaServiciosNotificaciones.OnListaServiciosNotificacionesTaskListener() {
                @Override
                public void onListaServiciosNotificacionesPostExecute(List<ServicioNotificaciones> serviciosNotificaciones) {
                    // The callback unregisters itself so the singleton does not keep the fragment
                    // after the one delivery it needs.
                    ListaServiciosNotificaciones.getInstance().removeCallback(this);
                    allServices = serviciosNotificaciones;
                    getSubscriptionActive();
                }
            });
        } else {
            allServices = ListaServiciosNotificaciones.getInstance().getServiciosNotificaciones();
            getSubscriptionActive();
        }
    }

    private void getSubscriptionActive() {
        PrivateServer.getSubscriptions(getContext(), new PrivateServer.SubscriptionListener() {
            @Override
            public void onSubscriptionLoaded(List<String> topics) {
                // Stored as returned and then modified in place by `onFinalStatus`.
                activedServices = topics;
                populate();
            }

            @Override
            public void onSubscriptionError() {
                showError();
            }
        });
    }

    final void showError(){
        // Each of the three state methods passes the same three views, with the view for that
        // state first.
        com.ue.projects.framework.uecoreeditorial.utils.Utils.changeVisibility(getContext(), error_container, progres_container, mRecyclerViewObservable);
    }

    private void showProgres() {
        com.ue.projects.framework.uecoreeditorial.utils.Utils.changeVisibility(getContext(), progres_container, error_container, mRecyclerViewObservable);
    }

    private void showContent() {
        com.ue.projects.framework.uecoreeditorial.utils.Utils.changeVisibility(getContext(), mRecyclerViewObservable, progres_container, error_container);
    }

    @Override
    public void onServicioNotificacionesSwitchChange(ServicioNotificaciones servicioNotificaciones, boolean isChecked) {
        // Toggles are ignored when neither push service is available.
        if (Utils.isGmsAvailable(getContext()) || Utils.isHmsAvailable(getContext())) {
            // Added before the task starts, so any rebind of this row during the request shows the
            // switch disabled.
            servicesWaitingResponse.add(servicioNotificaciones.getId());
            // These fields are overwritten on every toggle. doBg uses the service and state of
            // its own toggle.
            newState = isChecked;
            mServicioNotificaciones = servicioNotificaciones;

            UEAsyncTask.OnParseTaskListener<Void, Pair<Boolean, ServicioNotificaciones>> mListener = new UEAsyncTask.OnParseTaskListener<Void, Pair<Boolean, ServicioNotificaciones>>() {
                @Override
                public Pair<Boolean, ServicioNotificaciones> doBg(Void aVoid) {
                    // A non-empty reply from `PrivateServer` means the change took. The pair
                    // carries the requested state on success and its opposite on failure. For
                    // example, a failed unsubscribe (`isChecked` false) yields `(true, service)`.
                    if (!TextUtils.isEmpty(PrivateServer.addServiceSupcription(getContext(), isChecked, servicioNotificaciones.getId()))) {
                        return new Pair<>(isChecked, servicioNotificaciones);
                    }
                    // No se ha podido cambiar la suscripción
                    return new Pair<>(!isChecked, servicioNotificaciones);
                }

                @Override
                public void onFinish(Pair<Boolean, ServicioNotificaciones> finalStatus) {
                    onFinalStatus(finalStatus);
                }
            };
            new UEAsyncTask<>(mListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void onFinalStatus(Pair<Boolean, ServicioNotificaciones> finalStatus){
        // `remove(Object)` drops a single occurrence, so two quick toggles of one service need two
        // completions before its switch is enabled again.
        servicesWaitingResponse.remove(finalStatus.second.getId());
        // The pair's state is compared with what `activedServices` already holds. On success the
        // list changes. A failure yields the state the list already records, which lands in the
        // snackbar branch: a failed subscribe gives `(false, s)` with the id absent.
        if (finalStatus.first) {
            if (!activedServices.contains(finalStatus.second.getId())) {
                activedServices.add(finalStatus.second.getId());
            } else {
                showSnackbarError();
            }
        } else {
            if (activedServices.contains(finalStatus.second.getId())) {
                activedServices.remove(finalStatus.second.getId());
            } else {
                showSnackbarError();
            }
        }
        // Null when the list was never built, in which case only the cached ids change.
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(finalStatus.second);
        }
    }

    private void showSnackbarError(){
        // `getResources` needs an attached fragment, so nothing is shown after detach.
        if (!isAdded()) {
            return;
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(getResources().getString(R.string.configuracion_error_suscripcion_notificaciones));
        Snackbar.make(mRecyclerViewObservable, spannableString, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Binds each service to a switch row under one section header. The base class's
     * advertising-slot ("hueco") hooks do nothing here, because the ad type is `Void`.
     */
    private class ServiciosNotificacionesAdapter extends SectionablePublicidadRecyclerAdapter<ServicioNotificaciones, Void> {

        private ServiciosNotificacionesAdapter(Context context, List<ServicioNotificaciones> objects) {
            super(context, objects, ServicioNotificaciones.class, Void.class);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup viewGroup, int viewType) {
            return ServicioNotificacionesViewHolder.onCreate(viewGroup);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup viewGroup) {
            return ConfiguracionSectionViewHolder.onCreate(viewGroup);
        }

        @Override
        public View getHuecoView(int position, Void publicidad, ViewGroup container) {
            return null;
        }

        @Override
        public boolean hasToRefresh(Void publicidad) {
            return false;
        }

        @Override
        public void resumeHueco(View huecoView) {

        }

        @Override
        public void startLoadHueco(View huecoView, Void publicidad) {

        }

        @Override
        public void pauseHueco(View huecoView) {

        }

        @Override
        public void reloadHueco(ViewGroup container, Void huecoPublicidad) {

        }

        @Override
        public boolean isHuecoLoaded(View huecoView, Void publicidad) {
            return false;
        }

        @Override
        public boolean isTheSameSection(ServicioNotificaciones servicioNotificaciones, ServicioNotificaciones servicioNotificaciones2) {
            // Reports the same section for every non-null first item, so the services are grouped
            // under the single header bound below.
            return servicioNotificaciones != null;
        }

        @Override
        public void onBindViewHolderItem(RecyclerView.ViewHolder viewHolder, int position, ServicioNotificaciones item) {
            if (viewHolder instanceof ServicioNotificacionesViewHolder) {
                ((ServicioNotificacionesViewHolder) viewHolder).onBind(item, !servicesWaitingResponse.contains(item.getId()), activedServices.contains(item.getId()), ConfiguracionNotificacionesFragment.this);
            }
        }

        @Override
        public void onBindViewHolderSection(RecyclerView.ViewHolder viewHolder, int position, ServicioNotificaciones item) {
            ((ConfiguracionSectionViewHolder) viewHolder).onBind(getResources().getString(R.string.configuracion_section_notificaciones));
        }

        private void notifyItemChanged(final ServicioNotificaciones mDownloadingItem) {
            // `indexOf` gives the service's index in `allServices`. `indexOfValue` then finds the
            // `itemPositions` entry holding that index, and `keyAt` turns it into the adapter
            // position. For example, item index 0 shown after the header at position 1 refreshes
            // position 1.
            notifyItemChanged(itemPositions.keyAt(itemPositions.indexOfValue(allServices.indexOf(mDownloadingItem))));
        }
    }

}
