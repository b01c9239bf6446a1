package com.calledex.clock.ui.container;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.calledex.clock.R;
import com.calledex.clock.adapter.MainFragmentPagerAdapter;
import com.calledex.clock.adapter.TabNavigatorAdapter;
import com.calledex.clock.base.BaseAppCompatActivity;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.ui.home.HomeFragment;
import com.calledex.clock.ui.main.MainFragment;
import com.calledex.clock.ui.setting.SettingsFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's container: the home (calendar), main (alarm, clock, timer, stopwatch) and settings
 * pages in a pager with a tab bar. Page indexes follow mFragmentList, arrayImage and
 * R.array.container_tab_title.
 */
public class ContainerActivity extends BaseAppCompatActivity {

    public static final int PAGE_MAIN = 1;

    @BindView(R.id.container_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.container_tab)
    MagicIndicator mMagicIndicator;

    private List<Fragment> mFragmentList = new ArrayList<>();
    private int[] arrayImage = {R.drawable.selector_tab_home_iv, R.drawable.selector_tab_main_iv, R.drawable.selector_tab_settings_iv};

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ContainerActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isAddCommonToolbar() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_container;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mFragmentList.add(HomeFragment.newInstance());
        mFragmentList.add(MainFragment.newInstance());
        mFragmentList.add(SettingsFragment.newInstance());

        // Every page stays alive: MainFragment's own pager holds its pages in this activity's
        // fragment manager.
        mViewPager.setOffscreenPageLimit(mFragmentList.size() - 1);
        mViewPager.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new TabNavigatorAdapter(mViewPager, arrayImage,
                getResources().getStringArray(R.array.container_tab_title)));
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        // Opened anew by a notification: its page and action are handed on once the pages exist.
        if (getIntent().hasExtra("common_extra_key_selected_page")) {
            mViewPager.post(() -> showMainPage(getIntent()));
        }
    }

    /**
     * A notification's tab or button: the main page shows and MainFragment selects the page and
     * passes on the action the intent carries.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showMainPage(intent);
    }

    private void showMainPage(Intent intent) {
        mViewPager.setCurrentItem(PAGE_MAIN);
        ((MainFragment) mFragmentList.get(PAGE_MAIN)).setNewIntentData(intent);
    }
}
