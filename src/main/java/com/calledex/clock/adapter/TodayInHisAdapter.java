/*
 * Fills rows of a fixed layout with historical event entries. Each row shows the title, a line
 * that joins the lunar date and the description with a comma, and a picture loaded by Glide.
 */
package com.calledex.clock.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calledex.clock.R;
import com.calledex.clock.dao.TodayInHis;

import java.util.List;

public class TodayInHisAdapter extends BaseQuickAdapter<TodayInHis, TodayInHisAdapter.TodayInHisViewHolder> {

    public TodayInHisAdapter(@Nullable List<TodayInHis> data) {
        // The layout is fixed here, so callers supply only the data list.
        super(R.layout.layout_todayinhis_item, data);
    }

    @Override
    protected void convert(TodayInHisViewHolder helper, TodayInHis item) {
        helper.text_title.setText(item.getTitle());
        // String concatenation writes "null" for any part that is null, instead of leaving it
        // blank.
        helper.text_today_des.setText(item.getLunar() + "," + item.getDes());
        // Glide loads the picture from getPic asynchronously and shows the default icon if the
        // load fails. The request is tied to the context of the title view, which belongs to the
        // same row.
        Glide.with(helper.text_title.getContext())
                .load(item.getPic())
                .error(R.mipmap.icon_def)
                .into(helper.img_today);
    }

    public class TodayInHisViewHolder extends BaseViewHolder {
        private final TextView text_title;
        private final ImageView img_today;
        private final TextView text_today_des;

        public TodayInHisViewHolder(View view) {
            super(view);
            text_title = view.findViewById(R.id.text_title);
            img_today = view.findViewById(R.id.img_today);
            text_today_des = view.findViewById(R.id.text_today_des);
        }
    }
}
