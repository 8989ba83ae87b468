/*
 * Supplies dagger with the camera screen's two views and one dimension. Both views are marked
 * singletons, so a component builds each one once and shares it.
 */
package com.salesforce.android.sos.video;

import android.content.Context;
import android.content.res.Resources;

import com.salesforce.android.sos.R;
import com.salesforce.android.sos.camera.BaseCamera;
import com.salesforce.android.sos.service.Injector;
import com.salesforce.android.sos.ui.nonblocking.views.AudioLevelView;
import com.salesforce.android.sos.video.views.CameraVideoSurface;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Provides the camera screen's views: the camera preview, the audio level and the margin of the
 * agent's small view.
 */
public class VideoModule {

    @Singleton
    CameraVideoSurface provideCameraVideoSurface(Context context, BaseCamera camera, Injector injector) {
        return new CameraVideoSurface(context, camera);
    }

    @Singleton
    AudioLevelView provideAudioLevelView(Context context) {
        return new AudioLevelView(context);
    }

    @Named("microViewMargin")
    Integer provideMicroViewMargin(Resources resources) {
        // getDimensionPixelSize converts the dimension to whole pixels for the display density,
        // and rounds so that a nonzero size gives at least one pixel.
        return resources.getDimensionPixelSize(R.dimen.sos_micro_view_margin);
    }
}
