package com.ue.projects.framework.ueeventosdeportivos.fragments.agenda;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadRecyclerAdapter;
import com.ue.projects.framework.ueeventosdeportivos.R;
import com.ue.projects.framework.ueeventosdeportivos.UEDeportivosManager;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda.NativeIds;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda.Tournament;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventoDeportivo;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.carreras.Etapa;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.carreras.GranPremio;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.Encuentro;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoTenis;
import com.ue.projects.framework.ueeventosdeportivos.holders.agenda.AgendaEncuentroViewHolder;
import com.ue.projects.framework.ueeventosdeportivos.holders.agenda.AgendaResultadoSectionViewHolder;
import com.ue.projects.framework.ueeventosdeportivos.holders.agenda.AgendaTennisViewHolder;
import com.ue.projects.framework.ueeventosdeportivos.holders.agenda.cycling.AgendaCyclingViewHolder;
import com.ue.projects.framework.ueeventosdeportivos.holders.agenda.motor.AgendaMotorViewHolder;
import com.ue.projects.framework.ueeventosdeportivos.listeners.AdsInterface;
import com.ue.projects.framework.ueeventosdeportivos.listeners.RequestListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEAgendaEncuentroClickListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEAgendaEnlaceClickListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEAgendaVisibleHintListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEDeportivosCountLivesListener;
import com.ue.projects.framework.ueeventosdeportivos.mapper.ResultadosMapper;
import com.ue.projects.framework.ueeventosdeportivos.parserasyncs.ParseEventsTask;
import com.ue.projects.framework.ueeventosdeportivos.parserasyncs.ParseTournamentsTask;
import com.ue.projects.framework.ueeventosdeportivos.utils.UEDeportivosUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Fragment agenda que se encarga de crear el adapter con secciones y mostrarlo en un Recycler view, también
 * permite el refresco de los resultados
 *
 * @param <HUECO> cualquier tipo que implemente el hueco
 */
public class UEResultadosAgendaFragment<HUECO> extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        UEAgendaEnlaceClickListener, UEAgendaEncuentroClickListener {
    protected static final String ARG_DATE = "ARG_DATE";
    protected static final String ARG_AUTOLOAD_ITEM = "ARG_AUTOLOAD_ITEM";
    protected static final String ARG_PRESET = "ARG_PRESET";
    public static final String ARG_TOURNAMENTS_URL = "ARG_TOURNAMENTS_URL";

    protected Calendar mDate;
    private List<EventoDeportivo> mEvents;
    private List<Tournament> mEventTournaments;
    protected List<HUECO> mListHuecos;
    protected UEResultadoAgendaAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected String mUrlTournament;
    protected String mPreset;
    protected List<Tournament> mTournamentsFilter;
    protected boolean analiticaTracked;
    protected boolean dataLoaded;
    protected boolean mStartLoadHuecosPending;
    protected boolean isFirstTime = true;

    private View mErrorView;
    private View mProgressView;
    private SwipeRefreshLayout refreshContainer;
    private UEDeportivosCountLivesListener mCountResultadosListener;
    private UEAgendaEnlaceClickListener mOnAgendaEnlaceClickListener;
    private UEAgendaEncuentroClickListener mOnAgendaEncuentroClickListener;
    private UEAgendaVisibleHintListener mVisibleHintListener;
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener;
    private boolean autoload;

    public UEResultadosAgendaFragment() {
    }

    /**
     * Método que se encarga de crear el Fragmento
     *
     * @param date              fecha de la que se mostrarán los resultados
     * @param preset            id del preset agenda que se mostrará (re, qu...)
     * @param tournamentFilters torneos para los que se mostrarán los resultados
     * @param tournamentsUrl    url de torneos para los que se quieren resultados sin un preset concreto
     * @param autoload          si se incia la carga de datos automáticamente o hay que controlarla
     * @return el Fragmento generado
     */
    public static UEResultadosAgendaFragment newInstance(
            Calendar date, String preset, List<Tournament> tournamentFilters, String tournamentsUrl, boolean autoload) {
        Bundle arguments = new Bundle();
        arguments.putLong(ARG_DATE, date.getTimeInMillis());
        arguments.putString(ARG_PRESET, preset);
        arguments.putString(ARG_TOURNAMENTS_URL, tournamentsUrl);
        arguments.putBoolean(ARG_AUTOLOAD_ITEM, autoload);

        UEResultadosAgendaFragment fragmento = new UEResultadosAgendaFragment();
        fragmento.mTournamentsFilter = tournamentFilters;
        fragmento.setArguments(arguments);

        return fragmento;
    }

