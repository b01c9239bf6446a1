/*
 * Runs a stopwatch from SystemClock.elapsedRealtime. A start sets a base time; a handler tick then
 * recomputes the elapsed time every REFRESH_TIME milliseconds and redraws it. Pause stores that
 * elapsed time so the next start continues from it. Laps come from the same elapsed time minus the
 * total at the previous lap. While the page is resumed, state changes and each new whole second
 * are posted on the event bus as a notification update; clear stops the tick loop and unregisters.
 */
package com.calledex.clock.ui.widget;

import android.content.Context;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.calledex.clock.R;
import com.calledex.clock.adapter.StopwatchDataAdapter;
import com.calledex.clock.bean.NotificationBean;
import com.calledex.clock.bean.StopwatchDataBean;
import com.calledex.clock.listener.IDestroyClear;
import com.calledex.clock.message.CustomMessageInfo;
import com.calledex.clock.message.EventBusUtil;
import com.calledex.clock.message.OnNotifyListener;
import com.calledex.clock.message.MessageCode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 秒表: counts minutes, seconds and hundredths; laps go to the top of the list with their interval
 * and total, and the current lap shows in ll_time.
 */
public class StopwatchView extends RelativeLayout implements OnNotifyListener, IDestroyClear {

    /**
     * Refresh period of the running display, in milliseconds.
     */
    public static final int REFRESH_TIME = 10;

