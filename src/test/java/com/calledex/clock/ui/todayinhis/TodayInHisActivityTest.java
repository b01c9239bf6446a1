/*
 * Stores two entries for today through DbHelperImpl and checks that TodayInHisActivity lists them,
 * showing each title and a description joined from its lunar and des fields.
 */
package com.calledex.clock.ui.todayinhis;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calledex.clock.R;
import com.calledex.clock.bean.TodayInHisBean;
import com.calledex.clock.dao.DbHelperImpl;
import com.calledex.clock.utils.CommonUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TodayInHisActivityTest {

    @Test
    public void listsTheDaysStoredEntries() {
        // Gson accepts the single-quoted JSON, so the entries can be written inline.
        TodayInHisBean[] beans = new Gson().fromJson("[{'title':'t1','des':'d1','lunar':'l1'},{'title':'t2','des':'d2','lunar':'l2'}]", TodayInHisBean[].class);
        // The entries are stored under the key for the current day, the key the activity looks up.
        new DbHelperImpl().insertTodayInHis(CommonUtils.getCurrDay(), Arrays.asList(beans));
        TodayInHisActivity activity = Robolectric.buildActivity(TodayInHisActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_todayinhis);
        assertEquals(2, list.getAdapter().getItemCount());
        // Setup has already laid out the list, so the row at position 1 exists.
        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals("t2", ((TextView) second.findViewById(R.id.text_title)).getText().toString());
        // The description line is the lunar text, a comma, then des; for example "l2" and "d2"
        // become "l2,d2".
        assertEquals("l2,d2", ((TextView) second.findViewById(R.id.text_today_des)).getText().toString());
    }
}
