/*
 * Shows a sports agenda screen: a swipeable strip of three week pages above a results panel for
 * the selected day. When the view is created it builds the week pager and requests the tournament
 * list. After the list is parsed it requests a live-event count and opens the results child
 * fragment for the selected date. Swiping onto the first or last page shifts the three-week window
 * so the pager sits on its middle page again. Host listeners are resolved in onAttach from the
 * activity or parent fragment, and they receive the date, swipe, click and count events.
 */
package com.ue.projects.framework.ueeventosdeportivos.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.ue.projects.framework.ueeventosdeportivos.R;
import com.ue.projects.framework.ueeventosdeportivos.UEDeportivosManager;
import com.ue.projects.framework.ueeventosdeportivos.analytics.UEDeportivoTrackingManager;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda.Tournament;
import com.ue.projects.framework.ueeventosdeportivos.fragments.agenda.UEResultadosAgendaFragment;
import com.ue.projects.framework.ueeventosdeportivos.fragments.agenda.WeeklyCalendarFragment;
import com.ue.projects.framework.ueeventosdeportivos.listeners.RequestListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEAgendaCountResultadosListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEAgendaEncuentroClickListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEAgendaEnlaceClickListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEAgendaVisibleHintListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UECalendarioDimensListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UECalendarioListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEDeportivosCountLivesListener;
import com.ue.projects.framework.ueeventosdeportivos.parser.agenda.AgendaEventsParser;
import com.ue.projects.framework.ueeventosdeportivos.parserasyncs.ParseTournamentsTask;
import com.ue.projects.framework.ueeventosdeportivos.utils.CalendarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Serves as the listener for its own week pages and results fragment, and passes most of their
 * events on to the host listeners resolved in onAttach.
 */
