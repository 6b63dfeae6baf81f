// Stand-in for the market update SDK's update info, which no registry here serves.
package com.xiaomi.market.sdk;

/**
 * A release that the market offers.
 */
public class UpdateInfo {
    public final int versionCode;
    public final String apkUrl;

    public UpdateInfo(int versionCode, String apkUrl) {
        this.versionCode = versionCode;
        this.apkUrl = apkUrl;
    }
}
