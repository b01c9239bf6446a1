/*
 * A pair of strings with getters only; the class never assigns either field itself.
 */
package com.calledex.clock.bean;

/**
 * One help entry as the help assets hold it: a tip of the help grid (name and the topic its
 * detail page reads, "hw" for hw.txt) or one step of a topic (name only).
 */
public class ItemBean {
    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
