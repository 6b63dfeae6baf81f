// Stand-in for the market update SDK's update agent, which no registry here serves. No market
// server can be had, so the check is done here: the market's latest release is read from the
// system properties market.versionCode and market.apk (its download address).
package com.xiaomi.market.sdk;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class UpdateAgent {

    private static boolean wifiOnly = false;
    private static UpdateListener listener = null;
    private static Context lastContext = null;
    private static UpdateInfo lastUpdate = null;

    /** Checks only on Wi-Fi when set; elsewhere the check reports no network. */
    public static void setCheckUpdateOnlyWifi(boolean checkOnlyOnWifi) {
        wifiOnly = checkOnlyOnWifi;
    }

    public static void setUpdateListener(UpdateListener updateListener) {
        listener = updateListener;
    }

    /** Runs the check and tells the listener on the main thread. */
    public static void update(Context context) {
        lastContext = context.getApplicationContext();
        lastUpdate = null;
        int status;
        try {
            int installed = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
            NetworkInfo network = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            boolean onWifi = network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
            Integer latest = Integer.getInteger("market.versionCode");
            if (network == null || !network.isConnected() || (wifiOnly && !onWifi))
                status = 3;
            else if (latest == null)
                status = 4;
            else if (latest > installed) {
                lastUpdate = new UpdateInfo(latest, System.getProperty("market.apk"));
                status = onWifi ? 0 : 2;
            } else
                status = 1;
        } catch (PackageManager.NameNotFoundException e) {
            status = 5;
        }
        final int result = status;
        final UpdateInfo update = lastUpdate;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onUpdateChecked(result, update);
            }
        });
    }

    /** Downloads the release that the last check found, if any. */
    public static void download() {
        if (lastUpdate == null || lastUpdate.apkUrl == null)
            return;
        DownloadManager downloads = (DownloadManager) lastContext.getSystemService(Context.DOWNLOAD_SERVICE);
        downloads.enqueue(new DownloadManager.Request(Uri.parse(lastUpdate.apkUrl)));
    }
}
