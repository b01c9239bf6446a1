/*
 * Draws an analogue clock face and keeps it moving. A one-thread scheduler posts a tick event once
 * a second, and the view, subscribed on the main thread, redraws on each tick, reading the current
 * time inside onDraw. start() registers on the bus and creates the scheduler; stop() unregisters
 * and shuts it down; clear() simply calls stop(). With auto start on, visibility changes call
 * these methods; otherwise the owner must call them.
 */
package com.calledex.clock.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.calledex.clock.R;
import com.calledex.clock.listener.IDestroyClear;
import com.calledex.clock.message.CustomMessageInfo;
import com.calledex.clock.message.EventBusUtil;
import com.calledex.clock.message.OnNotifyListener;
import com.calledex.clock.ui.screensaver.IClockInterface;
import com.calledex.clock.message.MessageCode;

import java.lang.ref.SoftReference;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述 :  模拟 时钟 (dial, hour marks, hour/minute/second hands drawn on the canvas)
 */
public class LitreClockView extends View implements OnNotifyListener, IClockInterface, IDestroyClear {

    /**
     * Initial delay and period of the refresh schedule, in seconds, as in ScreenSaverDigitalClock.
     */
    public static final int DELAY_TIME = 1;

    private final Paint mDialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSecondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Null while stopped. When it is non-null a schedule is running, and start() uses that to
     * avoid creating a second one.
     */
    private ScheduledExecutorService mScheduledExecutorService;
    private RefreshTimeRunnable mRefreshTimeRunnable;

    /**
     * 是否自身控制启动暂停操作
     */
    private boolean mAutoStart;

    public LitreClockView(Context context) {
        this(context, null);
    }

    public LitreClockView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LitreClockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDialPaint.setStyle(Paint.Style.STROKE);
        mHandPaint.setStrokeCap(Paint.Cap.ROUND);
        mSecondPaint.setStrokeCap(Paint.Cap.ROUND);
        // Starts with the normal colours; calling setScreenSaverMode(true) later switches the
        // palette.
        setScreenSaverMode(false);
    }

    /**
     * The screen saver draws on a dark background, so the dial and hands take its colours.
     */
    public void setScreenSaverMode(boolean screenSaverMode) {
        int handColor = getResources().getColor(screenSaverMode ? R.color.clock_hand_screen_saver : R.color.clock_hand);
        mDialPaint.setColor(handColor);
        mHandPaint.setColor(handColor);
        mSecondPaint.setColor(getResources().getColor(R.color.clock_second_hand));
        invalidate();
    }

    @Override
    protected void onVisibilityChanged(@Nullable View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // When auto start is off, the owner must call start() and stop() itself.
        if (mAutoStart) {
            if (visibility == VISIBLE) {
                // VISIBLE may be reported more than once. start() copes because it only creates a
                // scheduler when none exists.
                start();
            } else {
                stop();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // 90% of the smaller half-dimension leaves a margin for the stroke. For example, a 200 by
        // 300 view gives a radius of 90.
        float radius = Math.min(cx, cy) * 0.9f;
        if (radius <= 0) {
            return;
        }
        mDialPaint.setStrokeWidth(radius / 40);
        canvas.drawCircle(cx, cy, radius, mDialPaint);
        for (int i = 0; i < 12; i++) {
            double angle = Math.toRadians(i * 30);
            // The marks at 12, 3, 6 and 9 o'clock (i a multiple of 3) start nearer the centre, so
            // they are longer.
            float inner = radius * (i % 3 == 0 ? 0.82f : 0.9f);
            canvas.drawLine(cx + (float) Math.sin(angle) * inner, cy - (float) Math.cos(angle) * inner,
                    cx + (float) Math.sin(angle) * radius, cy - (float) Math.cos(angle) * radius, mDialPaint);
        }

        // Calendar.HOUR is the 12-hour value from 0 to 11, which matches the 12-mark dial. The
        // time is read fresh on every draw, so a tick only has to invalidate.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        mHandPaint.setStrokeWidth(radius / 16);
        // The hour hand moves with the minutes: 3:30 gives (3 + 0.5) * 30 = 105 degrees.
        drawHand(canvas, cx, cy, (hour + minute / 60f) * 30, radius * 0.5f, mHandPaint);
        mHandPaint.setStrokeWidth(radius / 24);
        // The minute hand moves 6 degrees per minute, plus a fraction from the seconds: minute 15,
        // second 30 gives 93 degrees.
        drawHand(canvas, cx, cy, (minute + second / 60f) * 6, radius * 0.72f, mHandPaint);
        mSecondPaint.setStrokeWidth(radius / 60);
        drawHand(canvas, cx, cy, second * 6, radius * 0.8f, mSecondPaint);
        canvas.drawCircle(cx, cy, radius / 20, mSecondPaint);
    }

    private void drawHand(Canvas canvas, float cx, float cy, float degrees, float length, Paint paint) {
        double angle = Math.toRadians(degrees);
        // Angles run clockwise from 12 o'clock. sin gives x, and y is subtracted because screen y
        // grows downward, so 90 degrees points right.
        canvas.drawLine(cx, cy, cx + (float) Math.sin(angle) * length, cy - (float) Math.cos(angle) * length, paint);
    }

    @Override
    public void start() {
        EventBusUtil.register(this);
        if (null == mRefreshTimeRunnable) {
            mRefreshTimeRunnable = new RefreshTimeRunnable(getContext());
        }
        // One schedule per executor, so a second start() does not tick twice as fast.
        if (null == mScheduledExecutorService) {
            // A single thread, so ticks run one at a time and never overlap.
            mScheduledExecutorService = Executors.newScheduledThreadPool(1);
            // Runs on a pool thread; it only posts an event, and the view redraws in onNotify.
            mScheduledExecutorService.scheduleAtFixedRate(mRefreshTimeRunnable, DELAY_TIME, DELAY_TIME, TimeUnit.SECONDS);
        }
        // Redraws now instead of waiting up to DELAY_TIME for the first tick.
        invalidate();
    }

    @Override
    public void stop() {
        EventBusUtil.unRegister(this);
        if (null != mScheduledExecutorService) {
            // After shutdown no further periodic runs are made. Nulling the field lets a later
            // start() build a new executor.
            mScheduledExecutorService.shutdown();
            mScheduledExecutorService = null;
        }
        // Dropped so that the next start() creates a fresh one with the current context.
        mRefreshTimeRunnable = null;
    }

    @Override
    public void setAutoStart(boolean autoStart) {
        this.mAutoStart = autoStart;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onNotify(CustomMessageInfo customMessageInfo) {
        // message 8 is the periodic tick sent by RefreshTimeRunnable
        if (customMessageInfo.getMessageCode() == MessageCode.SCREEN_SAVER_UPDATE_TIME) {
            invalidate();
        }
    }

    @Override
    public void clear() {
        stop();
    }

    private static class RefreshTimeRunnable implements Runnable {
        /**
         * A soft reference, so the scheduled task does not hold the context strongly.
         */
        private SoftReference<Context> mContextSoftReference;

        RefreshTimeRunnable(Context context) {
            mContextSoftReference = new SoftReference<>(context);
        }

        @Override
        public void run() {
            // Posts nothing once the context reference has been cleared.
            if (null != mContextSoftReference && null != mContextSoftReference.get()) {
                // Sent from the scheduler thread; the MAIN thread mode of onNotify brings the
                // redraw back to the UI thread.
                EventBusUtil.sendEvent(MessageCode.SCREEN_SAVER_UPDATE_TIME);
            }
        }
    }
}
