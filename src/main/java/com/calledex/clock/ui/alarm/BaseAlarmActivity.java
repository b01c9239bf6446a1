/*
 * Each subclass names its layout through getLayoutResId. onCreate sets the lock-screen and keep-on
 * window flags, sets that layout, binds the views with ButterKnife and fills the time text, and
 * onDestroy releases the binding. The order matters because binding searches the layout just set,
 * and mTvTime is only usable after it.
 */
package com.calledex.clock.ui.alarm;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calledex.clock.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base of the ringing screens: shown over the lock screen, turning the screen on and keeping it
 * on; it binds its layout and shows the time it opened at.
 */
public abstract class BaseAlarmActivity extends AppCompatActivity {

    @BindView(R.id.tv_alarm_time)
    TextView mTvTime;

    private Unbinder mUnbinder;

    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 27 and later use the activity methods, while older versions only have the window
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(getLayoutResId());
        mUnbinder = ButterKnife.bind(this);
        // Formatted once as 24-hour "HH:mm", e.g. 07:05, and not refreshed while the screen stays
        // open.
        mTvTime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate stopped before binding.
        if (mUnbinder != null) mUnbinder.unbind();
        super.onDestroy();
    }
}
