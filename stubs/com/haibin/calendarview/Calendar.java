// Stand-in for the haibin CalendarView library (not served here; cn.6tail:lunar does the lunar work).
package com.haibin.calendarview;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

/**
 * Stand-in for com.haibin.calendarview.Calendar: one day of the calendar. Its lunar counterpart
 * (getLunarCalendar) is worked out with cn.6tail:lunar.
 */
public class Calendar {
    private final int year;
    private final int month;
    private final int day;
    private String lunar;
    private String traditionFestival;
    private Calendar lunarCalendar;

    public Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * Lunar day text; the first day of a lunar month gives the month's name instead ("正月").
     */
    public String getLunar() {
        return lunar;
    }

    /**
     * The lunar festival of the day, else its solar term, else "".
     */
    public String getTraditionFestival() {
        return traditionFestival;
    }

    /**
     * The same day in the lunar calendar: its month is the lunar month (1 to 12, leap months by
     * their number), its getLunar and getTraditionFestival as on this day.
     */
    public Calendar getLunarCalendar() {
        // Lunar text and festival are filled in only here, on first call, so getLunar and
        // getTraditionFestival give null until then; in the haibin library the view sets them on
        // every day it builds.
        if (lunarCalendar == null) {
            Lunar l = Solar.fromYmd(year, month, day).getLunar();
            lunarCalendar = new Calendar(l.getYear(), Math.abs(l.getMonth()), l.getDay());
            lunarCalendar.lunar = l.getDay() == 1 ? l.getMonthInChinese() + "月" : l.getDayInChinese();
            lunarCalendar.traditionFestival = !l.getFestivals().isEmpty() ? l.getFestivals().get(0) : l.getJieQi();
            lunar = lunarCalendar.lunar;
            traditionFestival = lunarCalendar.traditionFestival;
        }
        return lunarCalendar;
    }

    boolean isSameDay(Calendar other) {
        return other != null && other.year == year && other.month == month && other.day == day;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
