/*
 * Hosts the countdown timer view and passes paging and notification input on to it. resume and
 * pause call the fragment's own lifecycle hooks and then give the view true or false through
 * setResume. isRegisterEventBus returns true, and onNotifyMainThread acts only on
 * TIMER_NOTIFICATION_CLICK_ACTION messages that carry a non-empty String. Start and stop actions
 * call clickOnStart, and any other string calls clickOnReset. onDestroyView calls the view's clear
 * before the base teardown.
 */
package com.calledex.clock.ui.timer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.calledex.clock.R;
import com.calledex.clock.base.BaseFragment;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.message.CustomMessageInfo;
import com.calledex.clock.ui.widget.TimerView;
import com.calledex.clock.message.MessageCode;

public class TimerFragment extends BaseFragment {

    /**
     * Assigned by the generated binding from time_view and null whenever no view is bound.
     */
    @BindView(R.id.time_view)
    TimerView mTimerView;



    public static TimerFragment newInstance() {
        return new TimerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_timer;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(View view, Bundle savedInstanceState) {


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void resume() {
        onResume();
        // The guard skips setResume when no view is bound.
        if (mTimerView != null) {
            mTimerView.setResume(true);
        }


    }

    @Override
    public void pause() {
        onPause();
        if (mTimerView != null) {
            mTimerView.setResume(false);
        }
    }


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    @Override
    protected void onNotifyMainThread(CustomMessageInfo messageInfo) {

        // Messages with any other code fall through and are ignored.
        if (messageInfo.getMessageCode() == MessageCode.TIMER_NOTIFICATION_CLICK_ACTION) {

            // A message that arrives with no view present is dropped, since mTimerView is used
            // below.
            if (getView() == null) {
                return;
            }

            // Only a String payload is acted on; null and other types are ignored.
            Object extra = messageInfo.getData();
            if (extra instanceof String) {
                String action = (String) extra;
                // An empty action string ends the handling before either call is made.
                if (TextUtils.isEmpty(action)) {
                    return;
                }

                // start and stop both toggle the timer; any other action resets it
                if (("action_call_on_start".equalsIgnoreCase(action)
                        || "action_call_on_stop".equalsIgnoreCase(action)
                )) {
                    mTimerView.clickOnStart();
                } else {
                    mTimerView.clickOnReset();
                }


            }


        }


    }

    @Override
    public void onDestroyView() {
        // The view's clear runs before super.onDestroyView and is skipped when the field is null.
        if (mTimerView != null) {
            mTimerView.clear();
        }
        super.onDestroyView();
    }
}
