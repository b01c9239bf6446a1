/*
 * FragmentStatePagerAdapter over a caller's list of WeaterFragment pages. Pages are taken from the
 * list by position, and each page's title is read from its fragment's arguments.
 */
package com.calledex.clock.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calledex.clock.ui.weather.WeaterFragment;

import java.util.List;

/**
 * Pages of WeatherDetailActivity: one WeaterFragment per stored city, titled by its city. A rebuilt
 * adapter shows its own fragments, none left from the one before.
 */
public class WeatherDetailAdapter extends FragmentStatePagerAdapter {
    private List<WeaterFragment> fragments;

    public WeatherDetailAdapter(FragmentManager fm, List<WeaterFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A fragment without arguments has no title; otherwise the "city" string is used, which
        // may itself be null.
        return fragments.get(position).getArguments() == null ? null : fragments.get(position).getArguments().getString("city");
    }
}
