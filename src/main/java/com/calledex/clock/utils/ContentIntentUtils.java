package com.calledex.clock.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.calledex.clock.ui.container.ContainerActivity;

/**
 * Builds the PendingIntents of the notification's views: each opens ContainerActivity on a page
 * (0 alarm, 1 clock, 2 timer, 3 stopwatch) with an action for the timer or stopwatch.
 */
public class ContentIntentUtils {

    /**
     * UPDATE_CURRENT, so a request code reused with another action (start/stop) carries the new one.
     */
    public static PendingIntent create(Context context, int page, String action, int requestCode) {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("common_extra_key_selected_page", page);
        intent.putExtra("common_extra_key_current_action", action);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }
}
