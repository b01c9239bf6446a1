/*
 * A nested read-only model: the city, a RealtimeBean for current conditions, and a list of
 * FutureBean days. The current conditions carry wid as a plain int, while each future day wraps
 * its day value in a WidBean, so the two are read differently. There are no setters, so fields
 * stay null or 0 unless filled from outside.
 */
package com.calledex.clock.bean;

import java.util.List;

/**
 * Weather of one city as the content server sends it: the current conditions and a forecast of
 * several days, the first being today.
 */
public class WeatherBean {
    private String city;
    private RealtimeBean realtime;
    private List<FutureBean> future;

    public String getCity() {
        return city;
    }

    public RealtimeBean getRealtime() {
        return realtime;
    }

    public List<FutureBean> getFuture() {
        return future;
    }

    public static class RealtimeBean {
        private String temperature;
        private String humidity;
        private String info;
        /**
         * A missing value reads as 0, not null, because the field is a primitive int.
         */
        private int wid;
        private String direct;
        private String power;

        public String getTemperature() {
            return temperature;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getInfo() {
            return info;
        }

        public int getWid() {
            return wid;
        }

        public String getDirect() {
            return direct;
        }

        public String getPower() {
            return power;
        }
    }

    public static class FutureBean {
        private String date;
        private String temperature;
        private String weather;
        /**
         * Null when absent, so getWid().getDay() needs a null check first.
         */
        private WidBean wid;
        private String direct;

        public String getDate() {
            return date;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getWeather() {
            return weather;
        }

        public WidBean getWid() {
            return wid;
        }

        public String getDirect() {
            return direct;
        }

        public static class WidBean {
            /**
             * As with the current conditions, an absent value reads as 0.
             */
            private int day;

            public int getDay() {
                return day;
            }
        }
    }
}
