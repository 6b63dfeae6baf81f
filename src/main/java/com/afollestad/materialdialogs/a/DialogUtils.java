/*
 * Static helpers that read values from the context's theme, build color state lists for dialog
 * action buttons, and show or hide the soft keyboard for a MaterialDialog's input field. Each
 * theme reader obtains a one-entry TypedArray for a single attribute, reads index 0 with a
 * fallback, and recycles the array in a finally block, so it is released even on an early return.
 * The color helpers build on each other: getActionTextStateList uses resolveColor and adjustAlpha,
 * and both color-state-list resolvers fall back to it when the value is a plain color. The class
 * keeps no state, so each call works only on its arguments.
 */
package com.afollestad.materialdialogs.a;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 工具类
 */
public class DialogUtils {

    /**
     * Scales only the alpha channel and rounds to the nearest integer, while red, green and blue
     * pass through unchanged. For an opaque color, factor 0.4 gives alpha round(255 * 0.4) = 102,
     * and factor 0.3 gives round(76.5) = 77.
     */
    public static int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Picks black when the theme's primary text color is dark and white otherwise, then applies
     * 30% alpha, so the result has alpha 77. An unset textColorPrimary resolves to transparent,
     * whose RGB is zero and so counts as dark, which gives black.
     */
    public static int getDisabledColor(Context context) {
        boolean isDarkText = isColorDark(DialogUtils.resolveColor(context, android.R.attr.textColorPrimary));
        return DialogUtils.adjustAlpha(isDarkText ? Color.BLACK : Color.WHITE, 0.3f);
    }

    /**
     * Returns Color.TRANSPARENT, which is 0, when the theme does not define attr.
     */
    public static int resolveColor(Context context, @AttrRes int attr) {
        return DialogUtils.resolveColor(context, attr, Color.TRANSPARENT);
    }

