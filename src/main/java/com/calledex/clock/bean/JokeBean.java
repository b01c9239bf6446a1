/*
 * A holder with getters only; the class never assigns data or content, so both stay null unless
 * filled from outside.
 */
package com.calledex.clock.bean;

import java.util.List;

/**
 * Result of the joke request: a list of jokes, each with its text.
 */
public class JokeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
