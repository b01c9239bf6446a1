/*
 * Shows a searchable list of cities with their time zones and saves the one the user taps. The
 * full list from TimeZoneUtils is copied into a second list, and that second list is the one the
 * adapter displays. Each text change refills the second list in place with cities whose names
 * contain the query, ignoring case. Tapping a row logs an analytics event, then uses the origin
 * extra passed to start to decide the action: either add the city to the saved cities, or make it
 * the home city and post an event. The screen then closes.
 */
package com.calledex.clock.ui.clock;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calledex.clock.R;
import com.calledex.clock.adapter.CityTimeRvAdapter;
import com.calledex.clock.base.BaseAppCompatActivity;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.bean.CityTimeZoneBean;
import com.calledex.clock.message.EventBusUtil;
import com.calledex.clock.utils.BarUtils;
import com.calledex.clock.utils.DensityUtils;
import com.calledex.clock.utils.PreferenceUtils;
import com.calledex.clock.utils.TimeZoneUtils;
import com.calledex.clock.utils.UmAnalyzeUtils;
import com.calledex.clock.message.MessageCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增城市时间页
 */
public class AddCityTimeActivity extends BaseAppCompatActivity {
    /**
     * Origin values for start. Only COME_FROM_CLOCK_PAGE is tested, and the test ignores case, so
     * any other value, including null, takes the home-city branch.
     */
    public static final String COME_FROM_CLOCK_PAGE = "come_from_clock_page";
    public static final String COME_FROM_SETTINGS_PAGE = "come_from_settings_page";

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_cancel)
    ImageView mIvCancel;
    @BindView(R.id.rv_city_time)
    RecyclerView mRvCityTime;
    @BindView(R.id.view_blank)
    View mViewBlank;

    private CityTimeRvAdapter cityTimeRvAdapter;
    /**
     * Unfiltered source list, loaded once in initPageData; searchData always filters from it.
     */
    private List<CityTimeZoneBean> cityTimeZoneBeanList;
    /**
     * Filtered list the adapter shows. It is the same object given to the adapter constructor, and
     * each search clears and refills it in place.
     */
    private List<CityTimeZoneBean> searchCityTimeZoneBeanList = new ArrayList<>();

    private String mComeFrom;

    /**
     * Does nothing when activity is null. The origin string is stored under the extra key that
     * initPageData reads back.
     */
    public static void start(Activity activity, String comeFrom) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, AddCityTimeActivity.class);
        intent.putExtra("common_extra_key_add_city_time_come_from", comeFrom);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_city_time;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        init();
    }

    /**
     * The order matters. initPageView creates the adapter that setView uses, and initPageData
     * fills the shared list after the adapter already holds it, so setView hands it over again to
     * refresh the rows.
     */
    private void init() {
        initPageView();
        initPageData();
        setView();
    }

    private void setView() {
        cityTimeRvAdapter.setNewData(searchCityTimeZoneBeanList);
    }

    private void initPageData() {
        Intent intent = getIntent();
        if (intent != null) {
            mComeFrom = intent.getStringExtra("common_extra_key_add_city_time_come_from");
        }

        cityTimeZoneBeanList = TimeZoneUtils.getInstance().getCityTimeZoneBean();

        searchCityTimeZoneBeanList.addAll(cityTimeZoneBeanList);
    }

    private void initPageView() {
        cityTimeRvAdapter = new CityTimeRvAdapter(R.layout.layout_city_time_rv_item, searchCityTimeZoneBeanList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvCityTime.setLayoutManager(linearLayoutManager);
        mRvCityTime.setAdapter(cityTimeRvAdapter);
        cityTimeRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the filtered list, which matches the rows on screen, not the
                // full list.
                CityTimeZoneBean item = searchCityTimeZoneBeanList.get(position);
                UmAnalyzeUtils.generateUmParams(Pair.create("city_name", item.getCity()),
                        Pair.create("timezone", AddCityTimeActivity.this.getResources().getString(R.string.clock_time_zone_gmt, item.getTimeZoneStr())),
                        Pair.create("come_from", mComeFrom));
                // The comparison ignores case, so an origin of "Come_From_Clock_Page" also adds a
                // city rather than setting the home city.
                if (COME_FROM_CLOCK_PAGE.equalsIgnoreCase(mComeFrom)) {
                    PreferenceUtils.addCity(item.getCity());
                } else {
                    PreferenceUtils.setHomeCity(item.getCity());
                    // The tapped bean travels with the event, so the receiver gets both the city
                    // and its time zone.
                    EventBusUtil.sendEvent(MessageCode.SETTINGS_SET_HOME_TIME_ZONE, item);
                }
                finish();
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search uses the trimmed text, but the cancel icon checks the untrimmed text.
                // Typing only spaces therefore lists every city while the cancel icon stays
                // visible.
                searchData(s.toString().trim());
                mIvCancel.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Example: the query "lon" becomes "LON" and matches "London" as "LONDON". An empty query
     * restores the full list. Matches keep their order from the source list.
     */
    private void searchData(String conditions) {
        searchCityTimeZoneBeanList.clear();
        if (!TextUtils.isEmpty(conditions)) {
            for (CityTimeZoneBean cityTimeZoneBean : cityTimeZoneBeanList) {
                if (cityTimeZoneBean.getCity().toUpperCase().contains(conditions.toUpperCase())) {
                    searchCityTimeZoneBeanList.add(cityTimeZoneBean);
                }
            }
        } else {
            searchCityTimeZoneBeanList.addAll(cityTimeZoneBeanList);
        }
        cityTimeRvAdapter.setNewData(searchCityTimeZoneBeanList);
    }

    @OnClick(R.id.iv_cancel)
    public void clickCancel(View view) {
        // Setting empty text fires afterTextChanged, which restores the full list and hides the
        // cancel icon.
        mEtSearch.setText("");
    }

    private void initStatusBar() {
        int toolBarHeight = DensityUtils.dp2px(this, 50.0F);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            int overrideStatusBarHeight = BarUtils.getStatusBarHeight();
            ViewGroup.LayoutParams layoutParams = mBaseBlankView.getLayoutParams();
            layoutParams.height = overrideStatusBarHeight;
            mViewBlank.setLayoutParams(layoutParams);
            mViewBlank.setVisibility(View.VISIBLE);
            toolBarHeight += overrideStatusBarHeight;
        } else {
            mViewBlank.setVisibility(View.GONE);
            toolBarHeight = DensityUtils.dp2px(this, 50.0F);
        }

        ViewGroup.LayoutParams layoutParams = mBaseLlToolBar.getLayoutParams();
        layoutParams.height = toolBarHeight;
        mToolBar.setLayoutParams(layoutParams);
    }
}
