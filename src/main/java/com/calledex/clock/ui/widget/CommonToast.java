/*
 * Toast with a custom layout whose text view shows the given message; setText(String) changes that
 * text after creation.
 */
package com.calledex.clock.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calledex.clock.ClockApplication;
import com.calledex.clock.R;

public class CommonToast extends Toast {
    private final TextView mTvMsg;

    public CommonToast(Context context, String msg, int duration) {
        super(context);
        // The layout is inflated from the application instance, not from the passed context.
        View view = LayoutInflater.from(ClockApplication.getInstance()).inflate(R.layout.layout_toast, null);
        setView(view);
        setDuration(duration);
        mTvMsg = view.findViewById(R.id.chapterName);
        mTvMsg.setText(msg);
    }

    /**
     * Writes to the custom text view that the layout supplies.
     */
    public void setText(String text) {
        mTvMsg.setText(text);
    }
}
