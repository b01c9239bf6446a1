/*
 * Lists every stored city under letter headers, with a wave-style side bar for jumping to a
 * letter. initEventAndData loads and sorts the cities through CityModel.getCitys and keeps one
 * list for index lookups and a copy for the adapter. bindView then wires the RecyclerView, the
 * pinned-header decoration and the side-bar listener. Both lists are created before bindView,
 * which reads them.
 */
package com.calledex.clock.ui.weather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calledex.clock.R;
import com.calledex.clock.adapter.CityListAdapter;
import com.calledex.clock.base.BaseAppCompatActivity;
import com.calledex.clock.base.BasePresenter;
import com.nanchen.wavesidebar.WaveSideBarView;

import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends BaseAppCompatActivity {

    @BindView(R.id.main_side_bar)
    WaveSideBarView mWaveSideBarView;
    @BindView(R.id.main_recycler)
    RecyclerView mRecyclerView;

    /**
     * Full sorted city list that the side bar searches; it is cleared in onDestroy.
     */
    private List<CityModel> cityModels;
    /**
     * Separate copy handed to the adapter, so clearing cityModels does not empty the displayed
     * rows.
     */
    private List<CityModel> showCityModels;

    private CityListAdapter mAdapter;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CityListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_city;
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
        mBaseTvTitle.setText(R.string.add_city);

        cityModels = new ArrayList<>();
        showCityModels = new ArrayList<>();
        cityModels.addAll(CityModel.getCitys());
        showCityModels.addAll(cityModels);
        bindView();
    }

    private void bindView() {
        mAdapter = new CityListAdapter(showCityModels);
        mRecyclerView = findViewById(R.id.main_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        PinnedHeaderDecoration decoration = new PinnedHeaderDecoration();
        // View type 1 is registered with a creator that returns true for every position.
        decoration.registerTypePinnedHeader(1, new PinnedHeaderDecoration.PinnedHeaderCreator() {
            @Override
            public boolean create(RecyclerView parent, int adapterPosition) {
                return true;
            }
        });
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(mAdapter);
        mWaveSideBarView = findViewById(R.id.main_side_bar);
        mWaveSideBarView.setOnSelectIndexItemListener(new WaveSideBarView.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Scans for the first city whose first-letter index equals the touched letter.
                // Touching "B" scrolls the first "B" city to the top (offset 0), and a letter with
                // no city leaves the list where it is.
                for (int i = 0; i < cityModels.size(); i++) {
                    if (cityModels.get(i).getIndex().equals(index)) {
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                                .scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cityModels != null) {
            cityModels.clear();
            cityModels = null;
        }
    }
}
