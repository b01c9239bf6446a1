/*
 * Runs the settings screen: a list of entries that each open another activity, plus a theme row
 * whose label shows the current theme. initEventAndData points every clickable view at onClick,
 * which switches on the view id to start an activity and usually log an analytics event, or to
 * open the theme picker. The picker shows ThemeHelper.THEME_ARRAY in a CustomDialog. Picking a new
 * theme stores it through ThemeHelper, relabels the row, posts SWITCH_THEME_REFRESH_UI on the
 * event bus and logs the theme name.
 */
package com.calledex.clock.ui.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calledex.clock.R;
import com.calledex.clock.adapter.ThemeListRvAdapter;
import com.calledex.clock.base.BaseFragment;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.message.EventBusUtil;
import com.calledex.clock.ui.menu.AboutUsActivity;
import com.calledex.clock.ui.menu.HelpNoteActivity;
import com.calledex.clock.ui.menu.SettingTipActivity;
import com.calledex.clock.ui.menu.SettingsActivity;
import com.calledex.clock.ui.widget.CustomDialog;
import com.calledex.clock.utils.ThemeHelper;
import com.calledex.clock.utils.ToastHandler;
import com.calledex.clock.message.MessageCode;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import skin.support.SkinCompatManager;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The annotated fields are filled by SettingsFragment_ViewBinding from the inflated layout and
     * set back to null when it unbinds, so they are only usable between those two points.
     */
    @BindView(R.id.tv_theme)
    TextView tvTheme;
    @BindView(R.id.rl_theme)
    RelativeLayout rlTheme;
    @BindView(R.id.tv_settings)
    TextView tvSettings;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.tv_about_us)
    TextView tvAboutUs;
    @BindView(R.id.tv_helpnot)
    TextView tvHelpnot;
    @BindView(R.id.tv_setting_tip)
    TextView tvSettingTip;
    private boolean isOfficalSelected = true;


    /**
     * Layout inflated for this fragment; it must contain every id bound by the fields above.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    /**
     * This screen has no presenter; every action is handled in the fragment.
     */
    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * Uses the bound fields directly, so it depends on them having been assigned before it runs.
     */
    @Override
    protected void initEventAndData(View view, Bundle savedInstanceState) {
        tvAboutUs.setOnClickListener(this);
        tvSettingTip.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
        tvHelpnot.setOnClickListener(this);
        rlTheme.setOnClickListener(this);
        tvSettings.setOnClickListener(this);

        // Shows the stored theme's name when the screen is built; after that only the picker
        // callback changes this label.
        tvTheme.setText(ThemeHelper.getName(ThemeHelper.getTheme()));


    }

    protected void onSkinResetClick() {
        if (isOfficalSelected) {
            return;
        }
        SkinCompatManager.getInstance().restoreDefaultTheme();
        isOfficalSelected = true;
    }


    private void onSkinSetClick() {
        SkinCompatManager.getInstance().loadSkin("new.skin", new SkinCompatManager.SkinLoaderListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                isOfficalSelected = false;
                ToastHandler.showMessage("换肤成功");
            }

            @Override
            public void onFailed(String errMsg) {
                isOfficalSelected = true;
                ToastHandler.showMessage(errMsg);
            }
        }, 0);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored, and a click on any of them does nothing.
        switch (v.getId()) {
            case R.id.tv_setting_tip:
                SettingTipActivity.start(getActivity());
                MobclickAgent.onEvent(getContext(), "clickitem_permiss");
                break;
            case R.id.rl_theme:
                // tvTheme is passed in so the dialog callback can relabel it after a new theme is
                // picked.
                showListSelectDialog(ThemeHelper.THEME_ARRAY, tvTheme);
                break;
            case R.id.tv_settings:
                SettingsActivity.start(getActivity());
                MobclickAgent.onEvent(getContext(), "clickitem_ringing");
                break;
            case R.id.tv_feedback:
                FeedBackActivity.start(getActivity());
                MobclickAgent.onEvent(getContext(), "clickitem_feedback");
                break;
            case R.id.tv_about_us:
                AboutUsActivity.start(getActivity());

                break;
            case R.id.tv_helpnot:
                HelpNoteActivity.start(getActivity());
                MobclickAgent.onEvent(getContext(), "instruct_help");
                break;
        }
    }

    /**
     * Builds and shows a single-choice theme dialog from dataArray and writes the chosen theme's
     * name into textView. The dialog is closed by the cancel button or by any pick.
     */
    private void showListSelectDialog(int[] dataArray, final TextView textView) {

        // The ints are copied into an Integer[] because Arrays.asList on an int[] would give a
        // one-item List<int[]> and not a list of values.
        Integer[] integers = new Integer[dataArray.length];
        for (int i = 0; i < dataArray.length; i++) {
            integers[i] = dataArray[i];
        }

        ThemeListRvAdapter themeListRvAdapter = new ThemeListRvAdapter(R.layout.layout_custom_dialog_rv_item, Arrays.asList(integers));

        // The only button is the negative one, and it just dismisses; a pick arrives through the
        // adapter listener below.
        final CustomDialog customDialog = new CustomDialog.Builder(getActivity())
                .setMessage(R.string.theme)
                .setNegativeButton(R.string.alarm_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setRvAdapter(themeListRvAdapter)
                .create();

        customDialog.show();

        // Every pick closes the dialog first, then the rest runs only when the picked value
        // differs from the stored theme.
        themeListRvAdapter.setOnSelectedListener(new ThemeListRvAdapter.OnSelectedListener() {
            @Override
            public void onSelected(int value) {
                customDialog.dismiss();
                // For example, if the stored theme is 2 and the user picks 2, nothing is saved, no
                // event is posted and nothing is logged.
                if (ThemeHelper.getTheme() != value) {
                    ThemeHelper.setTheme(value);
                    textView.setText(ThemeHelper.getName(value));
                    // The bus event is posted after the new theme is stored, so receivers that
                    // read ThemeHelper.getTheme() see the new value.
                    EventBusUtil.sendEvent(MessageCode.SWITCH_THEME_REFRESH_UI);

                    // The analytics event carries the picked theme's display name under the key
                    // theme_name.
                    Map<String, String> namemap = new HashMap<>();
                    String themeName = ThemeHelper.getName(value);
                    namemap.put("theme_name", themeName);
                    MobclickAgent.onEvent(getContext(), "change_theme", namemap);
                }
            }
        });


    }

}