    @BindView(R.id.animation_view)
    LottieAnimationView mLottieAnimationView;
    @BindView(R.id.tv_ms)
    TextView mTvMs;
    @BindView(R.id.tv_second)
    TextView mTvSecond;
    @BindView(R.id.rl_button)
    RelativeLayout mRlBtn;
    @BindView(R.id.btn_reset)
    Button mBtnReset;
    @BindView(R.id.btn_start)
    Button mBtnStart;
    @BindView(R.id.btn_record)
    Button mBtnRecord;
    @BindView(R.id.rv_data)
    RecyclerView mRvData;
    @BindView(R.id.ll_time)
    LinearLayout mLlTime;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_millisecond)
    TextView mTvMilliSecond;
    @BindView(R.id.abl)
    AppBarLayout mAppBarLayout;

    /**
     * Pads to two digits; larger values, such as 100 minutes, print all their digits.
     */
    private DecimalFormat mFormat = new DecimalFormat("00");
    /**
     * A main-looper handler, so ticks run on the UI thread and can touch the views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private List<StopwatchDataBean> mDataList = new ArrayList<>();
    private StopwatchDataAdapter mAdapter;

    private boolean mIsStart;
    private boolean mIsResume;
    /**
     * Counted time while paused; elapsedRealtime minus the time counted before the current run;
     * the total at the last lap; the last whole second sent to the notification.
     */
    private long mElapsed;
    private long mBaseTime;
    private long mLastRecord;
    private long mLastSecond = -1;

    /**
     * Each tick posts this again; removing it from the handler is what stops the loop.
     */
    private Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public StopwatchView(Context context) {
        this(context, null);
    }

    public StopwatchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StopwatchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_stopwatch_view, this, true);
        // Binds the @BindView fields and @OnClick methods. It must come before the adapter setup
        // and updateViews, which both use those views.
        ButterKnife.bind(this);
        mAdapter = new StopwatchDataAdapter(R.layout.layout_stopwatch_rv_item, mDataList);
        mRvData.setLayoutManager(new LinearLayoutManager(context));
        mRvData.setAdapter(mAdapter);
        updateViews();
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
     * Adds a lap at the top of the list while running.
     */
    @OnClick(R.id.btn_record)
    public void record(View view) {
        if (!mIsStart) {
            return;
        }
        // The lap interval is this total minus the previous lap's total. Totals of 12340 and 20000
        // give an interval of 7660 ms, shown as 00:07.66. The new row, numbered size+1, goes in at
        // index 0.
        long total = SystemClock.elapsedRealtime() - mBaseTime;
        mDataList.add(0, new StopwatchDataBean(mDataList.size() + 1, formatTime(total - mLastRecord), formatTime(total)));
        mLastRecord = total;
        mAdapter.notifyDataSetChanged();
        mRvData.scrollToPosition(0);
        updateViews();
    }

    /**
     * Starts, pauses, or goes on from the paused time.
     */
    public void clickOnStart() {
        if (mIsStart) {
            // Pausing fixes the elapsed time now, and removing the pending tick stops the display.
            mElapsed = SystemClock.elapsedRealtime() - mBaseTime;
            mHandler.removeCallbacks(mTickRunnable);
            mIsStart = false;
            updateViews();
            sendNotification();
        } else {
            // Moving the base back by the paused time continues the count. Paused at 5230 ms and
            // started at realtime 100000, the base is 94770, so at 100500 the elapsed time is
            // 5730.
            mBaseTime = SystemClock.elapsedRealtime() - mElapsed;
            mIsStart = true;
            // Makes the first tick post a notification even within the same second.
            mLastSecond = -1;
            updateViews();
            tick();
        }
    }

    /**
     * Stops and clears the time and the laps.
     */
    public void clickOnReset() {
        // Laps and the last lap total are cleared too, so the current lap restarts from zero and
        // the next lap is number 1. The app bar expands to show the time again.
        mHandler.removeCallbacks(mTickRunnable);
        mIsStart = false;
        mElapsed = 0;
        mLastRecord = 0;
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
        mAppBarLayout.setExpanded(true);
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
        EventBusUtil.unRegister(this);
    }

    private void tick() {
        mElapsed = SystemClock.elapsedRealtime() - mBaseTime;
        showTime();
        // Only whole seconds are compared, so a notification goes out about once a second rather
        // than every 10 ms.
        if (mElapsed / 1000 != mLastSecond) {
            mLastSecond = mElapsed / 1000;
            sendNotification();
        }
        // Re-posts itself. The elapsed time is always recomputed from the clock, so late runs do
        // not drift.
        mHandler.postDelayed(mTickRunnable, REFRESH_TIME);
    }

    private void updateViews() {
        // The label reads pause while running, start at zero, and continue when paused with time
        // counted.
        mBtnStart.setText(mIsStart ? R.string.stopwatch_pause : mElapsed == 0 ? R.string.stopwatch_start : R.string.stopwatch_continue);
        mBtnRecord.setEnabled(mIsStart);
        mBtnReset.setEnabled(mElapsed > 0);
        // The current-lap row appears only once a lap exists.
        mLlTime.setVisibility(mDataList.isEmpty() ? GONE : VISIBLE);
        showTime();
    }

    private void showTime() {
        mTvSecond.setText(formatSeconds(mElapsed));
        mTvMs.setText(mFormat.format(mElapsed % 1000 / 10));
        // The running lap is the time since the last lap, or the whole time when no lap has been
        // taken.
        long lap = mElapsed - mLastRecord;
        mTvTime.setText(formatSeconds(lap));
        mTvMilliSecond.setText(mFormat.format(lap % 1000 / 10));
    }

    private String formatSeconds(long millis) {
        // Minutes are not wrapped at 60, so 61 minutes prints as 61. For example, 83456 ms gives
        // 01:23.
        return mFormat.format(millis / 60000) + ":" + mFormat.format(millis / 1000 % 60);
    }

    private String formatTime(long millis) {
        // Appends hundredths, so 83456 ms gives 01:23.45.
        return formatSeconds(millis) + "." + mFormat.format(millis % 1000 / 10);
    }

    private void sendNotification() {
        if (mIsResume) {
            // The flags passed are "stopped with nothing counted" and "running"; the time string
            // is minutes:seconds.
            EventBusUtil.sendEvent(MessageCode.UPDATE_SERVICE_NOTIFICATION, new NotificationBean(3, formatSeconds(mElapsed), !mIsStart && mElapsed == 0, mIsStart));
        }
    }
}
