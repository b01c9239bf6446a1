/*
 * Binds stopwatch records into rows of three text fields: a lap label, the interval and the
 * duration. The label is a fixed text prefix followed by the record number. Each value goes
 * through String.valueOf, so it is shown exactly as stored in the bean, with no time formatting
 * applied here.
 */
package com.calledex.clock.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calledex.clock.R;
import com.calledex.clock.bean.StopwatchDataBean;

import java.util.List;

/**
 * 记录适配器
 */
public class StopwatchDataAdapter extends BaseQuickAdapter<StopwatchDataBean, StopwatchDataAdapter.StopWatchViewHolder> {
    public StopwatchDataAdapter(int layoutResId, @Nullable List<StopwatchDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(StopWatchViewHolder helper, StopwatchDataBean item) {
        // The number is appended straight after the prefix with no separator, so record 3 shows as
        // the prefix immediately followed by 3.
        helper.mTvNumber.setText("记次" + String.valueOf(item.number));
        helper.mTvInterval.setText(String.valueOf(item.interval));
        helper.mTvDuration.setText(String.valueOf(item.duration));
    }

    public class StopWatchViewHolder extends BaseViewHolder {
        private final TextView mTvNumber;
        private final TextView mTvInterval;
        private final TextView mTvDuration;

        /**
         * The three text views are found once per holder and reused for every record bound to it.
         */
        public StopWatchViewHolder(View view) {
            super(view);

            mTvNumber = view.findViewById(R.id.tv_number);
            mTvInterval = view.findViewById(R.id.tv_interval);
            mTvDuration = view.findViewById(R.id.tv_duration);
        }
    }
}