    public static int resolveColor(Context context, @AttrRes int attr, int defaultColor) {
        int themeAccentColor = defaultColor;
        //获得主题中的值
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[] { attr });
        try {
            //获得color的值
            themeAccentColor = ta.getColor(0, defaultColor);
        } finally {
            // recycle returns the array to the framework, so it must not be read after this point.
            ta.recycle();
        }
        return themeAccentColor;
    }

    /**
     * Maps CENTER to 1, END to 2, and START or any other value, null included, to 0.
     * resolveGravityEnum reads these same integers back, so the two mappings must change together.
     */
    private static int gravityEnumToAttrInt(GravityEnum defaultGravity) {
        int defaultGravityIndex = 0; //START
        if (defaultGravity == GravityEnum.CENTER) {
            defaultGravityIndex = 1;
        } else if (defaultGravity == GravityEnum.END) {
            defaultGravityIndex = 2;
        }
        return defaultGravityIndex;
    }

    public static ColorStateList resolveActionTextColorStateList(Context context, @AttrRes int resId, ColorStateList def) {
        ColorStateList result = def;
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[] { resId });
        try {
            TypedValue tv = ta.peekValue(0);
            // peekValue yields null when the theme has no value for the attribute. def is then
            // returned, and the finally block still recycles the array.
            if (tv == null) {
                return result;
            }

            // A plain color value is wrapped by getActionTextStateList, which adds a 40%-alpha
            // disabled state. Anything else is read as a color state list, and def is kept when
            // that yields null.
            if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                result = DialogUtils.getActionTextStateList(context, tv.data);
            } else {
                ColorStateList stateList = ta.getColorStateList(0);
                if (stateList != null) {
                    result = stateList;
                }
            }
        } finally {
            ta.recycle();
        }
        return result;
    }

    /**
     * Returns the theme drawable, else defaultValue. With a null default, the result is null
     * whenever the attribute has no drawable.
     */
    private static Drawable resolveDrawable(Context context, @AttrRes int resId, Drawable defaultValue) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[] { resId });
        try {
            Drawable d = ta.getDrawable(0);
            if (d == null && defaultValue != null) {
                d = defaultValue;
            }
            return d;
        } finally {
            ta.recycle();
        }
    }

    public static GravityEnum resolveGravityEnum(Context context, @AttrRes int attr, GravityEnum defaultGravity) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[] { attr });
        try {
            // The default passed to getInt is defaultGravity encoded by gravityEnumToAttrInt, so
            // an unset attribute gives the same enum back. A theme value outside 0..2 falls to the
            // default label and returns START.
            int gravityInt = ta.getInt(0, DialogUtils.gravityEnumToAttrInt(defaultGravity));
            switch (gravityInt) {
                default:
                case 0:
                    return GravityEnum.START;
                case 1:
                    return GravityEnum.CENTER;
                case 2:
                    return GravityEnum.END;
            }
        } finally {
            ta.recycle();
        }
    }

    public static void showKeyboard(DialogInterface dialogInterface, final MaterialDialog.Builder builder) {
        // The cast throws ClassCastException for any DialogInterface that is not a MaterialDialog.
        // The input service is looked up from the builder's context, not from the dialog.
        final MaterialDialog dialog = (MaterialDialog) dialogInterface;
        if (dialog.getInputEditText() != null) {
            // Posting defers focusing and showing the keyboard until the view's queue runs it,
            // instead of doing it during this call. Nothing happens when getInputEditText() is null.
            dialog.getInputEditText().post(new Runnable() {
                @Override
                public void run() {
                    dialog.getInputEditText().requestFocus();
                    InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(dialog.getInputEditText(), InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            });
        }
    }

    /**
     * setBackgroundDrawable is the older name of the same call. setBackground only exists from API
     * 16 on.
     */
    public static void setBackgroundCompat(View view, Drawable d) {
        //JELLY_BEAN 4.1版本 API 16
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            //android 4.1之前版本
            view.setBackgroundDrawable(d);
        } else {
            view.setBackground(d);
        }
    }

    //颜色是否偏暗
    public static boolean isColorDark(int color) {
        // Weights red, green and blue by 0.299, 0.587 and 0.114 and divides by 255 to get a
        // brightness from 0 to 1. The color counts as dark when 1 minus that brightness is at
        // least 0.5, and alpha is ignored. Gray 127 gives 1 - 127/255 ≈ 0.502, which is dark; gray
        // 128 gives ≈ 0.498, which is light; pure red gives 0.701, which is dark.
        return 1.0 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255.0 >= 0.5;
    }

    public static boolean resolveBoolean(Context context, @AttrRes int attr, boolean defaultValue) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return ta.getBoolean(0, defaultValue);
        } finally {
            ta.recycle();
        }
    }

    /**
     * Calls equals on each array element in turn, so the elements decide what counts as a match. A
     * null or empty array returns false without looping.
     */
    public static <T> boolean isIn(T target, T[] array) {
        if (array == null || array.length == 0)
            return false;
        for (T t : array) {
            if (t.equals(target)) {
                return true;
            }
        }
        return false;
    }

    private static int resolveDimension(Context context, @AttrRes int resId, int defaultValue) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{resId});
        try {
            // getDimensionPixelSize converts the theme dimension into whole pixels for the current
            // display.
            return ta.getDimensionPixelSize(0, defaultValue);
        } finally {
            ta.recycle();
        }
    }

    public static ColorStateList getActionTextColorStateList(Context context, int resId) {
        ColorStateList csl = null;
        TypedValue value = new TypedValue();
        // With resolveRefs set to true, getValue follows resource references to the final value.
        // It throws Resources.NotFoundException for an unknown id.
        context.getResources().getValue(resId, value, true);
        // Plain colors are wrapped by getActionTextStateList. Otherwise API 22 and below use
        // Resources.getColorStateList, and later versions use Context.getColorStateList, which
        // appeared in API 23.
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            csl = DialogUtils.getActionTextStateList(context, value.data);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            csl = context.getResources().getColorStateList(resId);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            csl = context.getColorStateList(resId);
        }
        return csl;
    }

    public static void hideKeyboard(DialogInterface dialogInterface, MaterialDialog.Builder builder) {
        // As in showKeyboard, the cast requires a MaterialDialog. Nothing happens when the dialog
        // has no input field or the input service is unavailable.
        MaterialDialog dialog = (MaterialDialog) dialogInterface;
        if (dialog.getInputEditText() != null) {
            InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                //获取当前界面上具有焦点的视图
                View focusedView = dialog.getCurrentFocus();
                // Uses the focused view's window token, else the one from dialog.getView(). A null token
                // means the view is not attached, and the hide is skipped.
                IBinder windowToken = focusedView != null ? focusedView.getWindowToken() : dialog.getView().getWindowToken();
                if (windowToken != null) {
                    imm.hideSoftInputFromWindow(windowToken, 0);
                }
            }
        }
    }

    /**
     * 等于ContextCompat.getColor(context,colorRes)
     */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static String resolveString(Context context, int attr) {
        TypedValue value = new TypedValue();
        Resources.Theme currentTheme = context.getTheme();
        // value.string stays null when the attribute is unset or does not resolve to a string, and
        // null is then returned.
        currentTheme.resolveAttribute(attr, value, true);
        return (String) value.string;
    }

    public static Drawable resolveDrawable(Context context, int attr) {
        return DialogUtils.resolveDrawable(context, attr, (Drawable) null);
    }

    public static int resolveDimension(Context context, int attr) {
        // Returns -1 when the attribute has no dimension value.
        return DialogUtils.resolveDimension(context, attr, -1);
    }

    public static boolean resolveBoolean(Context context, int attr) {
        return DialogUtils.resolveBoolean(context, attr, false);
    }

    public static ColorStateList getActionTextStateList(Context context, @ColorInt int selectedColor) {
        int defaultColor = resolveColor(context, android.R.attr.textColorPrimary);
        // A selectedColor of 0, which is also transparent, is replaced by the theme's primary text
        // color.
        if (selectedColor == 0) {
            selectedColor = defaultColor;
        }
        // ColorStateList uses the first state set that matches, so the disabled entry must come
        // first, and the empty set after it matches every other state. An opaque selectedColor
        // gives a disabled color with alpha 102.
        int[][] states = {{-android.R.attr.state_enabled}, {}};
        int[] colors = {adjustAlpha(selectedColor, 0.4f), selectedColor};
        return new ColorStateList(states, colors);
    }
}
