/*
 * Sets the Handler field of an existing Extras from a Handler provider and rejects a null target
 * with a NullPointerException.
 */
package com.salesforce.android.sos.capturer;

import android.os.Handler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Extras_MembersInjector implements MembersInjector<Extras> {
    private final Provider<Handler> mHandlerProvider;

    public Extras_MembersInjector(Provider<Handler> mHandlerProvider) {
        this.mHandlerProvider = mHandlerProvider;
    }

    public static MembersInjector<Extras> create(Provider<Handler> mHandlerProvider) {
        return new Extras_MembersInjector(mHandlerProvider);
    }

    @Override
    public void injectMembers(Extras instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is queried on each injection, so each Extras gets whatever Handler the
        // provider returns at that time.
        instance.mHandler = mHandlerProvider.get();
    }

}
