/*
 * Tests where SplashActivity leads. On a first run it leads to the privacy policy, whose two links
 * open WebViewActivity with their titles and whose start button opens ContainerActivity. On later
 * runs it goes straight to ContainerActivity. A second test shows that a splash left with back, or
 * started with FLAG_ACTIVITY_BROUGHT_TO_FRONT, starts nothing.
 */
package com.calledex.clock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.calledex.clock.R;
import com.calledex.clock.ui.container.ContainerActivity;
import com.calledex.clock.ui.menu.PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The splash's next screen once its time has passed. */
    private static Intent afterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The version label is checked on every call, so both runs in the first test check it.
        assertEquals("版本 2.2.0", ((TextView) splash.findViewById(R.id.tv_version_name)).getText().toString());
        // 1500 ms of looper time covers the splash delay, so its posted start has run by the time
        // the next intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsPrivacyPolicyWhoseStartOpensContainer_nextRunGoesStraightToContainer() {
        Intent intent = afterSplash();
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        Activity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        TextView tip = policy.findViewById(R.id.tv_privacy_policy);
        String[] titles = {"用户协议", "隐私政策"};
        // The test expects the first span to open 用户协议 and the second to open 隐私政策.
        ClickableSpan[] links = ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class);
        for (int i = 0; i < 2; i++) {
            links[i].onClick(tip);
            // Each click's intent is taken off the queue, so the next round of the loop reads only
            // its own intent.
            Intent web = shadowOf(policy).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(titles[i], web.getStringExtra("common_extra_key_web_title"));
        }
        policy.findViewById(R.id.tv_start).performClick();
        assertEquals(ContainerActivity.class.getName(), shadowOf(policy).getNextStartedActivity().getComponent().getClassName());

        // The second afterSplash relies on ContainerActivity having been created and the looper
        // idled in order to skip the policy.
        Robolectric.buildActivity(ContainerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ContainerActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void splashLeftByBackOrBroughtToFrontOpensNothing() {
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.get().onBackPressed();
        // The first splash is fully destroyed before the looper time passes, so its pending start
        // must not fire.
        left.pause().stop().destroy();
        SplashActivity front = Robolectric.buildActivity(SplashActivity.class, new Intent()
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
        assertNull(shadowOf(front).getNextStartedActivity());
        // The brought-to-front splash finishes itself instead of opening a screen.
        assertTrue(front.isFinishing());
    }
}