public class UECalendarioFragment extends UEDeportivosBaseFragment
        implements UECalendarioListener, UECalendarioDimensListener, UEAgendaEncuentroClickListener,
        UEDeportivosCountLivesListener, SwipeRefreshLayout.OnRefreshListener, UEAgendaVisibleHintListener {

    /**
     * Bundle key for the tournaments URL; it is also the URL the results fragment receives.
     */
    public static final String ARG_URL_AGENDA = "ARG_URL_AGENDA";
    /**
     * Bundle key for the preset, which is substituted into the count URL and passed to the results
     * fragment.
     */
    public static final String ARG_PRESET_AGENDA = "ARG_PRESET_AGENDA";
    /**
     * Saved-state key for the selected date, stored as epoch milliseconds.
     */
    public static final String ARG_SELECTED_DATE = "ARG_SELECTED_DATE";
    public static final String ARG_FROM_MENU = "ARG_FROM_MENU";
    /**
     * Multiplied by 60 * 1000 in onResume, so a pause longer than 900000 ms triggers a reload.
     */
    public static final Integer MINUTES_TO_RELOAD = 15; // tiempo en minutos

    private ViewPager mViewPager;
    private View mProgressbar;
    private TextView mFechaSeleccionada;
    /**
     * Holds the week fragments the pager shows; after each build or shift it has exactly three,
     * and index 1 is the centred week.
     */
    private ArrayList<Fragment> mTabFragments = new ArrayList();
    /**
     * Set directly by newInstance rather than through the arguments, replaced from saved state in
     * onCreate, and defaulted to now by loadWeeklyCalendar when still null.
     */
    protected Calendar mSelectedDate;

    protected String mTournamentsURL = "";
    /**
     * Read from the arguments; newInstance stores an empty string when no preset is given.
     */
    protected String mPreset;
    protected boolean mFromMenu = false;
    private PagerAdapter mAdapter;
    /**
     * Stays -1 until a page is selected; only the values 0 and 2 cause the week window to shift.
     */
    private int mLastPosition = -1;
    /**
     * Stays null until parsing finishes. While null, loadEvents opens no results and the live
     * count is reported as zero.
     */
    protected List<Tournament> mTournaments;
    private Fragment mResultadosFragment;

    // Listener Activity
    private UEAgendaEncuentroClickListener mOnAgendaEncuentroClickListener;
    private UEAgendaEnlaceClickListener mOnAgendaEnlaceClickListener;
    private UEAgendaCountResultadosListener mCountResultadosListener;
    private UECalendarioDimensListener mOnParentDimensListener;
    private UECalendarioListener mCalendarListener;

    // Listener del ViewPager
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    /**
     * When true, onSaveInstanceState keeps the selected date instead of saving the current time.
     */
    protected boolean isEnlaceClicked;

    /**
     * Delegates with no preset and no preselected date.
     */
    public static UECalendarioFragment newInstance(String torunamentsURL, boolean fromMenu) {
        return newInstance(torunamentsURL, fromMenu, null);
    }

    /**
     * Delegates with no preselected date, so the calendar opens on today.
     */
    public static UECalendarioFragment newInstance(String torunamentsURL, String preset, boolean fromMenu) {
        return newInstance(torunamentsURL, preset, fromMenu, null);
    }

    /**
     * Delegates with no preset.
     */
    public static UECalendarioFragment newInstance(String torunamentsURL, boolean fromMenu, Calendar selectedDate) {
        return newInstance(torunamentsURL, null, fromMenu, selectedDate);

    }

    /**
     * Builds the arguments bundle and stores the preset as an empty string when it is null or
     * empty. The date is set on the field, not in the bundle, so it survives recreation only
     * through onSaveInstanceState.
     */
    public static UECalendarioFragment newInstance(String torunamentsURL, String preset, boolean fromMenu, Calendar selectedDate) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_URL_AGENDA, torunamentsURL);
        if (!TextUtils.isEmpty(preset))
            bundle.putString(ARG_PRESET_AGENDA, preset);
        else
            bundle.putString(ARG_PRESET_AGENDA, "");
        bundle.putBoolean(ARG_FROM_MENU, fromMenu);
        UECalendarioFragment fragment = new UECalendarioFragment();
        fragment.setArguments(bundle);
        fragment.mSelectedDate = selectedDate;
        return fragment;
    }

    /**
     * The framework needs this public no-argument constructor to recreate the fragment from its
     * arguments.
     */
    public UECalendarioFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets per-instance state so a recreated fragment always fetches the tournaments again.
        isEnlaceClicked = false;
        mTournaments = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTournamentsURL = bundle.getString(ARG_URL_AGENDA);
            mPreset = bundle.getString(ARG_PRESET_AGENDA);
            mFromMenu = bundle.getBoolean(ARG_FROM_MENU);
        }
        // A date restored from saved state replaces any date set by newInstance.
        if (savedInstanceState != null) {
            long savedDate = savedInstanceState.getLong(ARG_SELECTED_DATE);
            mSelectedDate = Calendar.getInstance();
            mSelectedDate.setTimeInMillis(savedDate);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_agenda, container, false);
        mViewPager = mView.findViewById(R.id.viewPager);
        mFechaSeleccionada = mView.findViewById(R.id.selectedDate);
        mProgressbar = mView.findViewById(R.id.progressbar_view);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the week pager straight away so the strip shows before the tournaments request
        // returns; loadEvents rebuilds it once the request completes.
        this.loadWeeklyCalendar();
        this.launchGetTournaments(mTournamentsURL);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The selected date is kept only across a configuration change or after a link click;
        // otherwise the current time is saved, so a recreated fragment opens on today.
        if (getActivity() != null && isAdded()
                && (getActivity().isChangingConfigurations() || isEnlaceClicked))
            outState.putLong(ARG_SELECTED_DATE, mSelectedDate.getTimeInMillis());
        else
            outState.putLong(ARG_SELECTED_DATE, Calendar.getInstance().getTimeInMillis());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Context context) {
        // Each listener is taken from the host context first and from the parent fragment second;
        // if neither implements it, the field keeps its previous value.
        if (context != null && context instanceof UEAgendaEncuentroClickListener) {
            mOnAgendaEncuentroClickListener = (UEAgendaEncuentroClickListener) context;
        } else if (getParentFragment() instanceof UEAgendaEncuentroClickListener) {
            mOnAgendaEncuentroClickListener = (UEAgendaEncuentroClickListener) getParentFragment();
        }
        if (context != null && context instanceof UEAgendaEnlaceClickListener) {
            mOnAgendaEnlaceClickListener = (UEAgendaEnlaceClickListener) context;
        } else if (getParentFragment() instanceof UEAgendaEnlaceClickListener) {
            mOnAgendaEnlaceClickListener = (UEAgendaEnlaceClickListener) getParentFragment();
        }
        if (context != null && context instanceof UEAgendaCountResultadosListener) {
            mCountResultadosListener = (UEAgendaCountResultadosListener) context;
        } else if (getParentFragment() instanceof UEAgendaCountResultadosListener) {
            mCountResultadosListener = (UEAgendaCountResultadosListener) getParentFragment();
        }
        if (context != null && context instanceof UECalendarioDimensListener) {
            mOnParentDimensListener = (UECalendarioDimensListener) context;
        } else if (getParentFragment() instanceof UECalendarioDimensListener) {
            mOnParentDimensListener = (UECalendarioDimensListener) getParentFragment();
        }
        if (context != null && context instanceof UECalendarioListener) {
            mCalendarListener = (UECalendarioListener) context;
        } else if (getParentFragment() instanceof UECalendarioListener) {
            mCalendarListener = (UECalendarioListener) getParentFragment();
        }
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        long timeActualInMillis = Calendar.getInstance().getTimeInMillis();
        // backgroundTime is -1 on the first resume, so no reload happens then. Example: paused at
        // 10:00 and resumed at 10:20 gives 1200000 ms, which exceeds 900000, so the date resets to
        // today and the data is fetched again.
        if (backgroundTime > 0 && (timeActualInMillis - backgroundTime) > (MINUTES_TO_RELOAD * 60 * 1000)) {
            mSelectedDate = Calendar.getInstance();
            launchGetTournaments(mTournamentsURL);
        }
        // Marks the fragment as in the foreground so the next resume without a pause skips the
        // check.
        backgroundTime = -1;
        super.onResume();
    }

    /**
     * Time of the last onPause in milliseconds, or -1 while the fragment is resumed.
     */
    protected long backgroundTime = -1;

    /**
     * True only between onPause and the next onResume.
     */
    public boolean isBackground() {
        return backgroundTime > 0;
    }

    @Override
    public void onPause() {
        backgroundTime = Calendar.getInstance().getTimeInMillis();
        super.onPause();
    }

    @Override
    public void onDetach() {
        mOnAgendaEncuentroClickListener = null;
        mOnAgendaEnlaceClickListener = null;
        mCountResultadosListener = null;
        mOnParentDimensListener = null;
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Unregisters the page listener before the adapter is dropped and the pager's views are
        // removed.
        if (mOnPageChangeListener != null)
            mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
        mAdapter = null;
        mViewPager.removeAllViews();
        super.onDestroy();
    }

    /**
     * Fetches the tournament list as a string, parses it with ParseTournamentsTask and then loads
     * the live count and the day's results. On error the count is reported as zero and loadEvents
     * runs with mTournaments still null, so only the week strip is rebuilt.
     */
    private void launchGetTournaments(String torunamentsURL) {
        UEDeportivosManager manager = UEDeportivosManager.Companion.getInstance();
        manager.getConnectionsDataInterface().getStringRequest(torunamentsURL, true
                , new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        // Skips parsing when the fragment is no longer added; once parsing ends,
                        // loadEvents checks for a context again.
                        if (UECalendarioFragment.this.isAdded()) {
                            new ParseTournamentsTask(new ParseTournamentsTask.AsyncTaskListener() {
                                @Override
                                public void onFinish(List<Tournament> tournaments) {
                                    mTournaments = tournaments;
                                    loadResultCount();
                                    loadEvents();
                                }
                            }).execute(result);
                        }
                    }

                    @Override
                    public void onError(String result) {
                        if (mCountResultadosListener != null)
                            mCountResultadosListener.updateCountResultadosEnDirecto(0);
                        loadEvents();
                    }
                });
    }

    /**
     * Collects the tournament IDs, joins them in sorted order, builds the count URL for today and
     * the user's time zone, and reports the number of events AgendaEventsParser finds. An empty
     * response, a request error or a null tournament list reports zero. A missing manager or count
     * URL template reports nothing.
     */
    @Override
    public void loadResultCount() {
        if (mTournaments != null) {
            UEDeportivosManager manager = UEDeportivosManager.Companion.getInstance();
            if (manager != null && manager.mUrlCountEventos != null) {
                List<String> tournamentsIDS = new ArrayList();
                for (Tournament tournament : mTournaments) {
                    tournamentsIDS.add(tournament.getId());
                }
                // Sorting gives the IDs a fixed order; for example "b" and "A" join as "A,b".
                Collections.sort(tournamentsIDS, String.CASE_INSENSITIVE_ORDER);
                String joinedIds = TextUtils.join(",", tournamentsIDS);

                // The offset for the current instant includes daylight saving. Integer division
                // truncates, so +05:30 gives 19800 s and then 5 hours, and -03:30 gives -12600 s
                // and then -3.
                int timeZoneUserInSeconds = TimeZone.getDefault().getOffset(new Date().getTime()) / 1000;
                int timeZoneUserInHours = timeZoneUserInSeconds / 3600;

                String sDateFormat = "yyyy-MM-dd";
                SimpleDateFormat sdf = new SimpleDateFormat(sDateFormat, Locale.getDefault());

                String completeURL = getFinalUrlCountEvent(manager, joinedIds, timeZoneUserInHours, sdf);
                manager.getConnectionsDataInterface().getStringRequest(completeURL, false
                        , new RequestListener() {
                            @Override
                            public void onSuccess(String result) {
                                if (!TextUtils.isEmpty(result)) {
                                    if (mCountResultadosListener != null)
                                        mCountResultadosListener.updateCountResultadosEnDirecto(AgendaEventsParser.countEvents(result));
                                } else {
                                    if (mCountResultadosListener != null)
                                        mCountResultadosListener.updateCountResultadosEnDirecto(0);
                                }
                            }

                            @Override
                            public void onError(String result) {
                                if (mCountResultadosListener != null)
                                    mCountResultadosListener.updateCountResultadosEnDirecto(0);
                            }
                        });
            }
        } else {
            if (mCountResultadosListener != null)
                mCountResultadosListener.updateCountResultadosEnDirecto(0);
        }
    }

    /**
     * Replaces each placeholder in the manager's count URL template; subclasses can override it.
     * "{date}" becomes today's date in the given format, not the selected date.
     */
    protected String getFinalUrlCountEvent(UEDeportivosManager manager, String joinedIds, int timeZoneUserInHours, SimpleDateFormat sdf) {
        return manager.mUrlCountEventos
                .replace("{site}", manager.mSite)
                .replace("{date}", sdf.format(Calendar.getInstance().getTime()))
                .replace("{idPreset}", mPreset)
                .replace("{eventsIds}", joinedIds)
                .replace("{timezoneoffset}", String.valueOf(timeZoneUserInHours));
    }

    /**
     * Returns when there is no context, for example after detaching. Otherwise it rebuilds the
     * week pager and, when tournaments are loaded, selects the current date, which opens the
     * results.
     */
    private void loadEvents() {
        if (getContext() == null)
            return;
        loadWeeklyCalendar();
        if (mTournaments != null)
            onCalendarioDateSelected(mSelectedDate);
    }

    /**
     * Works out the Monday and Sunday of the selected week, steps one week back, and then builds
     * three consecutive weeks: previous, current and next.
     */
    private void loadWeeklyCalendar() {
        mTabFragments = new ArrayList<>();
        Calendar lunesPrimeraSemana;
        Calendar domingoPrimeraSemana;
        if (mSelectedDate != null) {
            lunesPrimeraSemana = (Calendar) mSelectedDate.clone();
            domingoPrimeraSemana = (Calendar) mSelectedDate.clone();
        } else {
            mSelectedDate = Calendar.getInstance();
            lunesPrimeraSemana = Calendar.getInstance();
            domingoPrimeraSemana = Calendar.getInstance();
        }

        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. For a Wednesday (4), diff is 2, so
        // Monday is the date minus 2 days and Sunday is the date plus 4 days.
        int dateSelectedFragment = mSelectedDate.get(Calendar.DAY_OF_WEEK);
        int diff = dateSelectedFragment - 2;
        // A Sunday ends its week, so Monday is six days earlier and Sunday is the date itself.
        if (dateSelectedFragment == 1) {
            lunesPrimeraSemana.add(Calendar.DAY_OF_MONTH, -6);
        } else {
            // For a Monday diff is 0, so Monday stays unchanged and only Sunday moves, by 6 days.
            if (diff > 0) {
                lunesPrimeraSemana.add(Calendar.DAY_OF_MONTH, -diff);
            }
            domingoPrimeraSemana.add(Calendar.DAY_OF_MONTH, (6 - diff));
        }

        // Moves both bounds back one week so the loop's first page is the previous week.
        lunesPrimeraSemana.add(Calendar.DAY_OF_MONTH, -7);
        domingoPrimeraSemana.add(Calendar.DAY_OF_MONTH, -7);

        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                lunesPrimeraSemana.add(Calendar.DAY_OF_MONTH, 7);
                domingoPrimeraSemana.add(Calendar.DAY_OF_MONTH, 7);
            }
            // Passes clones so each page owns its calendars; the loop keeps moving the same two
            // bounds by 7 days.
            mTabFragments.add(getWeeklyFragmet((Calendar) mSelectedDate.clone(), (Calendar) lunesPrimeraSemana.clone(), (Calendar) domingoPrimeraSemana.clone()));
        }
        // The page list is rebuilt even when the fragment is not added, but the adapter is only
        // attached while it is added.
        if (!isAdded())
            return;
        mAdapter = new PagerAdapter(getChildFragmentManager());
        // A limit of 3 keeps all three week pages alive, so a shift never has to wait for a
        // neighbour to be created.
        mViewPager.setOffscreenPageLimit(3);
        // Turning off state saving stops the pager from restoring an old position over the freshly
        // built adapter.
        mViewPager.setSaveEnabled(false);
        createChangeListener();
        mViewPager.setAdapter(mAdapter);
        // Opens on the current week, which sits between the previous and next weeks.
        mViewPager.setCurrentItem(1);
    }

    private void createChangeListener() {
        // Captured once when the listener is created and passed to every week fragment added by a
        // later swipe.
        final Calendar today = Calendar.getInstance();
        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                boolean addedWeek = false;
                boolean isNext = false;
                // Shifts only after a swipe has settled on an edge page; intermediate scroll
                // states are ignored.
                if (mLastPosition == 0 && state == ViewPager.SCROLL_STATE_IDLE) {                       // Primera semana Swipe hacia derecha
                    addedWeek = addPreviousWeek(today);
                } else if (mLastPosition == 2 && state == ViewPager.SCROLL_STATE_IDLE) {             // Siguiente semana Swipe hacia izquierda
                    addedWeek = addNextWeek(today);
                    isNext = true;
                }
                // Tells the new centre page which weekday to mark and in which direction the user
                // swiped.
                if (addedWeek && mSelectedDate != null) {
                    int dayOfWeek = mSelectedDate.get(Calendar.DAY_OF_WEEK);
                    ((WeeklyCalendarFragment) mTabFragments.get(1)).setDayOfWeek(dayOfWeek, isNext);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Both branches record the position, so mLastPosition always tracks the page last
                // selected.
                if (position == 1) {
                    mLastPosition = position;
                } else {
                    mLastPosition = position;
                }
            }
        };
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    /**
     * Reads the bounds of page 0, adds a page seven days earlier at the front and drops the last
     * page. The week the user swiped to moves to index 1, so recentring keeps it visible. The day
     * is unselected on the former centre week, now at index 2. Returns false while page 0 has no
     * bounds yet.
     */
    private boolean addPreviousWeek(Calendar today) {
        Calendar inicioSemana = ((WeeklyCalendarFragment) mTabFragments.get(0)).getFirst();
        Calendar finSemana = ((WeeklyCalendarFragment) mTabFragments.get(0)).getLast();
        if (inicioSemana != null && finSemana != null) {
            inicioSemana = (Calendar) inicioSemana.clone();
            inicioSemana.add(Calendar.DAY_OF_MONTH, -7);

            finSemana = (Calendar) finSemana.clone();
            finSemana.add(Calendar.DAY_OF_MONTH, -7);

            mTabFragments.add(0, getWeeklyFragmet((Calendar) today.clone(), inicioSemana, finSemana));
            mTabFragments.remove(mTabFragments.size() - 1);
            mViewPager.setCurrentItem(1);
            mAdapter.notifyDataSetChanged();
            ((WeeklyCalendarFragment) mTabFragments.get(2)).unselectDay();
            if (getActivity() != null)
                UEDeportivoTrackingManager.trackAgendaAction(getActivity(), UEDeportivoTrackingManager.createTrackWeekSwipe(getContext(), false));
            if (mCalendarListener != null)
                mCalendarListener.onCalendarioSwipe(inicioSemana, finSemana, false);
            return true;
        }
        return false;
    }

    /**
     * Mirror of addPreviousWeek: it adds a week seven days after page 2 at the end, drops the
     * first page, recentres on index 1 and unselects the day on the former centre week, now at
     * index 0.
     */
    private boolean addNextWeek(Calendar today) {
        Calendar siguienteInicioSemana = ((WeeklyCalendarFragment) mTabFragments.get(2)).getFirst();
        Calendar siguienteFinSemana = ((WeeklyCalendarFragment) mTabFragments.get(2)).getLast();
        if (siguienteInicioSemana != null && siguienteFinSemana != null) {
            siguienteInicioSemana = (Calendar) siguienteInicioSemana.clone();
            siguienteInicioSemana.add(Calendar.DAY_OF_MONTH, 7);

            siguienteFinSemana = (Calendar) siguienteFinSemana.clone();
            siguienteFinSemana.add(Calendar.DAY_OF_MONTH, 7);

            mTabFragments.add(getWeeklyFragmet((Calendar) today.clone(), siguienteInicioSemana, siguienteFinSemana));
            mTabFragments.remove(0);
            mViewPager.setCurrentItem(1);
            mAdapter.notifyDataSetChanged();
            ((WeeklyCalendarFragment) mTabFragments.get(0)).unselectDay();
            if (getActivity() != null)
                UEDeportivoTrackingManager.trackAgendaAction(getActivity(), UEDeportivoTrackingManager.createTrackWeekSwipe(getContext(), true));
            if (mCalendarListener != null)
                mCalendarListener.onCalendarioSwipe(siguienteInicioSemana, siguienteFinSemana, true);
            return true;
        }
        return false;
    }

    /**
     * Serves the pages straight from mTabFragments. Returning POSITION_NONE makes every page be
     * recreated on notifyDataSetChanged, which is how a shifted list reaches the screen.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {
        private PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mTabFragments.get(position);
        }

        @Override
        public int getCount() {
            return mTabFragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Replaces the results container with a new fragment for the selected date.
     * commitAllowingStateLoss lets this run from network callbacks even after state has been
     * saved.
     */
    private void launchResultsFragment() {
        mResultadosFragment = getResultsFragment(mSelectedDate, mTournaments);
        if (mResultadosFragment != null)
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.frameLayoutAgendaResultados, mResultadosFragment, "AGENDA_DATE_RESULTS")
                    .commitAllowingStateLoss();
    }

    /**
     * Override point for supplying a different results fragment; it receives the selected date and
     * the parsed tournaments.
     */
    protected Fragment getResultsFragment(Calendar calendar, List<Tournament> tournaments) {
        return UEResultadosAgendaFragment.newInstance(calendar, mPreset, tournaments, mTournamentsURL, true);
    }

    /**
     * Only stores the date; it takes effect at the next loadWeeklyCalendar or loadEvents.
     */
    public void setSelectedDate(Calendar date) {
        mSelectedDate = date;
    }

    /**
     * Override point for supplying a different week page; each call receives its own cloned
     * calendars.
     */
    protected Fragment getWeeklyFragmet(Calendar today, Calendar lunesPrimeraSemana, Calendar domingoPrimeraSemana) {
        return WeeklyCalendarFragment.newInstance(today, lunesPrimeraSemana, domingoPrimeraSemana);
    }

    @Override
    public void onCalendarioDateSelected(Calendar calendar) {
        mSelectedDate = calendar;
        Locale deviceLocale = CalendarUtils.getLocaleFromLanguage(getContext());
        SimpleDateFormat sdfResultado = new SimpleDateFormat(CalendarUtils.OUTPUT_DATE_FORMAT_SCORES, deviceLocale);
        sdfResultado.setTimeZone(TimeZone.getDefault());
        try {
            String resultDate = sdfResultado.format(calendar.getTime());

            if (mCalendarListener != null)
                mCalendarListener.onCalendarioDateSelected(calendar);
            mFechaSeleccionada.setText(resultDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (mProgressbar != null)
            mProgressbar.setVisibility(View.GONE);
        launchResultsFragment();
    }

    @Override
    public void onCalendarioDateViewClicked(Calendar calendar) {
        if (getActivity() != null)
            UEDeportivoTrackingManager.trackAgendaAction(getActivity(), UEDeportivoTrackingManager.createTrackDayOfWeek(getContext(), calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())));

        if (mCalendarListener != null)
            mCalendarListener.onCalendarioDateViewClicked(calendar);
    }

    @Override
    public void onCalendarioSwipe(Calendar inicioSemana, Calendar finSemana, boolean isNext) {
        if (mCalendarListener != null)
            mCalendarListener.onCalendarioSwipe(inicioSemana, finSemana, isNext);
    }

    @Override
    public int getCalendarioWidth() {
        int width = mViewPager == null ? 0 : mViewPager.getWidth();
        if (width == 0) {
            if (mOnParentDimensListener != null)
                width = mOnParentDimensListener.getCalendarioWidth();
        }
        return width;
    }

    @Override
    public void onEnlaceClickListener(String url, String title, String description) {
        if (mOnAgendaEnlaceClickListener != null)
            mOnAgendaEnlaceClickListener.onEnlaceClickListener(url, title, description);
    }

    @Override
    public void onEventClickListener(String eventID, String tournamentID, String eventName, String leagueName, String league_id, String market_id, String market_name, Integer country_id, String country_code) {
        if (getActivity() != null)
            UEDeportivoTrackingManager.trackAgendaAction(getActivity(), UEDeportivoTrackingManager.createTrackOpenEvent(getContext(), eventID, tournamentID, eventName, leagueName, league_id));

        if (mOnAgendaEncuentroClickListener != null) {
            mOnAgendaEncuentroClickListener.onEventClickListener(eventID, tournamentID, eventName
                    , leagueName, league_id, market_id, market_name, country_id, country_code);
        }
    }

    @Override
    public void onCuotaClickListener(String eventID, String nameMarket, String quotaType, String finalURL) {
        if (mOnAgendaEncuentroClickListener != null)
            mOnAgendaEncuentroClickListener.onCuotaClickListener(eventID, nameMarket, quotaType, finalURL);
    }

    @Override
    public void fragmentIsVisibleToUser() {
        super.fragmentIsVisibleToUser();
        if (mResultadosFragment != null && mResultadosFragment instanceof UEResultadosAgendaFragment)
            ((UEResultadosAgendaFragment) mResultadosFragment).fragmentIsVisibleToUser();
    }

    @Override
    public void onRefresh() {
        launchGetTournaments(mTournamentsURL);
    }

}
