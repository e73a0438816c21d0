/*
 * Shows the saved radio alarms in a list and lets the user add, enable, change and delete them,
 * with every change written to the Database before the next alarm is rescheduled through
 * AlarmUtils. populate reads all alarms from the database and builds a fresh inner adapter, while
 * the adapter's row callbacks write single alarms back and reschedule. Deletion is split in two
 * steps: the row disappears at once and a Snackbar is shown, then the Snackbar's dismissal decides
 * whether the deletion is final or undone. pendingAlarmDelete and posicionesEliminadas carry that
 * pending state between the Snackbar, the adapter and the database calls.
 */
package com.ue.projects.radiomarca.fragments;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadRecyclerAdapter;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.interfaces.UEAnalyticInterface;
import com.ue.projects.framework.uecoreeditorial.views.RecyclerViewObservable;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.alarms.AlarmUtils;
import com.ue.projects.radiomarca.analitica.Analitica;
import com.ue.projects.radiomarca.analitica.CompassTracker;
import com.ue.projects.radiomarca.database.Database;
import com.ue.projects.radiomarca.datatypes.alarms.Alarma;
import com.ue.projects.radiomarca.holders.alarmas.AlarmaViewHolder;
import com.ue.projects.radiomarca.holders.alarmas.OnInteractionAlarma;
import com.ue.projects.radiomarca.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;


