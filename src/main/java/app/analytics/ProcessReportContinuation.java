/*
 * Stores the state of the suspending TelemetryManager.processReport call across its two suspension
 * points. Its fields keep the manager, the report id, the event iterator and the last resumed
 * result. On resumption it saves the result, flags stateIndex and re-enters processReport with
 * itself as the continuation.
 */
package app.analytics;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(f = "TelemetryManager.kt", l = {267, 268}, m = "processReport", c = "com.contentsquare.android.internal.core.telemetry.processing.TelemetryManager")
public final class ProcessReportContinuation extends ContinuationImpl {
    public TelemetryManager currentManager;

    public String reportId;

    public Iterator eventIterator;

    public Object result;

    public int stateIndex;
    public final TelemetryManager reportCreator;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this as a resumed call, so processReport reuses the saved state
        // instead of starting over.
        this.stateIndex |= Integer.MIN_VALUE;
        return TelemetryManager.processReport(this.reportCreator, null, this);
    }

    public ProcessReportContinuation(final TelemetryManager telemetryManager, final Continuation continuation) {
        super(continuation);
        this.reportCreator = telemetryManager;
    }
}
