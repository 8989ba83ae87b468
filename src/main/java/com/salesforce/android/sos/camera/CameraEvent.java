/*
 * Marker events that carry no data; a listener tells back-button, camera-swap, preview-started and
 * preview-failed apart by subclass alone.
 */
package com.salesforce.android.sos.camera;

/**
 * Posted by the camera screen and the camera.
 */
public class CameraEvent {

    public static class BackButtonPressed extends CameraEvent {

        public BackButtonPressed() {
        }
    }

    public static class CameraSwap extends CameraEvent {

        public CameraSwap() {
        }
    }

    public static class PreviewStarted extends CameraEvent {

        public PreviewStarted() {
        }
    }

    public static class PreviewFailed extends CameraEvent {

        public PreviewFailed() {
        }
    }
}
