/*
 * Module method that builds the container as an AgentController from the context, scale manager,
 * configuration and camera validator, marked @Singleton so one instance is shared within its
 * scope.
 */
package com.salesforce.android.sos.container;

import android.content.Context;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.camera.CameraValidator;
import com.salesforce.android.sos.screen.ScaleManager;
import com.salesforce.android.sos.ui.nonblocking.AgentController;

import javax.inject.Singleton;

/**
 * Provides the container that shows the agent over the application's screens.
 */
public class ContainerModule {

    @Singleton
    Container provideBaseContainer(Context context, ScaleManager scaleManager, SosConfiguration configuration,
                                   CameraValidator cameraValidator) {
        return new AgentController(context, scaleManager, configuration, cameraValidator);
    }
}
