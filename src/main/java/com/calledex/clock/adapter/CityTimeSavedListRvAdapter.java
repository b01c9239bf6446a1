/*
 * Shows each saved city with its calendar and time strings and lets the user delete it. Delete
 * removes the city from the stored preferences by name, drops the item from the adapter's own data
 * list and redraws the whole list.
 */
package com.calledex.clock.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calledex.clock.R;
import com.calledex.clock.bean.CityTimeZoneBean;
import com.calledex.clock.utils.PreferenceUtils;

import java.util.List;

public class CityTimeSavedListRvAdapter extends BaseQuickAdapter<CityTimeZoneBean, CityTimeSavedListRvAdapter.CityTimeSavedListViewHolder> {

    public CityTimeSavedListRvAdapter(int layoutResId, @Nullable List<CityTimeZoneBean> data) {
        super(layoutResId, data);
    }

    public CityTimeSavedListRvAdapter(@Nullable List<CityTimeZoneBean> data) {
        super(data);
    }

    @Override
    protected void convert(CityTimeSavedListViewHolder helper, CityTimeZoneBean item) {
        helper.mTvCityName.setText(item.getCity());
        helper.mTvCalender.setText(item.getCalenderStr());
        helper.mTvTime.setText(item.getTimeStr());

        // The listener captures the item bound at this moment, and convert sets a new listener on
        // every bind, so a recycled row deletes the city it currently shows.
        helper.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtils.removeCity(item.getCity());
                mData.remove(item);
                // A full refresh is used so that every remaining row is bound again after the
                // removal.
                notifyDataSetChanged();
            }
        });

    }


    public class CityTimeSavedListViewHolder extends BaseViewHolder {


        private final TextView mTvCityName;
        private final TextView mTvCalender;
        private final TextView mTvTime;
        private final View mIvDelete;

        public CityTimeSavedListViewHolder(View view) {
            super(view);
            mTvCityName = view.findViewById(R.id.tv_city_name);
            mTvCalender = view.findViewById(R.id.tv_calender);
            mTvTime = view.findViewById(R.id.tv_time);
            mIvDelete = view.findViewById(R.id.iv_delete);

        }
    }
}
