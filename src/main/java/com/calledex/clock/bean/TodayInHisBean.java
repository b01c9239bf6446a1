/*
 * A holder of four strings with getters only; the class never assigns them, so each is null unless
 * filled from outside.
 */
package com.calledex.clock.bean;

/**
 * One today-in-history entry as the content server sends it.
 */
public class TodayInHisBean {
    private String title;
    private String des;
    private String lunar;
    private String pic;

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getLunar() {
        return lunar;
    }

    public String getPic() {
        return pic;
    }
}
