/*
 * greenDAO entity for CITY_AND_DATE; CityAndDateDao reads and writes these fields by column
 * position.
 */
package com.calledex.clock.dao;

/**
 * A city whose weather is kept, with the date its weather was last asked for.
 */
public class CityAndDate {
    /**
     * Null for a row not yet inserted; the DAO sets it from the new row id after insert.
     */
    private Long id;
    private String city;
    /**
     * Stored as text in LAST_DATE, in whatever format the caller writes.
     */
    private String lastDate;

    public CityAndDate(Long id, String city, String lastDate) {
        this.id = id;
        this.city = city;
        this.lastDate = lastDate;
    }

    public CityAndDate() {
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

    public String getLastDate() {
        return this.lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }
}
