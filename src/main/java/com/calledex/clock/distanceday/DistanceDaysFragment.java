/*
 * Hosts one of two child views of distance-day events, a card grid or a list, and wires the switch
 * and add buttons to actions supplied by the hosting ContainerActivity. initEventAndData finds the
 * buttons, attaches click handlers that log an analytics event and then run the activity's action,
 * and calls switchView(false) to show the starting grid. switchView toggles mType when asked and
 * puts a fresh child into the container. It keeps mCurrentFragment pointing at that child so
 * onActivityResult can tell it to refresh after a successful result.
 */
package com.calledex.clock.distanceday;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calledex.clock.R;
import com.calledex.clock.base.BaseFragment;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.ui.container.ContainerActivity;
import com.umeng.analytics.MobclickAgent;

public class DistanceDaysFragment extends BaseFragment {

    private static final int TYPE_LIST = 1;
    private static final int TYPE_CARD = 2;
    /**
     * Request code that onActivityResult must see together with RESULT_OK before it refreshes the
     * shown child.
     */
    private static final int REQ_REFRESH_LIST = 0x102;
    /**
     * Child now in the container, set together with mType in switchView.
     */
    private Fragment mCurrentFragment;
    /**
     * Starts as the card type, so the first switchView(false) shows DistanceDaysGridFragment.
     */
    private int mType = TYPE_CARD;

    private ImageView actionSwitchLayout;
    private ImageView actionAddEvent;

    public static DistanceDaysFragment newInstance() {
        Bundle args = new Bundle();
        DistanceDaysFragment fragment = new DistanceDaysFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_REFRESH_LIST) {
            // Refreshes the grid only when both the type and the instance agree; every other case
            // falls through to the list cast below.
            if (mType == TYPE_CARD && mCurrentFragment instanceof DistanceDaysGridFragment) {
                ((DistanceDaysGridFragment) mCurrentFragment).refreshUi();
                return;
            }
            ((DistanceDaysListFragment) mCurrentFragment).refreshUi();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_distance;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(View rootView, Bundle savedInstanceState) {
        actionSwitchLayout = rootView.findViewById(R.id.action_switch_layout);
        actionAddEvent = rootView.findViewById(R.id.action_add_event);
        actionSwitchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the click before running the activity's action; getActivity() is cast to
                // ContainerActivity, so this fragment expects that host.
                MobclickAgent.onEvent(getContext(),"change_style");
                ((ContainerActivity) getActivity()).getMenuSwitchLayoutAction().run();
            }
        });
        actionAddEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(),"add_dis_button");
                ((ContainerActivity) getActivity()).getMenuAddEventAction().run();
            }
        });
        switchView(false);
    }

    /**
     * Shows the card or list child fragment; when isSwitch is true the type is toggled first.
     */
    public void switchView(boolean isSwitch) {
        if (isSwitch) {
            if (mType == TYPE_CARD) {
                mType = TYPE_LIST;
            } else {
                mType = TYPE_CARD;
            }
        }
        // The child manager ties the grid or list to this fragment's own lifecycle.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (mType == TYPE_CARD) {
            // Example: with mType at CARD, switchView(true) sets LIST and builds a list fragment,
            // and a second switchView(true) goes back to a new grid.
            mCurrentFragment = DistanceDaysGridFragment.newInstance();
        } else {
            mCurrentFragment = DistanceDaysListFragment.newInstance();
        }
        // replace drops whatever child was in fragment_container, and a new instance is made on
        // every call, even when the type did not change.
        transaction.replace(R.id.fragment_container, mCurrentFragment);
        // Lets the replace go through even after the host has saved its state, though the change
        // may then not be restored.
        transaction.commitAllowingStateLoss();
    }
}
