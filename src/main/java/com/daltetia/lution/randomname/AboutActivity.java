package com.daltetia.lution.randomname;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.xiaomi.market.sdk.UpdateAgent;
import com.xiaomi.market.sdk.UpdateInfo;
import com.xiaomi.market.sdk.UpdateListener;

import java.util.Calendar;

import about.page.ui.AboutItem;
import about.page.ui.AboutPageBuilder;

public class AboutActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * True for night styling. applyTheme sets it from "setting_mode", and it is read again when
     * the page and each update dialog are built.
     */
    private boolean nightMode;
    private SharedPreferences prefs = null;
    /**
     * The three items are created in onCreate before applyTheme, which colors them in night mode,
     * and are filled in afterwards.
     */
    private AboutItem checkUpdateItem = null;
    private AboutItem rateItem = null;
    private AboutItem copyrightItem = null;
    //转场动画
    private Transition transition = null;
    //判断是否有新版本
    private boolean hasUpdate = false;
    //dialog中消息内容
    private TextView messageView = null;
    //检查更新的dialog
    private MaterialDialog updateDialog = null;
    //上下文
    private Context context = null;
    /**
     * Root view built by AboutPageBuilder and passed to setContentView at the end of onCreate.
     */
    private View aboutView = null;

    private AboutItem buildCopyrightItem() {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        final String copyrightText = String.format(getString(R.string.copy_right), year);
        copyrightItem.setTitle(copyrightText);
        copyrightItem.setIcon(R.drawable.about_icon_copy_right);
        copyrightItem.setGravity(Gravity.CENTER);
        copyrightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(AboutActivity.this, copyrightText, Toast.LENGTH_SHORT).show();
            }
        });
        return copyrightItem;
    }

    /**
     * Must run before super.onCreate so that setTheme takes effect for the window. The night
     * branch also colors the three items, which would throw NullPointerException if they were not
     * yet constructed; the day branch leaves their color unset.
     */
    public void applyTheme() {
        nightMode = prefs.getBoolean("setting_mode", false);
        if (!nightMode) {
            setTheme(R.style.AppTheme);
        } else {
            setTheme(R.style.NightTheme);
            copyrightItem.setColor(R.color.night_elementColor);
            rateItem.setColor(R.color.night_elementColor);
            checkUpdateItem.setColor(R.color.night_elementColor);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences and the three items are needed by applyTheme, so they are set up first.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        checkUpdateItem = new AboutItem();
        rateItem = new AboutItem();
        copyrightItem = new AboutItem();
        applyTheme();
        super.onCreate(savedInstanceState);
        // context is this activity. The anonymous listeners use it later for UpdateAgent and for
        // the dialog builders.
        this.context = this;
        //为了5.0转化动画
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        transition = TransitionInflater.from(this).inflateTransition(R.transition.fade);
        getWindow().setEnterTransition(transition);
        getWindow().setReenterTransition(transition);
        setTitle("关于 RandomName");

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
        // The Up arrow shown here arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // messageView is never placed in a layout here. It only holds the latest status text,
        // starting with the retry placeholder, for the dialog to read.
        messageView = new TextView(this);
        messageView.setText("请稍后再试");
        messageView.setGravity(Gravity.CENTER);
        UpdateAgent.setCheckUpdateOnlyWifi(false);
        // The listener updates messageView text and hasUpdate, and the update dialog's text, since
        // the result arrives after the dialog is built.
        UpdateAgent.setUpdateListener(new UpdateListener() {
            @Override
            public void onUpdateChecked(int status, UpdateInfo updateInfo) {
                // Statuses 0 and 2 set hasUpdate. Every other status, unknown ones included,
                // clears it.
                switch (status) {
                    case 0: //有新版本
                        messageView.setText("当前有最新版，是否更新?");
                        hasUpdate = true;
                        break;
                    case 1: //已是最新版
                        messageView.setText("当前版本为最新版，无需更新");
                        hasUpdate = false;
                        break;
                    case 2: //有新版本，但不是WiFi
                        messageView.setText("当前环境无WiFi，是否继续更新?");
                        hasUpdate = true;
                        break;
                    case 3: //无网络
                        messageView.setText("没有网络");
                        hasUpdate = false;
                        break;
                    case 4: //连接服务器失败
                        messageView.setText("连接服务器失败，请稍后再试");
                        hasUpdate = false;
                        break;
                    case 5: //获取本地信息失败
                        messageView.setText("获取本地信息失败，请稍后再试");
                        hasUpdate = false;
                        break;
                    default:
                        hasUpdate = false;
                        messageView.setText("请稍后再试");
                        break;
                }
                // updateDialog is null until the first click, so results that arrive earlier only
                // change messageView.
                if (updateDialog != null)
                    updateDialog.setContent(messageView.getText());
            }
        });
        checkUpdateItem.setTitle("检查新版本");
        checkUpdateItem.setIcon(R.drawable.about_icon_link);
        // Each click starts a fresh check and builds a new dialog, which replaces updateDialog.
        // The dialog opens with whatever text messageView holds at that moment, which may be the
        // placeholder or the previous check's result until the listener replaces it.
        checkUpdateItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission request does not wait for the user; the update check at
                // UpdateAgent.update(context) runs right away either way.
                if(ContextCompat.checkSelfPermission(AboutActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(AboutActivity.this,"检查更新需此功能，放心不会自动下载",Toast.LENGTH_SHORT).show();
                    // Request code 0 is the one handled in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(AboutActivity.this,new String[]
                            {Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
                }
                UpdateAgent.update(context);

                if (!nightMode){
                    updateDialog = new MaterialDialog.Builder(context)
                            .title("提示").titleColor(Color.DKGRAY)
                            .iconRes(R.drawable.ic_error_outline_black_18dp)
                            .positiveText("确定").negativeText("取消")
                            .positiveColorRes(R.color.day_colorAccent).negativeColorRes(R.color.day_colorAccent)
                            .backgroundColorRes(R.color.day_about_color)
                            .content(messageView.getText()).contentColor(Color.DKGRAY)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // With an update, the positive button calls UpdateAgent.download()
                                    // without dismissing. Clearing the flag first means a second press
                                    // only dismisses, unless a new callback sets the flag again.
                                    if (hasUpdate) {
                                        hasUpdate = false;
                                        UpdateAgent.download();
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // The negative button only dismisses and never calls download.
                                    dialog.dismiss();
                                }
                            }).show();
                }else {
                    // The night dialog has the same buttons and callbacks as the day one. Only the
                    // title and content colors, the icon, the accent and the background differ.
                    updateDialog = new MaterialDialog.Builder(context)
                            .title("提示").titleColor(Color.WHITE)
                            .iconRes(R.drawable.ic_error_outline_white_18dp)
                            .positiveText("确定").negativeText("取消")
                            .positiveColorRes(R.color.night_colorAccent).negativeColorRes(R.color.night_colorAccent)
                            .backgroundColorRes(R.color.dialogBackgroundColor)
                            .content(messageView.getText()).contentColor(Color.WHITE)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    if (hasUpdate) {
                                        hasUpdate = false;
                                        UpdateAgent.download();
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        });

        rateItem.setTitle("评价一下");
        rateItem.setIcon(R.drawable.about_icon_google_play);
        // Opens a market details page for the package id written in the URI, through a chooser
        // titled with R.string.market.
        rateItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id="
                        + "com.example.lution.randomname"));
                // queryIntentActivities checks that some installed activity can handle the market
                // URI. When none can, the click does nothing, and startActivity is never reached.
                boolean marketExists = (getPackageManager().queryIntentActivities(intent,0).size() > 0);
                if (marketExists) {
                    startActivity(Intent.createChooser(intent,getResources().getText(R.string.market)));
                }
            }
        });

        // Both branches add the items in the same order, and only the background and item colors
        // differ. buildCopyrightItem runs here, after applyTheme has already run.
        if(!nightMode){
            aboutView = new AboutPageBuilder(this).enableRtl(false)
                    .setBackgroundColor(R.color.day_about_color)
                    .setItemColor(R.color.day_about_color)
                    .setImage(R.drawable.ic_videogame_asset_black_36dp)
                    .setDescription("当前版本 V1.0")
                    .addItem(checkUpdateItem)
                    .addItem(rateItem)
                    .addItem(buildCopyrightItem())
                    .create();
        }else {
            aboutView = new AboutPageBuilder(this).enableRtl(false)
                    .setBackgroundColor(R.color.night_background)
                    .setItemColor(R.color.night_background)
                    .setImage(R.drawable.ic_videogame_asset_black_36dp)
                    .setDescription("当前版本 V1.0")
                    .addItem(checkUpdateItem)
                    .addItem(rateItem)
                    .addItem(buildCopyrightItem())
                    .create();
        }
        setContentView(aboutView);
    }
    /**
     * Back finishes the activity and returns true, so the key is consumed.
     * overridePendingTransition after finish gives no enter animation to the activity beneath and
     * slides this one out to the right. Other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(0, android.R.anim.slide_out_right);
                break;
            default:
                result = super.onKeyDown(keyCode,event);
                break;
        }
        return result;
    }

    /**
     * Mirrors onKeyDown for the Up button, with the same exit animation. Other menu items go to
     * super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                overridePendingTransition(0,android.R.anim.slide_out_right);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }


    /**
     * Request code 0 is the storage request made from the version-check click. An empty
     * grantResults, as when the request is cancelled, takes the denied branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 0 :
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(this,"应用权限已开启",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(this,"稍后可在设置-->应用中手动开启",Toast.LENGTH_SHORT).show();
                }
            default:
                break;
        }
    }
}
