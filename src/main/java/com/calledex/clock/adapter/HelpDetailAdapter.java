/*
 * BaseQuickAdapter that inflates help_detail_item for each ItemBean and puts the item's name into
 * the tv_step text view. Its own holder looks the text view up once per row.
 */
package com.calledex.clock.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calledex.clock.R;
import com.calledex.clock.bean.ItemBean;

import java.util.List;

/**
 * Steps of one help topic, one row each.
 */
public class HelpDetailAdapter extends BaseQuickAdapter<ItemBean, HelpDetailAdapter.HelpDetailViewHolder> {

    public HelpDetailAdapter(@Nullable List<ItemBean> data) {
        super(R.layout.help_detail_item, data);
    }

    @Override
    protected void convert(HelpDetailViewHolder helper, ItemBean item) {
        // Only the name is shown; any type the entry carries is ignored here.
        helper.mTvStep.setText(item.getName());
    }

    public class HelpDetailViewHolder extends BaseViewHolder {
        private final TextView mTvStep;

        public HelpDetailViewHolder(View view) {
            super(view);
            mTvStep = view.findViewById(R.id.tv_step);
        }
    }
}
