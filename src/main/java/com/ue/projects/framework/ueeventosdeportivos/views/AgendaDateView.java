/*
 * A compound layout that shows one agenda day as a weekday letter and a day-of-month number. Every
 * constructor calls init, which inflates the layout and caches the container and both text views,
 * so the setters can rely on them. setDate stores the Calendar and fills both texts. setCurrent
 * and setDateSelected only store flags, and the colours and background change only when
 * updateStyle is called afterwards.
 */
package com.ue.projects.framework.ueeventosdeportivos.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ue.projects.framework.ueeventosdeportivos.R;
import com.ue.projects.framework.ueeventosdeportivos.utils.CalendarUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class AgendaDateView extends LinearLayout{

    private TextView mDateWeek;
    private TextView mDateMonth;

    //Para cambiar diseños
    private RelativeLayout container;

    /**
     * Null until setDate is called; getDate returns the same Calendar object that was passed in.
     */
    private Calendar mDate;

    private boolean mCurrent;
    private boolean mSelected = false;

    public AgendaDateView(Context context) {
        super(context);
        init();
    }

    public AgendaDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AgendaDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflate the view and loading the components
     */
    private void init() {
        inflate(getContext(), R.layout.ue_agenda_date_item, this);
        this.container = findViewById(R.id.container__date_item);
        this.mDateWeek = findViewById(R.id.dateWeek);
        this.mDateMonth = findViewById(R.id.dateMonth);
    }

    public void setDateWeek(String text) {
        mDateWeek.setText(text);
        // Setting the text also resets the colour to a neutral one, so updateStyle must run after
        // setDate or the state colours are lost.
        mDateWeek.setTextColor(getContext().getResources().getColor(R.color.day_week_txt));
    }

    public void setDateMonth(String text) {
        mDateMonth.setText(text);
        mDateMonth.setTextColor(getContext().getResources().getColor(R.color.day_week_txt));
    }

    public void setCurrent(boolean current) {
        mCurrent = current;
    }

    public void setDateSelected(boolean selected) {
        mSelected = selected;
    }

    @Override
    public boolean isSelected() {
        // Returns this view's own flag from setDateSelected, not the selected state View keeps
        // internally.
        return mSelected;
    }

    public Calendar getDate() {
        return mDate;
    }

    public void setDate(Calendar date){
        mDate = date;

        // A date falling on the 5th shows "5". A null date throws here, since it is dereferenced
        // directly.
        this.setDateMonth(String.valueOf(mDate.get(Calendar.DAY_OF_MONTH)));
        this.setDateWeek(getLetterOfWeek(mDate));
    }

    public void updateStyle() {
        // Selected takes precedence over current: a day that is both today and selected gets the
        // selected background and bold number.
        if(mSelected){
            container.setBackgroundResource(R.color.ue_agenda_selected_item_bg);
            mDateWeek.setTextColor(ContextCompat.getColor(getContext(), R.color.ue_agenda_current_date_selected));
            mDateMonth.setTextColor(ContextCompat.getColor(getContext(), R.color.ue_agenda_current_date_selected));
            mDateMonth.setTypeface(null, Typeface.BOLD);
        } else if(mCurrent) {
            container.setBackgroundResource(R.color.agenda_semana);
            mDateWeek.setTextColor(ContextCompat.getColor(getContext(), R.color.ue_agenda_current_date));
            mDateMonth.setTextColor(ContextCompat.getColor(getContext(), R.color.ue_agenda_current_date));
            mDateMonth.setTypeface(null, Typeface.NORMAL);
        }else {
            container.setBackgroundResource(R.color.agenda_semana);
            mDateWeek.setTextColor(ContextCompat.getColor(getContext(), R.color.ue_agenda_month_day));
            mDateMonth.setTextColor(ContextCompat.getColor(getContext(), R.color.ue_agenda_month_day));
            mDateMonth.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * Calendar.MONDAY       2
     *
     * Calendar.TUESDAY      3
     *
     * Calendar.WEDNESDAY    4
     *
     * Calendar.THURSDAY     5
     *
     * Calendar.FRIDAY       6
     *
     * Calendar.SATURDAY     7
     *
     * Calendar.SUNDAY       1
     */
    protected String getLetterOfWeek(Calendar date) {
        //Necesitamos un locale para el formateo correcto
        Locale locale = CalendarUtils.getLocaleFromLanguage(getContext());
        // For any language code containing "es", the fixed letters from the int overload are used
        // instead of formatting.
        if (locale.getLanguage().contains("es")) {
            return getLetterOfWeek(date.get(Calendar.DAY_OF_WEEK));
        } else {
            SimpleDateFormat simpleDate = new SimpleDateFormat(CalendarUtils.OUTPUT_DATE_FORMAT_SCORES, locale);
            simpleDate.setTimeZone(TimeZone.getDefault());

            try {
                String day = simpleDate.format(date.getTime());
                // A formatted name longer than two characters is cut to its first two, so "Monday"
                // would become "Mo". A result of two characters or fewer falls through to the
                // Spanish letters below.
                if(day.length()>2) {
                    return day.substring(0, 2);
                }
            } catch (Exception e) {
                // Formatting errors are only printed, and the Spanish letter fallback is returned.
                e.printStackTrace();
            }
            return getLetterOfWeek(date.get(Calendar.DAY_OF_WEEK));
        }
    }

    protected String getLetterOfWeek(int day) {
        // Wednesday maps to X so it differs from Tuesday's M. Any value outside MONDAY..SATURDAY,
        // Sunday included, yields "D".
        switch (day) {
            case Calendar.MONDAY:
                return "L";
            case Calendar.TUESDAY:
                return "M";
            case Calendar.WEDNESDAY:
                return "X";
            case Calendar.THURSDAY:
                return "J";
            case Calendar.FRIDAY:
                return "V";
            case Calendar.SATURDAY:
                return "S";
            case Calendar.SUNDAY:
            default:
                return "D";
        }
    }


}
