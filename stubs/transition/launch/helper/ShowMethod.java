// Stand-in for the transition helper's show method, which no registry here serves: the colours of
// the background that TransitionLauncher lays over the source's place, and how it goes away.
package transition.launch.helper;

import android.widget.ImageView;

public abstract class ShowMethod {

    /** The animation's duration in milliseconds. */
    protected int duration = 600;

    final int startColor;
    final int endColor;

    public ShowMethod(int startColorRes, int endColorRes) {
        this.startColor = startColorRes;
        this.endColor = endColorRes;
    }

    /** Animates the background away as the started page opens. */
    public abstract void animateShow(ViewHolder viewHolder, ImageView backgroundImageView);

    /** Animates the background back as the page closes. */
    public abstract void animateExit(ViewHolder viewHolder, ImageView backgroundImageView);

    public int getStartColor() {
        return startColor;
    }

    public int getEndColor() {
        return endColor;
    }
}
