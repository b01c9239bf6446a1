/*
 * Holds one form field for HttpUtils.buildQuery. The setters turn null into "", so toString always
 * works with non-null strings.
 */
package com.library.common.analytics.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NameValuePair {
    private String name;
    private String value;

    public void setValue(String value) {
        if (value == null) {
            this.value = "";
        } else {
            this.value = value;
        }
    }

    public void setName(String name) {
        if (name == null) {
            this.name = "";
        } else {
            this.name = name;
        }
    }

    public NameValuePair(String name, String value) {
        setName(name);
        setValue(value);
    }

    @Override
    public String toString() {
        try {
            // Only the value is URL-encoded (a space becomes '+'); the name is written as it is.
            // Every Java platform must support UTF-8, so the null return is not reached in
            // practice.
            return this.name + "=" + URLEncoder.encode(this.value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return null;
    }
}
