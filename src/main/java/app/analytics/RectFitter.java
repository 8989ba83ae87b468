/*
 * Clamps a rectangle to a bounding rectangle and reports how much of the original area is left.
 * Every call to fitRect overwrites the same Result object, so callers must read or copy its rect
 * and scale before they call fitRect again.
 */
package app.analytics;

import android.graphics.Point;
import android.graphics.Rect;

import org.jetbrains.annotations.NotNull;

public final class RectFitter {
    @NotNull
    public final Result result = new Result();
    @NotNull
    public final Point point;

    @NotNull
    public final Result fitRect(int x, int y, int width, int height, int boundsX, int boundsY, int boundsWidth, int boundsHeight) {
        this.result.rect.left = x;
        this.result.rect.top = y;
        this.result.rect.right = x + width;
        this.result.rect.bottom = y + height;
        // Set when any edge is clamped. Only then is the area ratio computed.
        boolean fitRect = false;
        if (x < boundsX) {
            this.result.rect.left = boundsX;
            fitRect = true;
        }

        if (y < boundsY) {
            this.result.rect.top = boundsY;
            fitRect = true;
        }

        if (x + width > boundsX + boundsWidth) {
            this.result.rect.right = boundsX + boundsWidth;
            fitRect = true;
        }

        if (y + height > boundsY + boundsHeight) {
            this.result.rect.bottom = boundsY + boundsHeight;
            fitRect = true;
        }

        // Scale stays 0 when no edge was clamped, so a 0 result means the rectangle already fit,
        // not that it had no area.
        float scale = 0.0F;
        if (fitRect) {
            int originalArea = width * height;
            int fittedArea = this.result.rect.width() * this.result.rect.height();
            // For a 100x100 rectangle clamped to 100x50, scale is 5000 / 10000 = 0.5. A zero
            // original or fitted area gives 1 instead of dividing by zero.
            scale = originalArea == 0 || fittedArea == 0 ? 1.0F : (float)fittedArea / (float)originalArea;
        }

        this.result.scale = scale;
        return this.result;
    }

    public RectFitter() {
        this.point = new Point();
    }

    public static final class Result {
        @NotNull
        public final Rect rect = new Rect();
        public float scale;
    }
}
