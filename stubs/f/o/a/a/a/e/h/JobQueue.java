// Stand-in for the live-agent companion library (not served): runs jobs on an executor and hands
// back their results as an Async.
package f.o.a.a.a.e.h;

import f.o.a.a.a.e.b.Async;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class JobQueue {

    private final Executor mExecutor;

    public JobQueue(Executor executor) {
        mExecutor = executor;
    }

    public <T> Async<T> enqueue(final Callable<T> job) {
        final Async<T> async = new Async<>();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (async.isCancelled()) {
                    return;
                }
                try {
                    async.complete(job.call());
                } catch (Exception e) {
                    async.fail(e);
                }
            }
        });
        return async;
    }
}