    /**
     * Al iniciar el creado del fragment recogemos la fecha, el preset, la carga automática y la url de torneos
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStartLoadHuecosPending = true;

        Bundle arguments = getArguments();
        if (arguments != null) {
            // The date comes back from epoch milliseconds, so the Calendar uses the default zone
            // of the device that restores it.
            long dateTime = arguments.getLong(ARG_DATE);

            mDate = Calendar.getInstance();
            mDate.setTimeInMillis(dateTime);
            // Autoload defaults to true when the argument is absent.
            autoload = arguments.getBoolean(ARG_AUTOLOAD_ITEM, true);
            mPreset = arguments.getString(ARG_PRESET, "");
            // The tournament filter lives only in a field set by newInstance, not in the
            // arguments. It is cleared when no URL key was stored, so onViewCreated then goes down
            // the error path unless mUrlTournament was given.
            if (arguments.containsKey(ARG_TOURNAMENTS_URL)) {
                mUrlTournament = arguments.getString(ARG_TOURNAMENTS_URL);
            } else {
                mTournamentsFilter = null;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resultados_agenda, container, false);

        mErrorView = view.findViewById(R.id.eventos_error);
        mProgressView = view.findViewById(R.id.eventos_progress);
        refreshContainer = view.findViewById(R.id.agenda_refresh_container);
        refreshContainer.setOnRefreshListener(this);
        mRecyclerView = view.findViewById(R.id.eventos_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // There are three start paths. A filter already present loads results at once. Otherwise
        // the filter is fetched from the tournaments URL first. With neither, the error view is
        // shown.
        if (mTournamentsFilter != null) {
            launchGetResultados();
        } else if (!TextUtils.isEmpty(mUrlTournament)) {
            showProgressView();
            UEDeportivosManager.Companion.getInstance().getConnectionsDataInterface().getStringRequest(mUrlTournament,
                    true, new RequestListener() {
                        @Override
                        public void onSuccess(String eventosJSON) {
                            // The parse runs only while the fragment is added, so a response
                            // arriving after removal is ignored.
                            if (isAdded()) {
                                new ParseTournamentsTask(tournamentFilterList -> {
                                    mTournamentsFilter = tournamentFilterList;
                                    launchGetResultados();
                                }).execute(eventosJSON);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            showErrorView();
                        }
                    });
        } else {
            showErrorView();
        }
    }

    /**
     * Recuperamos los listeners al añadir al fragment
     *
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        // Every listener is taken from the parent fragment, and only if it implements that
        // interface. Otherwise the listener stays null.
        if (getParentFragment() instanceof UEAgendaEncuentroClickListener) {
            mOnAgendaEncuentroClickListener = (UEAgendaEncuentroClickListener) getParentFragment();
        }
        if (getParentFragment() instanceof UEAgendaEnlaceClickListener) {
            mOnAgendaEnlaceClickListener = (UEAgendaEnlaceClickListener) getParentFragment();
        }
        if (getParentFragment() instanceof UEDeportivosCountLivesListener) {
            mCountResultadosListener = (UEDeportivosCountLivesListener) getParentFragment();
        }
        if (getParentFragment() instanceof UEAgendaVisibleHintListener) {
            mVisibleHintListener = (UEAgendaVisibleHintListener) getParentFragment();
        }
        if (getParentFragment() instanceof SwipeRefreshLayout.OnRefreshListener) {
            mRefreshListener = (SwipeRefreshLayout.OnRefreshListener) getParentFragment();
        }
        // The listeners are resolved before super.onAttach runs.
        super.onAttach(context);
    }

    /**
     * Pausa el refresco del fragment
     */
    @Override
    public void onPause() {
        super.onPause();
        // This stops the refresh spinner so it is not left running when the fragment comes back.
        // It also pauses all huecos.
        if (refreshContainer != null) {
            refreshContainer.setRefreshing(false);
            refreshContainer.destroyDrawingCache();
            refreshContainer.clearAnimation();
        }
        if (mAdapter != null) {
            mAdapter.pauseHuecos();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        // Dropping the parent references on detach keeps this fragment from holding the parent
        // after it leaves.
        mOnAgendaEncuentroClickListener = null;
        mOnAgendaEnlaceClickListener = null;
        mCountResultadosListener = null;
        mVisibleHintListener = null;
        mRefreshListener = null;
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // With the adapter cleared, the next populate builds a fresh one through configureAdapter.
        mAdapter = null;
        super.onDestroy();
    }

    protected void setIsFirstTime(Boolean b) {
        isFirstTime = b;
    }

    /**
     * Generamos el adapter y se lo asignamos al recycler view
     */
    private void configureAdapter() {
        // The huecos list is cached by loadHuecosList, so building the adapter does not call
        // getHuecosList again until mListHuecos is reset.
        mAdapter = getArrayAdapter(getActivity(), mEvents, loadHuecosList(), getHuecosPositions());
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Escondemos el mensaje de error e incializamos el adapter
     */
    private void populate() {
        // Nothing happens for null or empty events or without a context, so the current progress
        // or error view stays on screen.
        if (mEvents != null && !mEvents.isEmpty() && getContext() != null) {
            dataLoaded = true;
            // Creates the adapter the first time and afterwards refills the existing one, keeping
            // the recycler bound to the same adapter.
            if (mAdapter == null) {
                configureAdapter();
            } else {
                mAdapter.updateList(mEvents);
                mAdapter.notifyDataSetChanged();
            }
            // Each call registers another scroll listener. The listener reads the fields on every
            // event, so it copes with the adapter being cleared in onDestroy.
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    AdsInterface adsInterface = UEDeportivosManager.Companion.getInstance().getAdsInterface();
                    if (UEResultadosAgendaFragment.this.mAdapter != null && UEResultadosAgendaFragment.this.mRecyclerView != null) {
                        // Uses 5 as the refresh time when no ads interface is configured.
                        UEResultadosAgendaFragment.this.mAdapter.updateHuecosVisibility(UEResultadosAgendaFragment.this.mRecyclerView, adsInterface != null ? adsInterface.getAdsRefreshTime() : 5);
                    }
                }
            });
            // Analytics and hueco loading wait until the parent reports this page as visible.
            // Until then fragmentIsVisibleToUser takes care of them.
            if (isFragmentVisibleToUser()) {
                checkAnalitica();
                checkHuecos();
            }
            showContentView();
        }
    }

    private boolean isFragmentVisibleToUser() {
        return mVisibleHintListener != null && mVisibleHintListener.getUserVisibleHint();
    }

    /**
     * Lanzamos la petición de resultados de los eventos
     */
    public void launchGetResultados() {
        // With autoload off, a load starts only while the page is visible. This keeps hidden pages
        // from requesting data.
        if (!autoload) {
            if (!isFragmentVisibleToUser()) {
                return;
            }
        }
        // Resetting these flags lets the new load send analytics again and start its huecos once
        // more.
        analiticaTracked = false;
        mStartLoadHuecosPending = true;
        showProgressView();
        UEDeportivosManager instance = UEDeportivosManager.Companion.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        // The URL stays null when no events template is configured, and the request is still
        // issued with it.
        String url = null;
        if (!TextUtils.isEmpty(instance.mUrlEventos)) {
            final int GMT_Milliseconds = 1000;
            final int two_hours = 3600;
            // Converts the current zone offset from milliseconds to whole hours: 7200000 ms / 1000
            // / 3600 = 2. Integer division truncates, so a +5:30 zone gives 5 and a −3:30 zone
            // gives −3. The offset is taken for the current instant, not for mDate.
            int timezoneOffset = TimeZone.getDefault().getOffset(new Date().getTime()) / GMT_Milliseconds / two_hours;
            url = getFinalUrlEventAgenda(instance, format, timezoneOffset);
        }

        instance.getConnectionsDataInterface().getStringRequest(url, false, new RequestListener() {
            @Override
            public void onSuccess(String eventosJSON) {
                // The response is parsed only with a non-empty filter, and nothing else is done
                // otherwise. In that case the progress view stays up.
                if (isAdded() && mTournamentsFilter != null && !mTournamentsFilter.isEmpty()) {
                    new ParseEventsTask(getContext(), mTournamentsFilter,
                            eventTournamentList -> onResultLoaded(eventTournamentList)).execute(eventosJSON);
                }
            }

            @Override
            public void onError(String error) {
                // A failed request is handled as an empty result, which leads to the error view in
                // onResultLoaded.
                onResultLoaded(new ArrayList<>());
            }
        });
    }

    protected String getFinalUrlEventAgenda(UEDeportivosManager instance, SimpleDateFormat format, int timezoneOffset) {
        // Each placeholder is replaced literally, and a placeholder the template lacks is simply
        // skipped. mPreset defaults to "" when the argument is missing.
        return instance.mUrlEventos.replace("{site}", instance.mSite)
                .replace("{date}", format.format(mDate.getTime()))
                .replace("{idPreset}", mPreset)
                .replace("{eventsIds}", getTournamentsIds())
                .replace("{timezoneoffset}", String.valueOf(timezoneOffset));
    }

    /**
     * Montamos la lista de ids de torneos que se quieren recibir, separados por comas
     *
     * @return lista de torneos {@link String}
     */
    private String getTournamentsIds() {
        List<String> trIds = new ArrayList<>();
        if (mTournamentsFilter != null) {
            for (Tournament tr : mTournamentsFilter) {
                trIds.add(tr.getId());
            }
        }
        // Sorting without regard to case makes the same set of tournaments always produce the same
        // id string, whatever the order of the filter. For ids b, A and c the result is "A,b,c".
        Collections.sort(trIds, String.CASE_INSENSITIVE_ORDER);
        return TextUtils.join(",", trIds);
    }

    /**
     * Recogemos los ids nativos de un torneo
     *
     * @param tournament el torneo del que se quieren recoger los ids
     * @return Lista de ids nativos
     */
    private List<NativeIds> getNativeIds(Tournament tournament) {
        // Native ids are read from the filter entry with the same id as the loaded tournament,
        // since the parsed tournament may not carry them.
        if (mTournamentsFilter == null) {
            return null;
        }

        for (Tournament tr : mTournamentsFilter) {
            if (TextUtils.equals(tr.getId(), tournament.getId())) {
                return tr.getNativeIds();
            }
        }
        return null;
    }

    public void showContentView() {
        UEDeportivosUtil.changeVisibility(getContext(), mRecyclerView, mProgressView, mErrorView);
    }

    public void showErrorView() {
        UEDeportivosUtil.changeVisibility(getContext(), mErrorView, mProgressView);
        // The recycler is set visible again after the change, so stale content can show under the
        // error view.
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    public void showProgressView() {
        UEDeportivosUtil.changeVisibility(getContext(), mProgressView, mRecyclerView, mErrorView);
    }

    /**
     * Recogemos el nombre del torneo de un evento
     *
     * @param evento el evento a comprobar
     * @return el nombre del torneo
     */
    private String getTournamentName(final EventoDeportivo evento) {
        // Returns the name of the first tournament that holds an event with the same id. It
        // returns null before any load.
        if (mEventTournaments == null) {
            return null;
        }

        String name;
        for (Tournament tr : mEventTournaments) {
            for (EventoDeportivo event : tr.getEventosDeportivos()) {
                if (TextUtils.equals(event.getId(), evento.getId())) {
                    name = tr.getName();
                    return name;
                }
            }
        }
        return null;
    }

    protected List<EventoDeportivo> getEventosDeportivos() {
        return mEvents;
    }

    /**
     * Recogemos los ids nativos de un evento deportivo, comparándolo con el último
     * evento de cada torneo
     *
     * @param evento evento a comprobar su id nativo
     * @return Listado de ids nativos
     */
    private List<NativeIds> getNativeIdsByEvent(EventoDeportivo evento) {
        if (mEventTournaments == null) {
            return null;
        }

        for (Tournament tr : mEventTournaments) {
            List<EventoDeportivo> listaEventos = tr.getEventosDeportivos();
            // Takes the last element without a size check. onResultLoaded only keeps tournaments
            // whose filtered event list is non-empty, so this holds for lists built there.
            EventoDeportivo lastEvent = listaEventos.get(listaEventos.size() - 1);
            // Only the last event of each tournament matches, so every other event gets null
            // native ids.
            if (TextUtils.equals(evento.getId(), lastEvent.getId())) {
                return tr.getNativeIds();
            }
        }
        return null;
    }

    public void fragmentIsVisibleToUser() {
        // Once data has loaded, the first visible call resets analytics so they are sent again. It
        // then either starts the huecos for the first time or resumes and reloads them. When
        // isFirstTime is false, this call only sets it back to true and skips the work.
        if (dataLoaded) {
            if (isFirstTime) {
                analiticaTracked = false;
                checkAnalitica();
                if (mStartLoadHuecosPending) {
                    checkHuecos();
                } else {
                    if (mAdapter != null) {
                        mAdapter.resumeHuecos();
                    }
                    reloadAds();
                }
            } else {
                isFirstTime = true;
            }
        } else if (!autoload) {
            if (isFragmentVisibleToUser() && mTournamentsFilter != null) {
                launchGetResultados();
            }
        }
    }

    protected void checkHuecos() {
        if (isFragmentVisibleToUser()) {
            startLoadHuecos();
        }
    }

    /**
     * The adapter starts its huecos once per pending cycle, and only when the huecos list has been
     * built; while it is still null the flag stays set so a later visibility change tries again.
     */
    protected void startLoadHuecos() {
        if (mListHuecos != null) {
            if (mAdapter != null && mStartLoadHuecosPending) {
                mStartLoadHuecosPending = false;
                mAdapter.startLoadHuecos();
            }
        } else {
            mStartLoadHuecosPending = true;
        }
    }

    protected void reloadAds() {
        if (reloadAdsWhenVisibilityChanges()) {
            // Clearing the cached huecos makes updateList ask getHuecosList for a fresh list.
            mListHuecos = null;
            updateCMSList(mEvents);
        }
    }

    protected void updateCMSList(List<EventoDeportivo> eventosDeportivos) {
        mEvents = eventosDeportivos;
        if (mAdapter != null) {
            mAdapter.updateList(eventosDeportivos);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void checkAnalitica() {
        // Analytics go out at most once for each load. launchGetResultados and
        // fragmentIsVisibleToUser reset the flag.
        if (!analiticaTracked) {
            sendAnalytics();
            analiticaTracked = true;
        }
    }

    @Override
    public void onRefresh() {
        // Without its own filter, the pull to refresh is handed to the parent, when the parent
        // listens for it.
        if (mTournamentsFilter == null || mTournamentsFilter.isEmpty()) {
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh();
            }
        } else {
            // Asks the parent to reload its result count before reloading this page.
            // mCountResultadosListener is set only when the parent implements the interface.
            if (mCountResultadosListener != null) {
                mCountResultadosListener.loadResultCount();
            }
            launchGetResultados();
        }
    }

    /**
     * Devolvemos el UEResultadoAgendaAdapter con todos sus parametros
     *
     * @param context         el context del fragment
     * @param eventos         la lista de eventos deportivos
     * @param huecos          los anuncios
     * @param huecosPositions las posicion donde se mostraràn los anuncios
     * @return UEResultadoAgendaAdapter
     */
    protected UEResultadoAgendaAdapter getArrayAdapter(Context context, List<EventoDeportivo> eventos, List<HUECO> huecos,
                                                       Integer... huecosPositions) {
        return new UEResultadoAgendaAdapter(context, eventos, huecos, EventoDeportivo.class, getHuecosClass(), huecosPositions);
    }

    /**
     * Lazily fetches and caches the huecos. A subclass returning null keeps this returning null
     * and calling getHuecosList on each use.
     */
    protected List<HUECO> loadHuecosList() {
        if (mListHuecos == null) {
            mListHuecos = getHuecosList();
        }
        return mListHuecos;
    }

    /**
     * Maps a position in a list where each sport change adds two extra slots to the number of
     * events that come before it. The counter moves by 2 only when the sport changes. With events
     * A and B of sport 1 and C of sport 2: position 0 returns 0, position 2 returns 2, and any
     * other position returns the total of 3. mEventTournaments must be non-null here.
     */
    protected int getRealPositionByTournamentsAndEvents(int position) {
        EventoDeportivo previousEventoDeportivo = null;

        int counter = 0;
        int numeroRealDeSecciones = 0;
        for (Tournament torneo : mEventTournaments) {
            for (EventoDeportivo eventoDeportivo : torneo.getEventosDeportivos()) {
                // The first event always opens a group, and every change of getTipoDeporte opens a
                // new one.
                if (previousEventoDeportivo == null || previousEventoDeportivo.getTipoDeporte() != eventoDeportivo.getTipoDeporte()) {
                    if (counter == position) {
                        return numeroRealDeSecciones;
                    }
                    counter += 2;
                }
                numeroRealDeSecciones++;
                previousEventoDeportivo = eventoDeportivo;
            }
        }
        return numeroRealDeSecciones;
    }

    /**
     * Método que obtiene los huecos, es utilizado para forzar a la clase hija a pasar el objeto correcto
     *
     * @return Lista de huecos (Ad, ux)
     */
    protected List<HUECO> getHuecosList() {
        return null;
    }

    /**
     * Método que debe implementarse orevio a getHuecosList para sacar la posición de los huecos en la lista, justo
     * antes de añadir la sección siguiente.
     *
     * @return array de posiciones en los huecos
     */
    protected Integer[] getHuecosPositions() {
        return null;
    }

    /**
     * Método para recoger el tipo de hueco que se utiliza en la lista
     *
     * @return el tipo de anuncio, adun, ux
     */
    protected Class<HUECO> getHuecosClass() {
        return null;
    }

    /**
     * Método que se ejecuta cuando hay que pausar el hueco
     *
     * @param view contiene la vista sobre la que se debe llamar a los métodos de Hueco
     */
    protected void pauseHueco(View view) {
    }

    protected void resumeHueco(View view) {
    }

    /**
     * Método que se ejecuta cuando hay que cargar el hueco
     *
     * @param item contiene el hueco
     * @param view contiene la vista sobre la que se debe llamar a los métodos de Hueco
     */
    protected void startLoadHueco(View view, HUECO item) {
    }

    /**
     * Método que se debe ejecutar al recibir en el hueco un evento para que se recargue. Este método permite actualizar
     * el objeto original si fuese necesario, asi como agregar el listener a la view de réplica (si se utiliza
     * y no hiciese falta recrear el listener)
     *
     * @param parentView representa la view padre donde estdael listener. Si fuese necesario refrezcar el listener,
     *                   hay que usar esta view para llamar a {@link ViewTreeObserver#addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener)}
     * @param data       el objeto actual. Si fuese necesario modifcarlo, usar la misma referencia de este en la generaión de la view
     */
    protected void reloadHueco(final ViewGroup parentView, final HUECO data) {

    }

    /**
     * Método que devuelve la view de réplica
     *
     * @param position posición que ocupa en la lista
     * @param data     el hueco
     * @param parent   la view padre
     * @return la vista de réplica
     */
    protected View getHuecoView(int position, HUECO data, ViewGroup parent) {
        return null;
    }

    /**
     * Método que comprueba si debe cargarse o no el hueco
     *
     * @param hueco  el hueco
     * @return true si puede o debe recargarse
     */
    protected boolean hasToRefresh(HUECO hueco) {
        return false;
    }

    /**
     * Método que comprueba si debe cargarse o no el hueco
     *
     * @param hueco  el hueco
     * @return true si puede o debe precargarse
     */
    protected boolean hasToPreload(HUECO hueco) {
        return false;
    }

    protected boolean isHuecoLoaded(View adView, HUECO hueco) {
        return false;
    }

    /**
     * Returns true here, so each return to the page rebuilds the huecos. Subclasses can return
     * false to keep them.
     */
    protected boolean reloadAdsWhenVisibilityChanges() {
        return true;
    }

    protected String getUrlFlags() {
        return "https://flags.example/assets/sports/flags/png/144x144/%s.png";
    }

    /**
     * Método para saber que eventos tienen que mostrarse
     *
     * @param evento el evento a comprobar
     * @return true si se pintará, false si se omite
     */
    public boolean hasToShowEvent(EventoDeportivo evento) {
        return true;
    }

    /**
     * Método para enviar las analáticas
     */
    protected void sendAnalytics() {
        // este método está pensado para ser reemplazado en la clase fragment de la app con las analíticas requeridas
    }

    /**
     * Clase interna encargada de generar el SectionablePublicidadRecyclerAdapter
     */
    public class UEResultadoAgendaAdapter extends SectionablePublicidadRecyclerAdapter<EventoDeportivo, HUECO> {
        private UEResultadoAgendaAdapter(Context context, List<EventoDeportivo> objects,
                                         List<HUECO> huecos, Class<EventoDeportivo> itemClass, Class<HUECO> huecoClass, Integer... positions) {
            super(context, objects, huecos, itemClass, huecoClass, positions);
        }

        @Override
        public boolean isTheSameSection(EventoDeportivo e1, EventoDeportivo e2) {
            // A null e1 always starts a new section, and e2 is dereferenced without a check. For
            // the same sport, two events of the same subclass are also split by competition id.
            // Mixed subclasses of the same sport stay in one section.
            boolean isSameSection = e1 != null && e1.getTipoDeporte() == e2.getTipoDeporte();

            if (isSameSection) {
                if (e1 instanceof Encuentro && e2 instanceof Encuentro) {
                    isSameSection = TextUtils.equals(((Encuentro) e1).getCompeticion().getId(), ((Encuentro) e2).getCompeticion().getId());
                } else if (e1 instanceof GranPremio && e2 instanceof GranPremio) {
                    isSameSection = TextUtils.equals(((GranPremio) e1).getCompeticion().getId(), ((GranPremio) e2).getCompeticion().getId());
                } else if (e1 instanceof Etapa && e2 instanceof Etapa) {
                    isSameSection = TextUtils.equals(((Etapa) e1).getCompeticion().getId(), ((Etapa) e2).getCompeticion().getId());
                }
            }
            return isSameSection;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            // el tipo de vista es el tipo de deporte del evento
            switch (viewType) {
                case 4631:
                case 4632:
                case 4633:
                case 4637:
                case 4638:
                    return AgendaEncuentroViewHolder.onCreate(parent);
                case 4634:
                    return AgendaTennisViewHolder.onCreate(parent);
                case 4635:
                    return AgendaMotorViewHolder.onCreate(parent);
                case 4636:
                    return AgendaCyclingViewHolder.onCreate(parent);
                default:
                    return AgendaEncuentroViewHolder.onCreate(parent);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent) {
            return AgendaResultadoSectionViewHolder.onCreate(parent);
        }

        @Override
        public void onBindViewHolderSection(RecyclerView.ViewHolder holder, int position, EventoDeportivo item) {
            if (!(holder instanceof AgendaResultadoSectionViewHolder) || mEvents == null) {
                return;
            }
            // The header is marked as the first of its sport group when the item is the first
            // event in mEvents or its sport differs from the event just before it. If the id is
            // not found in mEvents, it stays false and the short header is bound.
            boolean isFirstGroup = false;
            EventoDeportivo previousEvento = null;
            for (EventoDeportivo evento : mEvents) {
                // Compares by id rather than by reference, so equal ids in different objects match
                // the first occurrence.
                if (evento.getId().equals(item.getId())) {
                    if (previousEvento == null || previousEvento.getTipoDeporte() != item.getTipoDeporte()) {
                        isFirstGroup = true;
                    }
                    break;
                }
                previousEvento = evento;
            }
            // Stays empty for event types other than Encuentro, GranPremio and Etapa.
            String nombreTitulo = "";
            if (item instanceof Encuentro) {
                nombreTitulo = ((Encuentro) item).getCompeticion().getNombre();
            } else if (item instanceof GranPremio) {
                nombreTitulo = ((GranPremio) item).getCompeticion().getNombre();
            } else if (item instanceof Etapa) {
                nombreTitulo = ((Etapa) item).getCompeticion().getNombre();

            }
            // Only the first header of a sport group gets the event name and id as well. Later
            // groups of the same sport show just the competition title.
            if (isFirstGroup) {
                ((AgendaResultadoSectionViewHolder) holder).onBind(item.getNombre(), nombreTitulo, item.getId());
            } else {
                ((AgendaResultadoSectionViewHolder) holder).onBind(nombreTitulo);
            }
        }

        @Override
        public int getItemViewTypeCustomization(int position) {
            // Returns -1 before any events are loaded. onCreateViewHolderItem sends -1, like any
            // unlisted value, to the default holder.
            if (mEvents == null) {
                return -1;
            }
            EventoDeportivo item = getItem(position);
            return item.getTipoDeporte();
        }

        @Override
        public void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, EventoDeportivo item) {
            // Native ids are only passed on for this one preset value. For any other preset the
            // holders receive null.
            List<NativeIds> nativeIds = getNativeIdsByEvent(item);
            if (!mPreset.equals("1_99a16e5b")) {
                nativeIds = null;
            }
            if (holder instanceof AgendaEncuentroViewHolder) {
                // The cast is not checked. It relies on onCreateViewHolderItem creating this
                // holder only for view types whose items are Encuentro.
                Encuentro encuentro = (Encuentro) item;
                ((AgendaEncuentroViewHolder) holder).onBind(ResultadosMapper.encuentroToEncuentroVista(Locale.getDefault(), encuentro, "UTC"),
                        UEResultadosAgendaFragment.this.getTournamentName(encuentro), nativeIds, UEResultadosAgendaFragment.this);
            }
            // The other holders also check the item type, so a mismatch just leaves the row
            // unbound.
            if (holder instanceof AgendaTennisViewHolder && item instanceof PartidoTenis) {
                ((AgendaTennisViewHolder) holder).onBind((PartidoTenis) item, nativeIds, UEResultadosAgendaFragment.this);
            }
            if (holder instanceof AgendaMotorViewHolder && item instanceof GranPremio) {
                ((AgendaMotorViewHolder) holder).onBind((GranPremio) item, nativeIds, UEResultadosAgendaFragment.this);
            }
            if (holder instanceof AgendaCyclingViewHolder && item instanceof Etapa) {
                ((AgendaCyclingViewHolder) holder).onBind((Etapa) item, nativeIds, UEResultadosAgendaFragment.this);
            }
        }

        @Override
        public View getHuecoView(int huecoPosition, HUECO hueco, ViewGroup parent) {
            return UEResultadosAgendaFragment.this.getHuecoView(huecoPosition, hueco, parent);
        }

        @Override
        public void pauseHueco(View view) {
            UEResultadosAgendaFragment.this.pauseHueco(view);
        }

        @Override
        public void resumeHueco(View view) {
            UEResultadosAgendaFragment.this.resumeHueco(view);
        }

        @Override
        public void startLoadHueco(View view, HUECO item) {
            UEResultadosAgendaFragment.this.startLoadHueco(view, item);
        }

        @Override
        public void startLoadHuecos() {
            super.startLoadHuecos();
        }

        /**
         * Rellena el adaptador con la nueva lista de eventos
         *
         * @param eventos la nueva lista de eventos a mostrar
         */
        private void updateList(List<EventoDeportivo> eventos) {
            // Rebuilds the adapter data with the current huecos and their positions. Without a
            // context nothing changes, but callers still call notifyDataSetChanged.
            if (getContext() != null) {
                init(getContext(), eventos, loadHuecosList(), EventoDeportivo.class, getHuecosClass(), getHuecosPositions());
            }
        }

        @Override
        public boolean hasToPreload(HUECO hueco) {
            return UEResultadosAgendaFragment.this.hasToPreload(hueco);
        }

        @Override
        public void reloadHueco(ViewGroup view, HUECO data) {
            UEResultadosAgendaFragment.this.reloadHueco(view, data);
        }

        @Override
        public boolean isHuecoLoaded(View adView, HUECO hueco) {
            return UEResultadosAgendaFragment.this.isHuecoLoaded(adView, hueco);
        }

        @Override
        public boolean hasToRefresh(HUECO hueco) {
            return UEResultadosAgendaFragment.this.hasToRefresh(hueco);
        }
    }

    /**
     * Recibe click en el boton de OnAir
     *
     * @param url     url de la imagen onair
     * @param onairId id del onair
     * @param sport   deporte (si existe)
     */
    @Override
    public void onEnlaceClickListener(String url, String onairId, String sport) {
        // These click callbacks forward to the parent listeners resolved in onAttach.
        mOnAgendaEnlaceClickListener.onEnlaceClickListener(url, onairId, sport);
    }

    /**
     * Recibe una posicion de la lista
     *
     * @param idEvent           id del evento
     * @param idTournament      id del Tournament
     * @param startTimestamp    timeStamp del comienzo del evento
     * @param equipoLocal       nombre del equipo local
     * @param equipoVisitante   nombre del equipo visitante
     * @param resultadoLocal    resultado del equipo local (si existe)
     * @param resultadoVisitante    resultado del equipo visitante (si existe)
     * @param selectedPosition  indice dentro de la lista
     * @param idNetworkDeportes id para la red de deportes
     */
    @Override
    public void onEventClickListener(String idEvent, String idTournament, String startTimestamp, String equipoLocal, String equipoVisitante,
                                     String resultadoLocal, String resultadoVisitante, Integer selectedPosition, String idNetworkDeportes) {
        mOnAgendaEncuentroClickListener.onEventClickListener(idEvent, idTournament, startTimestamp, equipoLocal, equipoVisitante,
                resultadoLocal, resultadoVisitante, selectedPosition, idNetworkDeportes);
    }

    /**
     * Recibe click en las cuotas
     *
     * @param idEvent        id del evento
     * @param idBookMaker    id de la casa de apuestas
     * @param marketType     tipo de cuota
     * @param marketSelected cuota concreta
     */
    @Override
    public void onCuotaClickListener(String idEvent, String idBookMaker, String marketType, String marketSelected) {
        mOnAgendaEncuentroClickListener.onCuotaClickListener(idEvent, idBookMaker, marketType, marketSelected);
    }

    /**
     * Recibe el listado de torneos cargado con una lista de eventos
     *
     * @param tournamentList lista de torneos con lista de eventos
     */
    public void onResultLoaded(List<Tournament> tournamentList) {
        // The refresh spinner stops whatever the result.
        if (refreshContainer != null) {
            refreshContainer.setRefreshing(false);
        }
        // A null or empty result shows the error view. A non-empty result whose tournaments all
        // filter down to nothing reaches populate with no events, and no view changes.
        if (tournamentList != null && !tournamentList.isEmpty()) {
            mEvents = new ArrayList<>();
            List<Tournament> tournaments = new ArrayList<>();
            for (int i = 0; i < tournamentList.size(); i++) {
                Tournament tournament = tournamentList.get(i);
                // Tournaments without events, or with none left after hasToShowEvent, are dropped.
                // This keeps every list in mEventTournaments non-empty.
                if (tournament.getEventosDeportivos() == null || tournament.getEventosDeportivos().isEmpty()) {
                    continue;
                }
                List<EventoDeportivo> eventsToShow = getEventsToShow(tournament.getEventosDeportivos());
                if (!eventsToShow.isEmpty()) {
                    // The tournament's own list is replaced with the filtered one, and the same
                    // events are added to the flat mEvents. This keeps both in step for the
                    // lookups by id.
                    tournament.setEventosDeportivos(eventsToShow);
                    mEvents.addAll(eventsToShow);
                    tournament.setNativeIds(getNativeIds(tournament));
                    tournaments.add(tournament);
                }
            }
            // This is set before onEventsLoaded, which sets it again. Subclasses that override
            // onEventsLoaded still see the tournaments.
            mEventTournaments = tournaments;
            onEventsLoaded(mEvents, tournaments);
        } else {
            showErrorView();
        }
    }

    /**
     * Crea una lista de eventos con aquellos que cumplen {@link #hasToShowEvent(EventoDeportivo)}
     *
     * @param events lista de eventos sin filtrar
     * @return la lista de eventos filtrada
     */
    private List<EventoDeportivo> getEventsToShow(List<EventoDeportivo> events) {
        List<EventoDeportivo> eventosDeportivos = new ArrayList<>();
        for (EventoDeportivo eventoDeportivo : events) {
            if (hasToShowEvent(eventoDeportivo)) {
                eventosDeportivos.add(eventoDeportivo);
            }
        }
        return eventosDeportivos;
    }

    /**
     * Inicializamos las listas y pedimos al adapter que genere la nueva lista
     *
     * @param eventList       - lista de eventos
     * @param tournamentsList - lista de torneos con eventos agrupados
     */
    public void onEventsLoaded(List<EventoDeportivo> eventList, List<Tournament> tournamentsList) {
        mEvents = eventList;
        mEventTournaments = tournamentsList;
        populate();
    }
}
