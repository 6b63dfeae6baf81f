/*
 * Exercises DialogUtils under Robolectric. colourRules checks alpha scaling, the darkness rule,
 * both states of an action text list, the fallback for 0 and for a missing attribute, and isIn.
 * The keyboard test shows a MaterialDialog that has an input field, runs the task that
 * showKeyboard posts by idling the main looper, then hides the keyboard again.
 */
package com.afollestad.materialdialogs.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daltetia.lution.randomname.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    @Test
    public void colourRules() {
        // 255 alpha times 0.4 rounds to 102, and the RGB bytes stay as given.
        assertEquals(Color.argb(102, 0x11, 0x22, 0x33),
                DialogUtils.adjustAlpha(Color.rgb(0x11, 0x22, 0x33), 0.4f));
        assertTrue(DialogUtils.isColorDark(Color.RED));
        assertFalse(DialogUtils.isColorDark(Color.rgb(128, 128, 128)));

        Context context = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ColorStateList blue = DialogUtils.getActionTextStateList(context, Color.BLUE);
        // A state set that includes enabled fails the disabled spec and matches the empty one, so
        // the plain color comes back.
        assertEquals(Color.BLUE, blue.getColorForState(new int[] {android.R.attr.state_enabled}, 0));
        assertEquals(DialogUtils.adjustAlpha(Color.BLUE, 0.4f),
                blue.getColorForState(new int[] {-android.R.attr.state_enabled}, 0));
        // Passing 0 makes the list fall back to the theme's primary text color, and that becomes
        // the list's default color.
        assertEquals(DialogUtils.resolveColor(context, android.R.attr.textColorPrimary),
                DialogUtils.getActionTextStateList(context, 0).getDefaultColor());
        // Expects the given default back for an attribute id that the theme does not set.
        assertEquals(Color.GREEN, DialogUtils.resolveColor(context, 0x7f7f7f7f, Color.GREEN));

        assertTrue(DialogUtils.isIn("x", new String[] {"y", "x"}));
        // An empty array gives false before any equals call.
        assertFalse(DialogUtils.isIn("x", new String[0]));
    }

    @Test
    public void keyboardShowsAndHidesForTheDialogInput() {
        Context context = Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class)
                .create().get();
        // The theme is set before the builder is created, so the dialog is built with the app's
        // style.
        context.setTheme(R.style.AppTheme);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .input(null, null, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                    }
                });
        MaterialDialog dialog = builder.show();
        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        DialogUtils.showKeyboard(dialog, builder);
        // showKeyboard only posts its work, so the soft input stays hidden until the main looper
        // runs the posted task.
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        DialogUtils.hideKeyboard(dialog, builder);
        // hideKeyboard acts during the call, so no idling is needed before this check.
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
