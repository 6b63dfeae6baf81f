/*
 * Tests MainActivity on top of AppTest's resets. A roll must disable OK and show the load button,
 * keep its progress still while the screen is stopped, survive the screen being rebuilt, and end
 * by opening DisplayScreen with one of the stored names. Other tests cover OK and NO without a
 * roll, the toolbar menu and the back key, and how the name and font handlers react to each
 * message. The roll tests poll for the started activity with real sleeps, up to 100 times 50 ms.
 */
package com.daltetia.lution.randomname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class MainActivityTest extends AppTest {

    private static int loadImage() {
        // The clans button draws its icon as the last layer of its background.
        LayerDrawable layers = (LayerDrawable) MainActivity.getLoadButton().getBackground();
        // getCreatedFromResId gives the resource id that the drawable was loaded from, so icons
        // are compared by id.
        return shadowOf(layers.getDrawable(layers.getNumberOfLayers() - 1)).getCreatedFromResId();
    }

    @Test
    public void rollPausesWhileHiddenThenOpensTheResultWithOneOfTheNames() throws Exception {
        // Only slots 1 and 4 hold names; the others stay null from the reset, and the pick must be
        // one of these two.
        AppState.names[1] = "Ann";
        AppState.names[4] = "Bob";
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        main.findViewById(R.id.button_OK).performClick();
        assertFalse(MainActivity.getOkButton().isEnabled());
        assertFalse(MainActivity.getLoadButton().isHidden());
        idle(2000);
        // After two seconds the roll must be under way but unfinished, so progress lies strictly
        // between 0 and 100.
        int progress = AppState.progress;
        assertTrue(progress > 0 && progress < 100);

        controller.pause().stop();
        idle(3000);
        // Three seconds while stopped must leave the progress exactly where it was.
        assertEquals(progress, AppState.progress);
        controller.restart().resume();
        // Eight more seconds after resuming are expected to finish the roll.
        idle(8000);

        Intent display = null;
        // If nothing starts within five seconds, display stays null and the next line throws.
        for (int i = 0; i < 100 && display == null; i++) {
            Thread.sleep(50);
            display = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(DisplayScreen.class.getName(), display.getComponent().getClassName());
        String picked = display.getStringExtra("com.example.lution.RandomName.MESSAGE");
        assertTrue(Arrays.asList("Ann", "Bob").contains(picked));
        assertEquals(picked, AppState.selectedName);
        // After idling, OK must be enabled again and the load button must show the check icon.
        idle(0);
        assertTrue(MainActivity.getOkButton().isEnabled());
        assertEquals(R.drawable.ic_check_circle_white_24dp, loadImage());
    }

    @Test
    public void screenReopenedDuringARollResumesIt() throws Exception {
        AppState.names[2] = "Ann";
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        first.get().findViewById(R.id.button_OK).performClick();
        idle(1000);
        // Destroying the first screen mid-roll must not stop the roll: the new MainActivity must
        // carry on from the earlier progress.
        first.pause().stop().destroy();
        int progress = AppState.progress;

        startMain();
        idle(1000);
        assertTrue(AppState.progress > progress);
        idle(8000);
        Intent display = null;
        for (int i = 0; i < 100 && display == null; i++) {
            Thread.sleep(50);
            // The started activity is read from the destroyed first instance's shadow.
            display = shadowOf(first.get()).getNextStartedActivity();
        }
        assertEquals("Ann", display.getStringExtra("com.example.lution.RandomName.MESSAGE"));
    }

    @Test
    public void okWithNoNameAndNoWithoutARollChangeNothing() {
        MainActivity main = startMain();
        main.findViewById(R.id.button_OK).performClick();
        // OK with no names stored, followed by NO with no roll running, must leave OK enabled, the
        // load button hidden and no activity started.
        main.findViewById(R.id.button_NO).performClick();
        idle(1000);
        assertTrue(MainActivity.getOkButton().isEnabled());
        assertTrue(MainActivity.getLoadButton().isHidden());
        assertFalse(MainActivity.randomizing);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void upDuringARollToastsAndStays_menuOpensSettingsAndIntro_backCloses() {
        MainActivity main = startMain();
        // Setting randomizing by hand makes Up behave as it does during a roll: a toast, and the
        // activity does not finish.
        MainActivity.randomizing = true;
        shadowOf(main).clickMenuItem(android.R.id.home);
        assertEquals("请耐心等待结果", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(MySettings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_intro);
        assertEquals(IntroActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Back sent through onKeyDown must finish the activity even though randomizing is still
        // true.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void nameSelectHandlerMessages() {
        startMain();
        // After the message "3", the pan's fourth drawn arc must use colors[3] from colorArcs.
        sendName("3");
        int[] colors = MainActivity.instance.getResources().getIntArray(R.array.colorArcs);
        assertEquals(colors[3], (int) new PanProbe(MainActivity.getRoundMenu()).sectorColors.get(3));

        MainActivity.getOkButton().setEnabled(false);
        // An empty name must re-enable OK.
        sendName("");
        assertTrue(MainActivity.getOkButton().isEnabled());

        // "111111" fills the load button to 100 with the check icon; "222222", the message that
        // DisplayScreen sends when it finishes, hides the button and brings back the start icon.
        sendName("111111");
        assertEquals(100, MainActivity.getLoadButton().getProgress());
        assertEquals(R.drawable.ic_check_circle_white_24dp, loadImage());

        sendName("222222");
        assertEquals(View.INVISIBLE, MainActivity.getLoadButton().getVisibility());
        assertEquals(R.drawable.ic_play_for_work_white_24dp, loadImage());
    }

    @Test
    public void fontSizeHandlerSizes() {
        startMain();
        // The last entry is not a size name and is expected to get 37, the same as small.
        String[] sizes = {"big", "medium", "small", "<unset>"};
        float[] expected = {49, 42, 37, 37};
        for (int i = 0; i < sizes.length; i++) {
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("fontSize", sizes[i]);
            msg.setData(data);
            MainActivity.getFontHandler().sendMessage(msg);
            idle(0);
            // PanProbe keeps the size of the last label drawn, and the size must match exactly.
            assertEquals(expected[i], new PanProbe(MainActivity.getRoundMenu()).textSize, 0);
        }
    }
}
