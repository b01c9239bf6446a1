/*
 * Shows alarm sound choices and returns the chosen one as a RingtoneBean to the caller of
 * startForResult. The current sound URI, taken from saved state or the intent, becomes the first
 * selection. The list holds the device's alarm-type sounds, with voice, silent and three bundled
 * cuckoo entries placed in front. A separate area shows the current sound when it is one of the
 * device's ringtone-type sounds, and a button opens CustomRingtoneListActivity to pick from those.
 * Every exit returns RESULT_OK with the current selection, and previews stop on pause and destroy.
 */
package com.calledex.clock.ui.alarm;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calledex.clock.R;
import com.calledex.clock.adapter.RingtoneListRvAdapter;
import com.calledex.clock.base.BaseAppCompatActivity;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.bean.RingtoneBean;
import com.calledex.clock.ui.alarm.ringtone.playback.RingtoneLoop;
import com.calledex.clock.utils.RingtoneUtils;

import java.util.List;

public class RingtoneListActivity extends BaseAppCompatActivity {


    /**
     * Only the URI string is passed in and saved, not a bean; the title is looked up again from
     * the URI.
     */
    private static final String KEY_URI = "common_extra_key_ringtone_uri"; //选中的铃声
    /**
     * Request code for CustomRingtoneListActivity; onActivityResult matches on it.
     */
    public static final int REQUEST_CODE_SELECT_CUSTOM_RINGTONE = 2;

    @BindView(R.id.rv_system_ringtone_list)
    RecyclerView mRvRingtoneList;
    @BindView(R.id.rl_item_root)
    RelativeLayout mRlCustomItemRoot;
    @BindView(R.id.iv_ringtone)
    ImageView mIvCustomRingtone;
    @BindView(R.id.tv_ringtone_name)
    TextView mTvRingtoneName;
    @BindView(R.id.iv_checked)
    ImageView mIvChecked;

    private List<RingtoneBean> mRingtoneList; //铃声列表
    private RingtoneBean mSelectedRingtone; //选中系统铃声
    /**
     * A copy of the selection, set only when the first URI matches a ringtone-type sound;
     * otherwise it stays null and the custom area is hidden.
     */
    private RingtoneBean mSelectedCustomRingtone; //选中的自定义铃声
    private RingtoneLoop mRingtoneLoop;
    private RingtoneListRvAdapter mRingtoneListRvAdapter;
    private String mUri;


