/*
 * Keeps tap state for one view while holding the view only weakly, so a tracker never keeps that
 * view alive on its own.
 */
package app.analytics

import android.view.View
import service.binding.Debouncer
import java.lang.ref.WeakReference

abstract class DebouncedViewTracker<V : View>(view: V, val debouncer: Debouncer) : TapTarget {
    private val viewRef = WeakReference<V>(view)
    var tapCount = 0
    var lastX = 0
    var lastY = 0
    var pointerId = 0
    var lastTimeMillis = 0L
    var onTap: (Int, Int, Long) -> Unit = { _, _, _ -> }

    /**
     * Runs body with the view as receiver and returns its result, or null once the view has been
     * collected.
     */
    fun <T> withView(body: V.() -> T): T? = viewRef.get()?.body()
}
