/*
 * Parcelable value of a sound choice whose identity is its uri alone: equals and hashCode ignore
 * the title, so two names for one sound compare equal. Beans are copied with clone and rebuilt
 * from a Parcel through CREATOR.
 */
package com.calledex.clock.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A sound the alarm can play: its title and its uri as text (a content uri, a raw resource id,
 * "123456" for the spoken weather, or empty for silence). Two beans are equal when their uris are,
 * a missing uri counting as empty.
 */
public class RingtoneBean implements Parcelable, Cloneable {
    private String title;
    private String uri;

    public RingtoneBean() {
    }

    public RingtoneBean(String title, String uri) {
        this.title = title;
        this.uri = uri;
    }

    /**
     * Reads in the order writeToParcel writes, title then uri; the two must stay in step.
     */
    protected RingtoneBean(Parcel in) {
        title = in.readString();
        uri = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * True when the bean carries neither a title nor a uri.
     */
    public boolean isNull() {
        // An empty uri string still counts as set, so an empty uri stays apart from a bean where
        // nothing was chosen.
        return title == null && uri == null;
    }

    @Override
    public RingtoneBean clone() {
        // Builds the copy through the constructor rather than super.clone, so no
        // CloneNotSupportedException can arise.
        return new RingtoneBean(title, uri);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RingtoneBean)) return false;
        // Null and an empty uri compare equal: new RingtoneBean("a", null) equals new
        // RingtoneBean("b", "").
        return TextUtils.equals(uri == null ? "" : uri, ((RingtoneBean) o).uri == null ? "" : ((RingtoneBean) o).uri);
    }

    @Override
    public int hashCode() {
        // Built from the uri only, like equals.
        return uri == null ? 0 : uri.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(uri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RingtoneBean> CREATOR = new Creator<RingtoneBean>() {
        @Override
        public RingtoneBean createFromParcel(Parcel in) {
            return new RingtoneBean(in);
        }

        @Override
        public RingtoneBean[] newArray(int size) {
            return new RingtoneBean[size];
        }
    };
}
