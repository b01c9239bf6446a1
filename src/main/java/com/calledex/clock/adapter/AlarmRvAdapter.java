/*
 * Fills each alarm row from an Alarm: the two-digit time with an AM/PM label, the abbreviated
 * repeat days, the ringtone state and title, and an enable toggle. convert runs on every bind and
 * sets new click listeners, so a recycled row acts on the alarm it currently shows. Toggle clicks
 * go to the AlarmController passed to the three-argument constructor. Row clicks open
 * AlarmDetailActivity for that alarm.
 */
package com.calledex.clock.adapter;

import android.app.Activity;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calledex.clock.R;
import com.calledex.clock.ui.alarm.AlarmDetailActivity;
import com.calledex.clock.ui.alarm.data.Alarm;
import com.calledex.clock.ui.alarm.misc.AlarmController;
import com.calledex.clock.utils.RingtoneUtils;

import java.text.DecimalFormat;
import java.util.List;

public class AlarmRvAdapter extends BaseQuickAdapter<Alarm, AlarmRvAdapter.AlarmRvViewHolder> {

    /**
     * Pads numbers to two digits, so hour 7 and minute 5 show as 07 and 05.
     */
    private DecimalFormat mFormat = new DecimalFormat("00");
    /**
     * Stays null with the two constructors that don't take it, and then toggle clicks leave the
     * alarm unchanged.
     */
    private AlarmController mAlarmController;

    public AlarmRvAdapter(int layoutResId, @Nullable List<Alarm> data) {
        super(layoutResId, data);
    }

    public AlarmRvAdapter(int layoutResId, @Nullable List<Alarm> data, AlarmController alarmController) {
        super(layoutResId, data);
        mAlarmController = alarmController;
    }

    public AlarmRvAdapter(@Nullable List<Alarm> data) {
        super(data);
    }

    @Override
    protected void convert(AlarmRvViewHolder helper, Alarm item) {

        // The selected state follows whether the alarm is enabled, so the row's selectors can
        // style enabled and disabled alarms differently.
        helper.mTvTime.setSelected(item.isEnabled());
        helper.mTvTimeSystem.setSelected(item.isEnabled());
        helper.mTvAlarmRepeat.setSelected(item.isEnabled());
        helper.mTvRingtoneName.setSelected(item.isEnabled());

        int hour = item.hour();
        helper.mTvTime.setText(mContext.getString(R.string.stopwatch_minute_second_noms, mFormat.format(hour), mFormat.format(item.minutes())));
        // The hour is shown as stored, with no 12-hour conversion; only the label depends on it,
        // so hour 14 gives the PM text and hour 9 the AM text.
        helper.mTvTimeSystem.setText(mContext.getString(hour >= 12 ? R.string.abbrev_PM : R.string.abbrev_am));

        final boolean[] recurringDays = item.recurringDays();
        StringBuilder recurringDayStr = new StringBuilder();
        String[] weekDays = mContext.getResources().getStringArray(R.array.day_of_week_abbreviation_text_array);
        // Index j of the recurring-days array picks the j-th abbreviation from the string array.
        // Flags set at 0 and 2 give the first and third abbreviations separated by a space, and
        // the trailing space is trimmed.
        for (int j = 0; j < recurringDays.length; j++) {
            if (recurringDays[j]) {
                recurringDayStr.append(weekDays[j]);
                recurringDayStr.append(" ");
            }
        }
        //星期
        helper.mTvAlarmRepeat.setVisibility(recurringDayStr.toString().trim().length() == 0 ? View.GONE : View.VISIBLE);
        helper.mTvAlarmRepeat.setText(recurringDayStr.toString().trim());

        //铃声
        helper.mTvRingtoneSwitch.setBackgroundResource(TextUtils.isEmpty(item.ringtone()) ? R.drawable.selector_alarm_ringtone_switch_close : R.drawable.selector_alarm_ringtone_switch);
        helper.mTvRingtoneSwitch.setSelected(item.isEnabled());
        // An empty ringtone field falls back to the system default alarm URI; if that lookup
        // returns null, an empty string is passed to the title lookup instead.
        Uri uri = getSelectedRingtoneUri(item);
        String title = RingtoneUtils.getRingtoneTitle(mContext, uri == null ? "" : uri.toString());
        helper.mTvRingtoneName.setText(title);

        //开关
        helper.mTbEnable.setChecked(item.isEnabled());
        helper.mTbEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlarmController != null) {
                    // The toggle has already flipped when onClick runs, so its checked state is
                    // the new value; enabling persists the alarm and disabling cancels it through
                    // the controller.
                    item.setEnabled(helper.mTbEnable.isChecked());
                    if (item.isEnabled()) {
                        mAlarmController.persistUpdatedAlarm(item, true);
                    } else {
                        mAlarmController.cancelAlarm(item, true, false);
                    }
                }
            }
        });


        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext must be an Activity for this cast; type 1 edits the existing alarm.
                AlarmDetailActivity.start((Activity) mContext, item, 1);
            }
        });
    }

    /**
     * Returns the alarm's stored ringtone parsed as a URI, or the system default alarm ringtone
     * when none is stored.
     */
    private Uri getSelectedRingtoneUri(Alarm alarm) {
        final String alarmRingtone = alarm.ringtone();
        final Uri alarmUri;
        if (TextUtils.isEmpty(alarmRingtone)) {
            // Use the default alarm tone
            alarmUri = RingtoneManager.getActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_ALARM);
        } else {
            alarmUri = Uri.parse(alarmRingtone);
        }

        return alarmUri;
    }


    /**
     * Looks up the row views once, when the holder is created, so convert only has to set their
     * contents.
     */
    public class AlarmRvViewHolder extends BaseViewHolder {

        private final TextView mTvTime;
        private final TextView mTvTimeSystem;
        private final TextView mTvAlarmRepeat;
        private final TextView mTvRingtoneSwitch;
        private final TextView mTvRingtoneName;
        private final ToggleButton mTbEnable;

        public AlarmRvViewHolder(View view) {
            super(view);
            mTvTime = view.findViewById(R.id.tv_time);
            mTvTimeSystem = view.findViewById(R.id.tv_time_system);
            mTvAlarmRepeat = view.findViewById(R.id.tv_alarm_repeat);
            mTvRingtoneSwitch = view.findViewById(R.id.tv_ringtone_switch);
            mTvRingtoneName = view.findViewById(R.id.tv_ringtone_name);

            mTbEnable = view.findViewById(R.id.tb_enable);

        }
    }
}
