package com.salesforce.android.sos.ui;

import h.b.a;

public final class RenderManager_Factory implements a<RenderManager> {
    private final h.a<RenderManager> membersInjector;

    public RenderManager_Factory(h.a<RenderManager> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public RenderManager get() {
        // Every get builds a new instance and injects all fields before returning it.
        RenderManager renderManager = new RenderManager();
        this.membersInjector.injectMembers(renderManager);
        return renderManager;
    }

    public static a<RenderManager> create(h.a<RenderManager> membersInjector) {
        return new RenderManager_Factory(membersInjector);
    }
}
