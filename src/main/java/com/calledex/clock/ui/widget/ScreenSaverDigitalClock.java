/*
 * Shows the current time as two-digit hours, minutes and seconds above a date line, and refreshes
 * it once a second while running. start registers the view for bus messages and schedules
 * RefreshTimeRunnable on a background executor. Each run posts an update message, and onNotify
 * receives it on the main thread and rereads the clock through setTime. stop and clear undo both
 * steps, and with auto start set the view calls start and stop itself as its visibility changes.
 */
package com.calledex.clock.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calledex.clock.R;
import com.calledex.clock.listener.IDestroyClear;
import com.calledex.clock.message.CustomMessageInfo;
import com.calledex.clock.message.EventBusUtil;
import com.calledex.clock.message.OnNotifyListener;
import com.calledex.clock.ui.screensaver.IClockInterface;
import com.calledex.clock.utils.TimeFormatUtils;
import com.calledex.clock.message.MessageCode;

import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述 :  屏保 数字 时钟
 */
public class ScreenSaverDigitalClock extends RelativeLayout implements OnNotifyListener, IClockInterface, IDestroyClear {


    /**
     * In seconds; used as both the initial delay and the period of the refresh task, so the first
     * tick arrives one second after start.
     */
    public static final int DELAY_TIME = 1;

    private TextView mTvHours;
    private TextView mTvMinutes;
    private TextView mTvSecond;
    private TextView mTvDate;

    /**
     * Pads each value to two digits, e.g. 7 becomes "07" and 0 becomes "00".
     */
    private DecimalFormat mFormat = new DecimalFormat("00");

    /**
     * Null while the clock is stopped; start creates a new executor in that case.
     */
    private ScheduledExecutorService mScheduledExecutorService;
    private RefreshTimeRunnable mRefreshTimeRunnable;

    /**
     * 是否自身控制启动暂停操作
     */
    private boolean mAutoStart;
    private Drawable mDotBg;
    /**
     * Applied to the hour, minute and second text only; the date keeps the color from its layout.
     */
    private int mTimeTextColor;

    public ScreenSaverDigitalClock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before init, because initView applies mTimeTextColor and mDotBg
        // to the inflated views.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScreenSaverDigitalClock);
        if (null != typedArray) {
            // Either falls back to a default when the attribute is unset.
            mTimeTextColor = typedArray.getColor(R.styleable.ScreenSaverDigitalClock_screenSaverTimeColor, getResources().getColor(R.color.colorWhite));
            mDotBg = typedArray.getDrawable(R.styleable.ScreenSaverDigitalClock_screenSaverDotBg);
            if (null == mDotBg) {
                // One drawable serves as the background of both separator dots.
                mDotBg = getResources().getDrawable(R.drawable.shape_screen_saver_d);
            }
            // Returns the array once both values are read; it must not be used after this.
            typedArray.recycle();
        }
        init();
    }

    public ScreenSaverDigitalClock(Context context) {
        this(context, null);
    }

    public ScreenSaverDigitalClock(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onVisibilityChanged(@Nullable View changedView, int visibility) {
        // Until setAutoStart(true) is called, visibility changes are ignored and the owner must
        // call start and stop.
        if (mAutoStart) {
            if (visibility == VISIBLE) {
                start();
            } else if (visibility == GONE || visibility == INVISIBLE) {
                stop();
            }
        }
    }

    private void init() {
        // Inflated without attaching so the layout root can be added explicitly before its
        // children are looked up.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_screen_saver_digital_clock, this, false);
        addView(inflate);
        initView(inflate);
    }

    private void initView(View inflate) {
        mTvHours = inflate.findViewById(R.id.tv_hours);
        mTvMinutes = inflate.findViewById(R.id.tv_minutes);
        mTvSecond = inflate.findViewById(R.id.tv_sconed);
        mTvDate = inflate.findViewById(R.id.tv_date);
        View dotOne = inflate.findViewById(R.id.view_dot_one);
        View dotTwo = inflate.findViewById(R.id.view_dot_two);

        mTvHours.setTextColor(mTimeTextColor);
        mTvMinutes.setTextColor(mTimeTextColor);
        mTvSecond.setTextColor(mTimeTextColor);
        dotOne.setBackground(mDotBg);
        dotTwo.setBackground(mDotBg);
        // Fills the text at once so the view is not blank during the first second before the first
        // tick.
        setTime();
    }

    private void setTime() {
        final Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        // HOUR_OF_DAY gives 24-hour time, e.g. 3 PM shows "15".
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minutes = calendar.get(Calendar.MINUTE);
        final int second = calendar.get(Calendar.SECOND);
        String hourDate = mFormat.format(hour);
        String minutesDate = mFormat.format(minutes);
        String secondDate = mFormat.format(second);
        mTvHours.setText(hourDate);
        mTvMinutes.setText(minutesDate);
        mTvSecond.setText(secondDate);
        // The date is rebuilt on every tick, so it changes at midnight without a restart.
        final String screenSaverDate = TimeFormatUtils.getScreenSaverDate(getContext());
        mTvDate.setText(screenSaverDate);
    }


    @Override
    public void start() {
        // Registration lets the messages posted by RefreshTimeRunnable reach onNotify.
        EventBusUtil.register(this);
        if (null == mScheduledExecutorService) {
            mScheduledExecutorService = Executors.newScheduledThreadPool(3);
        }
        if (null == mRefreshTimeRunnable) {
            mRefreshTimeRunnable = new RefreshTimeRunnable(getContext());
        }
        mScheduledExecutorService.scheduleAtFixedRate(mRefreshTimeRunnable, DELAY_TIME, DELAY_TIME, TimeUnit.SECONDS);
    }

    @Override
    public void stop() {
        EventBusUtil.unRegister(this);
        if (null != mScheduledExecutorService) {
            // After shutdown the periodic task is not run again and the executor accepts no new
            // tasks, so the field is cleared and the next start builds a fresh one.
            mScheduledExecutorService.shutdown();
            mScheduledExecutorService = null;
        }

        if (null != mRefreshTimeRunnable) {
            mRefreshTimeRunnable = null;
        }
    }

    @Override
    public void setAutoStart(boolean autoStart) {
        this.mAutoStart = autoStart;
    }

    /**
     * MAIN thread mode has the bus deliver this call on the UI thread even though the message is
     * posted from an executor thread, so setTime may touch the text views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onNotify(CustomMessageInfo customMessageInfo) {
        // message 8 is the periodic tick sent by RefreshTimeRunnable
        if (customMessageInfo.getMessageCode() == MessageCode.SCREEN_SAVER_UPDATE_TIME) {
            setTime();
        }
    }

    @Override
    public void clear() {
        // Same effect as stop.
        stop();
    }

    private class RefreshTimeRunnable implements Runnable {
        /**
         * Soft reference, so the task does not hold the context strongly; once it is cleared,
         * ticks are no longer posted.
         */
        private SoftReference<Context> mContextSoftReference;

        public RefreshTimeRunnable(Context context) {
            mContextSoftReference = new SoftReference<>(context);
        }

        @Override
        public void run() {
            if (null != mContextSoftReference && null != mContextSoftReference.get()) {
                // Runs on an executor thread; it only posts the message and leaves all view work
                // to onNotify.
                EventBusUtil.sendEvent(MessageCode.SCREEN_SAVER_UPDATE_TIME);
            }
        }
    }
}
