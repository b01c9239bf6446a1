/*
 * Counts down a picked duration against an end time on SystemClock.elapsedRealtime. Start turns
 * the pickers' hours, minutes and seconds into milliseconds and fixes mEndTime. Each handler tick
 * redraws the seconds left and reschedules itself at the next second boundary, and pause stores
 * the time left for the next start. mIsReset, mIsStart and the remaining time together choose
 * between the picker, running, paused and ringing states, and updateViews shows the matching views
 * and labels. While the page is resumed, changes go out on the event bus as a notification update;
 * clear stops ticking and ringing and unregisters.
 */
package com.calledex.clock.ui.widget;

import android.content.Context;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.airbnb.lottie.LottieAnimationView;
import com.calledex.clock.R;
import com.calledex.clock.bean.NotificationBean;
import com.calledex.clock.listener.IDestroyClear;
import com.calledex.clock.message.CustomMessageInfo;
import com.calledex.clock.message.EventBusUtil;
import com.calledex.clock.message.OnNotifyListener;
import com.calledex.clock.ui.alarm.ringtone.playback.RingtoneLoop;
import com.calledex.clock.utils.RingtoneUtils;
import com.calledex.clock.message.MessageCode;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 计时器: hour, minute and second pickers with four presets; started, it counts down once a second
 * and at zero plays the default alarm sound until reset.
 */
public class TimerView extends RelativeLayout implements OnNotifyListener, IDestroyClear {

    public static final int TIMER_DEFAULT_VALUE = 0;
    public static final int TIMER_HOUR_MAX_VALUE = 23;
    public static final int TIMER_MINUTE_SECOND_MAX_VALUE = 59;

    @BindView(R.id.animation_view)
    LottieAnimationView mLottieAnimationView;
    @BindView(R.id.ll_timer_select)
    LinearLayout mLlTimerSelect;
    @BindView(R.id.np_hour)
    NumberPickerView mNPHour;
    @BindView(R.id.np_minute)
    NumberPickerView mNPMinute;
    @BindView(R.id.np_second)
    NumberPickerView mNPSecond;
    @BindView(R.id.ll_timer)
    LinearLayout mLlTimer;
    @BindView(R.id.tv_hour)
    TextView mTvHour;
    @BindView(R.id.tv_minute)
    TextView mTvMinute;
    @BindView(R.id.tv_second)
    TextView mTvSecond;
    @BindView(R.id.btn_reset)
    Button mBtnReset;
    @BindView(R.id.btn_start)
    Button mBtnStart;
    @BindView(R.id.layout_fqf)
    Button layoutFqf;
    @BindView(R.id.layout_zpx)
    Button layoutZpx;
    @BindView(R.id.layout_txd)
    Button layoutTxd;
    @BindView(R.id.layout_pbc)
    Button layoutPbc;

    private DecimalFormat mFormat = new DecimalFormat("00");
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The alarm sound that plays once the countdown reaches zero; null when nothing is playing.
     */
    RingtoneLoop mRingtoneLoop;

    /**
     * Reset shows the pickers; started means counting down. Off both, the timer is paused or, with
     * nothing left, ringing.
     */
    private boolean mIsReset = true;
    private boolean mIsStart;
    private boolean mIsResume;
    /**
     * Time left while paused, and the elapsedRealtime at which a running countdown ends.
     */
    private long mRemainMillis;
    private long mEndTime;

    private Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public TimerView(Context context) {
        this(context, null);
    }

