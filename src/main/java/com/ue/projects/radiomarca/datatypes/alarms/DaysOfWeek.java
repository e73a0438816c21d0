package com.ue.projects.radiomarca.datatypes.alarms;

import java.util.Calendar;

/**
 * The days an alarm or alert repeats on, coded as a bit mask: bit 0 is LUNES and bit 6 DOMINGO,
 * as the parrilla counts them. 0 means no repetition: the next time the hour comes.
 */
public class DaysOfWeek {

    private int mDays;

    public DaysOfWeek(int days) {
        mDays = days;
    }

    /**
     * day must be 0 (LUNES) to 6 (DOMINGO) for the bit to stand for a weekday.
     */
    public void set(int day, boolean set) {
        if (set) {
            mDays |= (1 << day);
        } else {
            mDays &= ~(1 << day);
        }
    }

    public boolean isSet(int day) {
        return ((mDays & (1 << day)) > 0);
    }

    public int getCoded() {
        return mDays;
    }

    /**
     * The next moment at hour:minute that falls on one of the days, counted from now.
     */
    Calendar calculateAlarm(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        int nowHour = c.get(Calendar.HOUR_OF_DAY);
        int nowMinute = c.get(Calendar.MINUTE);
        // Today's hour has gone by: start from tomorrow.
        if (hour < nowHour || (hour == nowHour && minute <= nowMinute)) {
            // The current minute counts as past too, so an alarm for this very minute goes to a
            // later day.
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        if (mDays != 0) {
            // Calendar counts SUNDAY = 1 ... SATURDAY = 7; here LUNES = 0 ... DOMINGO = 6.
            int day = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            int addDays = 0;
            // Today is tried first. Mask 5 (LUNES, MIERCOLES) from a Tuesday: day 1, addDays 1,
            // Wednesday.
            while (addDays < 7 && !isSet((day + addDays) % 7)) {
                addDays++;
            }
            c.add(Calendar.DAY_OF_YEAR, addDays);
        }
        return c;
    }
}
