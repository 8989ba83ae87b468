/*
 * Creates a new Extras through its no-argument constructor and lets the injected MembersInjector
 * fill its fields before returning it.
 */
package com.salesforce.android.sos.capturer;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class Extras_Factory implements Factory<Extras> {
    private final MembersInjector<Extras> extrasMembersInjector;

    public Extras_Factory(MembersInjector<Extras> extrasMembersInjector) {
        this.extrasMembersInjector = extrasMembersInjector;
    }

    public static Factory<Extras> create(MembersInjector<Extras> extrasMembersInjector) {
        return new Extras_Factory(extrasMembersInjector);
    }

    @Override
    public Extras get() {
        Extras instance = new Extras();
        // Injection runs after construction and before the return, so a caller never receives an
        // Extras whose injected fields are still unset.
        extrasMembersInjector.injectMembers(instance);
        return instance;
    }

}
