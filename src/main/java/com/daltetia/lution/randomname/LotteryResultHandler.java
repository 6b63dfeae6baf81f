/*
 * Sets LotteryActivity's profile image from the "pos" extra: 0 shows the win drawable, 1 the draw
 * drawable, and any other value the lose drawable.
 */
package com.daltetia.lution.randomname;

import android.os.Handler;
import android.os.Message;

public class LotteryResultHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Bundle.getInt returns 0 for an absent key, so a message without "pos" shows the win
        // image.
        int pos=msg.getData().getInt("pos");
        if(pos==0){
            LotteryActivity.getProfileImage().setImageDrawable(LotteryActivity.context.getResources().getDrawable(R.drawable.win));
            LotteryActivity.getProfileImage().refreshDrawableState();
        }
        else if(pos==1){
            LotteryActivity.getProfileImage().setImageDrawable(LotteryActivity.context.getResources().getDrawable(R.drawable.draw));
            LotteryActivity.getProfileImage().refreshDrawableState();
        }
        else{
            LotteryActivity.getProfileImage().setImageDrawable(LotteryActivity.context.getResources().getDrawable(R.drawable.lose));
            LotteryActivity.getProfileImage().refreshDrawableState();
        }
    }
}
