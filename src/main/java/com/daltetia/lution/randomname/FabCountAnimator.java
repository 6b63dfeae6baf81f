/*
 * Drives a floating action button's progress ring from a given count up to 100, one step every 70
 * ms, on a Handler bound to the constructing thread's Looper. Each step is written to
 * AppState.progress, which NameRoller's loop watches to stop.
 */
package com.daltetia.lution.randomname;

import android.os.Handler;

import com.github.clans.fab.FloatingActionButton;

public class FabCountAnimator {
    private int maxCount=100;
    private Handler handler=new Handler();
    private FloatingActionButton fab=null;
    private Runnable pendingTick=null;

    /**
     * Removes only the tick held in pendingTick, which is always the next scheduled step, so the
     * chain stops; a hideProgress post already queued is not removed.
     */
    public void cancel(){
        handler.removeCallbacks(pendingTick);
    }

    /**
     * Steps by posted ticks: from 0, animateCount(100) runs at 7000 ms and progress becomes 100;
     * the call with 101 then posts hideProgress 200 ms later and schedules no further tick.
     */
    public void animateCount(final FloatingActionButton button, final int currentCount){
        if(currentCount>maxCount) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    button.hideProgress();
                }
            }, 200);
            return;
        }
        button.setProgress(currentCount,true);
        //simulated prgress
        final int nextCount = currentCount + 1;
        handler.postDelayed(pendingTick=new Runnable() {
            @Override
            public void run() {
                animateCount(button, nextCount);
                AppState.progress=nextCount;
            }
        }, 70);
    }
}
