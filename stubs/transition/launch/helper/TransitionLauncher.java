// Stand-in for the transition helper library, which no registry here serves. startActivity passes
// the source view's place on screen to the started activity; there,
// create().setShowMethod(showMethod).show(activity, view) lays an ImageView in the show method's
// colours over that place and lets the show method animate it away.
package transition.launch.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class TransitionLauncher {

    private static final String EXTRA_SOURCE_BOUNDS = "transition.launch.helper.SOURCE_BOUNDS";

    private ShowMethod showMethod = null;

    public static TransitionLauncher create() {
        return new TransitionLauncher();
    }

    public TransitionLauncher setShowMethod(ShowMethod showMethod) {
        this.showMethod = showMethod;
        return this;
    }

    public void show(Activity activity, View view) {
        Rect bounds = activity.getIntent().getParcelableExtra(EXTRA_SOURCE_BOUNDS);
        if (bounds == null)
            return;
        ImageView background = new ImageView(activity);
        background.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
                activity.getResources().getColor(showMethod.getStartColor()),
                activity.getResources().getColor(showMethod.getEndColor())}));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bounds.width(), bounds.height());
        params.leftMargin = bounds.left;
        params.topMargin = bounds.top;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(background, params);
        showMethod.animateShow(new ViewHolder(view, bounds), background);
    }

    public static void startActivity(Activity activity, Intent intent, View source) {
        int[] location = new int[2];
        source.getLocationOnScreen(location);
        intent.putExtra(EXTRA_SOURCE_BOUNDS, new Rect(location[0], location[1],
                location[0] + source.getWidth(), location[1] + source.getHeight()));
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
