/*
 * Checks that settings written through MySettings' shared preferences reach the main screen: the
 * pan's label size and the night-mode colours of the background and the ok and no buttons. Each
 * preference is committed synchronously and followed by AppTest's idle(0) before the main screen
 * is probed.
 */
package com.daltetia.lution.randomname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends AppTest {

    @Test
    public void fontSizeReachesThePanAndNightModeRecoloursTheMainScreen() {
        startMain();
        MySettings settings = Robolectric.buildActivity(MySettings.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);

        // The value "big" is expected to give a label text size of exactly 49 in the pan; the zero
        // tolerance allows no float drift.
        prefs.edit().putString("font_key", "big").commit();
        idle(0);
        assertEquals(49, new PanProbe(MainActivity.getRoundMenu()).textSize, 0);

        prefs.edit().putBoolean("setting_mode", true).commit();
        idle(0);
        assertEquals(settings.getResources().getColor(R.color.night_background),
                ((ColorDrawable) MainActivity.getMainLayout().getBackground()).getColor());
        // Starting the main screen again checks that a fresh one also takes the night colours, not
        // just the one open when the preference changed.
        startMain();
        int accent = settings.getResources().getColor(R.color.night_colorAccent);
        assertEquals(Arrays.asList(settings.getResources().getColor(R.color.night_background), accent, accent),
                Arrays.asList(((ColorDrawable) MainActivity.getMainLayout().getBackground()).getColor(),
                        MainActivity.getOkButton().getColorNormal(), MainActivity.getNoButton().getColorNormal()));
        // Switching night mode on finishes the settings screen and starts MySettings anew.
        assertTrue(settings.isFinishing());
        assertEquals(MySettings.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // Called directly with the preference found by its key, without a real click.
        settings.onPreferenceClick(settings.findPreference("key_about"));
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
