// Stand-in for the CoordinatorTabLayout library (not served here).
package cn.hugeterry.coordinatortablayout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Stand-in for cn.hugeterry.coordinatortablayout.CoordinatorTabLayout: a vertical layout with a
 * material TabLayout above its children; setupWithViewPager ties the tabs (page titles) to a pager.
 */
public class CoordinatorTabLayout extends LinearLayout {
    /**
     * Only a tab strip is built here, whereas the library's CoordinatorTabLayout also has a
     * collapsing header image and toolbar.
     */
    private final TabLayout tabLayout;

    public CoordinatorTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabLayout = new TabLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public CoordinatorTabLayout setupWithViewPager(ViewPager viewPager) {
        tabLayout.setupWithViewPager(viewPager);
        return this;
    }

    public CoordinatorTabLayout setTranslucentStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return this;
    }
}
