// Stand-in for the about-page library's builder, which no registry here serves: builds the page
// as an image, a description and one row per item (icon and title) that runs the item's listener.
package about.page.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AboutPageBuilder {

    private final Context context;
    private boolean rtl = false;
    private int backgroundColor = 0;
    private int itemColor = 0;
    private int image = 0;
    private String description = null;
    private final List<AboutItem> items = new ArrayList<>();

    public AboutPageBuilder(Context context) {
        this.context = context;
    }

    public AboutPageBuilder enableRtl(boolean rtl) {
        this.rtl = rtl;
        return this;
    }

    public AboutPageBuilder setBackgroundColor(int colorRes) {
        this.backgroundColor = colorRes;
        return this;
    }

    public AboutPageBuilder setItemColor(int colorRes) {
        this.itemColor = colorRes;
        return this;
    }

    public AboutPageBuilder setImage(int drawableRes) {
        this.image = drawableRes;
        return this;
    }

    public AboutPageBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public AboutPageBuilder addItem(AboutItem item) {
        items.add(item);
        return this;
    }

    public View create() {
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_LOCALE : View.LAYOUT_DIRECTION_LTR);
        page.setBackgroundColor(context.getResources().getColor(backgroundColor));

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(image);
        imageView.setPadding(padding, padding, padding, padding);
        page.addView(imageView);

        TextView descriptionView = new TextView(context);
        descriptionView.setText(description);
        descriptionView.setGravity(Gravity.CENTER);
        descriptionView.setPadding(padding, 0, padding, padding);
        page.addView(descriptionView);

        for (AboutItem item : items) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(item.gravity);
            row.setPadding(padding, padding, padding, padding);
            row.setBackgroundColor(context.getResources().getColor(itemColor));
            ImageView icon = new ImageView(context);
            icon.setImageResource(item.icon);
            TextView title = new TextView(context);
            title.setText(item.title);
            title.setPadding(padding, 0, 0, 0);
            if (item.color != 0) {
                int color = context.getResources().getColor(item.color);
                icon.setColorFilter(color);
                title.setTextColor(color);
            }
            row.addView(icon);
            row.addView(title);
            row.setOnClickListener(item.onClickListener);
            page.addView(row);
        }
        return page;
    }
}
