/*
 * Shows one strip of consecutive days, from a first to a last date inclusive, as AgendaDateView
 * children of a LinearLayout, each given an equal share of the available width. The first and last
 * dates travel through the argument Bundle as milliseconds, while the initially selected date is
 * kept only in a field. Taps on a day notify a listener found on the parent fragment or host and
 * move the single highlighted selection. setDayOfWeek lets a caller select the same weekday in the
 * neighbouring period. mCalendarDays, filled by calculateDays, is the divisor for day widths.
 */
package com.ue.projects.framework.ueeventosdeportivos.fragments.agenda;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.ue.projects.framework.ueeventosdeportivos.R;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UECalendarioDimensListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.UECalendarioListener;
import com.ue.projects.framework.ueeventosdeportivos.utils.CalendarUtils;
import com.ue.projects.framework.ueeventosdeportivos.views.AgendaDateView;

import java.util.Calendar;

/**
 * Fragment with the calendar week
 */
public class WeeklyCalendarFragment extends Fragment {
	/**
	 * Bundle keys under which newInstance stores the range ends as epoch milliseconds, read back
	 * in onCreate.
	 */
	private static final String ARG_FIRST = "ARG_FIRST";
	private static final String ARG_LAST = "ARG_LAST";

	private Calendar mFirst;
	private Calendar mLast;
	/**
	 * Date to highlight when the views are built; it bypasses the Bundle and is cleared once a
	 * matching day view is found.
	 */
	private Calendar mSelected;
	private LinearLayout mLinearLayout;
	/**
	 * The currently highlighted day view; onDateViewClicked and unselectDay keep it pointing at
	 * the one selected view, or null.
	 */
	private AgendaDateView mAgendaDateView;

	UECalendarioListener mListener;
	UECalendarioDimensListener mListenerDimens;
	/**
	 * Number of days in the inclusive range; stays 0 until calculateDays runs.
	 */
	private int mCalendarDays = 0;

