/*
 * Manages the one subscriber for an incoming stream when the configuration says the agent
 * publishes. A new stream replaces any existing subscriber with one wired to the injected
 * listeners and the renderer built in the constructor. The subscribe call itself is deferred to
 * subscribeIfReady, which acts only while the lifecycle is JOINING, a session and subscriber
 * exist, and this subscriber is not yet subscribed. Lifecycle changes, new streams and subscriber
 * errors all retry it. A dropped stream matching the subscriber's stream discards the subscriber.
 */
package com.salesforce.android.sos.av;

import android.content.Context;

import com.salesforce.android.sos.api.SosConfiguration;
import com.salesforce.android.sos.component.Component;
import com.salesforce.android.sos.lifecycle.Lifecycle;
import com.salesforce.android.sos.lifecycle.LifecycleEvent;
import com.salesforce.android.sos.lifecycle.LifecycleState;
import com.salesforce.android.sos.provider.AVProvider;
import com.salesforce.android.sos.provider.AVRenderer;
import com.salesforce.android.sos.provider.AVSession;
import com.salesforce.android.sos.provider.AVSubscriber;
import com.salesforce.android.sos.ui.RenderManager;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AVSubscriberManager implements Component {

    @Inject
    EventBus mBus;
    @Inject
    Context mContext;
    @Inject
    SosConfiguration mConfiguration;
    @Inject
    Lifecycle mLifecycle;
    @Inject
    AVSubscriberListener mSubscriberListener;
    @Inject
    AVAudioLevelListener mAudioLevelListener;
    @Inject
    AVVideoListener mVideoListener;

    private AVSubscriber mSubscriber;
    /**
     * Keeps one subscriber from being subscribed twice. It is reset whenever the subscriber is
     * replaced, dropped or reports an error.
     */
    private boolean mAlreadySubscribed = false;

    AVProvider mProvider;
    private AVRenderer mAVRenderer;
    private AVSession mSession;

    @Inject
    AVSubscriberManager(AVProvider provider, RenderManager renderManager) {
        mProvider = provider;
        mAVRenderer = provider.renderer(renderManager);
    }

    @Override
    public void setup() {
        mBus.register(this);
    }

    @Override
    public void teardown() {
        mBus.unregister(this);
    }

    public AVSubscriber getSubscriber() {
        return mSubscriber;
    }

    public void onEvent(LifecycleEvent.NewState event) {
        LifecycleState state = event.getState();

        if (mSubscriber != null) {
            // Audio follows the configuration except during HOLD. With audio allowed, HOLD gives
            // false and the next non-HOLD state gives true again.
            mSubscriber.setSubscribeToAudio(mConfiguration.isAudioAllowed() && state != LifecycleState.HOLD);
        }
        // Any state change retries, so a subscriber created before JOINING is subscribed once
        // JOINING is reached.
        subscribeIfReady();
    }

    public void onEvent(AVSessionEvent.StreamReceived event) {
        boolean createSubscriber = mConfiguration.isAgentPublish();

        if (createSubscriber) {
            if (mSubscriber != null) {
                // A new stream replaces the previous subscriber rather than adding a second one.
                mSubscriber.destroy();
            }
            mAlreadySubscribed = false;
            mSubscriber = mProvider.subscriber(mContext.getApplicationContext(), event.getStream());
            mSubscriber.setStyle("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FILL");
            mSubscriber.setSubscribeToAudio(mConfiguration.isAudioAllowed());
            mSubscriber.setAudioLevelListener(mAudioLevelListener);
            mSubscriber.setSubscriberListener(mSubscriberListener);
            mSubscriber.setVideoListener(mVideoListener);
            mSubscriber.setRenderer(mAVRenderer);
            // mSession is set only here, so nothing can be subscribed until a stream has arrived.
            mSession = event.getSession();
            subscribeIfReady();
        }
    }

    public void onEvent(AVSessionEvent.StreamDropped event) {
        if (mSubscriber != null) {
            // Streams other than the subscribed one are ignored. mSession is kept, so a later
            // StreamReceived can subscribe again.
            if (event.getStream().equals(mSubscriber.getStream())) {
                mSubscriber.destroy();
                mSubscriber = null;
                mAlreadySubscribed = false;
            }
        }
    }

    public void onEvent(AVSubscriberEvent.Error event) {
        // Reset so the subscription can be retried
        mAlreadySubscribed = false;
        // Retries at once if still JOINING. Otherwise the retry waits for the next lifecycle or
        // stream event.
        subscribeIfReady();
    }

    private void subscribeIfReady() {
        if (mLifecycle.getCurrentState() == LifecycleState.JOINING
                && mSession != null && mSubscriber != null && !mAlreadySubscribed) {
            mSession.subscribe(mSubscriber);
            mAlreadySubscribed = true;
        }
    }
}
