// Stand-in for the about-page library's item, which no registry here serves: one row of the page.
package about.page.ui;

import android.view.Gravity;
import android.view.View;

public class AboutItem {

    String title = null;
    int icon = 0;
    int gravity = Gravity.START | Gravity.CENTER_VERTICAL;
    int color = 0;
    View.OnClickListener onClickListener = null;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(int drawableRes) {
        this.icon = drawableRes;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /** Tints the icon and the title with a colour resource. */
    public void setColor(int colorRes) {
        this.color = colorRes;
    }
}
