// Stand-in for the live-agent companion library (not served): the result of a queued job. Callbacks
// run on the main thread, once, whether they are set before or after the job settles.
package f.o.a.a.a.e.b;

import android.os.Handler;
import android.os.Looper;

public class Async<T> {

    public interface Callback<T> {
        void handleResult(Async<?> async, T result);
    }

    public interface ErrorCallback {
        void handleError(Async<?> async, Throwable error);
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Callback<T> mCallback;
    private ErrorCallback mErrorCallback;
    private boolean mSettled;
    private boolean mCancelled;
    private T mResult;
    private Throwable mError;

    public synchronized Async<T> setCallback(Callback<T> callback) {
        mCallback = callback;
        dispatch();
        return this;
    }

    public synchronized Async<T> setErrorCallback(ErrorCallback errorCallback) {
        mErrorCallback = errorCallback;
        dispatch();
        return this;
    }

    public synchronized void cancel() {
        mCancelled = true;
    }

    public synchronized boolean isCancelled() {
        return mCancelled;
    }

    public synchronized void complete(T result) {
        if (!mSettled) {
            mSettled = true;
            mResult = result;
            dispatch();
        }
    }

    public synchronized void fail(Throwable error) {
        if (!mSettled) {
            mSettled = true;
            mError = error;
            dispatch();
        }
    }

    private void dispatch() {
        if (!mSettled || mCancelled) {
            return;
        }
        if (mError == null && mCallback != null) {
            final Callback<T> callback = mCallback;
            final T result = mResult;
            mCallback = null;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isCancelled()) {
                        callback.handleResult(Async.this, result);
                    }
                }
            });
        } else if (mError != null && mErrorCallback != null) {
            final ErrorCallback errorCallback = mErrorCallback;
            final Throwable error = mError;
            mErrorCallback = null;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isCancelled()) {
                        errorCallback.handleError(Async.this, error);
                    }
                }
            });
        }
    }
}
