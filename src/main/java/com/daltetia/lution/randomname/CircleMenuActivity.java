/*
 * Hosts a circular menu whose five entries open other screens, while its center shows a toast. The
 * position pos indexes menuTexts, menuIcons and targetIntents alike, so the three arrays must stay
 * in step. The theme is fixed from "setting_mode" before super.onCreate. onResume re-reads the
 * same preference each time to recolor the status bar and root background, so a change made on
 * another screen shows on return. MobclickAgent is started in onCreate, and paired onPause and
 * onResume calls follow it.
 */
package com.daltetia.lution.randomname;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import transition.launch.helper.TransitionLauncher;

public class CircleMenuActivity extends Activity {

    private CircleMenuLayout menuLayout;
    /**
     * Entries 0 to 4 line up with menuIcons and targetIntents, because onItemClick uses pos
     * directly as the index.
     */
    private String[] menuTexts = {"随机生活 ", "胜平负", "自定义", "设置", "intro"};
    private int[] menuIcons = {R.drawable.ic_bubble_chart_white_24dp,
            R.drawable.ic_monetization_on_white_24dp,
            R.drawable.ic_face_white_24dp,
            R.drawable.ic_build_white_24dp,
            R.drawable.ic_visibility_white_24dp};
    private boolean nightMode;
    private SharedPreferences prefs = null;
    private Intent[] targetIntents = new Intent[5];
    //设置状态栏颜色
    private Window window = null;
    //根布局
    private LinearLayout rootLayout = null;

    /**
     * Must run before super.onCreate so that setTheme applies. Unlike the colors set in onResume,
     * the theme only changes when the activity is created again.
     */
    public void applyTheme() {
        nightMode = prefs.getBoolean("setting_mode",false);
        if (!nightMode) {
            //先设置主题
            setTheme(R.style.AppTheme);
        }else {
            setTheme(R.style.NightTheme);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //友盟的统计
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APPKEY", "xiaomi"));
        //6.0权限适配
        if(ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED){
            Toast.makeText(CircleMenuActivity.this,"为更好的适应您的手机需要此权限"
                    ,Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(CircleMenuActivity.this,new String[]
                    {Manifest.permission.READ_PHONE_STATE},0);
        }

        // prefs must be set before applyTheme and onResume read it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_menu);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
        //add intent to activities
        targetIntents[0] = new Intent(this,LuckyPanActivity.class);
        targetIntents[1] = new Intent(this,LotteryActivity.class);
        targetIntents[2] = new Intent(this,MainActivity.class);
        targetIntents[3] = new Intent(this,MySettings.class);
        targetIntents[4] = new Intent(this,IntroActivity.class);

        // window and rootLayout are cached here for onResume, which runs after onCreate.
        window = getWindow();
        rootLayout = (LinearLayout) findViewById(R.id.circleMenu);

        menuLayout = (CircleMenuLayout) findViewById(R.id.id_menulayout);
        menuLayout.setMenuItems(menuIcons, menuTexts);
        menuLayout.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener() {
            @Override
            public void onCenterItemClick(View view) {
                Toast.makeText(CircleMenuActivity.this,"随机随缘随遇而安",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onItemClick(View view, int pos) {
                // Positions 0 to 2 launch through TransitionLauncher with menuLayout as the source
                // view. Positions 3 and 4 use a scene-transition bundle from ActivityOptions.
                if (pos<3) {
                    TransitionLauncher.startActivity
                            (CircleMenuActivity.this, targetIntents[pos],menuLayout);
                } else {
                    startActivity(targetIntents[pos],
                            ActivityOptions.makeSceneTransitionAnimation(CircleMenuActivity.this).toBundle());
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟的统计onpause中调用
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //改变状态栏颜色
        nightMode = prefs.getBoolean("setting_mode",false);
        if (!nightMode) {
            window.setStatusBarColor(getResources().getColor(R.color.day_colorPrimaryDark));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.bg_teal));
        }else {
            window.setStatusBarColor(getResources().getColor(R.color.night_colorPrimaryDark));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.dialogBackgroundColor));
        }
        //友盟的统计onresume方法中调用
        MobclickAgent.onResume(this);
    }
}
