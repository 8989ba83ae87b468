/*
 * Declares one operation that merges two Bitmaps into one, as directed by MergeOptions.
 */
package app.analytics;

import android.graphics.Bitmap;

public interface BitmapMerger<AppendContext> {
    Bitmap mergeBitmaps(Bitmap first, Bitmap second, MergeOptions options);
}
