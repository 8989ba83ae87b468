/*
 * Turns the asynchronous service-connection callback into a blocking wait. onServiceConnected
 * queues the binder, and waitForBinder takes it, waiting up to a timeout.
 */
package service.binding;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BlockingServiceConnection implements ServiceConnection {

    /**
     * Unbounded: each connection adds one binder and each successful wait removes one, so a
     * reconnect queues another binder.
     */
    private final BlockingQueue<IBinder> binderQueue =
            new LinkedBlockingQueue<>();

    /**
     * Throws TimeoutException when nothing arrives in time; a timeout of 0 checks once without
     * waiting.
     */
    public IBinder waitForBinder(long timeout, TimeUnit unit)
            throws InterruptedException, TimeoutException {

        IBinder binder =
                binderQueue.poll(timeout, unit);

        if (binder == null) {
            throw new TimeoutException(
                    "Timed out waiting for the service connection"
            );
        }

        return binder;
    }

    @Override
    public void onServiceConnected(
            ComponentName componentName,
            IBinder binder
    ) {
        binderQueue.add(binder);
    }

    /**
     * Does nothing, so a binder already queued stays there after a disconnect.
     */
    @Override
    public void onServiceDisconnected(
            ComponentName componentName
    ) {
    }
}
