/*
 * Dispatches on the "name" extra on the thread that created the handler. A numeric string other
 * than two reserved codes highlights that wheel sector, an empty string re-enables the OK button,
 * "111111" fills the load button's progress and shows a check icon, and "222222" hides the load
 * button and restores its start icon.
 */
package com.daltetia.lution.randomname;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

public class NameSelectHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle=msg.getData();
        String selectedName=bundle.getString("name");
        // Any other non-numeric string reaches parseInt and throws NumberFormatException.
        if(selectedName.equals("")==false&&selectedName.equals("111111")==false&&selectedName.equals("222222")==false){
            int nameId=Integer.parseInt(selectedName);
            MainActivity.getRoundMenu().setSelectId(nameId);
        }
        else if(selectedName.equals("")){
            MainActivity.getOkButton().setEnabled(true);
        }
        else if(selectedName.equals("111111")) {
            MainActivity.getLoadButton().setProgress(100, false);
            MainActivity.getLoadButton().setImageResource(R.drawable.ic_check_circle_white_24dp);
        }
        else if(selectedName.equals("222222")){
            MainActivity.getLoadButton().setVisibility(View.INVISIBLE);
            MainActivity.getLoadButton().hide(true);
            MainActivity.getLoadButton().setImageResource(R.drawable.ic_play_for_work_white_24dp);
            try {
                // Blocks the handler's Looper thread, delaying everything else queued on it by 100
                // ms.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }
}
