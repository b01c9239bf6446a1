/*
 * Runnable that records one package operation. It builds an AppOperationInfo with the package
 * name, the APK CRC, the operation code and the current local time, then saves it through
 * AppOperationDao.
 */
package com.library.common.analytics.receiver;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.library.common.analytics.beans.AppOperationInfo;
import com.library.common.analytics.dao.AppOperationDao;
import com.library.common.analytics.utils.PackageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 包的操作任务
 */
class AppOperationTask implements Runnable {

    final AppOperationReceiver receiver;
    final String packageName;
    final Context context;
    final int operation;

    AppOperationTask(AppOperationReceiver receiver, String packageName, Context context, int operation) {
        this.receiver = receiver;
        this.packageName = packageName;
        this.context = context;
        this.operation = operation;
    }

    @Override
    public void run() {
        final AppOperationInfo item = new AppOperationInfo();
        item.packageName = packageName;
        final PackageInfo info = PackageUtils.getPackageInfo(context, packageName);
        // When no package info is returned, apkCrc is left unset and the record is still saved.
        if (info != null) {
            item.apkCrc = String.valueOf(PackageUtils.getApkCrc(info.applicationInfo.publicSourceDir));
        }
        item.operation = operation;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        item.time = format.format(new Date());

        // Any exception from creating the DAO or from saving is caught and ignored, so that record
        // is dropped without notice.
        try {
            AppOperationDao dao = new AppOperationDao(context);
            dao.save(item);
        } catch (Exception e) {

        }
    }
}
