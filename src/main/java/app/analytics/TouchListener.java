/*
 * Single-method interface that receives a non-null MotionEvent.
 */
package app.analytics;

import android.view.MotionEvent;

import org.jetbrains.annotations.NotNull;

public interface TouchListener {
    void onTouchEvent(@NotNull MotionEvent event);
}
