/*
 * Holds VideoToggledMeta, whose flag is a Boolean that may be null as well as true or false, so
 * unboxing it without a check can throw.
 */
package com.salesforce.android.sos.container;

/**
 * Posted by the container manager.
 */
public class ContainerEvent {

    public static class VideoToggledMeta extends ContainerEvent {
        private final Boolean mVideoEnabled;

        public VideoToggledMeta(Boolean videoEnabled) {
            mVideoEnabled = videoEnabled;
        }

        public Boolean getVideoEnabled() {
            return mVideoEnabled;
        }
    }
}
