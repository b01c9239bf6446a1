/*
 * Shows the alarm settings screen: it reads the home city, silence-after minutes, snooze length
 * and screen saver switch from preferences into views, and writes them back when the user changes
 * them. Row clicks go through itemClick, which opens the system volume panel, the city picker, the
 * system date settings, or a list dialog built by showListSelectDialog. Each of the two minute
 * rows keeps its current integer in its own view tag under text_tag_key. The dialog reads that tag
 * to mark the current choice and overwrites it on selection. A home time zone change arrives as a
 * SETTINGS_SET_HOME_TIME_ZONE message and is applied in onNotifyMainThread.
 */
package com.calledex.clock.ui.menu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.calledex.clock.R;
import com.calledex.clock.adapter.SnoozeListRvAdapter;
import com.calledex.clock.base.BaseAppCompatActivity;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.bean.CityTimeZoneBean;
import com.calledex.clock.message.CustomMessageInfo;
import com.calledex.clock.ui.alarm.misc.AlarmPreferences;
import com.calledex.clock.ui.clock.AddCityTimeActivity;
import com.calledex.clock.ui.widget.CustomDialog;
import com.calledex.clock.utils.PreferenceUtils;
import com.calledex.clock.utils.TimeZoneUtils;
import com.calledex.clock.message.MessageCode;

import java.util.Arrays;

public class SettingsActivity extends BaseAppCompatActivity {

