// Stand-in for the live-agent companion library (not served): a request sent through the live agent
// queue, with its completion (e) and error (d) handlers, which run on the main thread.
package f.o.a.a.a.e.b;

public class a<T> {

    public interface b {
        void handleComplete(a<?> request);
    }

    public interface c_2 {
        void handleError(a<?> request, Throwable throwable);
    }

    private final Async<T> mAsync = new Async<>();
    private T mResult;

    public a<T> e(final b handler) {
        mAsync.setCallback(new Async.Callback<T>() {
            @Override
            public void handleResult(Async<?> async, T result) {
                handler.handleComplete(a.this);
            }
        });
        return this;
    }

    public a<T> d(final c_2 handler) {
        mAsync.setErrorCallback(new Async.ErrorCallback() {
            @Override
            public void handleError(Async<?> async, Throwable error) {
                handler.handleError(a.this, error);
            }
        });
        return this;
    }

    public T getResult() {
        return mResult;
    }

    public void complete(T result) {
        mResult = result;
        mAsync.complete(result);
    }

    public void fail(Throwable error) {
        mAsync.fail(error);
    }
}
