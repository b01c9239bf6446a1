/*
 * Subclasses supply the title, sound, vibration, button texts and click actions, and onCreate
 * reads them after the base class binds the layout, then starts the ring. A delayed runnable on
 * the main handler silences the ring after the configured minutes. stopRinging is called by
 * subclasses, by that runnable and by onDestroy; it ends the sound, the vibration and the pending
 * silence.
 */
package com.calledex.clock.ui.alarm.ringtone;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.calledex.clock.R;
import com.calledex.clock.ui.alarm.BaseAlarmActivity;
import com.calledex.clock.ui.alarm.misc.AlarmPreferences;
import com.calledex.clock.ui.alarm.ringtone.playback.RingtoneLoop;

/**
 * A ringing screen: plays its ringtone in a loop (and vibrates when asked) with a left and a right
 * button; after AlarmPreferences.minutesToSilenceAfter (0 = never) the sound stops and the
 * auto-silenced text with an OK button replaces the buttons.
 */
public abstract class RingtoneAlarmActivity extends BaseAlarmActivity {

    /**
     * No initial delay, then 1000 ms on and 1000 ms off; repeat index 0 in vibrate loops the
     * pattern until cancel.
     */
    private static final long[] VIBRATE_PATTERN = {0, 1000, 1000};

    @BindView(R.id.title)
    TextView mHeaderTitle;
    @BindView(R.id.auto_silenced_container)
    LinearLayout mAutoSilencedContainer;
    @BindView(R.id.auto_silenced_text)
    TextView mAutoSilencedText;
    @BindView(R.id.ok)
    Button mOkButton;
    @BindView(R.id.buttons_container)
    RelativeLayout mButtonsContainer;
    @BindView(R.id.btn_text_left)
    TextView mLeftButton;
    @BindView(R.id.btn_text_right)
    TextView mRightButton;

    private RingtoneLoop mRingtoneLoop;
    private Vibrator mVibrator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mSilenceAfterMinutes;

    /**
     * Runs on the main thread after the delay; it stops the ring first, then swaps the button row
     * for the auto-silenced row.
     */
    private final Runnable mSilenceRunnable = new Runnable() {
        @Override
        public void run() {
            stopRinging();
            mButtonsContainer.setVisibility(View.GONE);
            mAutoSilencedText.setText(getString(R.string.alarm_ring_auto_silenced, mSilenceAfterMinutes));
            mAutoSilencedContainer.setVisibility(View.VISIBLE);
        }
    };

    protected abstract CharSequence getHeaderTitle();

    protected abstract Uri getRingtoneUri();

    protected abstract boolean shouldVibrate();

    protected abstract int getLeftButtonText();

    protected abstract int getRightButtonText();

    protected abstract void onLeftButtonClick();

    protected abstract void onRightButtonClick();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ringtone_alarm;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The base onCreate sets the layout and binds these fields, so they must not be used
        // before this call.
        super.onCreate(savedInstanceState);
        mHeaderTitle.setText(getHeaderTitle());
        mLeftButton.setText(getLeftButtonText());
        mRightButton.setText(getRightButtonText());

        Uri ringtoneUri = getRingtoneUri();
        // A null URI means silent: no loop is created, and stopRinging skips it.
        if (ringtoneUri != null) {
            mRingtoneLoop = new RingtoneLoop(this, ringtoneUri);
            mRingtoneLoop.play();
        }
        if (shouldVibrate()) {
            mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            mVibrator.vibrate(VIBRATE_PATTERN, 0);
        }
        mSilenceAfterMinutes = AlarmPreferences.minutesToSilenceAfter(this);
        if (mSilenceAfterMinutes > 0) {
            // E.g. 10 minutes posts the silence 600000 ms later; the long literal keeps the
            // product in long arithmetic.
            mHandler.postDelayed(mSilenceRunnable, mSilenceAfterMinutes * 60000L);
        }
    }

    protected void stopRinging() {
        // Removing the pending silence first keeps it from touching the views after the ring has
        // already stopped.
        mHandler.removeCallbacks(mSilenceRunnable);
        if (mRingtoneLoop != null) {
            mRingtoneLoop.stop();
            // Nulling each player makes a second call do nothing, e.g. onDestroy after a button
            // already stopped the ring.
            mRingtoneLoop = null;
        }
        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Covers exits that skip stopRinging, so the sound and vibration stop with the screen.
        stopRinging();
        super.onDestroy();
    }
}
