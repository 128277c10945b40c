package com.jess.arms.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Stand-in for the project's copy of MVPArms's DrawableProvider: puts an icon beside a TextView's text.
 */
public final class DrawableProvider {
    private DrawableProvider() {
    }

    public static void setTopDrawable(TextView textView, Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    public static void setRightDrawable(TextView textView, Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }
}
