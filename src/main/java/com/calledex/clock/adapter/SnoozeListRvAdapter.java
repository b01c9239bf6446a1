/*
 * Lists snooze choices given as numeric strings and marks the row whose number equals mValue with
 * a colour, a check mark and a selected state. Each item is parsed to an int in convert, and the
 * wording depends on that number. Tapping a row stores its value and reports it to the listener.
 * The click does not redraw the list, so the marks move only when the caller refreshes the
 * adapter.
 */
package com.calledex.clock.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calledex.clock.R;

import java.util.List;

public class SnoozeListRvAdapter extends BaseQuickAdapter<String, SnoozeListRvAdapter.SnoozeRvViewHolder> {
    private int mValue;
    private OnSelectedListener mOnSelectedListener;

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.mOnSelectedListener = onSelectedListener;
    }

    public SnoozeListRvAdapter(int layoutResId, @Nullable List<String> data, int value) {
        super(layoutResId, data);
        this.mValue = value;
    }

    /**
     * mValue stays 0 here, so a "0" entry, if present, shows as chosen.
     */
    public SnoozeListRvAdapter(@Nullable List<String> data) {
        super(data);
    }

    @Override
    protected void convert(SnoozeRvViewHolder helper, final String item) {
        // Integer.parseInt throws NumberFormatException for any item that is not an integer
        // string, so the data must hold entries such as "5".
        final int value = Integer.parseInt(item);

        // There are three wording cases. Zero uses its own string with no number, 1 uses the
        // singular format, and any other value, for example "10", uses the plural format. In the
        // last two cases the raw item string is filled in.
        if(value == 0){
            helper.mTvText.setText(R.string.alarm_detail_snooze_value_zero);
        }else if (value == 1) {
            helper.mTvText.setText(mContext.getResources().getString(R.string.alarm_detail_snooze_value, item));
        } else {
            helper.mTvText.setText(mContext.getResources().getString(R.string.alarm_detail_snooze_value_greater_than_1, item));
        }

        // The same comparison between mValue and value drives the colour, the check mark and the
        // selected state, so all three always agree.
        helper.mTvText.setTextColor(mContext.getResources().getColor(mValue == value ? R.color.privacy_policy_tip_tv_light_color : R.color.text_setting));
        helper.mIvChecked.setVisibility(mValue == value ? View.VISIBLE : View.GONE);
        helper.mRlItemRoot.setSelected(mValue == value);
        helper.mRlItemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // value is the final int captured for this row, so each listener reports its own
                // row's number.
                mValue = value;

                if (null != mOnSelectedListener) {
                    mOnSelectedListener.onSelected(value);
                }
            }
        });
    }

    public class SnoozeRvViewHolder extends BaseViewHolder {
        private final View mRlItemRoot;
        private final TextView mTvText;
        private final View mIvChecked;

        public SnoozeRvViewHolder(View view) {
            super(view);
            mRlItemRoot = view.findViewById(R.id.rl_item_root);
            mTvText = view.findViewById(R.id.tv_text);
            mIvChecked = view.findViewById(R.id.iv_checked);
        }
    }

    public interface OnSelectedListener {
        void onSelected(int value);
    }
}
