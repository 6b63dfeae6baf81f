/*
 * Drives the app's secondary screens under Robolectric: the name display, the lucky wheel, the
 * lottery and the intro. Each test builds its activity with
 * Robolectric.buildActivity(...).setup(), which takes it through create, start and resume. It then
 * clicks views or sends handler messages, calling AppTest's idle(0) before checking any effect.
 * The display and lottery tests read results back through static accessors on MainActivity and
 * LotteryActivity rather than through the activity instance.
 */
package com.daltetia.lution.randomname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

public class ScreensTest extends AppTest {

    @Test
    public void resultShowsThePickedNameAndClosingResetsTheLoadButton() {
        // The main screen must exist first, because the test checks its load button after the
        // display closes.
        startMain();
        // Putting the button in its shown state first means the later invisible and hidden checks
        // record a change made by closing the display.
        MainActivity.getLoadButton().show(false);
        // The picked name travels as an extra under this key, which the display screen is expected
        // to read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayScreen.class)
                .putExtra("com.example.lution.RandomName.MESSAGE", "Ann");
        DisplayScreen display = Robolectric.buildActivity(DisplayScreen.class, intent).setup().get();
        assertEquals("Ann", ((TextView) display.findViewById(R.id.display_name)).getText().toString());

        display.finish();
        idle(0);
        assertEquals(View.INVISIBLE, MainActivity.getLoadButton().getVisibility());
        assertTrue(MainActivity.getLoadButton().isHidden());
    }

    @Test
    public void luckyWheelStartsOnATapAndIgnoresATapWhileItSpins() {
        LuckyPanActivity activity = Robolectric.buildActivity(LuckyPanActivity.class).setup().get();
        LuckyPanView pan = activity.findViewById(R.id.id_luckypan);
        View start = activity.findViewById(R.id.id_start_btn);
        start.performClick();
        assertTrue(pan.getIsRunning());
        // drawThread is private, so ReflectionHelpers reads it. The second click must leave the
        // same thread in place, which shows that no second spin was started.
        Thread spin = ReflectionHelpers.getField(pan, "drawThread");
        start.performClick();
        assertSame(spin, ReflectionHelpers.getField(pan, "drawThread"));
        // Called by hand, because the test never tears the activity down.
        pan.surfaceDestroyed(pan.getHolder());
    }

    private static int lotteryImage() {
        // The drawable holds no resource id, so Robolectric's shadow tells which resource it was
        // created from.
        return shadowOf(LotteryActivity.getProfileImage().getDrawable()).getCreatedFromResId();
    }

    @Test
    public void lotteryTapShowsWinDrawOrLose() {
        LotteryActivity activity = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        activity.findViewById(R.id.profile_image).performClick();
        idle(0);
        // The draw is random, so a tap can only be checked to give one of the three images.
        assertTrue(Arrays.asList(R.drawable.win, R.drawable.draw, R.drawable.lose).contains(lotteryImage()));
    }

    @Test
    public void lotteryResultHandlerMapsEachDraw() {
        Robolectric.buildActivity(LotteryActivity.class).setup();
        // The entry at index pos is the image expected for a message carrying that pos: 0 gives
        // win, 1 draw, 2 lose.
        int[] images = {R.drawable.win, R.drawable.draw, R.drawable.lose};
        for (int pos = 0; pos < images.length; pos++) {
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putInt("pos", pos);
            msg.setData(data);
            new LotteryResultHandler().sendMessage(msg);
            // Each message is delivered here, before its image is read.
            idle(0);
            assertEquals(images[pos], lotteryImage());
        }
    }

    @Test
    public void introTellsHowToUseTheApp() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals(intro.getString(R.string.intro_text),
                ((TextView) intro.findViewById(R.id.intro_text)).getText().toString());
    }
}
