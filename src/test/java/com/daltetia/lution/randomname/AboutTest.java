/*
 * Drives the About screen's update check. Each test fakes the active network through the
 * ConnectivityManager shadow, sets the system properties market.versionCode and market.apk, clicks
 * the page's third child and reads the message in the newest dialog. Pressing the positive button
 * is judged by how many requests the DownloadManager shadow holds. The properties are cleared
 * after each test, while AppTest resets the app's statics before it.
 */
package com.daltetia.lution.randomname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class AboutTest extends AppTest {

    private AboutActivity about;

    @Before
    public void openAbout() {
        about = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    @After
    public void clearMarket() {
        // System properties last for the whole JVM, so clearing them keeps one test's values from
        // reaching the next.
        System.clearProperty("market.versionCode");
        System.clearProperty("market.apk");
    }

    /**
     * A negative type means no active network at all; any other value becomes a connected network
     * of that type.
     */
    private static void network(int type) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the update check; its result, which comes after the dialog is built, shows in that dialog. */
    private MaterialDialog checkForUpdate() {
        ViewGroup page = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        // The update control is found by position, as the third child of the content root's first
        // view, so reordering that layout breaks this lookup.
        page.getChildAt(2).performClick();
        // idle(0) runs only tasks that are already due, so the result must be posted without a
        // delay for the dialog to show it here.
        idle(0);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static int downloads() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount();
    }

    @Test
    public void updateCheckOffersANewerReleaseAndStartsIt() {
        network(ConnectivityManager.TYPE_WIFI);
        System.setProperty("market.versionCode", "2");
        System.setProperty("market.apk", "http://localhost/randomname.apk");
        MaterialDialog dialog = checkForUpdate();
        // With version 2 on offer over WiFi, the dialog asks whether to update, and its positive
        // button queues exactly one download.
        assertEquals("当前有最新版，是否更新?", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(1, downloads());

        // Lowering the offered version to 1 in the same test must give the up-to-date message
        // instead.
        System.setProperty("market.versionCode", "1");
        assertEquals("当前版本为最新版，无需更新", checkForUpdate().getContentView().getText().toString());
    }

    @Test
    public void updateCheckWithoutWifiWithoutNetworkAndWithoutMarket() {
        System.setProperty("market.versionCode", "2");
        System.setProperty("market.apk", "http://localhost/randomname.apk");
        // Mobile data still allows the update, but the dialog first warns that there is no WiFi.
        network(ConnectivityManager.TYPE_MOBILE);
        MaterialDialog dialog = checkForUpdate();
        assertEquals("当前环境无WiFi，是否继续更新?", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(1, downloads());

        // With no network, the dialog only reports that. Its positive button closes it, and the
        // download count stays at the earlier 1.
        network(-1);
        dialog = checkForUpdate();
        assertEquals("没有网络", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, downloads());

        network(ConnectivityManager.TYPE_WIFI);
        // With WiFi on but no version property set, the check reports that the server could not be
        // reached.
        System.clearProperty("market.versionCode");
        assertEquals("连接服务器失败，请稍后再试", checkForUpdate().getContentView().getText().toString());
    }
}
