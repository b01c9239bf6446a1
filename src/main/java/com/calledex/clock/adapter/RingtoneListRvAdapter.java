/*
 * Binds ringtone beans into rows that show an icon, the title and a check mark on the selected
 * ringtone. The selection is held in mSelectedRingtone and matched with equals, so a row counts as
 * selected when its bean equals that object. A click first hands the item to the listener, then
 * makes it the selection and redraws every row. setSelectedRingtone lets the caller move the
 * selection from outside in the same way.
 */
package com.calledex.clock.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calledex.clock.R;
import com.calledex.clock.bean.RingtoneBean;

import java.util.List;

public class RingtoneListRvAdapter extends BaseQuickAdapter<RingtoneBean, RingtoneListRvAdapter.RingtoneListRvViewHolder> {
    private OnItemClickListener mListener;
    private RingtoneBean mSelectedRingtone;

    public RingtoneListRvAdapter(int layoutResId, @Nullable List<RingtoneBean> data, RingtoneBean ringtoneBean) {
        super(layoutResId, data);
        this.mSelectedRingtone = ringtoneBean;
    }

    /**
     * This constructor leaves mSelectedRingtone null, so no row shows as selected until a row is
     * clicked or setSelectedRingtone is called.
     */
    public RingtoneListRvAdapter(@Nullable List<RingtoneBean> data) {
        super(data);
    }

    @Override
    protected void convert(RingtoneListRvViewHolder helper, final RingtoneBean item) {
        // TextUtils.isEmpty treats both null and "" as empty, so a bean with no uri gets the
        // closed icon and any other uri gets the open icon.
        helper.mIvRingtone.setImageResource(TextUtils.isEmpty(item.getUri()) ? R.mipmap.icon_close_ringtone_small_light : R.mipmap.icon_open_ringtone_small_light);
        helper.mTvRingtoneName.setText(item.getTitle());
        helper.mRlItemRoot.setSelected(item.equals(mSelectedRingtone));
        helper.mIvChecked.setVisibility(item.equals(mSelectedRingtone) ? View.VISIBLE : View.GONE);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onItemClick(item);
                }

                // The listener runs before the selection moves. notifyDataSetChanged then rebinds
                // all rows, so the old row loses its check mark when the new row gains one.
                mSelectedRingtone = item;
                notifyDataSetChanged();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }

    public void setSelectedRingtone(RingtoneBean ringtoneBean) {
        mSelectedRingtone = ringtoneBean;
        notifyDataSetChanged();
    }

    public class RingtoneListRvViewHolder extends BaseViewHolder {
        private final View mRlItemRoot;
        private final ImageView mIvRingtone;
        private final TextView mTvRingtoneName;
        private final View mIvChecked;

        /**
         * Child views are looked up once per holder, so convert only has to set values on them.
         */
        public RingtoneListRvViewHolder(View view) {
            super(view);
            mRlItemRoot = view.findViewById(R.id.rl_item_root);
            mIvRingtone = view.findViewById(R.id.iv_ringtone);
            mTvRingtoneName = view.findViewById(R.id.tv_ringtone_name);
            mIvChecked = view.findViewById(R.id.iv_checked);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RingtoneBean item);
    }
}
