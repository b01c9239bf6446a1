package com.calledex.clock.ui.clock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calledex.clock.R;
import com.calledex.clock.adapter.CityTimeSavedListRvAdapter;
import com.calledex.clock.base.BaseFragment;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.bean.CityTimeZoneBean;
import com.calledex.clock.bean.NotificationBean;
import com.calledex.clock.message.EventBusUtil;
import com.calledex.clock.ui.widget.ClockVPDotView;
import com.calledex.clock.ui.widget.LitreClockView;
import com.calledex.clock.utils.PreferenceUtils;
import com.calledex.clock.utils.TimeFormatUtils;
import com.calledex.clock.utils.TimeZoneUtils;
import com.calledex.clock.message.MessageCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 世界时钟页: analog and digital clock pages with dots, the home city's date and the saved cities.
 */
public class ClockFragment extends BaseFragment {

    /**
     * The city times and the date text are redrawn this often while the page is resumed.
     */
    private static final long REFRESH_INTERVAL = 1000L;

    @BindView(R.id.vp_clock)
    ViewPager mVpClock;
    @BindView(R.id.clock_dot_view)
    ClockVPDotView mClockVPDotView;
    @BindView(R.id.tv_time_text)
    TextView mTvTimeText;
    @BindView(R.id.rv_world_clock)
    RecyclerView mRvWorldClock;
    @BindView(R.id.view_split)
    View viewLine;

    private LitreClockView mLitreClockView;
    private CityTimeSavedListRvAdapter mCityTimeSavedListRvAdapter;
    /**
     * Handed to the adapter by reference, so it is cleared and refilled in place.
     */
    private final List<CityTimeZoneBean> mCityList = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshTime();
            mHandler.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    public static ClockFragment newInstance() {
        return new ClockFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clock;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(View view, Bundle savedInstanceState) {
        mLitreClockView = new LitreClockView(getContext());
        View digitalPage = LayoutInflater.from(getContext()).inflate(R.layout.layout_clock_digital, mVpClock, false);
        final List<View> pages = Arrays.asList(mLitreClockView, digitalPage);
        mVpClock.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        mClockVPDotView.setDotCount(pages.size());
        mClockVPDotView.setCurrentIndex(mVpClock.getCurrentItem());
        mVpClock.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mClockVPDotView.setCurrentIndex(position);
            }
        });

        mCityTimeSavedListRvAdapter = new CityTimeSavedListRvAdapter(R.layout.layout_city_time_saved_rv_item, mCityList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvWorldClock.setLayoutManager(layoutManager);
        mRvWorldClock.setAdapter(mCityTimeSavedListRvAdapter);
        notifyCityList();
    }

    /**
     * Reloads the saved cities, so one added in AddCityTimeActivity shows on return.
     */
    private void notifyCityList() {
        // The views are null before binding and after unbind.
        if (mCityTimeSavedListRvAdapter == null || mTvTimeText == null) {
            return;
        }
        mCityList.clear();
        mCityList.addAll(TimeZoneUtils.getInstance().getCityTimeZoneBeanListByCityName(PreferenceUtils.getCityList()));
        refreshTime();
    }

    private void refreshTime() {
        if (mCityTimeSavedListRvAdapter == null || mTvTimeText == null) {
            return;
        }
        mTvTimeText.setText(TimeFormatUtils.getClockLocalTimeText(getContext()));
        mCityTimeSavedListRvAdapter.notifyDataSetChanged();
    }

    /**
     * Also runs when the activity returns from AddCityTimeActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        notifyCityList();
        if (mLitreClockView != null) {
            mLitreClockView.start();
        }
        mHandler.removeCallbacks(mRefreshRunnable);
        mHandler.postDelayed(mRefreshRunnable, REFRESH_INTERVAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mRefreshRunnable);
        if (mLitreClockView != null) {
            mLitreClockView.stop();
        }
    }

    @Override
    public void resume() {
        onResume();
        EventBusUtil.sendEvent(MessageCode.UPDATE_SERVICE_NOTIFICATION, new NotificationBean(1));
    }

    @Override
    public void pause() {
        onPause();
    }

    /**
     * 添加城市点击事件
     */
    @Override
    public void onFabClick(FloatingActionButton fab) {
        AddCityTimeActivity.start(getActivity(), AddCityTimeActivity.COME_FROM_CLOCK_PAGE);
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacks(mRefreshRunnable);
        if (mLitreClockView != null) {
            mLitreClockView.clear();
            mLitreClockView = null;
        }
        super.onDestroyView();
    }
}
