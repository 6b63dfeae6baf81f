/*
 * Builds its own children: the constructor adds the centre image, and setMenuItems appends one
 * vertical icon-and-text item per icon, so calling it twice appends a second set instead of
 * replacing the first. The centre and every item read the single listener field at click time, so
 * the listener may be set before or after the items exist. onMeasure caps each child at a quarter
 * of the smaller side, and onLayout centres the children on a ring whose radius is a third of that
 * side.
 */
package com.daltetia.lution.randomname;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lays one item (icon over text) per menu entry on a circle around a centre item. The centre is
 * child 0; item i is child i+1, starting at the top and going clockwise.
 */
public class CircleMenuLayout extends ViewGroup {

    public interface OnMenuItemClickListener {
        void onItemClick(View view, int pos);

        void onCenterItemClick(View view);
    }

    /**
     * Stays null until setOnMenuItemClickListener is called; clicks before then do nothing.
     */
    private OnMenuItemClickListener listener = null;

    public CircleMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView center = new ImageView(context);
        center.setImageResource(R.drawable.ic_videogame_asset_black_36dp);
        center.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onCenterItemClick(v);
            }
        });
        addView(center);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * texts must be at least as long as icons, because texts[i] is read for every icon index.
     */
    public void setMenuItems(int[] icons, String[] texts) {
        for (int i = 0; i < icons.length; i++) {
            // A final copy of the index for the click listener. It is 0-based, so the first ring
            // item reports 0 even though it is child 1.
            final int pos = i;
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(icons[i]);
            TextView text = new TextView(getContext());
            text.setText(texts[i]);
            text.setTextColor(Color.WHITE);
            item.addView(icon);
            item.addView(text);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(v, pos);
                }
            });
            addView(item);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Each child gets at most a quarter of the smaller side, e.g. 1080 by 1920 gives 270
        // pixels; AT_MOST lets a child stay smaller than that.
        int itemSpec = MeasureSpec.makeMeasureSpec(Math.min(width, height) / 4, MeasureSpec.AT_MOST);
        measureChildren(itemSpec, itemSpec);
        // The layout takes the full sizes from both specs whatever their mode, so it needs a
        // bounded parent size.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int centerX = (r - l) / 2;
        int centerY = (b - t) / 2;
        // A third of the smaller side, e.g. 360 for a width of 1080; with 270-pixel items, the
        // edge of an item at the side sits at 540 + 360 + 135 = 1035, inside the view.
        int radius = Math.min(r - l, b - t) / 3;
        // The number of ring items. It is 0 when only the centre exists, but the division below
        // runs only for i > 0, so it is then never reached.
        int items = getChildCount() - 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int x = centerX;
            int y = centerY;
            if (i > 0) {
                // Angles start at -90 degrees, which is the top because screen y grows downward,
                // and step by 360 / items. With 5 items, i = 3 sits at -90 + 144 = 54 degrees, to
                // the lower right.
                double angle = Math.toRadians(-90 + 360.0 * (i - 1) / items);
                x += (int) (radius * Math.cos(angle));
                y += (int) (radius * Math.sin(angle));
            }
            int halfWidth = child.getMeasuredWidth() / 2;
            int halfHeight = child.getMeasuredHeight() / 2;
            // Centres each child on its point. Both halves are truncated, so a child with an odd
            // measured size loses a pixel.
            child.layout(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
        }
    }
}
