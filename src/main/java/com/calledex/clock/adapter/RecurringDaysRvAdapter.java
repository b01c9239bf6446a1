/*
 * Shows one checkbox per day label and keeps the checked days in a boolean array indexed by row
 * position. The array passed to the three-argument constructor is written to directly, so the
 * caller reads the user's choices from that same array. Without one, a seven-element array is
 * created on the first bind.
 */
package com.calledex.clock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calledex.clock.R;
import com.calledex.clock.utils.DensityUtils;
import com.calledex.clock.utils.ScreenUtil;

import java.util.List;

/**
 * 可重复选择的星期适配器
 */
public class RecurringDaysRvAdapter extends BaseQuickAdapter<String, RecurringDaysRvAdapter.RecurringDaysViewHolder> {


    private boolean[] mRecurringDays;

    public RecurringDaysRvAdapter(int layoutResId, @Nullable List<String> data, boolean[] recurringDays) {
        super(layoutResId, data);
        mRecurringDays = recurringDays;

    }

    public RecurringDaysRvAdapter(@Nullable List<String> data) {
        super(data);
    }

    @Override
    protected void convert(RecurringDaysViewHolder helper, String item) {
        helper.mCbDayOfWeek.setText(item);
        if (mRecurringDays == null) {
            mRecurringDays = new boolean[7];
        }
        // Row position indexes the array, so the data list must have no more entries than the
        // array has.
        helper.mCbDayOfWeek.setChecked(mRecurringDays[helper.getLayoutPosition()]);

        helper.mCbDayOfWeek.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mRecurringDays[helper.getLayoutPosition()] = isChecked;
            }
        });

    }

    /**
     * Shared by all view holders and computed only once, when the first holder is created.
     */
    private int mItemWidth;

    public class RecurringDaysViewHolder extends BaseViewHolder {


        private final CheckBox mCbDayOfWeek;

        public RecurringDaysViewHolder(View view) {
            super(view);
            mCbDayOfWeek = view.findViewById(R.id.cb_day_of_week);

            ViewGroup.LayoutParams layoutParams = mCbDayOfWeek.getLayoutParams();
            initItemWidth();
            // Width and height use the same value, so each day cell is square.
            layoutParams.height = mItemWidth;
            layoutParams.width = mItemWidth;

            mCbDayOfWeek.setLayoutParams(layoutParams);
        }


        public void initItemWidth() {

            if (mItemWidth == 0) {
                //减去两边的边距
                int width = ScreenUtil.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 160.0F);
                // The width left after the margins is split into seven integer parts; with a 1080
                // screen width and dp2px returning 480, 600 / 7 gives 85.
                mItemWidth = width / 7;
            }

        }


    }
}
