/*
 * Shows the stored alarms in a list, with a banner for the soonest enabled alarm or an empty-state
 * panel when there are none. Setup loads every row of the alarms table into alarmList, which the
 * RecyclerView adapter shares. On first use with an empty table, setup also queues a disabled
 * default alarm for insertion. notifyAlarmList reloads that same list and switches the panels; it
 * runs after setup and whenever a SET_ALARM_SUCCEED message reaches the main thread. The floating
 * button opens the detail screen with a new unsaved alarm, and showRightPop shows a warning popup
 * whose buttons are wired in getChildView.
 */
package com.calledex.clock.ui.alarm;

import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calledex.clock.R;
import com.calledex.clock.adapter.AlarmRvAdapter;
import com.calledex.clock.base.BaseAppCompatActivity;
import com.calledex.clock.base.BaseFragment;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.bean.NotificationBean;
import com.calledex.clock.message.CustomMessageInfo;
import com.calledex.clock.message.EventBusUtil;
import com.calledex.clock.ui.alarm.data.Alarm;
import com.calledex.clock.ui.alarm.data.AlarmCursor;
import com.calledex.clock.ui.alarm.data.AlarmsTableManager;
import com.calledex.clock.ui.alarm.data.ScrollHandler;
import com.calledex.clock.ui.alarm.misc.AlarmPreferences;
import com.calledex.clock.ui.menu.SettingTipActivity;
import com.calledex.clock.ui.widget.CommonPopupWindow;
import com.calledex.clock.utils.CommonUtils;
import com.calledex.clock.utils.DurationUtils;
import com.calledex.clock.utils.PreferenceUtils;
import com.calledex.clock.utils.RingtoneUtils;
import com.calledex.clock.message.MessageCode;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

public class AlarmClockFragment extends BaseFragment implements ScrollHandler, CommonPopupWindow.ViewInterface {

    @BindView(R.id.rv_alarm_data)
    RecyclerView mRvAlarmData;

    @BindView(R.id.ll_latest_alarm)
    LinearLayout mLlLatestAlarm;

    @BindView(R.id.tv_latest_alarm)
    TextView mTvLatestAlarm;

    @BindView(R.id.ll_no_alarms)
    LinearLayout mLlNoAlarms;

    private AlarmRvAdapter alarmRvAdapter;
    /**
     * Created once in the constructor and handed by reference to the adapter, so reloads must
     * clear and refill this same instance; a new list would leave the adapter showing the old one.
     */
    private List<Alarm> alarmList;
    /**
     * Created in initData, or lazily in notifyAlarmList if a reload comes first; both read the
     * table through it.
     */
    private AlarmsTableManager alarmsTableManager;

    public AlarmClockFragment() {
        alarmList = new ArrayList<>();
    }

