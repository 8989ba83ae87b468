package app.analytics;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

import org.jetbrains.annotations.NotNull;

/**
 * Resumes the waiting coroutine with Unit. Run it at most once, because a second resume of the
 * continuation throws.
 */
public final class ResumeRunnable implements Runnable {
    @NotNull
    public final CancellableContinuation<Unit> continuation;

    @Override
    public final void run() {
        // Result is an inline class: a successful result is passed as the plain value.
        this.continuation.resumeWith(Unit.INSTANCE);
    }

    public ResumeRunnable(@NotNull CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }
}
