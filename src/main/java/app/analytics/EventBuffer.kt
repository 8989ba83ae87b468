/*
 * Collects analytics events under one lock; drain returns every pending event and empties the
 * buffer.
 */
package app.analytics

class EventBuffer {
    private val events = ArrayList<AnalyticsEvent>()

    @Synchronized
    fun drain(): List<AnalyticsEvent> {
        val copy = events.toList()
        events.clear()
        return copy
    }

    @Synchronized
    fun enqueue(event: AnalyticsEvent) {
        events.add(event)
    }
}
