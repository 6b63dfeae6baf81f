// Stand-in for the transition helper's show method, which no registry here serves: the colours of
// the background that TransitionLauncher lays over the source's place, and how it goes away.
package a.a.a.b;

import android.widget.ImageView;

public abstract class a_2 {

    /** The animation's duration in milliseconds. */
    protected int e = 600;

    final int startColor;
    final int endColor;

    public a_2(int startColorRes, int endColorRes) {
        this.startColor = startColorRes;
        this.endColor = endColorRes;
    }

    /** Animates the background away as the started page opens. */
    public abstract void a(a.a.a.a.a_2 viewHolder, ImageView backgroundImageView);

    /** Animates the background back as the page closes. */
    public abstract void b(a.a.a.a.a_2 viewHolder, ImageView backgroundImageView);

    public int getStartColor() {
        return startColor;
    }

    public int getEndColor() {
        return endColor;
    }
}
