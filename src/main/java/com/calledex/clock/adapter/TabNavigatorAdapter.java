/*
 * Supplies a CommonNavigator with one title view per tab, each built from
 * layout_tab_navigator_item. The navigator calls onSelected and onDeselected as the pager moves,
 * and a click on a view moves the pager, so the tab bar and the ViewPager are kept in step through
 * these two paths.
 */
package com.calledex.clock.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calledex.clock.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Tab bar of a pager: one icon and title per page (icons[i] and titles[i] belong to page i). The
 * current page's icon is selected and its title takes the accent colour; a tap selects the page.
 */
public class TabNavigatorAdapter extends CommonNavigatorAdapter {
    private ViewPager mViewPager;
    /**
     * Must be at least as long as the titles array: getCount uses the titles, and every index is
     * read from both arrays.
     */
    private int[] mIcons;
    private String[] mTitles;

    public TabNavigatorAdapter(ViewPager viewPager, int[] icons, String[] titles) {
        this.mViewPager = viewPager;
        this.mIcons = icons;
        this.mTitles = titles;
    }

    @Override
    public int getCount() {
        // A null titles array gives an empty tab bar.
        return mTitles == null ? 0 : mTitles.length;
    }

    @Override
    public IPagerTitleView getTitleView(final Context context, final int index) {
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        titleView.setContentView(R.layout.layout_tab_navigator_item);
        final ImageView ivIcon = titleView.findViewById(R.id.iv_tab_icon);
        final TextView tvTitle = titleView.findViewById(R.id.tv_tab_title);
        ivIcon.setImageResource(mIcons[index]);
        tvTitle.setText(mTitles[index]);
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                ivIcon.setSelected(true);
                tvTitle.setTextColor(context.getResources().getColor(R.color.colorAccent));
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                ivIcon.setSelected(false);
                tvTitle.setTextColor(context.getResources().getColor(R.color.tab_title_normal));
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the index captured for this title view, so a tap on the third tab selects
                // page 2.
                mViewPager.setCurrentItem(index);
            }
        });
        return titleView;
    }
}
