package com.library.common.analytics.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Records package installs, removals and replacements through AppOperationTask. */
public class AppOperationReceiver extends BroadcastReceiver {
    public static final int OPERATION_ADDED = 1;
    public static final int OPERATION_REMOVED = 2;
    public static final int OPERATION_REPLACED = 3;

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        final String action = intent.getAction();
        final int operation;
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            operation = OPERATION_ADDED;
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            operation = OPERATION_REMOVED;
        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            operation = OPERATION_REPLACED;
        } else {
            return;
        }
        final Uri data = intent.getData();
        if (data == null) {
            return;
        }
        WORKER.execute(new AppOperationTask(this, data.getSchemeSpecificPart(), context.getApplicationContext(), operation));
    }
}