    public TimerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_timer_view, this, true);
        ButterKnife.bind(this);
        // Minutes and seconds share one label array. Each picker spans 0 to its max: 23 for hours
        // and 59 for the other two.
        String[] minuteAndSecond = getResources().getStringArray(R.array.minute_and_second_array);
        mNPHour.setDisplayedValues(getResources().getStringArray(R.array.hour_array));
        mNPHour.setMaxValue(TIMER_HOUR_MAX_VALUE);
        mNPHour.setMinValue(TIMER_DEFAULT_VALUE);
        mNPMinute.setDisplayedValues(minuteAndSecond);
        mNPMinute.setMaxValue(TIMER_MINUTE_SECOND_MAX_VALUE);
        mNPMinute.setMinValue(TIMER_DEFAULT_VALUE);
        mNPSecond.setDisplayedValues(minuteAndSecond);
        mNPSecond.setMaxValue(TIMER_MINUTE_SECOND_MAX_VALUE);
        mNPSecond.setMinValue(TIMER_DEFAULT_VALUE);
        updateViews();
    }

    @OnClick(R.id.layout_fqf)
    public void presetFQF(View view) {
        // A preset reaches the countdown only through the pickers, which the next start reads from
        // the reset state.
        setPickerSeconds(getResources().getInteger(R.integer.timer_preset_fqf));
    }

    @OnClick(R.id.layout_zpx)
    public void presetZPX(View view) {
        setPickerSeconds(getResources().getInteger(R.integer.timer_preset_zpx));
    }

    @OnClick(R.id.layout_txd)
    public void presetTXD(View view) {
        setPickerSeconds(getResources().getInteger(R.integer.timer_preset_txd));
    }

    @OnClick(R.id.layout_pbc)
    public void presetPBC(View view) {
        setPickerSeconds(getResources().getInteger(R.integer.timer_preset_pbc));
    }

    @OnClick(R.id.btn_start)
    public void start(View view) {
        clickOnStart();
    }

    @OnClick(R.id.btn_reset)
    public void reset(View view) {
        clickOnReset();
    }

    /**
     * Starts from the pickers, pauses, or goes on from the paused time. A zero duration does not
     * start, and a ringing timer waits for reset.
     */
    public void clickOnStart() {
        if (mIsStart) {
            // Clamped at 0 in case the end time passed before a tick noticed it.
            mRemainMillis = Math.max(0, mEndTime - SystemClock.elapsedRealtime());
            mHandler.removeCallbacks(mTickRunnable);
            mIsStart = false;
            updateViews();
            sendNotification();
            return;
        }
        if (mIsReset) {
            // The pickers are read only from reset; a paused timer keeps its remaining time. For
            // example, 1 h 2 min 3 s gives 3723000 ms.
            mRemainMillis = getPickerSeconds() * 1000L;
        }
        if (mRemainMillis <= 0) {
            return;
        }
        mIsReset = false;
        mIsStart = true;
        // The end time is now plus the time left, so a pause of any length does not shorten the
        // countdown.
        mEndTime = SystemClock.elapsedRealtime() + mRemainMillis;
        updateViews();
        tick();
    }

    /**
     * Stops counting and ringing and shows the pickers again, which still hold the duration.
     */
    public void clickOnReset() {
        mHandler.removeCallbacks(mTickRunnable);
        // Silences a ringing timer. mRemainMillis of 0 with mIsReset true brings back the pickers
        // and the start label.
        stopRingtone();
        mIsStart = false;
        mIsReset = true;
        mRemainMillis = 0;
        updateViews();
        sendNotification();
    }

    /**
     * The page is shown (true) or left (false). Only the shown page sends its state to the
     * notification, starting with the current one.
     */
    public void setResume(boolean resume) {
        mIsResume = resume;
        if (resume) {
            EventBusUtil.register(this);
            sendNotification();
        } else {
            EventBusUtil.unRegister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onNotify(CustomMessageInfo messageInfo) {
        // 10: the theme changed, the texts are set again
        if (messageInfo.getMessageCode() == MessageCode.SWITCH_THEME_REFRESH_UI) {
            updateViews();
        }
    }

    @Override
    public void clear() {
        mHandler.removeCallbacks(mTickRunnable);
        stopRingtone();
        EventBusUtil.unRegister(this);
    }

    private void tick() {
        // The time left is recomputed from the clock on each tick rather than counted down, so
        // delayed runs stay accurate.
        long left = mEndTime - SystemClock.elapsedRealtime();
        if (left <= 0) {
            // At zero the timer enters the ringing state and does not reschedule.
            mRemainMillis = 0;
            mIsStart = false;
            updateViews();
            // Stops any earlier loop first, so only one sound plays.
            stopRingtone();
            mRingtoneLoop = new RingtoneLoop(getContext(), RingtoneUtils.getDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_ALARM));
            mRingtoneLoop.play();
        } else {
            // With 3250 ms left, it shows 4 and waits (3249 % 1000) + 1 = 250 ms, when 3000 ms are
            // left and 3 shows. After that each wait is 1000 ms; waits always fall between 1 and
            // 1000 ms.
            showTime(left);
            // next run when the shown second changes
            mHandler.postDelayed(mTickRunnable, (left - 1) % 1000 + 1);
        }
        // Sent on every tick, so about once a second, and once more after reaching zero.
        sendNotification();
    }

    private void stopRingtone() {
        if (mRingtoneLoop != null) {
            mRingtoneLoop.stop();
            mRingtoneLoop = null;
        }
    }

    private void updateViews() {
        // The reset flag shows either the pickers or the countdown display, never both.
        mLlTimerSelect.setVisibility(mIsReset ? VISIBLE : GONE);
        mLlTimer.setVisibility(mIsReset ? GONE : VISIBLE);
        mBtnStart.setText(mIsStart ? R.string.timer_pause : mIsReset ? R.string.timer_start : R.string.timer_continue);
        // Start stays enabled in every state except ringing, where nothing is left.
        mBtnStart.setEnabled(mIsStart || mIsReset || mRemainMillis > 0);
        mBtnReset.setEnabled(!mIsReset);
        // While running, the tick draws the time, so only the stopped states draw it here.
        if (!mIsStart) {
            showTime(mRemainMillis);
        }
    }

    /**
     * Shows the whole seconds left, rounded up, so the last second reads 00:00:01.
     */
    private void showTime(long millis) {
        // For example, 1 ms shows 1 second, 1000 ms shows 1, and 3661000 ms shows 01:01:01.
        long seconds = (millis + 999) / 1000;
        mTvHour.setText(mFormat.format(seconds / 3600));
        mTvMinute.setText(mFormat.format(seconds / 60 % 60));
        mTvSecond.setText(mFormat.format(seconds % 60));
    }

    private void sendNotification() {
        if (!mIsResume) {
            return;
        }
        // In reset, the picker duration is sent; otherwise it sends the digits already on screen,
        // which showTime keeps current.
        String timeStr = mIsReset ? formatSeconds(getPickerSeconds())
                : mTvHour.getText() + ":" + mTvMinute.getText() + ":" + mTvSecond.getText();
        // The flags passed are "showing the pickers" and "counting".
        EventBusUtil.sendEvent(MessageCode.UPDATE_SERVICE_NOTIFICATION, new NotificationBean(2, timeStr, mIsReset, mIsStart));
    }

    private String formatSeconds(int seconds) {
        return mFormat.format(seconds / 3600) + ":" + mFormat.format(seconds / 60 % 60) + ":" + mFormat.format(seconds % 60);
    }

    private int getPickerSeconds() {
        // For example, pickers at 1, 2 and 3 give 3723 seconds.
        return mNPHour.getValue() * 3600 + mNPMinute.getValue() * 60 + mNPSecond.getValue();
    }

    private void setPickerSeconds(int seconds) {
        // Splits seconds into picker values, so 300 gives 0, 5 and 0. The new duration goes to the
        // notification while the page is shown.
        mNPHour.setValue(seconds / 3600);
        mNPMinute.setValue(seconds / 60 % 60);
        mNPSecond.setValue(seconds % 60);
        sendNotification();
    }
}
