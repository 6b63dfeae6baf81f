/*
 * Applies the "fontSize" extra to the wheel's label size: "big" gives 49, "medium" 42, and any
 * other value 37.
 */
package com.daltetia.lution.randomname;

import android.os.Handler;
import android.os.Message;

public class FontSizeHandler extends Handler{
    @Override
    public void handleMessage(Message msg){
        super.handleMessage(msg);
        // Messages that arrive while MainActivity has no context change nothing.
        if(MainActivity.getActivityContext()==null)
            return;
        else{
            String fontSize=msg.getData().getString("fontSize");
            if(fontSize.equals("big"))
                MainActivity.getRoundMenu().setTextSize(49);
            else if(fontSize.equals("medium"))
                MainActivity.getRoundMenu().setTextSize(42);
            else
                MainActivity.getRoundMenu().setTextSize(37);
        }
    }
}
