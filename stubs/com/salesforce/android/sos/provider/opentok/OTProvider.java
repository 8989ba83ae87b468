// Stand-in for the OpenTok video engine (native, not served): a session that connects at once on
// this device, where the remote party (the agent) has already joined: its connection and its
// stream are there as soon as the session connects. Published frames go nowhere, nothing is sent or
// received over a network, and the agent's video shows no picture. Callbacks come on the main
// thread, as the engine's do.
package com.salesforce.android.sos.provider.opentok;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.salesforce.android.sos.provider.AVCapturer;
import com.salesforce.android.sos.provider.AVConnection;
import com.salesforce.android.sos.provider.AVProvider;
import com.salesforce.android.sos.provider.AVPublisher;
import com.salesforce.android.sos.provider.AVRenderer;
import com.salesforce.android.sos.provider.AVSession;
import com.salesforce.android.sos.provider.AVStream;
import com.salesforce.android.sos.provider.AVSubscriber;
import com.salesforce.android.sos.util.Size;

import java.util.UUID;

public class OTProvider implements AVProvider {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public AVSession session(Context context, String apiKey, String sessionId) {
        return new Session(sessionId);
    }

    @Override
    public AVPublisher publisher(Context context, String name) {
        return new Publisher(name);
    }

    @Override
    public AVSubscriber subscriber(Context context, AVStream stream) {
        return new Subscriber(context, stream);
    }

    @Override
    public AVCapturer capturer(AVCapturer.CaptureController captureController) {
        return new Capturer(captureController);
    }

    @Override
    public AVRenderer renderer(AVRenderer.RenderController renderController) {
        return new AVRenderer() {
        };
    }

    @Override
    public AVCapturer.CaptureSettings captureSettings() {
        return new Settings();
    }

    static final class Stream implements AVStream {
        private final String mStreamId = UUID.randomUUID().toString();
        private final String mName;

        Stream(String name) {
            mName = name;
        }

        @Override public String getStreamId() { return mStreamId; }
        @Override public String getName() { return mName; }
        /**
         * Every stream reports a fixed 640 by 480 video size whatever was captured, whereas the
         * engine reports the stream's actual dimensions.
         */
        @Override public Size getVideoSize() { return Size.create(640, 480); }
    }

    static final class Connection implements AVConnection {
        private final String mId = UUID.randomUUID().toString();

        @Override public String getConnectionId() { return mId; }
    }

    static final class Session implements AVSession {
        private final String mSessionId;
        private final Connection mAgentConnection = new Connection();
        private final Stream mAgentStream = new Stream("agentVideo");
        private SessionListener mSessionListener;
        private ConnectionListener mConnectionListener;
        private StreamListener mStreamListener;
        private SignalListener mSignalListener;
        private boolean mConnected;

        Session(String sessionId) {
            mSessionId = sessionId;
        }

        @Override public String getSessionReference() { return mSessionId; }
        @Override public void setSessionListener(SessionListener listener) { mSessionListener = listener; }
        @Override public void setConnectionListener(ConnectionListener listener) { mConnectionListener = listener; }
        /**
         * The listener is dropped, so no reconnection callback ever comes; the engine's session
         * reports when it is reconnecting and when it has reconnected.
         */
        @Override public void setReconnectionListener(ReconnectionListener listener) { }
        @Override public void setStreamListener(StreamListener listener) { mStreamListener = listener; }
        @Override public void setSignalListener(SignalListener listener) { mSignalListener = listener; }

