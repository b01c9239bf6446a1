/*
 * Shows the saved weather entries as the list of managed cities and offers a button to add one.
 * initView reads every stored Weather row and hands the rows to CityManagerAdapter together with
 * this activity. It also routes the add button to CityListActivity after logging an analytics
 * event.
 */
package com.calledex.clock.ui.weather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calledex.clock.R;
import com.calledex.clock.adapter.CityManagerAdapter;
import com.calledex.clock.base.BaseAppCompatActivity;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.dao.DbHelperImpl;
import com.calledex.clock.dao.Weather;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CityManagerActivity extends BaseAppCompatActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.add_city)
    TextView addCity;

    @Override
    protected int getLayout() {
        return R.layout.fragment_citymanager;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mBaseAbl.setVisibility(View.VISIBLE);
        mBaseTvTitle.setText(R.string.city_manager);
        initView();
    }

    /**
     * Plain explicit intent without extras; the screen loads its own data.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CityManagerActivity.class);
        activity.startActivity(intent);
    }

    private void initView() {
        DbHelperImpl dbHelper = new DbHelperImpl();
        List<Weather> weathers = dbHelper.queryWeather();
        // Only a null result closes the screen; an empty list still shows the page so that a first
        // city can be added.
        if (weathers == null) {
            finish();
        }

        addCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the "weather_citylist" analytics event through MobclickAgent before
                // opening the city list.
                MobclickAgent.onEvent(getContext(), "weather_citylist");
                CityListActivity.start(CityManagerActivity.this);
            }
        });

        // The adapter gets this activity as its context along with the rows.
        final CityManagerAdapter cityManagerAdapter = new CityManagerAdapter(this, weathers);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setAdapter(cityManagerAdapter);
    }
}
