/*
 * BaseQuickAdapter that inflates help_tip_item for each ItemBean, shows its name and attaches a
 * click listener on every bind. The click passes the item's type and name to
 * HelpNoteDetailActivity.start.
 */
package com.calledex.clock.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calledex.clock.R;
import com.calledex.clock.bean.ItemBean;
import com.calledex.clock.ui.menu.HelpNoteDetailActivity;

import java.util.List;

/**
 * Help grid: one tip per cell; a click opens the tip's topic in HelpNoteDetailActivity.
 */
public class HelpTipAdapter extends BaseQuickAdapter<ItemBean, HelpTipAdapter.HelpTipViewHolder> {

    public HelpTipAdapter(@Nullable List<ItemBean> data) {
        super(R.layout.help_tip_item, data);
    }

    @Override
    protected void convert(HelpTipViewHolder helper, final ItemBean item) {
        helper.mTvName.setText(item.getName());
        // The listener is replaced on every bind, so a recycled row always opens the item
        // currently bound to it.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's context starts the activity, since the adapter keeps no
                // context of its own.
                HelpNoteDetailActivity.start(v.getContext(), item.getType(), item.getName());
            }
        });
    }

    public class HelpTipViewHolder extends BaseViewHolder {
        private final TextView mTvName;

        public HelpTipViewHolder(View view) {
            super(view);
            mTvName = view.findViewById(R.id.tv_name);
        }
    }
}
