/*
 * Holds a city name and its hour offset, and derives display text from them: the signed offset, an
 * index letter, and the date and time now at that offset. Each date or time call builds a new
 * SimpleDateFormat set to the GMT-offset zone. A null timeZone makes these calls throw.
 */
package com.calledex.clock.bean;

import com.nanchen.wavesidebar.FirstLetterUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A city of city-timezone.json (e.g. "亚洲/北京") with its offset from GMT in whole hours as text
 * (e.g. "8" or "-5"). Date and time strings are those of the current moment in that offset.
 */
public class CityTimeZoneBean {
    private String city;
    private String timeZone;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /** The offset with its sign, e.g. "+8" or "-5", as it follows "GMT" in a zone id. */
    public String getTimeZoneStr() {
        return timeZone.startsWith("-") ? timeZone : "+" + timeZone;
    }

    /** Upper-case first letter (of the pinyin, for Chinese) of the name after the last "/". */
    public String getFirstLetter() {
        // With no "/" in the name, lastIndexOf gives -1 and the whole name is used.
        return FirstLetterUtil.getFirstLetter(city.substring(city.lastIndexOf('/') + 1));
    }

    public String getCalenderStr() {
        return format("M月d日 EEEE");
    }

    public String getTimeStr() {
        return format("HH:mm");
    }

    private String format(String pattern) {
        // Locale.CHINA gives Chinese weekday names for EEEE.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // With "8" the zone id is "GMT+8", so 12:00 UTC shows as 20:00; TimeZone falls back to GMT
        // for an id it cannot parse.
        format.setTimeZone(TimeZone.getTimeZone("GMT" + getTimeZoneStr()));
        return format.format(new Date());
    }
}
