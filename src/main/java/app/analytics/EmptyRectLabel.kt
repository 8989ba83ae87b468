/*
 * Returns an empty string as the label for any Rect.
 */
package app.analytics

import android.graphics.Rect

object EmptyRectLabel : (Rect) -> String {
    override fun invoke(it: Rect): String {
        return ""
    }
}
