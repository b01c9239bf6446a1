/*
 * Plain holder for one row of the hl table that DaoMaster creates and seeds from hl.txt. Its
 * constructor takes the columns d, y and j in table order, and the empty constructor with setters
 * allows filling it one field at a time.
 */
package com.calledex.clock.dao;

/**
 * One almanac day of the hl table: d is the day as y-m-d without zero padding, y what the day
 * suits (宜) and j what it avoids (忌).
 */
public class Hl {
    private String d;
    private String y;
    private String j;

    public Hl(String d, String y, String j) {
        this.d = d;
        this.y = y;
        this.j = j;
    }

    public Hl() {
    }

    public String getD() {
        return this.d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public String getY() {
        return this.y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public String getJ() {
        return this.j;
    }

    public void setJ(String j) {
        this.j = j;
    }
}
