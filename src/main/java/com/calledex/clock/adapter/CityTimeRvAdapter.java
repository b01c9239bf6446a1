/*
 * Lists cities with their GMT offset text, grouped by first letter: a letter header starts each
 * group, and a split line separates rows inside a group. Both choices compare the bound item with
 * its neighbours in getData() by layout position, ignoring case, so the data must be sorted by
 * first letter.
 */
package com.calledex.clock.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calledex.clock.R;
import com.calledex.clock.bean.CityTimeZoneBean;

import java.util.List;

public class CityTimeRvAdapter extends BaseQuickAdapter<CityTimeZoneBean, CityTimeRvAdapter.CityTimeRvViewHolder> {

    public CityTimeRvAdapter(int layoutResId, @Nullable List<CityTimeZoneBean> data) {
        super(layoutResId, data);
    }

    public CityTimeRvAdapter(@Nullable List<CityTimeZoneBean> data) {
        super(data);
    }

    @Override
    protected void convert(CityTimeRvViewHolder helper, CityTimeZoneBean item) {

        // Row 0 always has a header; later rows get one only when their letter differs from the
        // row before.
        if (helper.getLayoutPosition() == 0) {
            helper.mTvHead.setVisibility(View.VISIBLE);
            helper.mTvHead.setText(item.getFirstLetter());
        } else {
            if (!item.getFirstLetter().equalsIgnoreCase(getData().get(helper.getLayoutPosition() - 1).getFirstLetter())) {
                helper.mTvHead.setVisibility(View.VISIBLE);
                helper.mTvHead.setText(item.getFirstLetter());
            } else {
                helper.mTvHead.setVisibility(View.GONE);
            }
        }
        // The split line shows only when the next row has the same letter, and it is hidden on the
        // last row; letters A, A, B give a line under row 0 and none under rows 1 and 2.
        if (helper.getLayoutPosition() + 1 < getData().size()) {
            if (!item.getFirstLetter().equalsIgnoreCase(getData().get(helper.getLayoutPosition() + 1).getFirstLetter())) {
                helper.mViewSplit.setVisibility(View.GONE);
            } else {
                helper.mViewSplit.setVisibility(View.VISIBLE);
            }
        } else {
            helper.mViewSplit.setVisibility(View.GONE);
        }

        helper.mTvCityName.setText(item.getCity());
        helper.mTvTimeZone.setText(mContext.getResources().getString(R.string.clock_time_zone_gmt, item.getTimeZoneStr()));

    }

    public class CityTimeRvViewHolder extends BaseViewHolder {


        private final TextView mTvHead;
        private final TextView mTvCityName;
        private final TextView mTvTimeZone;
        private final View mViewSplit;

        public CityTimeRvViewHolder(View view) {
            super(view);
            mTvHead = view.findViewById(R.id.tv_head);
            mTvCityName = view.findViewById(R.id.tv_city_name);
            mTvTimeZone = view.findViewById(R.id.tv_time_zone);
            mViewSplit = view.findViewById(R.id.view_split);

        }
    }
}
