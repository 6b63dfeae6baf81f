// Stand-in for the transition helper's view holder, which no registry here serves: the view that a
// page opened with and the place on screen that it opened from.
package transition.launch.helper;

import android.graphics.Rect;
import android.view.View;

public class ViewHolder {

    public final View target;
    public final Rect sourceBounds;

    public ViewHolder(View target, Rect sourceBounds) {
        this.target = target;
        this.sourceBounds = sourceBounds;
    }
}
