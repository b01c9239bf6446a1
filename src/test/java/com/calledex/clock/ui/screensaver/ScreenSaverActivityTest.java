/*
 * Checks the screen saver's two clocks: a tap on the analog clock shows the digital one, and a tap
 * on the digital clock swaps back. While it is shown, the digital clock rewrites its minutes from
 * the current time.
 */
package com.calledex.clock.ui.screensaver;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calledex.clock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DecimalFormat;
import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenSaverActivityTest {

    @Test
    public void aTapSwapsTheClocksAndTheDigitalClockTicksTheCurrentTime() throws InterruptedException {
        ScreenSaverActivity activity = Robolectric.setupActivity(ScreenSaverActivity.class);
        View analog = activity.findViewById(R.id.lcv);
        View digital = activity.findViewById(R.id.screen_saver_digital_clock);
        assertEquals(View.GONE, digital.getVisibility());

        analog.performClick();
        // Advancing the looper clock by a second lets the delayed work from the tap finish before
        // the visibility checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, digital.getVisibility());
        assertEquals(View.GONE, analog.getVisibility());

        TextView minutes = digital.findViewById(R.id.tv_minutes);
        // Clearing the text first means the check below only passes if the clock writes the
        // minutes again.
        minutes.setText("");
        // Real time has to pass, which idle() alone does not provide, so the next refresh is due
        // when the looper is drained.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        // The expected minutes come from the current time, padded to two digits, for example 7 as
        // "07".
        assertEquals(new DecimalFormat("00").format(Calendar.getInstance().get(Calendar.MINUTE)), minutes.getText().toString());

        digital.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, analog.getVisibility());
        assertEquals(View.GONE, digital.getVisibility());
    }
}
