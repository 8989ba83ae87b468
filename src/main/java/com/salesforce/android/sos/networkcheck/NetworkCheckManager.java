/*
 * Starts a connection test when the lifecycle enters NETWORK_TEST and cancels it when the
 * lifecycle leaves that state. It relays the test's callbacks to the event bus as
 * NetworkCheckEvent posts. Lifecycle events reach onEvent only between setup, which registers the
 * manager on the bus, and teardown. At most one test is held in mTest: startTest fills it from the
 * provider, and cancellation, completion or error clear it so the next entry into NETWORK_TEST can
 * start again.
 */
package com.salesforce.android.sos.networkcheck;

import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.lifecycle.LifecycleEvent;
import com.salesforce.android.sos.lifecycle.LifecycleState;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Manages the lifecycle of the network connection test
 */
@Singleton
public class NetworkCheckManager implements Component, NetworkCheck.Listener {

    /**
     * Queried once per startTest call, so each run asks the provider for its own NetworkCheck.
     */
    @Inject
    Provider<NetworkCheck> mTestProvider;

    @Inject
    EventBus mBus;

    /**
     * The running test, or null when none runs; while non-null, another startTest throws.
     */
    private NetworkCheck mTest;

    @Inject
    NetworkCheckManager() {
    }

    private void cancelTestIfRunning() {
        // The null check makes cancelling repeatable: a second leave event, or one after the test
        // already completed and cleared mTest, does nothing.
        if (mTest != null) {
            mTest.cancel();
            mTest = null;
        }
    }

    private void startTest() {
        // Rejects entering NETWORK_TEST again while the earlier test has neither finished nor been
        // cancelled.
        if (mTest != null) {
            throw new IllegalStateException("Unable to start concurrent tests.");
        }
        mTest = mTestProvider.get();
        mTest.start(this);
        mBus.post(new NetworkCheckEvent.Start());
    }

    public void onEvent(LifecycleEvent.NewState event) {
        // A NETWORK_TEST-to-NETWORK_TEST transition takes this branch, so it throws if a test is
        // still running. Transitions between other states are ignored.
        if (event.getState() == LifecycleState.NETWORK_TEST) {
            startTest();
        } else if (event.getOldState() == LifecycleState.NETWORK_TEST) {
            cancelTestIfRunning();
        }
    }

    @Override
    public void onProgressUpdate(int progress, int base) {
        NetworkCheckEvent.Progress event = new NetworkCheckEvent.Progress(progress, base);
        mBus.post(event);
    }

    @Override
    public void onTestComplete(NetworkCheck.Statistics statistics) {
        // Statistics is posted first, then Complete with the error flag false.
        final boolean passed = statistics.passed();
        mBus.post(new NetworkCheckEvent.Statistics(statistics));
        mBus.post(new NetworkCheckEvent.Complete(passed, false));
        // Cleared after the final post so a later entry into NETWORK_TEST can start a new test.
        mTest = null;
    }

    @Override
    public void onTestError() {
        // An error is reported as Complete with passed false and the error flag true, and no
        // Statistics event is posted.
        mBus.post(new NetworkCheckEvent.Complete(false, true));
        mTest = null;
    }

    @Override
    public void setup() {
        mBus.register(this);
    }

    @Override
    public void teardown() {
        mBus.unregister(this);
    }
}