    /**
     * Dialog type codes passed to showListSelectDialog; only equality with
     * TYPE_SELECT_SILENCE_AFTER is tested, so any other value is handled as snooze length.
     */
    public static final int TYPE_SELECT_SILENCE_AFTER = 0x1001;
    public static final int TYPE_SELECT_SNOOZE_LENGTH = 0x1002;
    @BindView(R.id.tb_screen_saver)
    ToggleButton mTbScreenSaver;
    @BindView(R.id.tv_home_time_zone)
    TextView mTvHomeTimeZone;
    @BindView(R.id.tv_snooze_length)
    TextView mTvSnoozeLength;
    @BindView(R.id.tv_silence_after)
    TextView mTvSilenceAfter;

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_settings;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        init();
    }

    /**
     * Sets the title bar first, then fills the rows from stored values.
     */
    private void init() {
        initPageView();
        setView();
    }

    private void setView() {
        String homeCity = PreferenceUtils.getHomeCity();
        // The stored home city name is looked up through TimeZoneUtils, and the label shows that
        // entry's time zone text and city name.
        final CityTimeZoneBean cityTimeZoneBeanByCityName = TimeZoneUtils.getInstance().getCityTimeZoneBeanByCityName(homeCity);
        mTvHomeTimeZone.setText(getResources().getString(R.string.settings_time_zone, cityTimeZoneBeanByCityName.getTimeZoneStr(), cityTimeZoneBeanByCityName.getCity()));

        final int silenceAfter = AlarmPreferences.minutesToSilenceAfter(this);
        final int snoozeLength = AlarmPreferences.snoozeDuration(this);
        // Both minute rows use the same abbreviated format string. The tag keeps the raw int
        // because showListSelectDialog casts the tag back to Integer, so it must be set here
        // before either row can be clicked.
        mTvSilenceAfter.setText(getResources().getString(R.string.alarm_detail_snooze_value_text_abbr, String.valueOf(silenceAfter)));
        mTvSilenceAfter.setTag(R.id.text_tag_key, silenceAfter);
        mTvSnoozeLength.setText(getResources().getString(R.string.alarm_detail_snooze_value_text_abbr, String.valueOf(snoozeLength)));
        mTvSnoozeLength.setTag(R.id.text_tag_key, snoozeLength);

        // The listener is attached before setChecked, so restoring a stored state that differs
        // from the button's current state fires it and writes the same value back to preferences.
        mTbScreenSaver.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtils.setScreenSaverSwitch(isChecked);
            }
        });
        mTbScreenSaver.setChecked(PreferenceUtils.getScreenSaverSwitch());
    }

    private void initPageView() {
        mBaseTvTitle.setText(R.string.ring_settings);
        mBaseAbl.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.rl_alarm_volume, R.id.rl_home_time_zone, R.id.rl_change_date_and_time, R.id.rl_silence_after, R.id.rl_snooze_length})
    public void itemClick(View v) {
        switch (v.getId()) {
            case R.id.rl_alarm_volume: {
                // ADJUST_SAME with FLAG_SHOW_UI leaves the alarm stream volume unchanged and only
                // brings up the system volume panel, where the user adjusts it.
                AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                audioManager.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
                break;
            }
            case R.id.rl_home_time_zone: {
                // The chosen city comes back as an event message handled in onNotifyMainThread,
                // not as an activity result.
                AddCityTimeActivity.start(this, AddCityTimeActivity.COME_FROM_SETTINGS_PAGE);
                break;
            }
            case R.id.rl_change_date_and_time: {
                Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                startActivity(intent);
                break;
            }
            case R.id.rl_silence_after: {
                // Each minute row passes its own string array, text view and type code, so one
                // dialog method serves both settings.
                String[] silenceAfterArray = getResources().getStringArray(R.array.silence_after_array);
                showListSelectDialog(silenceAfterArray, mTvSilenceAfter,TYPE_SELECT_SILENCE_AFTER);
                break;
            }
            case R.id.rl_snooze_length: {
                String[] snoozeArray = getResources().getStringArray(R.array.snooze_array);
                showListSelectDialog(snoozeArray, mTvSnoozeLength,TYPE_SELECT_SNOOZE_LENGTH);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds a list dialog from dataArray, with the value in the text view's tag as the
     * preselected item. Picking an entry updates the tag and label, closes the dialog and saves
     * the value through AlarmPreferences. The value handed over by the adapter is stored as is, so
     * the adapter decides how a list entry becomes a number of minutes.
     */
    private void showListSelectDialog(String[] dataArray, final TextView textView, final int type) {
        SnoozeListRvAdapter snoozeListRvAdapter = new SnoozeListRvAdapter(R.layout.layout_custom_dialog_rv_item,
                Arrays.asList(dataArray), (Integer) textView.getTag(R.id.text_tag_key));
        final CustomDialog customDialog = new CustomDialog.Builder(this)
                .setMessage(type==TYPE_SELECT_SILENCE_AFTER?R.string.alarm_detail_silence_after_select_dialog_title:R.string.alarm_detail_snooze_select_dialog_title)
                .setNegativeButton(R.string.alarm_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setRvAdapter(snoozeListRvAdapter)
                .create();
        customDialog.show();
        // The listener is set after show and captures this call's customDialog, textView and type,
        // so each opening of the dialog has its own closure.
        snoozeListRvAdapter.setOnSelectedListener(new SnoozeListRvAdapter.OnSelectedListener() {
            @Override
            public void onSelected(int value) {
                // Updating the tag makes the new value the preselected one the next time this
                // row's dialog opens.
                textView.setTag(R.id.text_tag_key, value);
                textView.setText(getResources().getString(R.string.alarm_detail_snooze_value_text_abbr, String.valueOf(value)));
                customDialog.dismiss();
                if (type == TYPE_SELECT_SILENCE_AFTER) {
                    AlarmPreferences.setMinutesToSilenceAfter(SettingsActivity.this, value);
                } else {
                    AlarmPreferences.setSnoozeDuration(SettingsActivity.this, value);
                }
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onNotifyMainThread(CustomMessageInfo eventData) {
        // Only the home time zone message is handled; its data is cast to CityTimeZoneBean, and
        // its zone text and city replace the label.
        if (eventData.getMessageCode() == MessageCode.SETTINGS_SET_HOME_TIME_ZONE) {
            final CityTimeZoneBean content = (CityTimeZoneBean) eventData.getData();
            mTvHomeTimeZone.setText(getResources().getString(R.string.settings_time_zone, content.getTimeZoneStr(), content.getCity()));
        }
    }
}
