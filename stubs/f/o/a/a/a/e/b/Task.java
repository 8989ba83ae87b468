// Stand-in for the live-agent companion library (not served): a pending result with handlers that
// run on the main thread once it settles.
package f.o.a.a.a.e.b;

public class Task<T> {

    public interface ResultHandler<T> {
        void handleResult(Task<?> task, T value);
    }

    public interface ErrorHandler {
        void handleError(Task<?> task, Throwable error);
    }

    private final Async<T> mAsync = new Async<>();

    public Task<T> addResultHandler(final ResultHandler<T> handler) {
        mAsync.setCallback(new Async.Callback<T>() {
            @Override
            public void handleResult(Async<?> async, T result) {
                handler.handleResult(Task.this, result);
            }
        });
        return this;
    }

    public Task<T> addErrorHandler(final ErrorHandler handler) {
        mAsync.setErrorCallback(new Async.ErrorCallback() {
            @Override
            public void handleError(Async<?> async, Throwable error) {
                handler.handleError(Task.this, error);
            }
        });
        return this;
    }

    public void complete(T value) {
        mAsync.complete(value);
    }

    public void fail(Throwable error) {
        mAsync.fail(error);
    }
}