        @Override
        public void connect(String token) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    mConnected = true;
                    if (mSessionListener != null) {
                        mSessionListener.onConnected(Session.this);
                    }
                    if (mConnectionListener != null) {
                        mConnectionListener.onConnectionCreated(Session.this, mAgentConnection);
                    }
                    if (mSessionListener != null) {
                        mSessionListener.onStreamReceived(Session.this, mAgentStream);
                    }
                }
            });
        }

        @Override
        public void disconnect() {
            if (!mConnected) {
                return;
            }
            mConnected = false;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (mSessionListener != null) {
                        mSessionListener.onDisconnected(Session.this);
                    }
                }
            });
        }

        @Override
        public void publish(final AVPublisher publisher) {
            ((Publisher) publisher).start(this);
        }

        @Override
        public void subscribe(final AVSubscriber subscriber) {
            ((Subscriber) subscriber).connect();
        }

        @Override
        public void unsubscribe(AVSubscriber subscriber) {
            ((Subscriber) subscriber).disconnect();
        }

        @Override
        public void sendSignal(String key, String data, AVConnection to) {
        }
    }

    static final class Publisher implements AVPublisher {
        private final Stream mStream;
        private Session mSession;
        private Capturer mCapturer;
        private PublisherListener mListener;

        Publisher(String name) {
            mStream = new Stream(name);
        }

        void start(Session session) {
            mSession = session;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (mCapturer != null) {
                        mCapturer.mController.init();
                        mCapturer.mController.startCapture();
                    }
                    if (mListener != null) {
                        mListener.onStreamCreated(Publisher.this, mStream);
                    }
                }
            });
        }

        @Override public AVSession getSession() { return mSession; }
        @Override public AVStream getStream() { return mStream; }
        /**
         * These four settings are ignored, so nothing about the published stream changes; in the
         * engine they switch the stream's video or audio on and off, allow falling back to audio
         * only and choose the video type.
         */
        @Override public void setPublishVideo(boolean publishVideo) { }
        @Override public void setPublishAudio(boolean publishAudio) { }
        @Override public void setAudioFallbackEnabled(boolean enabled) { }
        @Override public void setPublisherVideoType(int videoType) { }
        @Override public void setCapturer(AVCapturer capturer) { mCapturer = (Capturer) capturer; }
        @Override public void setPublisherListener(PublisherListener listener) { mListener = listener; }

        @Override
        public void destroy() {
            if (mSession == null) {
                return;
            }
            mSession = null;
            if (mCapturer != null) {
                mCapturer.mController.stopCapture();
                mCapturer.mController.destroy();
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onStreamDestroyed(Publisher.this, mStream);
                    }
                }
            });
        }
    }

    static final class Subscriber implements AVSubscriber {
        private final AVStream mStream;
        private final View mView;
        private SubscriberListener mListener;
        private boolean mConnected;

        Subscriber(Context context, AVStream stream) {
            mStream = stream;
            mView = new View(context);
        }

        void connect() {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    mConnected = true;
                    if (mListener != null) {
                        mListener.onConnected(Subscriber.this);
                    }
                }
            });
        }

        void disconnect() {
            if (!mConnected) {
                return;
            }
            mConnected = false;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onDisconnected(Subscriber.this);
                    }
                }
            });
        }

        @Override public AVStream getStream() { return mStream; }
        @Override public View getView() { return mView; }
        /**
         * Styles, the audio choice, the renderer and the audio level, video and stats listeners
         * are all dropped here, so none of those callbacks ever comes, unlike a subscriber in the
         * engine, which reports levels, video changes and statistics.
         */
        @Override public void setStyle(String key, String value) { }
        @Override public void setSubscribeToAudio(boolean subscribeToAudio) { }
        @Override public void setSubscriberListener(SubscriberListener listener) { mListener = listener; }
        @Override public void setAudioLevelListener(AudioLevelListener listener) { }
        @Override public void setVideoListener(VideoListener listener) { }
        @Override public void setVideoStatsListener(VideoStatsListener listener) { }
        @Override public void setAudioStatsListener(AudioStatsListener listener) { }
        @Override public void setRenderer(AVRenderer renderer) { }
        @Override public void destroy() { disconnect(); }
    }

    static final class Capturer implements AVCapturer {
        private final CaptureController mController;

        Capturer(CaptureController controller) {
            mController = controller;
        }

        @Override
        public void provideByteArrayFrame(byte[] data, int format, Size size, int rotation, boolean mirror) {
        }

        @Override
        public void provideIntArrayFrame(int[] data, int format, Size size, int rotation, boolean mirror) {
        }
    }

    static final class Settings implements AVCapturer.CaptureSettings {
        private int mFps = 15;

        @Override public void setFps(int fps) { mFps = fps; }
        @Override public int getFps() { return mFps; }
        /**
         * Size, format and expected delay are ignored and only the frame rate is kept, whereas the
         * engine's capture settings hold and apply all of them.
         */
        @Override public void setSize(Size size) { }
        @Override public void setFormat(int format) { }
        @Override public void setExpectedDelay(int expectedDelay) { }
    }
}
