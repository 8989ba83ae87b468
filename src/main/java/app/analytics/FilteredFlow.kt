/*
 * Wraps an upstream flow of event builders so that a collector receives only the builders the
 * pipeline accepts. Each collect call wraps the downstream collector, and the filtering then runs
 * inside the upstream's collect.
 */
package app.analytics

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlow(
    val upstream: Flow<AnalyticsEvent.EventBuilder<*>>,
    val predicate: AnalyticsPipeline
) : Flow<AnalyticsEvent.EventBuilder<*>> {
    override suspend fun collect(collector: FlowCollector<AnalyticsEvent.EventBuilder<*>>) {
        upstream.collect(FilteringCollector(collector, predicate))
    }

    class FilteringCollector<T>(
        val collector: FlowCollector<T>,
        val predicate: AnalyticsPipeline
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Rejected builders are dropped with no signal, and accepted ones reach the downstream
            // collector unchanged.
            if (predicate.accepts(value as AnalyticsEvent.EventBuilder<*>)) collector.emit(value)
        }
    }
}
