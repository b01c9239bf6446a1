package com.library.common.analytics.service;

import android.content.Context;

import com.google.gson.Gson;
import com.library.common.analytics.beans.AppOperationInfo;
import com.library.common.analytics.beans.MobileStatus;
import com.library.common.analytics.dao.AppOperationDao;
import com.library.common.analytics.store.AnalyticsStore;
import com.library.common.analytics.utils.AnalyticsConfig;
import com.library.common.analytics.utils.DesCrypto;
import com.library.common.analytics.utils.DeviceInfo;
import com.library.common.analytics.utils.HttpUtils;
import com.library.common.analytics.utils.LogUtil;
import com.library.common.analytics.utils.NameValuePair;
import com.library.common.analytics.utils.RemoteConfig;
import com.library.common.analytics.utils.SystemInfoReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * One run of AnalyticsService: collects the device report, sends the stored reports and package
 * operations (encrypted) to the analytics server, applies its answer, then schedules the next run.
 */
public class AnalyticsTask implements Runnable {
    private final AnalyticsService service;

    public AnalyticsTask(AnalyticsService service) {
        this.service = service;
    }

    @Override
    public void run() {
        final Context context = service.getApplicationContext();
        try {
            SystemInfoReporter.collectReport(context);
            if (HttpUtils.isNetworkAvailable(context)) {
                upload(context);
            }
        } catch (Exception e) {
            LogUtil.wtf(e);
        }
        AnalyticsService.scheduleAlarm(context);
        service.shutdown();
    }

    private void upload(Context context) {
        AnalyticsStore store = new AnalyticsStore(context);
        AppOperationDao dao = new AppOperationDao(context);
        List<MobileStatus> reports = store.getAll();
        List<AppOperationInfo> operations = dao.getAll();
        Gson gson = new Gson();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("mid", DesCrypto.encryptWithDefaultKey(DeviceInfo.getUuid(context))));
        params.add(new NameValuePair("status", DesCrypto.encryptWithDefaultKey(gson.toJson(reports))));
        params.add(new NameValuePair("op", DesCrypto.encryptWithDefaultKey(gson.toJson(operations))));

        String answer = HttpUtils.post(params, AnalyticsConfig.getServerUrl(context));
        LogUtil.d("AnalyticsTask answer:" + answer);
        // "" is a refused post, "-1" a failed one: the records stay for the next run.
        if ("".equals(answer) || "-1".equals(answer)) {
            return;
        }
        RemoteConfig.applyConfig(context, answer);
        if (!reports.isEmpty()) {
            store.deleteUpTo(reports.get(reports.size() - 1).id);
        }
        if (!operations.isEmpty()) {
            dao.deleteUpTo(operations.get(operations.size() - 1).id);
        }
    }
}
