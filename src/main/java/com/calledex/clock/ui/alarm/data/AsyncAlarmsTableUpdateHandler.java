/*
 * Each call runs its table write on one shared background thread, then posts the follow-up
 * (scheduling, cancelling, events) to the main thread. The executor is static and single-threaded,
 * so writes from every instance run one at a time in submission order.
 */
package com.calledex.clock.ui.alarm.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.calledex.clock.message.EventBusUtil;
import com.calledex.clock.ui.alarm.misc.AlarmController;
import com.calledex.clock.message.MessageCode;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Inserts and deletes alarms off the main thread, then on it schedules or cancels them and tells
 * the pages: event 0 reloads the alarm list, event 2 carries a deleted alarm for the undo
 * snackbar (sent only when a row was deleted).
 */
public class AsyncAlarmsTableUpdateHandler {

    private static final Executor TABLE_EXECUTOR = Executors.newSingleThreadExecutor();

    private final AlarmsTableManager mTableManager;
    private final View mSnackbarAnchor;
    private final ScrollHandler mScrollHandler;
    private final AlarmController mAlarmController;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public AsyncAlarmsTableUpdateHandler(Context context, View snackbarAnchor,
                                         ScrollHandler scrollHandler, AlarmController alarmController) {
        mTableManager = new AlarmsTableManager(context);
        mSnackbarAnchor = snackbarAnchor;
        mScrollHandler = scrollHandler;
        mAlarmController = alarmController;
    }

    /**
     * Adds the alarm as a new row (an undone delete comes back under a new id) and, when it is on,
     * schedules it.
     */
    public void asyncInsert(final Alarm alarm) {
        TABLE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // insertItem stores the new row id in the alarm before the post, so the schedule's
                // request code and the scroll target both use that id.
                mTableManager.insertItem(alarm);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (alarm.isEnabled()) {
                            mAlarmController.scheduleAlarm(alarm, true);
                        }
                        // The scroll handler is optional and may be null.
                        if (mScrollHandler != null) {
                            mScrollHandler.setScrollToStableId(alarm.getId());
                        }
                        EventBusUtil.sendEvent(MessageCode.SET_ALARM_SUCCEED);
                    }
                });
            }
        });
    }

    public void asyncDelete(final Alarm alarm) {
        TABLE_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The row is gone before cancelAlarm runs, so its save updates no row but still
                // sends the reload event.
                final int deletedRows = mTableManager.deleteItem(alarm);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cancelling turns the alarm off, so undo gets a copy as it was.
                        Alarm deleted = alarm.toBuilder().build();
                        // Copies the id, enabled state, days and snooze, with the days array
                        // shared rather than copied.
                        alarm.copyMutableFieldsTo(deleted);
                        // Turns the alarm off without a snackbar and without rescheduling.
                        mAlarmController.cancelAlarm(alarm, false, false);
                        // deletedRows is 0 when no row had this id, e.g. the alarm was already
                        // deleted, and then no undo is offered.
                        if (deletedRows > 0) {
                            EventBusUtil.sendEvent(MessageCode.SHOW_SNACK_BAR_DELETE_ALARM, deleted);
                        }
                    }
                });
            }
        });
    }
}
