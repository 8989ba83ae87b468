/*
 * Holds two public, mutable slots, a provider and a members injector for NetworkTestRunnable, with
 * no logic of its own.
 */
package com.salesforce.android.sos.capturer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DaggerServiceComponent_PackageProxy {
    public Provider<NetworkTestRunnable> networkTestRunnableProvider;
    public MembersInjector<NetworkTestRunnable> networkTestRunnableMembersInjector;
}
