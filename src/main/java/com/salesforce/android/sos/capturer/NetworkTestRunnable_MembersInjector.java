/*
 * Assigns the AVProvider field of a NetworkTestRunnable from an injected provider and throws
 * NullPointerException when given a null instance.
 */
package com.salesforce.android.sos.capturer;

import com.salesforce.android.sos.provider.AVProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkTestRunnable_MembersInjector implements MembersInjector<NetworkTestRunnable> {
    /**
     * This holds a Provider of AVProvider, and get is called on it once per injection.
     */
    private final Provider<AVProvider> mAVProvider;

    public NetworkTestRunnable_MembersInjector(Provider<AVProvider> mAVProvider) {
        this.mAVProvider = mAVProvider;
    }

    public static MembersInjector<NetworkTestRunnable> create(Provider<AVProvider> mAVProvider) {
        return new NetworkTestRunnable_MembersInjector(mAVProvider);
    }

    @Override
    public void injectMembers(NetworkTestRunnable instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mAVProvider = mAVProvider.get();
    }

}
