/*
 * Edits one alarm: time, recurring days, ringtone, snooze length, vibration and label. The alarm
 * arrives as a parcelable extra with a type flag: 1 updates an existing alarm and any other value
 * inserts a new one. It is held in the static mAlarm, which is saved in instance state and
 * restored from it. Builder fields change through toBuilder and copyMutableFieldsTo, while snooze
 * minutes are set in place. Saving cancels the alarm's schedule, enables it and persists it; the
 * ringtone is picked in RingtoneListActivity and comes back through onActivityResult.
 */
package com.calledex.clock.ui.alarm;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.calledex.clock.R;
import com.calledex.clock.adapter.RecurringDaysRvAdapter;
import com.calledex.clock.adapter.SnoozeListRvAdapter;
import com.calledex.clock.base.BaseAppCompatActivity;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.bean.RingtoneBean;
import com.calledex.clock.message.EventBusUtil;
import com.calledex.clock.ui.alarm.data.Alarm;
import com.calledex.clock.ui.widget.CustomDialog;
import com.calledex.clock.utils.BarUtils;
import com.calledex.clock.utils.DurationUtils;
import com.calledex.clock.utils.RingtoneUtils;
import com.calledex.clock.utils.UmAnalyzeUtils;
import com.calledex.clock.message.MessageCode;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AlarmDetailActivity extends BaseAppCompatActivity {

    @BindView(R.id.view_blank)
    View blankView;

    /**
     * Picker ranges: hours run 0 to 23 and minutes 0 to 59.
     */
    public static final int TIMER_DEFAULT_VALUE = 0;
    public static final int TIMER_HOUR_MAX_VALUE = 23;
    public static final int TIMER_MINUTE_SECOND_MAX_VALUE = 59;

    @BindView(R.id.rl_tool_bar)
    RelativeLayout mRlToolBar;

    @BindView(R.id.np_hour)
    NumberPickerView npHour;
    @BindView(R.id.np_minute)
    NumberPickerView npMinute;
    @BindView(R.id.tv_alarm_set_for)
    TextView mTvAlarmSetFor;
    @BindView(R.id.rv_recurring_days)
    RecyclerView mRvRecurringDays;
    @BindView(R.id.ll_ringtone)
    RelativeLayout mLlRingtone;
    @BindView(R.id.tv_ringtone_name)
    TextView mTvRingtoneName;
    @BindView(R.id.ll_alarm_snooze)
    LinearLayout mLlAlarmSnooze;
    @BindView(R.id.tv_alarm_snooze)
    TextView mTvAlarmSnooze;
    @BindView(R.id.tb_vibrate)
    ToggleButton mTbVibrate;
    @BindView(R.id.et_alarm_label)
    EditText mEtAlarmLabel;

    /**
     * Matched in onActivityResult to recognise the ringtone picker's reply.
     */
    public static final int REQUEST_CODE_SELECT_RINGTONE = 1;
    /**
     * Being static, it is shared by every instance of this screen and holds whatever the last run
     * of initIntentData or an edit stored.
     */
    private static Alarm mAlarm;
    /**
     * 1 makes saveAlarm update the stored alarm; any other value, such as the 0 the list screen
     * passes, inserts it.
     */
    private int type;

    /**
     * These extra keys must match the ones read in initIntentData and written in
     * onSaveInstanceState.
     */
    public static void start(Activity activity, Alarm alarm, int type) {
        Intent intent = new Intent(activity, AlarmDetailActivity.class);
        intent.putExtra("common_extra_key_alarm", alarm);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
        // Saves the edited alarm, so vibration, ringtone and snooze changes survive recreation.
        outState.putParcelable("common_extra_key_alarm", mAlarm);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_alarm_detail;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mBaseAbl.setVisibility(View.GONE);
        // Must run before setView, which draws nothing while mAlarm is null.
        initIntentData(savedInstanceState);
        setView();
    }

    private void setView() {
        if (mAlarm != null) {
            // Shows the time until ringing for the alarm as passed in; saveAlarm refreshes it
            // after the picker values are applied.
            mTvAlarmSetFor.setText(DurationUtils.toString(this, mAlarm.ringsIn(), true));
            // Ranges and display strings are set before setValue, so the values land within 0 to
            // 23 and 0 to 59.
            resetNPValue();
            npHour.setValue(mAlarm.hour());
            npMinute.setValue(mAlarm.minutes());
            // The day adapter gets the day-letter labels together with the alarm's recurring days.
            RecurringDaysRvAdapter recurringDaysRvAdapter = new RecurringDaysRvAdapter(R.layout.layout_recurringdays_rv_item, Arrays.asList(getResources().getStringArray(R.array.day_of_week_prefix_letter_array)), mAlarm.recurringDays());
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvRecurringDays.setLayoutManager(layoutManager);
            mRvRecurringDays.setAdapter(recurringDaysRvAdapter);
            mTvRingtoneName.setText(RingtoneUtils.getRingtoneTitle(mContext, mAlarm.ringtone()));
            mTvAlarmSnooze.setText(getResources().getString(R.string.alarm_detail_snooze_value_text_abbr, String.valueOf(mAlarm.getSnoozeMinute())));
            mTbVibrate.setChecked(mAlarm.vibrates());
            mTbVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    UmAnalyzeUtils.generateUmParams(Pair.create("switch", isChecked ? "1" : "0"));
                    // Vibration is changed on a builder copy; copyMutableFieldsTo carries the
                    // alarm's other state over before the copy replaces mAlarm.
                    Alarm alarm = mAlarm.toBuilder().vibrates(isChecked).build();
                    mAlarm.copyMutableFieldsTo(alarm);
                    mAlarm = alarm;
                }
            });
            mEtAlarmLabel.setText(mAlarm.label());
        }

    }

    private void resetNPValue() {
        npHour.setDisplayedValues(getContext().getResources().getStringArray(R.array.hour_array));
        npHour.setMaxValue(TIMER_HOUR_MAX_VALUE);
        npHour.setMinValue(TIMER_DEFAULT_VALUE);
        npMinute.setDisplayedValues(getContext().getResources().getStringArray(R.array.minute_and_second_array));
        npMinute.setMaxValue(TIMER_MINUTE_SECOND_MAX_VALUE);
        npMinute.setMinValue(TIMER_DEFAULT_VALUE);
    }

    private void initIntentData(Bundle savedInstanceState) {
        // Saved state wins over the intent, so edits made before recreation are kept.
        if (savedInstanceState != null) {
            mAlarm = savedInstanceState.getParcelable("common_extra_key_alarm");
            type = savedInstanceState.getInt("type");
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                mAlarm = intent.getParcelableExtra("common_extra_key_alarm");
                // A missing type defaults to 0, which means insert.
                type = intent.getIntExtra("type", 0);
            }
        }
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//说明系统是5.0以上版本
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            //我们需要用到BarUtils的getStatusBarHeight
            int statusBarHeight = BarUtils.getStatusBarHeight();
            ViewGroup.LayoutParams params = blankView.getLayoutParams();
            params.height = statusBarHeight;
            blankView.setLayoutParams(params);
            blankView.setVisibility(View.VISIBLE);
        } else {//这里是5.0以下版本，隐藏空白View
            blankView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_cancel)
    public void cancelAlarm(View view) {
        finish();
    }

    @OnClick(R.id.tv_save)
    public void saveAlarm(View view) {
        if (mAlarm != null) {
            // Picker values and the label are read only here, so they enter mAlarm only when the
            // user saves.
            Alarm alarm = mAlarm.toBuilder().hour(npHour.getValue()).minutes(npMinute.getValue()).label(mEtAlarmLabel.getText().toString()).build();
            mAlarm.copyMutableFieldsTo(alarm);
            mAlarm = alarm;
            mTvAlarmSetFor.setText(DurationUtils.toString(this, mAlarm.ringsIn(), true));
        }
        if (mAlarmController != null && mAlarm != null) {
            // The existing schedule is cancelled before the alarm is enabled and persisted again.
            mAlarmController.cancelAlarm(mAlarm, false, false);
            // Saving always enables the alarm and ends any snooze, even if it was disabled before.
            mAlarm.setEnabled(true);
            mAlarm.stopSnoozing();
            if (type == 1) {
                mAlarmController.persistUpdatedAlarm(mAlarm, true); //更新闹钟
            } else {
                mAsyncUpdateHandler.asyncInsert(mAlarm);    //create
            }
        }
        if (mAlarm != null) {
            Map<String, String> umParamsMap = new HashMap<>();
            umParamsMap.put("alarm_name", RingtoneUtils.getRingtoneTitle(mContext, mAlarm.ringtone()));
            MobclickAgent.onEvent(this, "alarm_create", umParamsMap);
        }
        // INSERT_ALARM_SUCC is posted after finish whether or not an alarm was saved.
        finish();
        EventBusUtil.sendEvent(MessageCode.INSERT_ALARM_SUCC);
    }

    @OnClick(R.id.ll_delete)
    public void clickDelete(View view) {
        // The delete is queued asynchronously and the screen closes right away, with or without an
        // alarm.
        if (mAsyncUpdateHandler != null && mAlarm != null)
            mAsyncUpdateHandler.asyncDelete(mAlarm); //删除闹钟
        finish();
    }

    @OnClick(R.id.ll_ringtone)
    public void clickRingtone(View view) {
        // Passes the current ringtone to the picker; the choice returns to onActivityResult under
        // REQUEST_CODE_SELECT_RINGTONE.
        if (mAlarm != null)
            RingtoneListActivity.startForResult(this, mAlarm.ringtone(), REQUEST_CODE_SELECT_RINGTONE);
    }

    @OnClick(R.id.ll_alarm_snooze)
    public void clickSnooze(View view) {
        if (mAlarm == null) return;
        String[] snoozeArray = getResources().getStringArray(R.array.snooze_array);
        // The adapter gets the snooze labels and the alarm's current minutes.
        SnoozeListRvAdapter snoozeListRvAdapter = new SnoozeListRvAdapter(R.layout.layout_custom_dialog_rv_item, Arrays.asList(snoozeArray), mAlarm.getSnoozeMinute());
        final CustomDialog customDialog = new CustomDialog.Builder(this)
                .setMessage(R.string.alarm_detail_snooze_select_dialog_title)
                .setNegativeButton(R.string.alarm_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setRvAdapter(snoozeListRvAdapter)
                .create();
        customDialog.show();
        // The listener is attached after show. A selection sets snooze minutes on mAlarm in place,
        // updates the label and closes the dialog.
        snoozeListRvAdapter.setOnSelectedListener(new SnoozeListRvAdapter.OnSelectedListener() {
            @Override
            public void onSelected(int snoozeMinute) {
                UmAnalyzeUtils.generateUmParams(Pair.create("snooze_length", String.valueOf(snoozeMinute)));
                mAlarm.setSnoozeMinute(snoozeMinute);
                mTvAlarmSnooze.setText(getResources().getString(R.string.alarm_detail_snooze_value_text_abbr, String.valueOf(snoozeMinute)));
                customDialog.dismiss();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        //选择系统铃声
        if (requestCode == REQUEST_CODE_SELECT_RINGTONE && resultCode == RESULT_OK && data != null) {
            RingtoneBean ringtoneBean = data.getParcelableExtra("common_extra_key_ringtone_bean");
            // Null beans and beans that report isNull are ignored, leaving the ringtone unchanged.
            if (ringtoneBean != null && !ringtoneBean.isNull()) {
                String ringtoneStr = ringtoneBean.getUri();
                mTvRingtoneName.setText(RingtoneUtils.getRingtoneTitle(mContext, ringtoneBean.getUri()));
                // A null or empty URI is stored as an empty string.
                if (TextUtils.isEmpty(ringtoneStr)) ringtoneStr = "";
                // Re-reads mAlarm from the launch intent if it is null before the copy is built.
                if (mAlarm == null) initIntentData(null);
                Alarm alarm = mAlarm.toBuilder().ringtone(ringtoneStr).build();
                mAlarm.copyMutableFieldsTo(alarm);
                mAlarm = alarm;
            }
        }
    }

    @Override
    protected boolean loadBottomAd() {
        return true;
    }
}
