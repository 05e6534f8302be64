/*
 * Turns one Calendar snapshot, taken in the default time zone when the object is built, into
 * English date and time strings. The getters read fields of that snapshot, the name getters use
 * them to index fixed arrays, and getDateFormats joins them into eight display strings. The
 * snapshot is never refreshed, so every call on the same instance describes the moment of
 * construction.
 */
package com.fenvetia.christmasphotoframe.firebase;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarFormatter {
    /**
     * Indexed by Calendar.MONTH, which runs from 0 to 11.
     */
    private final String[] monthNames = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    private final String[] shortMonthNames = {"Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};
    /**
     * Indexed by DAY_OF_WEEK minus 1, so Sunday is at 0 and Saturday at 6.
     */
    private final String[] dayNames = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    private Calendar calendar = null;

    public CalendarFormatter() {
        // Captured once. Later calls on this instance do not move this time forward.
        calendar = Calendar.getInstance(TimeZone.getDefault());
    }

    /**
     * Calendar.AM_PM is 0 before noon and 1 from noon on. Any other value would return the empty
     * string.
     */
    public String getAmPm() {
        String str = "";

        if (calendar.get(Calendar.AM_PM) == 0) {
            str = "AM";
        } else if (calendar.get(Calendar.AM_PM) == 1) {
            str = "PM";
        }

        return str;
    }

    /**
     * Example: at 14:05, Calendar.HOUR is 2 and the minute is padded to "05", so entry 5 reads
     * "2:05PM" with no space before PM.
     */
    public String[] getDateFormats() {
        // Times use the 12-hour clock with AM/PM and two-digit minutes, for example 2:05PM.
        String[] formatDates = new String[8];

        // Month day
        formatDates[0] = getMonthName() + " " + getDayOfMonth();
        // Day name
        formatDates[1] = getDayName();
        // Month year hour:minute AM/PM
        formatDates[2] = getMonthName() + " " + getYear() + " " + getHour() + ":" + String.format("%02d", getMinute()) + getAmPm();
        // Short month, year
        formatDates[3] = getShortMonthName() + ", " + getYear();
        // month/day/year
        formatDates[4] = (getMonthIndex() + 1) + "/" + getDayOfMonth() + "/" + getYear();
        // hour:minute AM/PM
        formatDates[5] = getHour() + ":" + String.format("%02d", getMinute()) + getAmPm();
        // Day name, month day, year
        formatDates[6] = getDayName() + ", " + getMonthName() + " " + getDayOfMonth() + ", " + getYear();
        // Day name, month day
        formatDates[7] = getDayName() + ", " + getMonthName() + " " + getDayOfMonth();
        // The order is fixed at index 0 to 7, so callers can choose a style by its index.
        return formatDates;
    }

    public String getDayName() {
        return dayNames[getDayIndex()];
    }

    public int getDayOfMonth() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Gives 0 for Sunday through 6 for Saturday, matching the dayNames order.
     */
    public int getDayIndex() {
        // Adjust for index starting at 0.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public int getMonthIndex() {
        // This is 0-based, which is why entry 4 of getDateFormats adds 1 to get the month number.
        return calendar.get(Calendar.MONTH);
    }

    public String getMonthName() {
        return monthNames[getMonthIndex()];
    }

    public String getShortMonthName() {
        return shortMonthNames[getMonthIndex()];
    }

    public int getHour() {
        // The 12-hour clock that goes with AM/PM: 12 at noon and midnight.
        int hour = calendar.get(Calendar.HOUR);
        // Calendar.HOUR is 0 during the noon and midnight hours, and that is shown as 12. Values 1
        // to 11 pass through unchanged.
        return hour == 0 ? 12 : hour;
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

}