    /**
	 * New instance.
	 * @param selected date
	 * @param first first day
	 * @param last last day
	 * @return fragment
	 */
	public static WeeklyCalendarFragment newInstance(Calendar selected, Calendar first, Calendar last) {

		Bundle bundle = new Bundle();
		// Only the instants are stored, so onCreate rebuilds them with Calendar.getInstance, using
		// the default time zone and locale.
		bundle.putLong(ARG_FIRST, first.getTimeInMillis());
		bundle.putLong(ARG_LAST, last.getTimeInMillis());

		WeeklyCalendarFragment fragment = new WeeklyCalendarFragment();
		fragment.mSelected = selected;
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// The fragment must be created through newInstance, since onViewCreated clones mFirst and
		// mLast.
		if (bundle != null) {
			mFirst = Calendar.getInstance();
			mFirst.setTimeInMillis(bundle.getLong(ARG_FIRST));
			mLast = Calendar.getInstance();
			mLast.setTimeInMillis(bundle.getLong(ARG_LAST));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ue_agenda_fragment_selector_day, container, false);

        mLinearLayout = (LinearLayout) view.findViewById(R.id.layout_dias_semana);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Stop when detached, because the display fallback below needs the activity's window
		// manager.
		if(getActivity() == null){
			return;
		}

        int width;
        // Get origin width
        if(mListenerDimens!=null){
			width =  mListenerDimens.getCalendarioWidth();
		} else{
			Display display = getActivity().getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			width = size.x;
		}

		// calculateDays advances the Calendars it gets, so clones keep mFirst and mLast intact; it
		// must set mCalendarDays before the width division below.
		calculateDays((Calendar) mFirst.clone(), (Calendar) mLast.clone());
		Calendar first = (Calendar) mFirst.clone();
		Calendar last = (Calendar) mLast.clone();

		// Inclusive walk: isSameDay admits the last day even when its time of day is earlier than
		// first's, so a Monday-to-Sunday range adds seven views.
		while (first.before(last) || CalendarUtils.isSameDay(first, last)) {
			final AgendaDateView dateView = new AgendaDateView(getContext());
			dateView.setDate((Calendar) first.clone());
			dateView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The raw click reaches the listener first; onDateViewClicked then reports the
					// selection and moves the highlight.
					if (mListener != null) {
						mListener.onCalendarioDateViewClicked(dateView.getDate());
					}
					onDateViewClicked(dateView);
				}
			});

			if (DateUtils.isToday(first.getTimeInMillis())) {
				dateView.setCurrent(true);
				dateView.updateStyle();
			}

			// On a match the view becomes the tracked selection and mSelected is cleared, so the
			// highlight is applied once.
			if (CalendarUtils.isSameDay(mSelected, first)) {
				dateView.setDateSelected(true);
				mAgendaDateView = dateView;
				mSelected = null;
				dateView.updateStyle();
			}

			// Each day gets an equal integer share: a width of 1080 over 7 days gives 154 pixels
			// apiece, with 2 pixels left over.
			ViewGroup.LayoutParams params =
					new ViewGroup.LayoutParams(
							(width) / (mCalendarDays),
							ViewGroup.LayoutParams.WRAP_CONTENT);
			mLinearLayout.addView(dateView, params);
			first.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	private void onDateViewClicked(AgendaDateView dateView) {

		if (dateView.isSelected()) {
			mAgendaDateView = dateView;
			dateView.updateStyle();
		}

		if (mListener != null) {
			mListener.onCalendarioDateSelected(dateView.getDate());
		}

		// The new day is highlighted before the old one is cleared; the old one is kept when it is
		// the same day, so tapping it again leaves it selected.
		dateView.setDateSelected(true);
		dateView.updateStyle();

		if (mAgendaDateView != null && !CalendarUtils.isSameDay(mAgendaDateView.getDate(), dateView.getDate())) {
			mAgendaDateView.setDateSelected(false);
			mAgendaDateView.updateStyle();
		}
		mAgendaDateView = dateView;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A parent fragment implementing the interface takes priority over the host context; both
		// references are dropped in onDetach.
		if (getParentFragment() instanceof UECalendarioListener) {
			mListener = (UECalendarioListener) getParentFragment();
		} else if (context instanceof UECalendarioListener) {
			mListener = (UECalendarioListener) context;
		}

		if (getParentFragment() instanceof UECalendarioDimensListener) {
			mListenerDimens = (UECalendarioDimensListener) getParentFragment();
		} else if (context instanceof UECalendarioDimensListener) {
			mListenerDimens = (UECalendarioDimensListener) context;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
		mListenerDimens = null;
	}

	/**
	 * Cambia el calendario actualmente seleccionado a dia
	 * @param dia : Dia de la semana para indicar su próximo o anterior
	 * @param previous : true para el periodo anterior, false para el siguiente
	 */
	public void setDayOfWeek(int dia, boolean previous) {

		int position = -1;
		// This can run before onViewCreated has counted the days, so the count is computed here
		// while it is still 0.
		if(mCalendarDays==0){
			calculateDays((Calendar) mFirst.clone(), (Calendar) mLast.clone());
		}
		Calendar first = (Calendar) mFirst.clone();
		Calendar last = (Calendar) mLast.clone();
		// Shifting both ends by the full span gives the previous or next period, for example a
		// Monday-to-Sunday week moved 7 days back.
		if(previous){
			first.add(Calendar.DAY_OF_MONTH, -(mCalendarDays));
			last.add(Calendar.DAY_OF_MONTH, -(mCalendarDays));
		} else{
			first.add(Calendar.DAY_OF_MONTH, +(mCalendarDays));
			last.add(Calendar.DAY_OF_MONTH, +(mCalendarDays));
		}
		int i = 0;
		// Finds the index of the first day whose DAY_OF_WEEK equals dia; for a week starting
		// Monday and dia Calendar.WEDNESDAY the index is 2, which then picks among this fragment's
		// own children, as a shifted period of equal length keeps the same weekday order.
		while ((first.before(last) || first.equals(last)) && position == -1) {
			if (first.get(Calendar.DAY_OF_WEEK) == dia) {
				position = i;
			}
			i++;
			first.add(Calendar.DAY_OF_MONTH, 1);
		}

		//Comprobamos que el Fragment tenia un dia solo
		if(mCalendarDays==1){
			position = 0;
		}

		// Skips a view not yet built or a weekday absent from the range; the chosen child is
		// handled like a tap, reporting onCalendarioDateSelected but not
		// onCalendarioDateViewClicked.
		if (mLinearLayout != null && position >= 0 && mLinearLayout.getChildCount() > position) {
			AgendaDateView dateView = (AgendaDateView) mLinearLayout.getChildAt(position);
			if(dateView!=null){
				onDateViewClicked(dateView);
			}
		}
	}

	/**
	 * Calculate the days between first and last.
	 * @param first date
	 * @param last date
	 * @return number of days
	 */
	private int calculateDays(Calendar first, Calendar last){
		int num=0;

		// Counts days with the same inclusive test onViewCreated uses, so the count matches the
		// views added; a first date after last gives 0.
		while (first.before(last) || CalendarUtils.isSameDay(first, last)) {
			num++;
			first.add(Calendar.DAY_OF_MONTH, 1);
		}

		mCalendarDays=num;

		return num;
	}

	/**
	 *
	 * Elimina el dia seleccionado
	 *
	 */
	public void unselectDay(){
		// Clears the highlight and drops the reference, so a later click has no old view to reset.
		if(mAgendaDateView!=null){
			mAgendaDateView.setDateSelected(false);
			mAgendaDateView.updateStyle();

			mAgendaDateView=null;
		}
	}

	/**
	 * Returns the stored Calendar itself, so a caller that changes it alters this fragment's
	 * range.
	 */
	public Calendar getFirst(){
		return mFirst;
	}

	public Calendar getLast(){
		return mLast;
	}
}
