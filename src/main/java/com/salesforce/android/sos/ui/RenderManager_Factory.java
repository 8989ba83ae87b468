/*
 * Builds a RenderManager for injection. Each get creates a new instance with the no-argument
 * constructor and fills its fields through the members injector.
 */
package com.salesforce.android.sos.ui;

import dagger.MembersInjector;

import dagger.internal.Factory;

public final class RenderManager_Factory implements Factory<RenderManager> {
    private final MembersInjector<RenderManager> membersInjector;

    public RenderManager_Factory(MembersInjector<RenderManager> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public RenderManager get() {
        RenderManager renderManager = new RenderManager();
        // The fields stay null until this call, so the object must not be used between
        // construction and injection.
        this.membersInjector.injectMembers(renderManager);
        return renderManager;
    }

    public static Factory<RenderManager> create(MembersInjector<RenderManager> membersInjector) {
        return new RenderManager_Factory(membersInjector);
    }
}
