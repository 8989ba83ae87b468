package com.salesforce.android.sos.provider;

import android.content.Context;

/**
 * Makes the objects of a video engine: sessions, publishers, subscribers, capturers and renderers.
 */
public interface AVProvider {
    AVSession session(Context context, String apiKey, String sessionId);

    AVPublisher publisher(Context context, String name);

    AVSubscriber subscriber(Context context, AVStream stream);

    AVCapturer capturer(AVCapturer.CaptureController captureController);

    AVRenderer renderer(AVRenderer.RenderController renderController);

    AVCapturer.CaptureSettings captureSettings();
}
