/*
 * Plain holder for one WEATHER row. WeatherDao fills it through the constructor in column order
 * and writes the row id back into id after an insert. All readings, including curtemp and temp,
 * are kept as strings exactly as received; only wid is numeric.
 */
package com.calledex.clock.dao;

/**
 * One forecast day of a city. The first day of a forecast also holds the current conditions
 * (curtemp, direct, humidity, info, power); directdet and temp are the day's forecast wind and
 * temperature range, wid the number of its weather icon.
 */
public class Weather {
    /**
     * Boxed so null can mean not yet inserted; WeatherDao binds a null id as NULL, letting SQLite
     * pick the row id.
     */
    private Long id;
    private String city;
    private String date;
    private String curtemp;
    private String direct;
    private String humidity;
    private String info;
    private String power;
    /**
     * Primitive int, so it is never null: 0 when unset. It maps to the NOT NULL WID column.
     */
    private int wid;
    private String directdet;
    private String weather;
    private String temp;

    /**
     * Parameter order must match the cursor offsets in WeatherDao.readEntity: id at 0 through temp
     * at 11.
     */
    public Weather(Long id, String city, String date, String curtemp, String direct, String humidity, String info, String power, int wid, String directdet, String weather, String temp) {
        this.id = id;
        this.city = city;
        this.date = date;
        this.curtemp = curtemp;
        this.direct = direct;
        this.humidity = humidity;
        this.info = info;
        this.power = power;
        this.wid = wid;
        this.directdet = directdet;
        this.weather = weather;
        this.temp = temp;
    }

    public Weather() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCurtemp() {
        return this.curtemp;
    }

    public void setCurtemp(String curtemp) {
        this.curtemp = curtemp;
    }

    public String getDirect() {
        return this.direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getHumidity() {
        return this.humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getInfo() {
        return this.info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPower() {
        return this.power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public int getWid() {
        return this.wid;
    }

    public void setWid(int wid) {
        this.wid = wid;
    }

    public String getDirectdet() {
        return this.directdet;
    }

    public void setDirectdet(String directdet) {
        this.directdet = directdet;
    }

    public String getWeather() {
        return this.weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTemp() {
        return this.temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }
}
