/*
 * Finds the activity in this package that answers the launcher intent and starts it with that
 * intent. It expects six children in the circle menu, the centre and five items, and reads each
 * label from an item's second child, the TextView under its icon. Clicking items one to five must
 * start the lucky pan, lottery, main, settings and intro screens, in that order.
 */
package com.daltetia.lution.randomname;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app from the launcher activity that the manifest names and prints its menu: the
 * README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherShowsTheHomeMenuAndItsItemsOpenTheirScreens() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match and throws if the manifest declares no launcher activity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        // Loading the class by name makes the test follow whichever activity the manifest marks as
        // the launcher.
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

        ViewGroup menu = home.findViewById(R.id.id_menulayout);
        assertEquals(6, menu.getChildCount());
        StringBuilder shown = new StringBuilder("Home menu of " + home.getTitle() + ":");
        for (int i = 1; i < menu.getChildCount(); i++)
            shown.append("\n  ").append(((TextView) ((ViewGroup) menu.getChildAt(i)).getChildAt(1)).getText());
        System.out.println(shown);

        Class<?>[] screens = {LuckyPanActivity.class, LotteryActivity.class, MainActivity.class, MySettings.class, IntroActivity.class};
        for (int i = 0; i < screens.length; i++) {
            menu.getChildAt(i + 1).performClick();
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // intent from the click just made.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
