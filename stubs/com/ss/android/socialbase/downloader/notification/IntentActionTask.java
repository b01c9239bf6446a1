/* Stand-in for the ad SDK's handler of download-notification intents: with no downloads in this
 * program, it only logs the action it was given. */
package com.ss.android.socialbase.downloader.notification;

import android.content.Intent;
import android.util.Log;

class IntentActionTask implements Runnable {
    private final Intent intent;
    private final String action;

    IntentActionTask(DownloadNotificationService service, Intent intent, String action) {
        this.intent = intent;
        this.action = action;
    }

    @Override
    public void run() {
        Log.d("DownloadNotification", "action " + action + " for " + intent.getDataString());
    }
}
