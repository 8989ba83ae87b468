/*
 * Watches a RecyclerView's scrolling and submits ScrollEvents to a debouncer. Setup is posted to
 * the view's message queue, so baseline offsets are read later than construction. The listener is
 * registered only after the baseline is recorded. Each scroll reports displacement from that
 * baseline, the time since the first scroll, and the absolute offsets. clear() removes the
 * listener.
 */
package app.analytics

import androidx.recyclerview.widget.RecyclerView
import service.binding.Debouncer

class DebouncedScrollTracker(
    recyclerView: RecyclerView,
    debouncer: Debouncer
) : DebouncedViewTracker<RecyclerView>(recyclerView, debouncer) {

    val scrollListener = ScrollListener()

    private var startX = 0
    private var startY = 0

    fun horizontalOffset():Int{
        // Falls back to 0 when withView returns null.
        return withView(HorizontalOffsetGetter)?:0
    }
    fun verticalOffset():Int{
        return withView(VerticalOffsetGetter)?:0
    }

    private object HorizontalOffsetGetter:(RecyclerView)->Int{
        override fun invoke(it: RecyclerView)=it.computeHorizontalScrollOffset()
    }

    private object VerticalOffsetGetter:(RecyclerView)->Int{
        override fun invoke(it: RecyclerView)=it.computeVerticalScrollOffset()
    }

    init {
        recyclerView.post{
            lastX=horizontalOffset()
            lastY=verticalOffset()
            // Offsets at attach time; scroll deltas are reported relative to them
            startX=lastX
            startY=lastY
            // Zero means no scroll has been timed yet; the first onScrolled sets the start time.
            lastTimeMillis=0L
            recyclerView.addOnScrollListener(scrollListener)
        }
    }

    override fun clear(){
        withView {
            this.removeOnScrollListener(scrollListener)
        }
    }

    inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(rv, dx, dy)
            lastY=rv.computeVerticalScrollOffset()
            lastX=rv.computeHorizontalScrollOffset()
            // For example, if the first scroll is at 1000 ms, a later scroll at 1250 ms reports
            // 250 ms elapsed.
            if (lastTimeMillis == 0L) {
                lastTimeMillis = System.currentTimeMillis()
            }
            // Deltas are relative to the baseline, not to the previous event: a start Y of 100 and
            // a current Y of 340 give a dy of 240.
            debouncer.submit(ScrollEvent(this@DebouncedScrollTracker,
                lastX - startX,
                lastY - startY,
                System.currentTimeMillis() - lastTimeMillis,
                lastX, lastY) )
        }
    }

}
