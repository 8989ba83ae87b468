/*
 * Creates NetworkTestRunnable objects: the package-private constructor is called, the supplied
 * members injector fills the injected fields, and the finished instance is returned.
 */
package com.salesforce.android.sos.capturer;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class NetworkTestRunnable_Factory implements Factory<NetworkTestRunnable> {
    private final MembersInjector<NetworkTestRunnable> networkTestRunnableMembersInjector;

    public NetworkTestRunnable_Factory(MembersInjector<NetworkTestRunnable> networkTestRunnableMembersInjector) {
        this.networkTestRunnableMembersInjector = networkTestRunnableMembersInjector;
    }

    public static Factory<NetworkTestRunnable> create(MembersInjector<NetworkTestRunnable> networkTestRunnableMembersInjector) {
        return new NetworkTestRunnable_Factory(networkTestRunnableMembersInjector);
    }

    @Override
    public NetworkTestRunnable get() {
        NetworkTestRunnable instance = new NetworkTestRunnable();
        // The runnable's setup reads its injected AVProvider, so skipping this call would leave
        // setup without one.
        networkTestRunnableMembersInjector.injectMembers(instance);
        return instance;
    }

}
