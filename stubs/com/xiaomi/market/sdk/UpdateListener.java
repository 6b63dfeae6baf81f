// Stand-in for the market update SDK's listener, which no registry here serves.
package com.xiaomi.market.sdk;

/**
 * Told the result of an update check: 0 a newer release on Wi-Fi, 1 up to date, 2 a newer release
 * without Wi-Fi, 3 no network, 4 the market can't be reached, 5 the installed version is unknown.
 */
public interface UpdateListener {
    void onUpdateChecked(int status, UpdateInfo updateInfo);
}