    public static AlarmClockFragment newInstance() {
        return new AlarmClockFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alarm_clock;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(View view, Bundle savedInstanceState) {
        // Sends the update-notification message with a NotificationBean of 0 each time the view is
        // set up; resume sends the same message.
        EventBusUtil.sendEvent(MessageCode.UPDATE_SERVICE_NOTIFICATION, new NotificationBean(0));
        initData();
        // The adapter gets the host activity's alarm controller, so the host must be a
        // BaseAppCompatActivity or this cast throws ClassCastException.
        alarmRvAdapter = new AlarmRvAdapter(R.layout.layout_alarm_rv_item, alarmList, ((BaseAppCompatActivity) getActivity()).mAlarmController);
        alarmRvAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvAlarmData.setLayoutManager(layoutManager);
        mRvAlarmData.setAdapter(alarmRvAdapter);
        // notifyAlarmList ends with alarmRvAdapter.notifyDataSetChanged, so it can only run once
        // the adapter above exists.
        notifyAlarmList();
    }

    /**
     * Fills alarmList from the table, then seeds a default alarm on first use. The insert is
     * asynchronous, so the seeded row is not in alarmList when this returns and appears only after
     * a later reload.
     */
    private void initData() {
        alarmsTableManager = new AlarmsTableManager(getActivity());
        AlarmCursor alarmCursor = alarmsTableManager.queryItems();
        while (alarmCursor.moveToNext()) {
            alarmList.add(alarmCursor.getItem());
        }
        alarmCursor.close();
        // The first-use flag is set whether or not a default was inserted, so seeding is attempted
        // only once.
        if (PreferenceUtils.isFirstUse()) {
            if (alarmList.size() == 0) { // 首次使用且没有闹钟时，添加一个默认闹钟
                // Null when no system alarm sound is set; the alarm then stores an empty ringtone
                // string.
                Uri systemDefaultRingTone = RingtoneManager.getActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_ALARM);
                Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                // The default takes the current hour and minute; opening the app at 07:42 gives an
                // alarm at 07:42.
                Alarm alarm = Alarm.builder()
                        .hour(calendar.get(Calendar.HOUR_OF_DAY))
                        .minutes(calendar.get(Calendar.MINUTE))
                        .vibrates(true)
                        .ringtone(systemDefaultRingTone == null ? "" : systemDefaultRingTone.toString())
                        .build();
                // Turns on recurring day indices 1 through 5 of the alarm.
                alarm.setRecurring(1, true);
                alarm.setRecurring(2, true);
                alarm.setRecurring(3, true);
                alarm.setRecurring(4, true);
                alarm.setRecurring(5, true);
                alarm.setSnoozeMinute(AlarmPreferences.snoozeDuration(getContext()));
                // Stored disabled, so the seeded alarm does not ring until the user turns it on.
                alarm.setEnabled(false);
                ((BaseAppCompatActivity) getActivity()).mAsyncUpdateHandler.asyncInsert(alarm);
            }
            PreferenceUtils.setFirstUse();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setScrollToStableId(long stableId) {

    }

    @Override
    public void scrollToPosition(int top) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onNotifyMainThread(CustomMessageInfo customMessageInfo) {
        // Only SET_ALARM_SUCCEED triggers a reload; other messages are ignored here.
        if (customMessageInfo.getMessageCode() == MessageCode.SET_ALARM_SUCCEED) {
            notifyAlarmList();
        }
    }

    private void notifyAlarmList() {
        // The bound views are null before binding and after unbinding, so a message arriving then
        // is dropped instead of touching missing views.
        if (mLlLatestAlarm == null || mLlNoAlarms == null || mRvAlarmData == null)
            return;

        if (alarmsTableManager == null)
            alarmsTableManager = new AlarmsTableManager(getActivity());
        AlarmCursor alarmCursor = alarmsTableManager.queryItems();
        // Cleared first so rows already loaded by initData or an earlier reload are not
        // duplicated.
        alarmList.clear();
        while (alarmCursor.moveToNext()) {
            alarmList.add(alarmCursor.getItem());
        }
        alarmCursor.close();

        if (alarmList.size() == 0) {
            mLlLatestAlarm.setVisibility(View.GONE);
            mLlNoAlarms.setVisibility(View.VISIBLE);
            mRvAlarmData.setVisibility(View.GONE);
        } else {
            // Only enabled alarms contribute a ringsIn value, so disabled alarms never affect the
            // banner.
            List<Long> longs = new ArrayList<>();
            for (Alarm alarm : alarmList) {
                if (alarm.isEnabled()) {
                    longs.add(alarm.ringsIn());
                }
            }
            if (longs.size() != 0) {
                mLlLatestAlarm.setVisibility(View.VISIBLE);
                // Ascending sort puts the soonest alarm first; values 90 and 30 become [30, 90],
                // and 30 is shown.
                Collections.sort(longs);
                mTvLatestAlarm.setText(DurationUtils.toString(getActivity(), longs.get(0), true));
            } else {
                // When alarms exist but none is enabled, the banner hides while the list stays
                // visible.
                mLlLatestAlarm.setVisibility(View.GONE);
            }
            mRvAlarmData.setVisibility(View.VISIBLE);
            mLlNoAlarms.setVisibility(View.GONE);
        }
        // Runs in both branches, so the adapter also redraws when the list has just become empty.
        alarmRvAdapter.notifyDataSetChanged();
    }

    @Override
    public void resume() {
        // Besides running onResume, re-sends the notification message each time the host calls
        // resume.
        onResume();
        EventBusUtil.sendEvent(MessageCode.UPDATE_SERVICE_NOTIFICATION, new NotificationBean(0));
    }

    @Override
    public void pause() {
        onPause();
    }


    /**
     * 新建闹钟点击事件
     *
     * @param fab
     */
    @Override
    public void onFabClick(FloatingActionButton fab) {
        // Returns early when the button has no context, because the detail screen is started from
        // that context below.
        if (fab != null && fab.getContext() == null) {
            return;
        }
        MobclickAgent.onEvent(getContext(), "alarm_crate_fab");
        // Builds the new alarm from CommonUtils' current hour and minute with the TTS ringtone
        // constant, unlike the seeded default, which uses the system alarm sound.
        Alarm alarm = Alarm.builder()
                .hour(CommonUtils.getHour())
                .minutes(CommonUtils.getMin())
                .vibrates(true)
                .ringtone(RingtoneUtils.RINGTONE_TTS)
                .build();
        alarm.setRecurring(1, true);
        alarm.setRecurring(2, true);
        alarm.setRecurring(3, true);
        alarm.setRecurring(4, true);
        alarm.setRecurring(5, true);
        alarm.setSnoozeMinute(AlarmPreferences.snoozeDuration(getContext()));
        // Nothing is saved here; AlarmDetailActivity persists the alarm on save, and type 0 makes
        // it an insert.
        alarm.setEnabled(true);
        AlarmDetailActivity.start((BaseAppCompatActivity) fab.getContext(), alarm, 0);
    }

    @Override
    public void onDestroyView() {
        // initData appends without clearing, so emptying the shared list here keeps rows from
        // doubling when the view is rebuilt on the same fragment instance.
        if (alarmList != null) {
            alarmList.clear();
        }
        super.onDestroyView();
    }

    /**
     * Kept so a second showRightPop call can see that the popup is already showing, and so the
     * popup's buttons can dismiss it.
     */
    private CommonPopupWindow popupWindow;

    public void showRightPop(View anchorView) {
        if (popupWindow != null && popupWindow.isShowing()) return;
        CommonUtils.getScreenHight(getContext());
        int width = CommonUtils.getScreenWidth(getContext());
        // Width is five sixths of the screen, so a 1080 px screen gives 900 px; height wraps its
        // content. Passing this as the view listener makes the popup call getChildView to wire the
        // buttons.
        popupWindow = new CommonPopupWindow.Builder(getActivity())
                .setView(R.layout.popup_warn)
                .setWidthAndHeight(5 * width / 6, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(this)
                .create();

        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Only the warning layout is wired; any other layout id is ignored.
        if (layoutResId == R.layout.popup_warn) {
            final TextView setting = view.findViewById(R.id.warning_setting);
            final TextView ok = view.findViewById(R.id.warning_ok);
            final CheckBox dotCheck = view.findViewById(R.id.dotNet);
            setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A ticked checkbox records the tip preference before the popup closes; the OK
                    // button below does the same.
                    if (dotCheck.isChecked()) {
                        PreferenceUtils.setCheckTip();
                    }
                    popupWindow.dismiss();
                    // Unlike OK, this button also opens SettingTipActivity and logs an analytics
                    // event.
                    SettingTipActivity.start(getActivity());
                    MobclickAgent.onEvent(getContext(), "set_permiss");
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dotCheck.isChecked()) {
                        PreferenceUtils.setCheckTip();
                    }
                    popupWindow.dismiss();
                }
            });
        }
    }
}
