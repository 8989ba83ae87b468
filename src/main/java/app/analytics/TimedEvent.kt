/*
 * An analytics event that holds only a name and a timestamp, converts to an EventMessage record
 * and compares by value.
 */
package app.analytics

import proto.EventMessage
import proto.EventRecord

/**
 * Specifies one-off events that occur at a certain time
 */
internal class TimedEvent(
    private val eventName: String,
    private val timestamp: Long
) : AnalyticsEvent() {

    override fun toProto(): EventMessage {
        val proto = EventMessage.newBuilder()
        proto.record = EventRecord.newBuilder().apply {
            name = eventName
            time = timestamp
        }.build()
        return proto.build()
    }

    /**
     * Events are equal only when both name and timestamp match, which agrees with the fields
     * hashCode combines below.
     */
    override fun equals(other: Any?): Boolean {
        return other is TimedEvent &&
            timestamp == other.timestamp &&
            eventName == other.eventName
    }

    override fun hashCode(): Int {
        // Mixes both fields with multiplier 31, so equal events always hash alike.
        var result = 31 + eventName.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }
}
