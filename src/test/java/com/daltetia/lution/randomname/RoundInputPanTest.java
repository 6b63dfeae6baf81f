package com.daltetia.lution.randomname;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class RoundInputPanTest extends AppTest {

    /** Taps the pan at an angle and distance from its centre, types a name and confirms it. */
    private static void enterName(double angle, double distance, String name, DialogAction button) {
        touch(MainActivity.getRoundMenu(), angle, distance);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(name);
        dialog.getActionButton(button).performClick();
        idle(0);
    }

    /** The slot that a name typed after a tap at that place goes to, or -1 for none. */
    private static int slotAt(double angle, double distance) {
        AppState.names = new String[6];
        enterName(angle, distance, "x", DialogAction.POSITIVE);
        return Arrays.asList(AppState.names).indexOf("x");
    }

    @Test
    public void tappedSectorTakesTheTypedNameAndThePanShowsIt() {
        startMain();
        int r = radius();
        enterName(90, r / 2.0, "Ann", DialogAction.POSITIVE);
        assertArrayEquals(new String[] {null, "Ann", null, null, null, null}, AppState.names);
        assertTrue(new PanProbe(MainActivity.getRoundMenu()).labels.contains("Ann"));

        enterName(30, r / 2.0, "Bob", DialogAction.NEGATIVE);
        assertNull(AppState.names[0]);

        Dialog last = ShadowDialog.getLatestDialog();
        MainActivity.randomizing = true;
        touch(MainActivity.getRoundMenu(), 30, r / 2.0);
        touch(MainActivity.getRoundMenu(), 0, r / 2.0, 45, r / 2.0);
        assertEquals(last, ShadowDialog.getLatestDialog());
        MainActivity.randomizing = false;
        assertEquals(0, slotAt(30, r / 2.0));
    }

    @Test
    public void sectorHitTestingInsideOnABoundaryOutsideAndTurned() {
        startMain();
        int r = radius();
        assertEquals(0, slotAt(30, r / 2.0));
        assertEquals(5, slotAt(-30, r / 2.0));
        assertEquals(3, slotAt(200, r - 1));
        assertEquals(-1, slotAt(60, r / 2.0));
        assertEquals(-1, slotAt(30, r + 5));

        // A drag from 0 to 45 degrees turns the pan by 45: sector 0 comes under the pointer below
        // the centre, and 75 degrees, in sector 1 before, now lies in sector 0.
        touch(MainActivity.getRoundMenu(), 0, r / 2.0, 45, r / 2.0);
        int[] colors = MainActivity.instance.getResources().getIntArray(R.array.colorArcs);
        assertEquals(colors[0], (int) new PanProbe(MainActivity.getRoundMenu()).sectorColors.get(0));
        assertEquals(0, slotAt(75, r / 2.0));
        assertEquals(5, slotAt(30, r / 2.0));

        // A slow drag back near the rim, a quarter of a degree an event, turns the pan back.
        double[] slowDrag = new double[362];
        for (int i = 0; i < 181; i++) {
            slowDrag[2 * i] = 45 - i * 0.25;
            slowDrag[2 * i + 1] = r - 10;
        }
        touch(MainActivity.getRoundMenu(), slowDrag);
        assertEquals(0, slotAt(30, r / 2.0));
    }
}
