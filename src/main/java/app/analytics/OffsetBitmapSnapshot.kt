/*
 * A low-quality bitmap snapshot whose cache keys shift the top coordinate by a fixed vertical
 * offset.
 */
package app.analytics

import android.graphics.Bitmap

internal class OffsetBitmapSnapshot(
    bitmap: Bitmap,
    private val yOffset: Int
) : BitmapSnapshot.Base(
    screenBitmap = bitmap,
    lowQuality = true) {

    override fun cacheKey(left: Int, top: Int, right: Int, bottom: Int): String {
        // For example, top 10 with yOffset 50 produces a key built with top 60.
        val fixedTop = top + yOffset
        return super.cacheKey(left, fixedTop, right, bottom)
    }
}
