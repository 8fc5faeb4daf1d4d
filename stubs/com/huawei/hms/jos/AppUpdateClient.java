// Stand-in for the app store's update check: the store lists no version of an app until a test publishes one.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.util.HashMap;
import java.util.Map;

public class AppUpdateClient {
    private static final Map<String, Integer> listedVersions = new HashMap<>();

    public static void publish(String packageName, int versionCode) {
        listedVersions.put(packageName, versionCode);
    }

    public void checkAppUpdate(Context context, final CheckUpdateCallBack callBack) {
        String packageName = context.getPackageName();
        final Intent answer = new Intent();
        try {
            int installed = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            Integer listed = listedVersions.get(packageName);
            // Whether an update exists comes from the versions given to publish, not from the app
            // store that the kit asks.
            if (listed != null && listed > installed) {
                answer.putExtra("updatesdk_update_info", new ApkUpgradeInfo(packageName, listed));
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> callBack.onUpdateInfo(answer));
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        new AlertDialog.Builder(context)
                .setTitle("Update")
                .setMessage("Version " + info.versionCode + " of " + info.packageName + " is available.")
                .setPositiveButton("OK", null)
                .setCancelable(!forceUpdate)
                .show();
    }
}
