/*
 * Base for the app's Robolectric tests. Before each test it sets AppState back to six empty name
 * slots, counters at zero and inactive, and clears MainActivity's randomizing flag and worker, so
 * no state carries over between tests in one JVM. Its helpers run the main looper, start
 * MainActivity, send name messages to the name handler, play touch gestures on the pan and record
 * what the pan draws.
 */
package com.daltetia.lution.randomname;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Resets the app's statics before each test, and helps to drive the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetAppState() {
        AppState.names = new String[6];
        AppState.nameIds = new int[6];
        AppState.selectedName = "";
        AppState.itemCount = 0;
        AppState.progress = 0;
        AppState.active = false;
        MainActivity.randomizing = false;
        MainActivity.clearWorker();
    }

    static void idle(long millis) {
        // Runs the main-looper tasks due within the given delay, advancing the fake clock; idle(0)
        // runs only the tasks already due.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void sendName(String name) {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("name", name);
        msg.setData(data);
        MainActivity.getNameHandler().sendMessage(msg);
        // Idling right away lets the handler act before the caller checks its effect.
        idle(0);
    }

    /** The pan's radius, half the screen width, as MainActivity sets it. */
    static int radius() {
        return MainActivity.instance.getResources().getDisplayMetrics().widthPixels / 2;
    }

    /** Sends a touch gesture to the pan: down at the first point, then through the others, then up. */
    static void touch(View pan, double... angleAndDistance) {
        long time = SystemClock.uptimeMillis();
        int r = radius();
        // Arguments come in pairs of an angle in degrees and a distance in pixels from the pan's
        // centre, taken as (r, r); last is the index of the final pair.
        int last = angleAndDistance.length - 2;
        for (int i = 0; i <= last; i += 2) {
            double angle = Math.toRadians(angleAndDistance[i]);
            // E.g. with r = 540, angle 0 and distance 100 give (640, 540), and angle 90 gives
            // (540, 640), below the centre because y grows downward.
            float x = (float) (r + angleAndDistance[i + 1] * Math.cos(angle));
            float y = (float) (r + angleAndDistance[i + 1] * Math.sin(angle));
            // Event times step by the pair index, so each event comes after the previous one, and
            // the up event comes one millisecond after the last move.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            pan.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, x, y, 0));
            if (i == last)
                pan.dispatchTouchEvent(MotionEvent.obtain(time, time + i + 1, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    /** What the pan draws: its labels, their text size and each sector's colour. */
    static class PanProbe extends Canvas {
        final List<String> labels = new ArrayList<>();
        final List<Integer> sectorColors = new ArrayList<>();
        float textSize;

        PanProbe(View pan) {
            // The bitmap is the pan's square, twice the radius on each side. draw runs in the
            // constructor, so the lists are filled once it returns.
            super(Bitmap.createBitmap(radius() * 2, radius() * 2, Bitmap.Config.ARGB_8888));
            pan.draw(this);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            labels.add(text);
            // Only the size of the last text drawn is kept.
            textSize = paint.getTextSize();
        }

        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            // Colors are kept in drawing order, so index i is the i-th arc drawn; nothing is
            // actually painted.
            sectorColors.add(paint.getColor());
        }
    }
}
