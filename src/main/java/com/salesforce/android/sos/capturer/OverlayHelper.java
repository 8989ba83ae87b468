package com.salesforce.android.sos.capturer;

import android.app.Dialog;
import android.graphics.Canvas;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import f.o.a.a.a.e.f.Logger;
import f.o.a.a.a.e.f.LoggerFactory;

import java.util.Iterator;

/**
 * Collection of utility rendering functions to help with capturing different views on the screen.
 */
class OverlayHelper {

    private static final Logger log = LoggerFactory.getLogger(OverlayHelper.class);

    /**
     * Attempts to draw the contents of tracked dialogs onto the captured canvas. Dialogs that are
     * no longer showing or cannot be rendered are removed from tracking.
     */
    static void withDialogs(final Extras extras, final Canvas canvas) {
        // One buffer is reused for every dialog, and getLocationOnScreen overwrites both entries.
        final int[] location = new int[2];
        Iterator<Dialog> dialogIterator = extras.dialogs().iterator();
        while (dialogIterator.hasNext()) {
            final Dialog dialog = dialogIterator.next();
            final Window window = dialog.getWindow();
            if (window != null && window.getDecorView() != null) {
                final View decorView = dialog.getWindow().getDecorView();
                decorView.getLocationOnScreen(location);

                // Dialogs that are no longer showing are dropped from tracking, so they must be
                // added again to reappear.
                if (!dialog.isShowing()) {
                    dialogIterator.remove();
                    continue;
                }
                try {
                    // Dialogs are drawn with their current layout at their on-screen position. A
                    // failed render stops tracking the dialog, so it is not retried every frame.
                    withExtraView(canvas, decorView, location, false);
                } catch (Exception e) {
                    log.error("Could not render dialog to capture output: {}", e);
                    dialogIterator.remove();
                }
            } else {
                log.warn(
                        "Dialog cannot be shown to agent.  Was the dialog passed to #captureExtra(Dialog) too early?");
                dialogIterator.remove();
            }
        }
    }

    /**
     * Captures the passed in {@link View} by rendering it onto the passed in {@link Canvas}.
     *
     * @param forceLayout if this call should force a synchronous {@link View#measure(int, int)}
     * and {@link View#layout(int, int, int, int)} before drawing.
     */
    private static void withExtraView(Canvas canvas, View extraView,
            int[] location, boolean forceLayout) {
        // A forced layout measures with UNSPECIFIED on both axes, so the view takes its natural
        // size and is laid out from (0, 0).
        if (forceLayout) {
            extraView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            extraView.layout(0, 0, extraView.getMeasuredWidth(), extraView.getMeasuredHeight());
        }
        // The drawing cache is built and destroyed on every call, so no bitmap is kept between
        // frames. Exceptions propagate to the callers, which stop tracking the view.
        extraView.buildDrawingCache();
        canvas.drawBitmap(extraView.getDrawingCache(), location[0], location[1], null);
        extraView.destroyDrawingCache();
    }

    static void withToasts(final Extras extras, final Canvas canvas) {
        final int[] location = new int[2];
        Iterator<Toast> iterator = extras.toasts().iterator();
        while (iterator.hasNext()) {
            final View toastView = iterator.next().getView();
            if (toastView == null) {
                log.warn(
                        "Toast cannot be shown to agent.  Was the Toast passed to #captureExtra(Toast) too early?");
                iterator.remove();
                continue;
            }

            // A toast located at (0, 0) is treated as no longer shown and dropped
            toastView.getLocationOnScreen(location);
            if (location[0] == 0 && location[1] == 0) {
                iterator.remove();
                continue;
            }

            try {
                // Only the first visible toast is drawn
                withExtraView(canvas, toastView, location, true);
            } catch (Exception e) {
                log.error("Could not render toast to capture output: {}", e);
                iterator.remove();
            }
            // This break also runs after a failed render, so at most one toast is tried per frame.
            break;
        }
    }
}
