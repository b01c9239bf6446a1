/*
 * Lets the user type feedback and send it with a tap. clickSend trims the text, rejects empty
 * input with a toast, and otherwise passes it to RetrofitUitl.feedBack. The outcome comes back
 * later as a bus event, and onNotifyMainThread turns it into a success or a failure toast.
 */
package com.calledex.clock.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calledex.clock.R;
import com.calledex.clock.base.BaseAppCompatActivity;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.message.CustomMessageInfo;
import com.calledex.clock.message.MessageCode;
import com.calledex.clock.model.RetrofitUitl;
import com.calledex.clock.utils.ToastHandler;

/**
 * Feedback screen: the text is sent to the content server; its answer arrives as event 30
 * (sent) or 31 (failed) and is shown as a toast.
 */
public class FeedBackActivity extends BaseAppCompatActivity {

    @BindView(R.id.et_feedback)
    EditText mEtFeedback;
    @BindView(R.id.tv_send)
    TextView mTvSend;

    public static void start(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, FeedBackActivity.class);
        fromActivity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mBaseAbl.setVisibility(View.VISIBLE);
        mBaseTvTitle.setText(R.string.feedback_title);
    }

    @OnClick(R.id.tv_send)
    public void clickSend(View view) {
        // The text is trimmed first, so input made only of spaces or newlines counts as empty and
        // is never sent.
        String content = mEtFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastHandler.showMessage(R.string.feedback_empty);
            return;
        }
        // Nothing is returned here; the result arrives later as FEEDBACK_SUCC or FEEDBACK_FAIL and
        // is handled in onNotifyMainThread.
        new RetrofitUitl().feedBack(this, content);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onNotifyMainThread(CustomMessageInfo eventData) {
        // Any other message code is ignored.
        if (eventData.getMessageCode() == MessageCode.FEEDBACK_SUCC) {
            ToastHandler.showMessage(R.string.feedback_succ);
        } else if (eventData.getMessageCode() == MessageCode.FEEDBACK_FAIL) {
            ToastHandler.showMessage(R.string.feedback_fail);
        }
    }
}
