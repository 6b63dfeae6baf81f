/*
 * Main screen: it publishes its views, its handlers and itself through static fields so other
 * classes can reach them, and drives a NameRoller run. startRandom gathers the indexes of
 * non-empty names in AppState, hands the roller "start" under AppState.lock, starts it on a new
 * thread and animates the load button's progress. stopRandom and openDisplay end a run through
 * sendResult. onStop and onStart pass "wait" and "start" to a live roller and cancel or resume the
 * button animation. MySettings reaches fontHandler and colorHandler through the static getters.
 */
package com.daltetia.lution.randomname;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.melnykov.fab.FloatingActionButton;

import transition.launch.helper.ShowMethod;
import transition.launch.helper.TransitionLauncher;
import transition.launch.helper.ViewHolder;

public class MainActivity extends AppCompatActivity {
    /**
     * Being static, it outlives this activity instance; clearWorker sets it back to null, and
     * while it is non-null onStart and onStop treat a run as active.
     */
    private static NameRoller worker = null;
    private static NameSelectHandler   nameHandler  = null;
    /**
     * Created at class load, unlike nameHandler, so getFontHandler and getColorHandler never
     * return null.
     */
    private static FontSizeHandler    fontHandler  = new FontSizeHandler();
    private static ThemeColorHandler colorHandler = new ThemeColorHandler();
    private static FloatingActionButton okButton  = null;
    private static FloatingActionButton noButton  = null;
    private static com.github.clans.fab.FloatingActionButton  loadButton  = null;
    public  static RelativeLayout      mainLayout = null;
    private static ActionBar           actionBar  = null;
    private static Window              activityWindow = null;
    public static MainActivity         instance = null;
    public static Context              context = null;
    private static RoundInputPan myRoundMenu = null;

    private Thread workThread = null;
    private static FabCountAnimator buttonAnimator = null;
    private GoogleApiClient apiClient;
    private SharedPreferences prefs = null;

    /**
     * Set by startRandom and cleared by stopRandom; while true, the home button only shows a toast
     * instead of leaving.
     */
    public static boolean randomizing = false;

    public static NameSelectHandler getNameHandler ()
    {
        return nameHandler;
    }

    public static FontSizeHandler getFontHandler ()
    {
        return fontHandler;
    }

    public static ThemeColorHandler getColorHandler ()
    {
        return colorHandler;
    }

    public static FloatingActionButton getOkButton ()
    {
        return okButton;
    }

    public static FloatingActionButton getNoButton ()
    {
        return noButton;
    }

    public static com.github.clans.fab.FloatingActionButton getLoadButton ()
    {
        return loadButton;
    }

    public static RelativeLayout getMainLayout ()
    {
        return mainLayout;
    }

    public static void clearWorker ()
    {
        worker = null;
    }

    public static ActionBar getMainActionBar ()
    {
        return actionBar;
    }

    public static Window getActivityWindow ()
    {
        return activityWindow;
    }

    public static RoundInputPan getRoundMenu ()
    {
        return myRoundMenu;
    }

    public static Context getActivityContext ()
    {
        return context;
    }

    private void openSettings()
    {
        Intent intent = new Intent(this, MySettings.class);

        ActivityOptions options
                = ActivityOptions.makeSceneTransitionAnimation(this);
        startActivity(intent, options.toBundle());
    }

    private void openIntro()
    {
        Intent intent = new Intent(this, IntroActivity.class);

        ActivityOptions options
                = ActivityOptions.makeSceneTransitionAnimation(this);
        startActivity(intent, options.toBundle());
    }

    protected void onCreate(Bundle savedInstanceState) {

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Theme and window feature are set before super.onCreate, since both must be in place
        // before the window's content is built.
        applyTheme();

        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);

        TransitionLauncher.create()
                .setShowMethod(new ShowMethod(R.color.bg_teal, R.color.day_colorAccent)
                {
                    @Override
                    public void animateShow(ViewHolder viewHolder, ImageView backgroundImageView) {
                        AnimatorSet animatorSet = new AnimatorSet();
                        ObjectAnimator rotate = ObjectAnimator.ofFloat(backgroundImageView , "rotation", 0f, 180f);
                        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(backgroundImageView, "scaleX", 1.0f, 0.0f);
                        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(backgroundImageView, "scaleY", 1.0f, 0.0f);
                        animatorSet.playTogether(rotate, scaleInX, scaleInY);
                        animatorSet.setInterpolator(new AccelerateInterpolator());
                        animatorSet.setDuration(duration / 4 * 5).start();
                    }
                    @Override
                    public void animateExit(ViewHolder viewHolder, ImageView backgroundImageView) {
                    }
                }).show(this, null);

        context = this;
        // 获取屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        // 加载布局管理器
        setContentView(R.layout.activity_main);

        instance = this;
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        myRoundMenu = (RoundInputPan) findViewById(R.id.myRoundMenu);
        // The round input panel gets half the screen width as radius, for example 540 px on a
        // screen 1080 px wide.
        myRoundMenu.setRadius(screenWidth / 2);