    public static void startForResult(Activity activity, String uri, int requestCode) {
        Intent intent = new Intent(activity, RingtoneListActivity.class);
        intent.putExtra(KEY_URI, uri);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_URI, mUri);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_ringtone_list;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        getData(savedInstanceState);
        setView();
    }

    /**
     * 获取数据
     */
    private void getData(Bundle savedInstanceState) {
        // 优先取savedInstanceState
        if (savedInstanceState != null) {
            mUri = savedInstanceState.getString(KEY_URI);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                mUri = intent.getStringExtra(KEY_URI);
            }
        }

        mSelectedRingtone = new RingtoneBean();
        // A missing or empty URI becomes an empty string, which the click handlers treat as a
        // selection with nothing to play.
        mSelectedRingtone.setUri(TextUtils.isEmpty(mUri) ? "" : mUri);

        // 获取铃声标题
        mSelectedRingtone.setTitle(RingtoneUtils.getRingtoneTitle(mContext, mUri));

        // 初始化音频列表
        mRingtoneList = RingtoneUtils.getRingtoneBeanList(this, RingtoneManager.TYPE_ALARM);
        // The call order fixes the final order. The cuckoo entries go to positions 0 to 2, then
        // voice is inserted at 0 and silence at 1. The list reads voice, silent, cuckoo one, two
        // and three, then the device sounds.
        addCuckooRingtone();
        addTTS();
        addSilence();
    }

    private void addCuckooRingtone() {
        RingtoneBean cuckooOne = new RingtoneBean();
        cuckooOne.setTitle(getResources().getString(R.string.ringtone_list_cuckoo_one));
        // The URI holds the raw resource id as a decimal string rather than a content URI.
        cuckooOne.setUri(String.valueOf(R.raw.cuckoo_one));

        RingtoneBean cuckooTwo = new RingtoneBean();
        cuckooTwo.setTitle(getResources().getString(R.string.ringtone_list_cuckoo_two));
        cuckooTwo.setUri(String.valueOf(R.raw.cuckoo_two));

        RingtoneBean cuckooThree = new RingtoneBean();
        cuckooThree.setTitle(getResources().getString(R.string.ringtone_list_cuckoo_three));
        cuckooThree.setUri(String.valueOf(R.raw.cuckoo_three));
        mRingtoneList.add(0, cuckooOne);
        mRingtoneList.add(1, cuckooTwo);
        mRingtoneList.add(2, cuckooThree);
    }

    private void addTTS() {
        RingtoneBean ringtoneBean = new RingtoneBean();
        ringtoneBean.setTitle(getResources().getString(R.string.alarm_ringtone_voice_ann));
        // The entry is marked by the RingtoneUtils.RINGTONE_TTS constant instead of a sound URI.
        ringtoneBean.setUri(RingtoneUtils.RINGTONE_TTS);
        mRingtoneList.add(0, ringtoneBean);
    }

    private void addSilence() {
        RingtoneBean ringtoneBean = new RingtoneBean();
        ringtoneBean.setTitle(getResources().getString(R.string.alarm_ringtone_silent));
        // No URI is set, so tapping this entry stops any preview and plays nothing.
        mRingtoneList.add(1, ringtoneBean);
    }

    private void setView() {
        mBaseTvTitle.setText(R.string.ringtone_list_title);
        mBaseAbl.setVisibility(View.VISIBLE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvRingtoneList.setLayoutManager(linearLayoutManager);
        mRingtoneListRvAdapter = new RingtoneListRvAdapter(R.layout.layout_ringtone_list_rv_item, mRingtoneList, mSelectedRingtone);
        mRvRingtoneList.setAdapter(mRingtoneListRvAdapter);
        mRingtoneListRvAdapter.setOnItemClickListener(new RingtoneListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RingtoneBean ringtoneBean) {
                // A tap in the main list moves the selection there and unmarks the custom area, so
                // only one place shows a check.
                mSelectedRingtone = ringtoneBean;
                // 清空自定义铃声布局
                mRlCustomItemRoot.setSelected(false);
                mIvChecked.setVisibility(View.GONE);

                if (mRingtoneLoop != null) {
                    destroyLocalPlayer();
                }
                // Entries with a null or empty URI, such as silent, are selected without playback.
                if (!TextUtils.isEmpty(ringtoneBean.getUri())) {
                    mRingtoneLoop = new RingtoneLoop(RingtoneListActivity.this, Uri.parse(ringtoneBean.getUri()));
                    mRingtoneLoop.play();
                }
            }
        });

        // 刷新自定义铃声布局
        refreshCustomSoundArea();
    }

    /**
     * 刷新自定义铃声布局
     */
    private void refreshCustomSoundArea() {

        // indexOf compares entries with RingtoneBean's equals. If the first selection matches one
        // of the ringtone-type sounds, the area is shown checked with its title; if index is -1,
        // the area is hidden.
        List<RingtoneBean> customRingtoneBeanList = RingtoneUtils.getRingtoneBeanList(this, RingtoneManager.TYPE_RINGTONE);
        int index = customRingtoneBeanList.indexOf(mSelectedRingtone);
        if (index != -1) {
            mRlCustomItemRoot.setVisibility(View.VISIBLE);
            mIvChecked.setVisibility(View.VISIBLE);
            mIvCustomRingtone.setImageResource(R.mipmap.icon_open_ringtone_small_light); //点亮图标
            mTvRingtoneName.setText(mSelectedRingtone.getTitle());
            mRlCustomItemRoot.setSelected(true);

            // Keeps a separate copy so the custom area can be reselected after a main-list tap has
            // replaced mSelectedRingtone.
            mSelectedCustomRingtone = mSelectedRingtone.clone();
        } else { //如果没有自定义ringtone,隐藏自定义铃声区域
            mRlCustomItemRoot.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the preview once the screen is left or covered.
        destroyLocalPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyLocalPlayer();
    }

    private void destroyLocalPlayer() {
        if (mRingtoneLoop != null) {
            mRingtoneLoop.stop();
            mRingtoneLoop = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the selection is returned through setResult.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置返回结果
     */
    private void setResult() {
        // Always RESULT_OK, even when nothing changed, so the caller always receives a bean. The
        // key literal matches CustomRingtoneListActivity's KEY_RINGTONE.
        Intent intent = new Intent();
        intent.putExtra("common_extra_key_ringtone_bean", mSelectedRingtone);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.ll_add_custom_ringtone)
    public void clickCustomRingtone(View view) {
        // Passes the current selection to the sub-list.
        CustomRingtoneListActivity.start(this, mSelectedRingtone, REQUEST_CODE_SELECT_CUSTOM_RINGTONE);
    }

    @OnClick(R.id.rl_item_root)
    public void clickCustomSoundItem(View view) {
        // A GONE view takes no clicks, so this runs only when the area was shown, which is also
        // when mSelectedCustomRingtone was set.
        mSelectedRingtone = mSelectedCustomRingtone;
        mRlCustomItemRoot.setSelected(true);
        mIvChecked.setVisibility(View.VISIBLE);

        if (mRingtoneLoop != null) {
            destroyLocalPlayer();
        }
        if (!TextUtils.isEmpty(mSelectedRingtone.getUri())) {
            mRingtoneLoop = new RingtoneLoop(RingtoneListActivity.this, Uri.parse(mSelectedRingtone.getUri()));
            mRingtoneLoop.play();
        }
        // Passes the new selection to the adapter so the list's marking can follow it.
        mRingtoneListRvAdapter.setSelectedRingtone(mSelectedRingtone);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择自定义铃声
        if (requestCode == REQUEST_CODE_SELECT_CUSTOM_RINGTONE) {
            // A cancelled sub-list keeps the current selection and leaves this screen open; a pick
            // replaces the selection and closes this screen at once.
            if (resultCode == RESULT_OK && data != null) {
                mSelectedRingtone = data.getParcelableExtra("common_extra_key_ringtone_bean");
                setResult();
            }
        }
    }

    @Override
    protected void onClickBack() {
        setResult();
    }
}
