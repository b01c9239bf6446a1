/*
 * Shows a vertical list of the day's "today in history" entries read from the local database, with
 * no presenter. Callers open it through start(); the base class then supplies the layout through
 * getLayout() and calls initEventAndData(), which fills the list.
 */
package com.calledex.clock.ui.todayinhis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calledex.clock.R;
import com.calledex.clock.adapter.TodayInHisAdapter;
import com.calledex.clock.base.BaseAppCompatActivity;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.dao.DbHelperImpl;
import com.calledex.clock.dao.TodayInHis;
import com.calledex.clock.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class TodayInHisActivity extends BaseAppCompatActivity {

    @BindView(R.id.recycler_todayinhis)
    RecyclerView recyclerTodayinhis;

    /**
     * Launches the screen with a plain explicit intent and no extras, because the activity reads
     * its own data from the database.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, TodayInHisActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_todayinhis;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initRecycleView();
    }

    private void initRecycleView() {
        mBaseAbl.setVisibility(View.VISIBLE);
        mBaseTvTitle.setText(R.string.todayinhis);

        DbHelperImpl dbHelper = new DbHelperImpl();
        // Entries are looked up by the current day string from CommonUtils, so the list follows
        // the device date.
        List<TodayInHis> hisList = dbHelper.queryTodayInHisList(CommonUtils.getCurrDay());
        // With no entries for today, the screen asks to finish rather than stay open and empty.
        if (hisList == null || hisList.size() <= 0) {
            finish();
        }
        final TodayInHisAdapter todayInHisAdapter = new TodayInHisAdapter(hisList);
        // ALPHAIN fades rows in as they first appear.
        todayInHisAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerTodayinhis.setLayoutManager(linearLayoutManager);
        recyclerTodayinhis.setAdapter(todayInHisAdapter);
    }
}