        okButton = (FloatingActionButton)findViewById(R.id.button_OK);
        noButton = (FloatingActionButton)findViewById(R.id.button_NO);
        loadButton = (com.github.clans.fab.FloatingActionButton)findViewById(R.id.button_load);
        // Hidden until startRandom shows it as the run's progress indicator.
        loadButton.hide(true);

        nameHandler = new NameSelectHandler();
        actionBar   = getSupportActionBar();
        activityWindow = getWindow();

        // If the font preference was never set, its default "medium" is passed on to the handler.
        String fontSize = prefs.getString("font_key", "medium");
        // Hands the stored font size to fontHandler under "fontSize", the same key MySettings uses
        // when the preference changes.
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("fontSize" , fontSize);
        msg.setData(data);
        fontHandler.sendMessage(msg);

        apiClient = new GoogleApiClient.Builder(this)
                .addApi(AppIndex.API)
                .build();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_activity_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes this screen with a slide-out and reports the key handled; unlike
        // the home button, it does not check randomizing.
        boolean result = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0,android.R.anim.slide_out_right);
        }
        else
            result = super.onKeyDown(keyCode, event);

        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // While a run is in progress, home is refused with a toast asking the user to wait
                // patiently for the result.
                if (randomizing)
                    Toast.makeText(this, "请耐心等待结果", Toast.LENGTH_SHORT).show();
                else {
                    finish();
                    overridePendingTransition(0,android.R.anim.slide_out_right);
                }
                break;
            case R.id.action_settings:
                openSettings();
                break;
            case R.id.action_intro:
                openIntro();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }


    @Override
    public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only request code 0 is handled; the toasts say the permission is now on, or that it
            // can be turned on later under the system's app settings.
            case 0: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "应用权限已开启", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(this, "稍后可在设置-->应用中手动开启", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (worker != null) {
            // active is set in both lifecycle callbacks whenever a roller exists; notify is called
            // while holding AppState.lock, as Object.notify requires.
            AppState.active = true;

            synchronized (AppState.lock) {
                worker.setState("start");
                AppState.lock.notify();
            }

            // buttonAnimator is set together with worker in startRandom, and both are static, so it
            // is non-null here, in a reopened screen too. The animation resumes from the saved
            // progress.
            buttonAnimator.animateCount(loadButton, AppState.progress);

        } else {
            // With no roller, any saved progress and the active flag are reset.
            AppState.progress = 0;
            AppState.active   = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (worker != null) {
            AppState.active = true;
            // AppState.progress is left as it is, so onStart can hand it back to animateCount.
            worker.setState("wait");

            buttonAnimator.cancel();

        } else {
            AppState.progress = 0;
            AppState.active   = false;
        }
    }

    public void openDisplay() {
        // sendResult runs before the new screen starts; the chosen name is read from
        // AppState.selectedName and the transition starts from noButton.
        sendResult();

        Intent intent = new Intent(this, DisplayScreen.class);
        intent.putExtra("com.example.lution.RandomName.MESSAGE", AppState.selectedName);

        TransitionLauncher.startActivity(this, intent, noButton);
    }

    public void sendResult() {
        // Relies on buttonAnimator from an earlier startRandom and on nameHandler from onCreate;
        // the message carries a fixed value under the "name" key.
        buttonAnimator.cancel();

        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("name", "111111");
        msg.setData(data);

        nameHandler.sendMessage(msg);
    }


    public void applyTheme() {
        boolean nightMode = prefs.getBoolean("setting_mode", false);

        if (!nightMode)
            setTheme(R.style.AppTheme);
        else
            setTheme(R.style.NightTheme);
    }

    public void startRandom(android.view.View view) {
        // 记录非空名字的下标
        int count = 0;
        // Compacts the indexes of the six slots that hold non-empty names: for names A, "", null,
        // B, "", "" nameIds starts 0, 3 and itemCount becomes 2.
        for (int i = 0; i < 6; i++)
            if ((AppState.names[i] != null) && (! AppState.names[i].equals("")))
                AppState.nameIds[count++] = i;

        AppState.itemCount = count;
        // With no names nothing else happens, so the buttons and the roller are left untouched.
        if (AppState.itemCount==0)
            return;
        randomizing = true;
        // A disabled okButton marks a run in progress; stopRandom checks this before ending it.
        okButton.setEnabled(false);
        loadButton.show(true);
        loadButton.setProgress(0, false);

        buttonAnimator = new FabCountAnimator();

        worker = new NameRoller(MainActivity.this);
        workThread = new Thread(worker);

        // The roller's state is set and the lock notified before its thread starts.
        synchronized (AppState.lock) {
            worker.setState("start");
            AppState.lock.notify();
        }

        workThread.start();

        buttonAnimator.animateCount(loadButton, 0);
    }

    public void stopRandom (android.view.View view) {
        randomizing = false;
        // Acts only while okButton is disabled, so a second tap after a run has ended does nothing
        // beyond clearing randomizing.
        if (!okButton.isEnabled()) {
            sendResult();
            worker.setRunning(false);
            okButton.setEnabled(true);
        }
    }
}
