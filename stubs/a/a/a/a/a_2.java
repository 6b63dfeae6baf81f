// Stand-in for the transition helper's view holder, which no registry here serves: the view that a
// page opened with and the place on screen that it opened from.
package a.a.a.a;

import android.graphics.Rect;
import android.view.View;

public class a_2 {

    public final View target;
    public final Rect sourceBounds;

    public a_2(View target, Rect sourceBounds) {
        this.target = target;
        this.sourceBounds = sourceBounds;
    }
}
