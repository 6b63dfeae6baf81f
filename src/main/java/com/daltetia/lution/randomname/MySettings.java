/*
 * Settings screen built on PreferenceActivity with its own toolbar. onCreate applies the day or
 * night theme from "setting_mode" and sets the enter and reenter transitions from
 * R.transition.slidein before super.onCreate, then loads R.xml.preference and wires the toolbar
 * and the advice and about entries. While resumed, it listens for preference changes. A new font
 * size is forwarded to the handler from MainActivity.getFontHandler. A mode switch sends the
 * matching colours to MainActivity's colour handler and restarts this screen so the new theme
 * applies.
 */
package com.daltetia.lution.randomname;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

public class MySettings extends PreferenceActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener {

    SharedPreferences prefs = null;

    private Preference advicePref = null ;
    private Preference aboutPref = null ;
    private boolean nightMode;
    private Toolbar toolbar;
    private Transition transition = null;

    /**
     * Has effect only before views are created, as in onCreate; onSharedPreferenceChanged also
     * calls it, but then restarts the screen.
     */
    public void applyTheme(boolean value) {

        if (!value)
            setTheme(R.style.SettingsTheme);
        else
            setTheme(R.style.NightSettingsTheme);
    }

    /**
     * Resolved once in onCreate and sent to MainActivity when the mode changes; the two primary
     * values hold drawable resource ids, not colours.
     */
    private int nightBackgroundColor;
    private int dayBackgroundColor;
    private int nightPrimaryDrawable;
    private int dayPrimaryDrawable;
    private int nightColorPrimaryDark;
    private int dayColorPrimaryDark;
    private int nightColorAccent;
    private int dayColorAccent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        nightMode = prefs.getBoolean("setting_mode", false);
        applyTheme(nightMode);

        // 启用 SceneTransition 动画
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        transition = TransitionInflater.from(this)
                .inflateTransition(R.transition.slidein);
        getWindow().setEnterTransition(transition);
        getWindow().setReenterTransition(transition);

        // super.onCreate leads to the overridden setContentView below, the only place toolbar is
        // assigned, so the toolbar lines must come after it.
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference);

        toolbar.setTitle("设置");
        toolbar.setTitleTextColor(Color.WHITE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);

        // findPreference returns null for a key absent from R.xml.preference, so both keys must
        // exist there.
        advicePref = getPreferenceManager().findPreference("key_advice");
        advicePref.setOnPreferenceClickListener(this);
        aboutPref = getPreferenceManager().findPreference("key_about");
        aboutPref.setOnPreferenceClickListener(this);

        nightBackgroundColor    = getResources().getColor(R.color.night_background);
        dayBackgroundColor      = getResources().getColor(R.color.day_background);
        nightPrimaryDrawable    = R.drawable.night_colorprimary;
        dayPrimaryDrawable      = R.drawable.day_colorprimary;
        nightColorPrimaryDark   = getResources().getColor(R.color.night_colorPrimaryDark);
        dayColorPrimaryDark     = getResources().getColor(R.color.day_colorPrimaryDark);
        nightColorAccent        = getResources().getColor(R.color.night_colorAccent);
        dayColorAccent          = getResources().getColor(R.color.day_colorAccent);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        // Back finishes with no enter animation and a slide out to the right, and is reported as
        // handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0,android.R.anim.slide_out_right);
        }
        else
            result = super.onKeyDown(keyCode, event);

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Paired with the registration in onResume, so changes are handled only while this screen
        // is in front.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Accepts any new value.
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        if (preference == advicePref)
        {
            Uri uri = Uri.parse("mailto:feedback@mail.example");
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Advice(s) to you");
            intent.putExtra(Intent.EXTRA_TEXT, "Email message text");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://path/to/email/attachment"));

            // startActivity would throw if no app could handle the intent, so the chooser is shown
            // only when at least one matches; otherwise the click does nothing.
            if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                //有对应的应用可用
                startActivity(Intent.createChooser(intent, getResources().getText(R.string.send_to)));
            }
        }
        else if (preference == aboutPref)
        {
            Intent intent = new Intent(this, AboutActivity.class);
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
            startActivity(intent, options.toBundle());
        }

        // Returning true marks every click as handled, including preferences not matched above.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("font_key")) {
            // A missing value is passed on as "<unset>"; the message uses the "fontSize" key that
            // MainActivity also sends at start.
            String fontSize = prefs.getString(key, "<unset>");
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("fontSize" , fontSize);
            msg.setData(data);
            MainActivity.getFontHandler().sendMessage(msg);
        }
        else if (key.equals("setting_mode"))
        {
            nightMode = prefs.getBoolean("setting_mode", false);
            // setTheme on a running activity does not restyle its existing views, so the screen
            // finishes and starts again below to pick up the theme in onCreate.
            applyTheme(nightMode);

            Message msg1 = new Message();
            Bundle data1 = new Bundle();

            // The bundle keys name the theme parts MainActivity's colour handler receives;
            // colorPrimary carries a drawable id.
            if (nightMode)
            {
                data1.putInt("backgroundColor", nightBackgroundColor);
                data1.putInt("colorAccent", nightColorAccent);
                data1.putInt("colorPrimaryDark", nightColorPrimaryDark);
                data1.putInt("colorPrimary", nightPrimaryDrawable);
            }
            else
            {
                data1.putInt("backgroundColor", dayBackgroundColor);
                data1.putInt("colorAccent", dayColorAccent);
                data1.putInt("colorPrimaryDark", dayColorPrimaryDark);
                data1.putInt("colorPrimary", dayPrimaryDrawable);
            }

            msg1.setData(data1);

            MainActivity.getColorHandler().sendMessage(msg1);

            finish();
            startActivity(new Intent(this, this.getClass()));
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated against a throwaway LinearLayout only for layout parameters, without attaching;
        // the requested layout then goes inside content_wrapper.
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(this)
                .inflate(R.layout.activity_my_settings, new LinearLayout(this), false);

        toolbar = (Toolbar) contentView.findViewById(R.id.action_bar);
        // The toolbar's navigation icon leaves the same way as the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0,android.R.anim.slide_out_right);
            }
        });

        ViewGroup contentWrapper = (ViewGroup) contentView.findViewById(R.id.content_wrapper);
        LayoutInflater.from(this).inflate(layoutResID, contentWrapper, true);

        // The wrapper, not the requested layout, becomes the window content.
        getWindow().setContentView(contentView);
    }
}
