/*
 * Lets the user pick one of the device's ringtone-type sounds and returns it to the caller of
 * start. The first selection comes from saved state, or from the launching intent when there is
 * none, and is handed to the list adapter together with the list. Tapping an item records it,
 * stops any preview that is playing and loops the new sound. Back, from either the key or the
 * toolbar, returns RESULT_OK with the chosen bean only if an item was tapped, and RESULT_CANCELED
 * otherwise. Playback stops on pause and on destroy.
 */
package com.calledex.clock.ui.alarm;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calledex.clock.R;
import com.calledex.clock.adapter.RingtoneListRvAdapter;
import com.calledex.clock.base.BaseAppCompatActivity;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.bean.RingtoneBean;
import com.calledex.clock.ui.alarm.ringtone.playback.RingtoneLoop;
import com.calledex.clock.utils.RingtoneUtils;

import java.util.List;

public class CustomRingtoneListActivity extends BaseAppCompatActivity {

    /**
     * Used both as the intent extra key and as the saved-state key. The calling list activity
     * reads the result back under the same literal string.
     */
    private static final String KEY_RINGTONE = "common_extra_key_ringtone_bean"; //选中的铃声
    @BindView(R.id.rv_custom_ringtone_list)
    RecyclerView mRvCustomRingtoneList;

    private List<RingtoneBean> mRingtoneList; //铃声列表
    /**
     * Decides the result code in setResult; it starts false on every creation, including a
     * restored one.
     */
    private boolean isSelected = false;  //是否选中了铃声
    private RingtoneBean mSelectedRingtone; //选中的铃声
    private RingtoneLoop mRingtoneLoop;

    /**
     * Starts this screen for a result; the caller reads the chosen bean from the returned intent
     * under KEY_RINGTONE.
     */
    public static void start(Activity activity, RingtoneBean ringtoneBean, int requestCode) {
        Intent intent = new Intent(activity, CustomRingtoneListActivity.class);
        intent.putExtra(KEY_RINGTONE, ringtoneBean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current selection, including one tapped but not yet returned, so that getData
        // restores it in preference to the intent extra.
        outState.putParcelable(KEY_RINGTONE, mSelectedRingtone);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_custom_ringtone_list;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        init(savedInstanceState);
    }

    private void init(Bundle savedInstanceState) {
        getData(savedInstanceState);
        setView();
    }

    private void setView() {
        mBaseTvTitle.setText(R.string.ringtone_list_title);
        mBaseAbl.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvCustomRingtoneList.setLayoutManager(linearLayoutManager);
        // The adapter receives the restored or passed-in selection along with the list.
        RingtoneListRvAdapter ringtoneListRVAdapter = new RingtoneListRvAdapter(R.layout.layout_ringtone_list_rv_item, mRingtoneList, mSelectedRingtone);
        mRvCustomRingtoneList.setAdapter(ringtoneListRVAdapter);

        ringtoneListRVAdapter.setOnItemClickListener(new RingtoneListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RingtoneBean ringtoneBean) {
                isSelected = true;
                mSelectedRingtone = ringtoneBean;
                // Stops the previous preview before starting another, so only one loop plays at a
                // time.
                if (mRingtoneLoop != null) {
                    destroyLocalPlayer();
                }
                // An item without a URI still becomes the selection but plays nothing.
                if(ringtoneBean.getUri() != null){
                    mRingtoneLoop = new RingtoneLoop(CustomRingtoneListActivity.this, Uri.parse(ringtoneBean.getUri()));
                    mRingtoneLoop.play();
                }
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData(Bundle savedInstanceState) {
        // 优先取savedInstanceState
        if (savedInstanceState != null) {
            mSelectedRingtone = savedInstanceState.getParcelable(KEY_RINGTONE);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                mSelectedRingtone = intent.getParcelableExtra(KEY_RINGTONE);
            }
        }

        // 初始化音频列表
        mRingtoneList = RingtoneUtils.getRingtoneBeanList(this, RingtoneManager.TYPE_RINGTONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping on pause ends the preview as soon as the screen is left or covered, not only
        // when it is destroyed.
        destroyLocalPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyLocalPlayer();
    }

    /**
     * Does nothing when no preview is playing, so the calls from both pause and destroy can run in
     * turn.
     */
    private void destroyLocalPlayer() {
        if (mRingtoneLoop != null) {
            mRingtoneLoop.stop();
            mRingtoneLoop = null;
        }
    }

    @Override
    protected void onClickBack() {
        setResult();
    }

    /**
     * 设置返回结果
     */
    private void setResult() {
        // A selection restored from state without a new tap still returns RESULT_CANCELED.
        if (isSelected) {
            Intent intent = new Intent();
            intent.putExtra(KEY_RINGTONE, mSelectedRingtone);
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that the result is set before finishing, instead of the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
