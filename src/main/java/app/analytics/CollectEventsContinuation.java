/*
 * Holds the saved state of the suspending collectEventsFromAgents call on TelemetryReportProcessor
 * between suspension points. Its fields keep the processor, the event iterator, a spilled local
 * and the last resumed result. On resumption it records that result and re-enters
 * collectEventsFromAgents with itself, and that call goes on from stateIndex.
 */
package app.analytics;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;

@DebugMetadata(f = "TelemetryReportProcessor.kt", l = {27, 28, 29, 30, 31, 32}, m = "collectEventsFromAgents", c = "com.contentsquare.android.internal.core.telemetry.processing.TelemetryReportProcessor")

public final class CollectEventsContinuation extends ContinuationImpl {
    public TelemetryReportProcessor currentProcessor;

    public Iterator eventIterator;

    public Object spilledValue;

    public Object result;

    public int stateIndex;
    public final TelemetryReportProcessor reportProcessor;

    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Setting the sign bit of stateIndex tells collectEventsFromAgents that this object is
        // being resumed rather than passed to a fresh call.
        this.stateIndex |= Integer.MIN_VALUE;
        return this.reportProcessor.collectEventsFromAgents(null, this);
    }

    public CollectEventsContinuation(final TelemetryReportProcessor telemetryReportProcessor, Continuation continuation) {
        super(continuation);
        this.reportProcessor = telemetryReportProcessor;
    }
}
