// Stand-in for the market update SDK's update info, which no registry here serves.
package com.xiaomi.market.sdk;

/**
 * A release that the market offers.
 */
public class h {
    public final int versionCode;
    public final String apkUrl;

    public h(int versionCode, String apkUrl) {
        this.versionCode = versionCode;
        this.apkUrl = apkUrl;
    }
}
