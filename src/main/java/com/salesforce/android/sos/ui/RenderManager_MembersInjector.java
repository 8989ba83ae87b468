/*
 * Fills the five injected fields of RenderManager from their providers. The constructor takes the
 * providers in the order bus, share type, GL renderer, agent video surface and handler, and create
 * keeps that same order. injectMembers calls each provider's get once per target and assigns the
 * result straight to the package-visible field.
 */
package com.salesforce.android.sos.ui;

import android.os.Handler;

import com.salesforce.android.sos.capturer.ShareType;
import com.salesforce.android.sos.ui.agent.GLRenderer;
import com.salesforce.android.sos.video.views.AgentVideoSurface;

import dagger.MembersInjector;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class RenderManager_MembersInjector implements MembersInjector<RenderManager> {
    private final Provider<AgentVideoSurface> mAgentVideoSurfaceProvider;
    private final Provider<EventBus> mBusProvider;
    private final Provider<GLRenderer> mGLRendererProvider;
    private final Provider<Handler> mHandlerProvider;
    private final Provider<ShareType> mShareTypeProvider;

    public RenderManager_MembersInjector(Provider<EventBus> busProvider, Provider<ShareType> shareTypeProvider, Provider<GLRenderer> glRendererProvider, Provider<AgentVideoSurface> agentVideoSurfaceProvider, Provider<Handler> handlerProvider) {
        this.mBusProvider = busProvider;
        this.mShareTypeProvider = shareTypeProvider;
        this.mGLRendererProvider = glRendererProvider;
        this.mAgentVideoSurfaceProvider = agentVideoSurfaceProvider;
        this.mHandlerProvider = handlerProvider;
    }

    @Override
    public void injectMembers(RenderManager renderManager) {
        // A null target fails with NullPointerException before any provider is asked.
        if (renderManager == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Every provider is asked again on each injection. Whether two RenderManager instances
        // share a renderer or a surface therefore depends on how these providers scope their
        // values. All five fields must be set before RenderManager.setup, which uses the bus, the
        // renderer and the surface.
        renderManager.mBus = this.mBusProvider.get();
        renderManager.mShareType = this.mShareTypeProvider.get();
        renderManager.mGLRenderer = this.mGLRendererProvider.get();
        renderManager.mAgentVideoSurface = this.mAgentVideoSurfaceProvider.get();
        renderManager.mHandler = this.mHandlerProvider.get();
    }

    /**
     * Static entry point that takes its arguments in the same order as the constructor.
     */
    public static MembersInjector<RenderManager> create(Provider<EventBus> busProvider, Provider<ShareType> shareTypeProvider, Provider<GLRenderer> glRendererProvider, Provider<AgentVideoSurface> agentVideoSurfaceProvider, Provider<Handler> handlerProvider) {
        return new RenderManager_MembersInjector(busProvider, shareTypeProvider, glRendererProvider, agentVideoSurfaceProvider, handlerProvider);
    }
}
