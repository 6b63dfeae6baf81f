/*
 * Runs one name roll: run() is meant for its own thread and blocks until a loop on a single-thread
 * executor ends, that loop sending a random wheel id to MainActivity's name handler every 100 ms.
 * The loop pauses on AppState.lock while state is "wait" and ends when running is cleared or
 * AppState.progress reaches 100. run() then saves the last pick to AppState.selectedName, sends an
 * empty name, opens the display and shuts the executor down.
 */
package com.daltetia.lution.randomname;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class NameRoller implements Runnable {
    private Random random=new Random();
    private String pickedName=null;
    private boolean running=true;
    private ExecutorService executor= Executors.newSingleThreadExecutor();
    private MainActivity activity=null;
    private FutureTask<String> future=null;
    private String state="start";

    public NameRoller(MainActivity activity){
        this.activity=activity;
    }

    public void startRolling(){
        future=new FutureTask(new Callable() {
            public String rollLoop(){
                // Read once per roll; nextInt needs it positive, otherwise the task throws
                // IllegalArgumentException, which get() reports as ExecutionException.
                int itemCount= AppState.itemCount;
                while(running){
                    synchronized (AppState.lock){
                        //wait for notify()
                        if (state.equals("wait")) {
                            try {
                                // wait() releases the lock until another thread notifies
                                // AppState.lock; state is not reset here, so while it stays "wait"
                                // the next pass waits again.
                                AppState.lock.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        // With itemCount 4, only slots 0 to 3 can be picked, and the value sent is
                        // the id stored in that slot, not the index.
                        int rand=random.nextInt(itemCount);
                        pickedName=AppState.nameIds[rand]+"";

                        Message msg=new Message();
                        Bundle data=new Bundle();
                        data.putString("name",pickedName);
                        msg.setData(data);
                        MainActivity.getNameHandler().sendMessage(msg);
                        try {
                            // The sleep holds AppState.lock, so a thread synchronizing on it to
                            // notify may block up to 100 ms.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if(AppState.progress>=100) break;
                }
                return "";
            }
            @Override
            public Object call() {
                return rollLoop();
            }
        });
        executor.execute(future);
    }


    public void setState(String state){
        this.state=state;
    }

    public void setRunning(boolean running){
        this.running=running;
    }

    @Override
    public void run() {
        // Looper.prepare throws if the calling thread already has a Looper.
        Looper.prepare();
        startRolling();
        try {
            future.get();//wait for result of the random function
        } catch (InterruptedException e) {
            future.cancel(true);
            return;
        } catch (ExecutionException e) {
            future.cancel(true);
            return;
        } finally {
            // Runs both after normal completion and after the caught failures; the empty name sent
            // below is the case NameSelectHandler uses to re-enable the OK button.
            MainActivity.randomizing=false;
            //save picked name
            int selectedNameId=Integer.parseInt(pickedName);
            AppState.selectedName=AppState.names[selectedNameId];
            setRunning(false);
            //restore name text
            Message msg2=new Message();
            Bundle data2=new Bundle();
            data2.putString("name","");
            msg2.setData(data2);
            MainActivity.getNameHandler().sendMessage(msg2);
            activity.openDisplay();
            future.cancel(true);
            MainActivity.clearWorker();
            executor.shutdown();
        }
    }
}
