/*
 * Plain holder for one TODAY_IN_HIS row. TodayInHisDao builds it through the constructor in column
 * order title, des, lunar, pic, today, and binds it in the same order. No field is a key, so many
 * entries can share one today value and nothing marks a row as unique.
 */
package com.calledex.clock.dao;

/**
 * One today-in-history entry, stored under the day (today) it was fetched for.
 */
public class TodayInHis {
    private String title;
    private String des;
    private String lunar;
    private String pic;
    private String today;

    public TodayInHis(String title, String des, String lunar, String pic, String today) {
        this.title = title;
        this.des = des;
        this.lunar = lunar;
        this.pic = pic;
        this.today = today;
    }

    public TodayInHis() {
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return this.des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getLunar() {
        return this.lunar;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public String getPic() {
        return this.pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getToday() {
        return this.today;
    }

    public void setToday(String today) {
        this.today = today;
    }
}
