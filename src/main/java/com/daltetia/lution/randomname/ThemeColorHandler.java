/*
 * Applies a theme carried in the message bundle to MainActivity's views: background colour on the
 * main layout, accent on the OK and No buttons, primary-dark on the status bar, and primary on the
 * action bar. Nothing changes while MainActivity has no context.
 */
package com.daltetia.lution.randomname;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class ThemeColorHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(MainActivity.getActivityContext()!=null){
            Bundle data=msg.getData();
            // Absent keys read as 0, which as an ARGB colour is fully transparent.
            int backgroundColor=data.getInt("backgroundColor");
            int colorAccent=data.getInt("colorAccent");
            int colorPrimaryDark=data.getInt("colorPrimaryDark");
            int colorPrimary=data.getInt("colorPrimary");

            MainActivity.getMainLayout().setBackgroundColor(backgroundColor);
            MainActivity.getOkButton().setBackgroundColor(colorAccent);
            MainActivity.getNoButton().setBackgroundColor(colorAccent);
            MainActivity.getActivityWindow().setStatusBarColor(colorPrimaryDark);
            // Unlike the other values, colorPrimary goes to getDrawable, so it must be a resource
            // id rather than an ARGB colour.
            MainActivity.getMainActionBar().setBackgroundDrawable(MainActivity.instance.getResources().getDrawable(colorPrimary));
        }
    }
}