/**
 * esta clase gestiona la lista de alarmas de radio: alta, activación, días, hora, etiqueta y borrado con opción de deshacer.
 * <p>
 * Use the {@link AlarmasFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@SuppressWarnings("deprecation")
public class AlarmasFragment extends BaseFragment implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {
    /**
     * Bundle key under which newInstance stores the MenuItem and from which onCreate and onAttach
     * read it back.
     */
    protected static final String ARG_MENU_ITEM = "arg_menu_item";
    private AlarmasAdapter mAdapter;
    private RecyclerViewObservable mRecyclerView;
    protected OnAlarmasFragmentInteractionListener mListener;
    private View progres_view;
    private View progres_empty;
    private Snackbar mSnackbar;

    private TimePickerDialog timePickerDialog;

    /**
     * Alarms waiting for their deletion to become final, keyed by hashCode in insertion order;
     * alarms with equal hashCode share one entry.
     */
    private LinkedHashMap<Integer, Alarma> pendingAlarmDelete;
    /**
     * List positions the pending alarms had when removed, in removal order, so undo can put them
     * back where they were; it is cleared together with pendingAlarmDelete.
     */
    private List<Integer> posicionesEliminadas;

    protected MenuItem menuItem;
    /**
     * Created in onCreateView only when a context exists, and opened and closed around each group
     * of reads or writes.
     */
    private Database db;

    public static AlarmasFragment newInstance(MenuItem menuItem) {
        AlarmasFragment fragment = new AlarmasFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MENU_ITEM, menuItem);
        fragment.setArguments(args);
        return fragment;
    }

    public AlarmasFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be absent, in which case menuItem stays null and the analytics calls below
        // fall back to their defaults.
        if (getArguments() != null) {
            menuItem = getArguments().getParcelable(ARG_MENU_ITEM);
        }

        // Both pending-delete collections start empty with each new fragment instance, so nothing
        // pending survives recreation.
        pendingAlarmDelete = new LinkedHashMap<>();
        posicionesEliminadas = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alarmas, container, false);

        view.findViewById(R.id.alarmas_add_button).setOnClickListener(this);

        mRecyclerView = (RecyclerViewObservable) view.findViewById(R.id.alarmas_content);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        progres_view = view.findViewById(R.id.alarmas_progres);
        progres_empty = view.findViewById(R.id.alarmas_empty);

        //Envio de estadisticas para las alarmas
        analiticaStart();
        if (getContext() != null) {
            db = new Database(getContext());
        }
        return view;
    }

    @Override
    public void refreshDataChildren() {
        //no hay estrategia de refresco de los datos
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list is loaded only after the view exists, because populate needs mRecyclerView and
        // the progress views found in onCreateView.
        populate();
    }

    @Override
    public void onPause() {
        super.onPause();
        CompassTracker.Companion.stopTracking(getContext());
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // A time picker or Snackbar left open would call back into a detached fragment, so both
        // are closed here.
        if (timePickerDialog != null)
            timePickerDialog.dismiss();
        if (mSnackbar != null) {
            mSnackbar.dismiss();
            // Leaving while the undo Snackbar is still up makes the deletion final; deleteElements
            // empties the pending map, so a later call from the dismiss callback finds nothing
            // left to delete.
            deleteElements();
        }

        // Dropping the adapter means the next populate starts without a remembered selection.
        this.mAdapter = null;
    }

    /**
     * Rebuilds the list from the database rather than patching the old adapter, keeping the
     * previously selected row by position; for example, if row 2 was expanded, the new adapter
     * also marks row 2, even when a new alarm has shifted the rows.
     */
    private void populate() {
        if (this.isAdded()) {
            showProgress();

            // Reads the whole alarm table in one open/close pair; an empty result shows the empty
            // view and leaves the old adapter in place.
            db.open();
            List<Alarma> list = db.getAlarmas();
            db.close();

            if (list.isEmpty()) {
                showEmpty();
            } else {
                int currentPosition = -1;
                if (mAdapter != null) {
                    currentPosition = mAdapter.getCurrentSelectedPosition();
                }
                this.mAdapter = new AlarmasAdapter(getContext(), list);
                mAdapter.setCurrentSelectedPosition(currentPosition);
                mRecyclerView.setAdapter(mAdapter);
                showContent();
            }
        }
    }

    /**
     * Sends one page view with the menu's analytics tags, a GFK impression only when both the
     * analytic interface and menuItem exist, and a Compass page with the menu's web URL or the
     * fixed radio page when that URL is empty.
     */
    protected void analiticaStart() {
        if (getActivity() != null) {
            //Send GFK request with action_type when fragment is impressed
            UEAnalyticInterface uEAnalyticInterface = UECoreManager.Companion.getInstance().getAnalyticInterface();

            if (uEAnalyticInterface != null) {
                if (menuItem != null) {
                    uEAnalyticInterface.trackGfkImpression(menuItem.getActionType());
                }
            }

            String[] analiticaTags = Utils.getAnaliticaTags(menuItem);
            Analitica.sendAnalyticPageView(
                    getActivity(),
                    analiticaTags,
                    null,
                    null,
                    null,
                    null,
                    "clasificados",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false);

            String url;
            if (menuItem != null && !TextUtils.isEmpty(menuItem.getUrlWeb())) {
                url = menuItem.getUrlWeb();
            } else {
                url = "https://www.marca.com/radio.html";
            }

            if (!TextUtils.isEmpty(url)) {
                CompassTracker.Companion.trackNewPage(getActivity(), url);
            }
        }
    }

    /**
     * Returns false whenever either item is null, so a fragment created without a MenuItem never
     * matches anything.
     */
    public boolean isTheSameItem(MenuItem item) {
        return item != null && menuItem != null && item.equals(menuItem);
    }

    @Override
    public void onAttach(Activity activity) {
        // onAttach runs before onCreate, so menuItem is read from the arguments here too, letting
        // the listener receive it on first attach.
        super.onAttach(activity);
        try {
            mListener = (OnAlarmasFragmentInteractionListener) activity;
            if (getArguments() != null) {
                if (menuItem == null)
                    menuItem = getArguments().getParcelable(ARG_MENU_ITEM);

                mListener.onAlarmasFragmentAttached(menuItem);
            }
        } catch (ClassCastException e) {
            // The host activity must implement OnAlarmasFragmentInteractionListener; otherwise
            // attaching fails with this message.
            throw new ClassCastException(activity.toString()
                    + " must implement OnAlarmasFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alarmas_add_button:
                final Calendar c = Calendar.getInstance();
                // The picker opens at the current hour and minute in 24-hour mode, and its result
                // comes back to onTimeSet below.
                timePickerDialog = new TimePickerDialog(getContext(), R.style.AppThemeDialog, this, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
                timePickerDialog.show();
                break;
        }
    }

    @Override
    public void onTimeSet(TimePicker picker, int hour, int minute) {
        // Callbacks arriving while the picker view is not on screen are ignored, so only a time
        // chosen in a visible dialog creates an alarm.
        if (picker.isShown()) {
            Log.d("UE", "Alarma: " + hour + ":" + minute);

            newAlarma(new Alarma("", true, "", hour, minute, 0));
        }
    }

    /**
     * metodo que da de alta una alarma en base de datos
     * y una vez insertada, regenera la lista de alarmas para refrescar el adapter en el view.
     *
     * @param alarma campos solicitados para esta tabla
     */
    private void newAlarma(Alarma alarma) {
        if (alarma != null && getContext() != null) {
            db.open();
            // The alarm is stored first so that setNextAlarm, which runs next, can see it when
            // choosing the next alarm to schedule.
            db.insertAlarma(alarma);
            db.close();

            if (getContext() != null) {
                AlarmUtils.getInstance(getContext()).setNextAlarm(getContext());
            }
            populate();
        }
    }

    private void showProgress() {
        // The first view passed is the one made visible and the other two are hidden; showContent
        // and showEmpty below use the same order.
        com.ue.projects.framework.uecoreeditorial.utils.Utils.changeVisibility(getContext(), progres_view, mRecyclerView, progres_empty);
    }

    private void showContent() {
        com.ue.projects.framework.uecoreeditorial.utils.Utils.changeVisibility(getContext(), mRecyclerView, progres_empty, progres_view);
    }

    private void showEmpty() {
        com.ue.projects.framework.uecoreeditorial.utils.Utils.changeVisibility(getContext(), progres_empty, mRecyclerView, progres_view);
    }

    private void showSnackBarEliminar(@NonNull final List<Alarma> items) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getResources().getString(R.string.alarma_eliminada)).append(" ");

        // The action listener does nothing itself; pressing the action dismisses the Snackbar with
        // DISMISS_EVENT_ACTION, which undoes the deletion in onDismissed.
        mSnackbar = Snackbar.make(mRecyclerView, builder, Snackbar.LENGTH_LONG).setAction(R.string.alarma_eliminar_cancelar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                // Timeout or manual dismissal makes the deletion final, swipe or the action
                // restores it, and a consecutive dismissal keeps the pending alarms so the next
                // Snackbar's outcome covers them too.
                switch (event) {
                    case DISMISS_EVENT_TIMEOUT:
                    case DISMISS_EVENT_MANUAL:
                        deleteElements();
                        break;
                    case DISMISS_EVENT_CONSECUTIVE:
                        break;
                    case DISMISS_EVENT_SWIPE:
                    case DISMISS_EVENT_ACTION:
                    default:
                        //se restauran las alarmas en la lista y en la base de datos
                        undoDelete();
                        break;
                }

                // Cleared so that onDetach only acts on a Snackbar that is still showing.
                mSnackbar = null;
            }

            @Override
            public void onShown(Snackbar snackbar) {
                // Rows are removed only once the Snackbar is visible; until then the adapter still
                // shows the alarm even though it may already be gone from the database.
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    Alarma alarma = items.get(i);
                    pendingAlarmDelete.put(alarma.hashCode(), alarma);
                }
                if (mAdapter != null) {
                    mAdapter.deleteItems(items);
                }
            }
        });

        mSnackbar.show();
    }

    /**
     * Makes every pending deletion permanent in one database session, then forgets both the alarms
     * and their old positions so that a later undo has nothing to restore.
     */
    private void deleteElements() {
        Collection<Alarma> alarmas = pendingAlarmDelete.values();

        db.open();
        for (Alarma alarma : alarmas) {
            db.deleteAlarma(alarma);
        }
        db.close();

        pendingAlarmDelete.clear();
        posicionesEliminadas.clear();
    }

    private void undoDelete() {
        // The values are copied before the map is cleared, because the loops below still need
        // them.
        List<Alarma> alarmas = new ArrayList<>(pendingAlarmDelete.values());
        if (mAdapter != null) {
            // Rows go back at their recorded positions; putItems reads posicionesEliminadas and
            // items by the same index, so both must be in removal order.
            mAdapter.putItems(posicionesEliminadas, alarmas);
        }
        pendingAlarmDelete.clear();

        db.open();
        for (Alarma alarma : alarmas) {
            // The alarm row was already removed from the database when delete was clicked, so it
            // is inserted again and takes the id returned by the insert.
            alarma.setId(String.valueOf(db.insertAlarma(alarma)));
        }
        db.close();
        if (getContext() != null) {
            AlarmUtils.getInstance(getContext()).setNextAlarm(getContext());
        }
    }

    @Override
    protected void onAlarmasModified() {
        super.onAlarmasModified();
        populate();
        AlarmUtils.getInstance(getContext()).setNextAlarm(getContext());
    }

    /**
     * Row adapter for the alarm list that writes each change from a row straight to its own
     * Database instance; selection is a single expanded row tracked by position.
     */
    private class AlarmasAdapter extends SectionablePublicidadRecyclerAdapter<Alarma, Void> {
        Context c;
        Database db;
        /**
         * NO_POSITION means no row is selected.
         */
        private int currentSelectedPosition = RecyclerView.NO_POSITION;

        private AlarmasAdapter(Context context, @NonNull List<Alarma> items) {
            super(context, items, null, Alarma.class, null);
            this.c = context;
            this.db = new Database(context);
        }

        private int getCurrentSelectedPosition() {
            return currentSelectedPosition;
        }

        private void setCurrentSelectedPosition(int currentSelectedPosition) {
            this.currentSelectedPosition = currentSelectedPosition;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            return AlarmaViewHolder.onCreate(parent, new OnInteractionAlarma() {
                @Override
                public void onAlarmaEnabledChange(Alarma alarma, boolean active) {
                    // The enabled flag is stored before rescheduling, so setNextAlarm can count
                    // the alarm in or out.
                    alarma.setEnabled(active);
                    db.open();
                    db.updateAlarma(alarma);
                    db.close();
                    AlarmUtils.getInstance(c).setNextAlarm(c);
                }

                @Override
                public void onAlarmaDaysChange(Alarma alarma, int day, boolean active) {
                    // Only the given day in the alarm's day list is set; the rest of the week is
                    // left unchanged.
                    alarma.getDaysOfWeek().set(day, active);
                    db.open();
                    db.updateAlarma(alarma);
                    db.close();
                    AlarmUtils.getInstance(c).setNextAlarm(c);
                }

                @Override
                public void onAlarmaDeleteClick(Alarma alarma, int position) {
                    // The Snackbar is shown before the delete, but its rows are removed only in
                    // onShown, while the database row goes now; undo will therefore insert the
                    // alarm again.
                    showSnackBarEliminar(Collections.singletonList(alarma));
                    db.open();
                    db.deleteAlarma(alarma);
                    db.close();
                    if (AlarmasFragment.this.getContext() != null) {
                        AlarmUtils.getInstance(AlarmasFragment.this.getContext()).setNextAlarm(AlarmasFragment.this.getContext());
                    }
                }

                @Override
                public void onAlarmaItemClick(int position) {
                    // Clicking the selected row clears the selection, and clicking another row
                    // moves it: with row 2 selected, a click on 2 refreshes only row 2, and a
                    // click on 4 refreshes rows 2 and 4.
                    int oldPos = currentSelectedPosition;
                    if (oldPos == position) {
                        currentSelectedPosition = RecyclerView.NO_POSITION;
                        notifyItemChanged(oldPos);
                    } else {
                        currentSelectedPosition = position;
                        notifyItemChanged(oldPos);
                        notifyItemChanged(position);
                    }
                }

                @Override
                public void onLabelChange(Alarma alarma, String newLabel) {
                    // The label is saved without rescheduling, since only the alarm's text
                    // changes.
                    alarma.setLabel(newLabel);
                    db.open();
                    db.updateAlarma(alarma);
                    db.close();
                }

                @Override
                public void onHoraClick(Alarma alarma) {
                    TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker picker, int hour, int minute) {
                            if (picker.isShown()) {
                                alarma.setHora(hour);
                                alarma.setMinutos(minute);
                                db.open();
                                db.updateAlarma(alarma);
                                db.close();
                                sendAlarmasBroadcast(c);
                            }
                        }
                    };
                    // The picker opens at the alarm's stored time in 24-hour mode; this dialog is
                    // local, so onDetach does not close it.
                    TimePickerDialog timePickerDialog = new TimePickerDialog(c, R.style.AppThemeDialog, listener, alarma.getHora(), alarma.getMinutos(), true);
                    timePickerDialog.show();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, Alarma item) {
            if (holder instanceof AlarmaViewHolder) {
                AlarmaViewHolder viewHolder = (AlarmaViewHolder) holder;
                viewHolder.onBind(item);
                // Each bind sets the selected look from currentSelectedPosition, which is why
                // onAlarmaItemClick only has to notify the changed rows.
                viewHolder.setAsSelected(currentSelectedPosition == position);
            }
        }

        @Override
        public void onBindViewHolderSection(RecyclerView.ViewHolder holder, int position, Alarma item) {

        }

        @Override
        public View getHuecoView(int viewType, Void data, ViewGroup parent) {
            return null;
        }

        @Override
        public void reloadHueco(ViewGroup hueco, Void data) {
            //no hay estrategia para refrescar
        }

        @Override
        public boolean isHuecoLoaded(View hueco, Void data) {
            //no hay estrategia para saber si esta cargado
            return false;
        }

        @Override
        public boolean hasToRefresh(Void data) {
            //no hay estrategia
            return false;
        }

        @Override
        public void startLoadHueco(View hueco, Void data) {
            //no es necesario
        }

        @Override
        public void pauseHueco(View hueco) {
            //no es necesario
        }

        @Override
        public void resumeHueco(View hueco) {
            //no es necesario
        }

        @Override
        public boolean isTheSameSection(Alarma item, Alarma nextItem) {
            // Returns true for every pair of alarms, and onCreateViewHolderSection returns null.
            return true;
        }

        /**
         * Quita de la lista las alarmas ya borradas en la base de datos
         */
        private void deleteItems(@NonNull List<Alarma> items) {
            // Each alarm is found by indexOf in the current list. Its position is recorded twice:
            // locally to notify removals, and in posicionesEliminadas for undo.
            int size = items.size();
            List<Integer> deleteToUndoPosition = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                int position = this.items.indexOf(items.get(i));
                deleteToUndoPosition.add(position);
                posicionesEliminadas.add(position);
                this.items.remove(position);
            }
            // The base adapter's position cache is refreshed after the removals and before any
            // notify call.
            updatePositionsCache();

            // Removing the last alarm switches to the empty view instead of animating the removal.
            if (this.items.size() == 0) {
                showEmpty();
            } else {
                for (int i = 0; i < size; i++) {
                    notifyItemRemoved(deleteToUndoPosition.get(i));
                }
            }
        }

        /**
         * Devuelve a la lista los elementos pasados por parametro en sus posiciones anteriores
         */
        private void putItems(@NonNull List<Integer> positionsToUndo, @NonNull List<Alarma> items) {
            // Items are inserted from the last recorded position back to the first, the reverse of
            // removal order. For example, deleting row 1 of [A,B,C] records 1 and leaves [A,C],
            // and the insert at 1 gives back [A,B,C].
            int size = positionsToUndo.size() - 1;
            for (int i = size; i >= 0; i--) {
                this.items.add(positionsToUndo.get(i), items.get(i));
            }
            updatePositionsCache();

            for (int i = size; i >= 0; i--) {
                notifyItemInserted(positionsToUndo.get(i));
            }

            // positionsToUndo is the fragment's posicionesEliminadas, so clearing it here means a
            // later undo starts with no old positions.
            positionsToUndo.clear();
            // The list may have been empty and showing the empty view, so the list view is made
            // visible again.
            showContent();
        }
    }

    /**
     * Implemented by the host activity, which onAttach tells about this fragment's MenuItem.
     */
    public interface OnAlarmasFragmentInteractionListener {
        void onAlarmasFragmentAttached(MenuItem menuItem);
    }
}
