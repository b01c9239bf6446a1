/*
 * Lists theme ids with names taken from ThemeHelper. The row equal to the current theme, read once
 * in the constructor, is checked. Tapping a row stores its id in mTheme and passes it to the
 * listener.
 */
package com.calledex.clock.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calledex.clock.R;
import com.calledex.clock.utils.ThemeHelper;

import java.util.List;

public class ThemeListRvAdapter extends BaseQuickAdapter<Integer, ThemeListRvAdapter.ThemeListViewHolder> {
    private int mTheme;
    private OnSelectedListener mOnSelectedListener;

    public ThemeListRvAdapter(int layoutResId, @Nullable List<Integer> data) {
        super(layoutResId, data);
        // The current theme is read only here, so a theme change made elsewhere after construction
        // is not reflected.
        this.mTheme = ThemeHelper.getTheme();
    }

    @Override
    protected void convert(ThemeListViewHolder helper, final Integer item) {
        helper.mTvText.setText(ThemeHelper.getName(item));
        // mTheme == item unboxes the Integer, so the match is by numeric value. A null item would
        // throw a NullPointerException.
        helper.mIvChecked.setVisibility(mTheme == item ? View.VISIBLE : View.GONE);
        helper.mRlItemRoot.setSelected(mTheme == item);
        helper.mRlItemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No notify call follows, so the check mark stays on the old row until the caller
                // refreshes the adapter.
                mTheme = item;

                if (null != mOnSelectedListener) {
                    mOnSelectedListener.onSelected(item);
                }
            }
        });
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.mOnSelectedListener = onSelectedListener;
    }

    public class ThemeListViewHolder extends BaseViewHolder {
        private final View mRlItemRoot;
        private final TextView mTvText;
        private final View mIvChecked;

        public ThemeListViewHolder(View view) {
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
