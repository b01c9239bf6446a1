/*
 * FragmentPagerAdapter over a fragment list that the caller supplies. getItem is used only for
 * pages the fragment manager does not already hold, while instantiateItem writes back whichever
 * fragment the manager actually returned.
 */
package com.calledex.clock.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a fixed list of fragments, in list order. The pager tells each page through
 * setUserVisibleHint whether it is the current one. A page that the fragment manager restored
 * (after the activity was recreated) takes its place in the list, so the list holds the pages shown.
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList;

    public MainFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Overwrites the caller's list in place, so code holding the list reaches the fragment on
        // screen, not a fresh instance that was never added.
        mFragmentList.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
