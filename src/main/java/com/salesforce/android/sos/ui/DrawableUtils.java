package com.salesforce.android.sos.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Drawable helpers for the session's screens.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    /** A copy of the icon tinted with the colour, leaving the shared drawable untouched. */
    public static Drawable getColoredIcon(Context context, int drawableResId, int colorResId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId).mutate();
        drawable.setColorFilter(ContextCompat.getColor(context, colorResId), PorterDuff.Mode.SRC_IN);
        return drawable;
    }
}
