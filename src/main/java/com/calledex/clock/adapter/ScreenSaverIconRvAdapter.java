/*
 * Shows a single row of screen-saver icons, one per key string, spaced to fill the screen width.
 * The static items list holds the four keys in a fixed order for callers to pass in as data. The
 * constructor works out one margin from the screen width, the item count and two dp sizes. convert
 * picks each icon from its key and puts that margin on the inner sides of each icon, so the gaps
 * between icons are even.
 */
package com.calledex.clock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calledex.clock.ClockApplication;
import com.calledex.clock.R;
import com.calledex.clock.utils.DensityUtils;
import com.calledex.clock.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ScreenSaverIconRvAdapter extends BaseQuickAdapter<String, ScreenSaverIconRvAdapter.ScreenSaverIconRvViewHolder> {
    /**
     * This static list is filled once by the static block and shared by every instance. Because it
     * is public and mutable, any change to it affects every user.
     */
    public static List<String> items = new ArrayList<>(4);

    /**
     * Both sizes are in dp and are converted to pixels where the margin is computed.
     */
    public static final int CHILD_WIDTH = 23;
    public static final int PARENT_MARGIN = 40;
    public static final String ITEM_ALARM = "item_alarm";
    public static final String ITEM_CLOCK = "item_clock";
    public static final String ITEM_TIMER = "item_timer";
    public static final String ITEM_STOPWATCH = "item_stopwatch";

    static {
        items.add(ITEM_ALARM);
        items.add(ITEM_CLOCK);
        items.add(ITEM_TIMER);
        items.add(ITEM_STOPWATCH);
    }

    private int mChildMargin;


    public ScreenSaverIconRvAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        // With a single item there are no gaps between children, so no margin is needed
        if (data != null && data.size() > 1) {
            // Each of the n-1 gaps is made from two margins, one on the right of an icon and one
            // on the left of the next, hence the divisor (n-1)*2. Example at density 3 on a 1080
            // px screen with 4 items: (1080 - 69*4 - 120*2) / 6 = 564 / 6 = 94 px. Integer
            // division drops any remainder.
            mChildMargin = (ScreenUtil.getScreenWidth(ClockApplication.getInstance()) - DensityUtils.dp2px(ClockApplication.getInstance(), CHILD_WIDTH) * data.size() - DensityUtils.dp2px(ClockApplication.getInstance(), PARENT_MARGIN) * 2) / ((data.size() - 1) * 2);
        }
    }

    /**
     * This constructor skips the computation, so mChildMargin stays 0 and the icons sit with no
     * gaps.
     */
    public ScreenSaverIconRvAdapter(@Nullable List<String> data) {
        super(data);
    }

    @Override
    protected void convert(ScreenSaverIconRvViewHolder helper, String item) {
        // A key that is none of the four constants sets no image here.
        switch (item) {
            case ITEM_ALARM:
                helper.mIvIcon.setImageResource(R.mipmap.icon_alarm_gray);
                break;
            case ITEM_CLOCK:
                helper.mIvIcon.setImageResource(R.mipmap.icon_clock_light);
                break;
            case ITEM_TIMER:
                helper.mIvIcon.setImageResource(R.mipmap.icon_timer_gray);
                break;
            case ITEM_STOPWATCH:
                helper.mIvIcon.setImageResource(R.mipmap.icon_stop_watch_gray);
                break;
        }

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) helper.mIvIcon.getLayoutParams();
        // The first icon gets only a right margin and the last gets only a left one, so the outer
        // edges rely on the parent's own margin.
        if (helper.getLayoutPosition() < mData.size() - 1) {
            lp.rightMargin = mChildMargin;
        }
        if (helper.getLayoutPosition() > 0) {
            lp.leftMargin = mChildMargin;
        }
        // The params object is set back on the view so that the changed margins take effect in
        // layout.
        helper.mIvIcon.setLayoutParams(lp);
    }

    public class ScreenSaverIconRvViewHolder extends BaseViewHolder {
        private final ImageView mIvIcon;

        public ScreenSaverIconRvViewHolder(View view) {
            super(view);
            mIvIcon = view.findViewById(R.id.iv_icon);
        }
    }
}
