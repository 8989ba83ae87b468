/*
 * Runs an SOS session on top of a LiveAgent session's lifecycle. The constructor chains builders
 * into a session and a request queue and registers this object for callbacks. onSessionCreated
 * stores the session info, and the LongPolling state triggers the SOS request, which carries the
 * pending meta. SessionUpdate messages then replace mSosSessionInfo, drive the Client state
 * machine and post MetaChanged events, and handleCreated turns that info into an OpenTokConfig.
 * Meta patches go out one at a time, and a failed patch is re-queued with a delayed retry.
 */
package com.salesforce.android.sos.liveagent;

import f.o.a.a.a.b.k.AffinityTokenInterceptor;

import f.o.a.a.a.b.j.LiveAgentQueue;

import f.o.a.a.a.b.a.LiveAgentClientBuilder;
import f.o.a.a.a.b.c.LiveAgentSession;

import de.greenrobot.event.EventBus;

import com.salesforce.android.sos.api.SosOptions;
import com.salesforce.android.sos.client.Client;
import com.salesforce.android.sos.client.ClientEvent;
import com.salesforce.android.sos.client.ClientState;
import com.salesforce.android.sos.client.Meta;
import com.salesforce.android.sos.client.MetaPatch;
import com.salesforce.android.sos.client.OpenTokConfig;
import com.salesforce.android.sos.client.SessionInfo;
import com.salesforce.android.sos.client.SessionInfoSource;
import com.salesforce.android.sos.client.VersionInformation;
import com.salesforce.android.sos.liveagent.request.SosRequestFactory;
import com.salesforce.android.sos.liveagent.response.message.SessionUpdateMessage;

import f.o.a.a.a.b.d_2;
import f.o.a.a.a.b.f_2;
import f.o.a.a.a.b.g_2;
import f.o.a.a.a.e.f.a;
import f.o.a.a.a.e.f.c_2;

import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * An {@link LiveAgentSosSession} is an implementation that provides
 * communication with OpenTok service. To accomplish this it uses both LiveAgent and
 * the SOS webservice to gather all necessary information to establish a
 * connection.
 */
@Singleton
public class LiveAgentSosSession extends Client implements SessionInfoSource, g_2, d_2 {
    private static final a log = c_2.c(LiveAgentSosSession.class);

    private final SosOptions mSosOptions;
    private final VersionInformation mVersionInformation;
    private final SosRequestFactory mSosRequestFactory;

    private final EventBus mBus;

    /**
     * Set in the constructor; left null when setup throws, which is why later code checks
     * mLiveAgentQueue before use.
     */
    private f.o.a.a.a.b.c_2 mLiveAgentSession;
    /**
     * Null until onSessionCreated runs. createSosSession and sendMetaRequest refuse to proceed
     * without it, and its d and a values go into both kinds of request.
     */
    private f_2 mSessionInfo;
    private LiveAgentQueue mLiveAgentQueue;

    /**
     * True while a patch request is in flight. canFlushMeta reads it so only one patch request is
     * outstanding, and both completion callbacks clear it.
     */
    private boolean mMetaRequestOutstanding = false;

    /**
     * Latest session data from a SessionUpdate message, and the value getSessionInfo returns. It
     * is null until the first update with data; handleCreated disconnects if it is still null.
     */
    private SosSessionInfo mSosSessionInfo;

    /**
     * Create a client implementation that uses a set of operations and services necessary to
     * function.
     *
     * @param options The options passed by the user for connectivity.
     * @param versionInformation The version information for the library.
     */
    @Inject
    LiveAgentSosSession(SosOptions options,
                        VersionInformation versionInformation,
                        LiveAgentClientBuilder clientBuilder,
                        LiveAgentSession sessionBuilder,
                        LiveAgentQueue.Config queueBuilder,
                        AffinityTokenInterceptor affinityTokenInterceptor,
                        SosRequestFactory sosRequestFactory,
                        EventBus bus) {
        mSosOptions = options;
        mVersionInformation = versionInformation;
        mSosRequestFactory = sosRequestFactory;
        mBus = bus;

        // Each step consumes the previous step's result. The client from clientBuilder.a(), built
        // after e gets the pod, goes to sessionBuilder, and the session from sessionBuilder.a()
        // goes to the queue config. Any exception is logged and the client moves to Disconnected
        // instead of failing construction.
        try {
            // Build out the necessary LiveAgent Factories
            clientBuilder.e(options.getLiveAgentPod());
            sessionBuilder.b(clientBuilder.a());

            mLiveAgentSession = sessionBuilder.a();
            queueBuilder.b(mLiveAgentSession);
            mLiveAgentQueue = queueBuilder.a();

            // Register ourself to receive these events
            mLiveAgentSession.f(this);
            mLiveAgentSession.f(affinityTokenInterceptor);
            mLiveAgentSession.e(this);
        } catch (Exception ex) {
            log.d("Unable to initialize LiveAgent connection: {}", ex.getMessage());
            changeState(ClientState.Disconnected);
        }
    }

    /**
     * Sends the request that starts the SOS session and is called only from onSessionStateChanged
     * on LongPolling. Both guards just log and return, so a missing session info or queue means no
     * request and no state change here.
     */
    private void createSosSession() {
        if (mSessionInfo == null) {
            log.b("Unable to create an SOS session because connection to LiveAgent has not been established.");
            return;
        }

        if (mLiveAgentQueue == null) {
            log.b("Unable to create an SOS session because the LiveAgent connection failed to initialize.");
            return;
        }

        // Make sure we have initial meta set before we attempt to start the session
        buildInitialMeta();
        Meta meta = flattenPendingMeta();

        // The request carries the options, version information, meta and the session info's d and
        // a values, with f.o.a.a.a.b.o.b passed as the response class. Success only logs;
        // mSosSessionInfo is filled later by SessionUpdate messages.
        mLiveAgentQueue.a(
                mSosRequestFactory.createSosRequest(
                        mSosOptions,
                        mVersionInformation,
                        meta,
                        mSessionInfo.d(),
                        mSessionInfo.a()),
                f.o.a.a.a.b.o.b.class
        ).e(new f.o.a.a.a.e.b.a.b() {
            @Override
            public void handleComplete(f.o.a.a.a.e.b.a<?> request) {
                log.f("SOS session has been created.");
            }
        }).d(new f.o.a.a.a.e.b.a.c_2() {
            @Override
            public void handleError(f.o.a.a.a.e.b.a<?> request, Throwable throwable) {
                log.d("SOS session has failed to start. {}", throwable);
                // An IOException is reported with code 1 through emitNetworkError, and anything
                // else with code 0 through emitError. In either case the client then moves to
                // Disconnected.
                if (throwable instanceof IOException) {
                    emitNetworkError(throwable.getMessage());
                } else {
                    emitError(throwable.getMessage());
                }
                changeState(ClientState.Disconnected);
            }
        });
    }

    /**
     * Code 1 is used only for IOException failures of the session request.
     */
    private void emitNetworkError(String message) {
        mBus.post(new ClientEvent.Error(message, 1));
    }

    /**
     * Code 0 covers non-IO request failures and error AsyncResult messages that are not an
     * agent-unavailable case.
     */
    private void emitError(String message) {
        mBus.post(new ClientEvent.Error(message, 0));
    }

    // Override Methods - Client State Machine

    @Override
    protected void handleCreating() {
        mLiveAgentSession.g();
    }

    @Override
    protected void handleEnding() {
        mLiveAgentSession.h();
    }

    @Override
    protected void handleCreated() {
        // If no SessionUpdate message has supplied session data yet, the client disconnects
        // instead of posting Created.
        if (mSosSessionInfo == null) {
            log.b("SOS session failed to start. Unable to continue");
            changeState(ClientState.Disconnected);
            return;
        }
        // The key, id and token are read from the latest session data in that order; the posted
        // event carries both the info and the config.
        OpenTokConfig config = new OpenTokConfig(
                mSosSessionInfo.getOpenTokSessionKey(),
                mSosSessionInfo.getOpenTokSessionId(),
                mSosSessionInfo.getOpenTokSessionToken()
                );
        mBus.post(
                new ClientEvent.Created(mSosSessionInfo, config)
        );
    }

    @Override
    protected boolean canFlushMeta(ClientState state) {
        // Meta may be flushed only while the state reports a living session and no patch request
        // is outstanding, which keeps patch requests one at a time.
        return state.isLivingSession() && !mMetaRequestOutstanding;
    }

    /**
     * Kept in a field so the same Runnable can be removed before each re-post, leaving at most one
     * retry pending.
     */
    private final Runnable mMetaRetryRunnable = new Runnable() {
        @Override
        public void run() {
            flushPendingMeta();
        }
    };

    @Override
    protected void sendMetaRequest(final List<MetaPatch> patches) {
        // Without session info no patch can be addressed, so the client disconnects; a missing
        // queue only logs and returns.
        if (mSessionInfo == null) {
            log.b("Unable to send Meta because the LiveAgent session does not exist.");
            changeState(ClientState.Disconnected);
            return;
        }

        if (mLiveAgentQueue == null) {
            log.b("Unable to create an SOS session because the LiveAgent connection failed to initialize.");
            return;
        }

        // Set before sending so canFlushMeta returns false until a callback clears it.
        mMetaRequestOutstanding = true;
        // Each patch is applied, in list order, to a new empty Meta, and that Meta is what the
        // patch request sends.
        Meta meta = new Meta();
        for (MetaPatch patch : patches) {
            patch.applyTo(meta);
        }

        mLiveAgentQueue.a(
                mSosRequestFactory.createPatchMetaRequest(
                        meta,
                        mSessionInfo.d(),
                        mSessionInfo.a()),
                f.o.a.a.a.b.o.b.class
        ).e(new f.o.a.a.a.e.b.a.b() {
            @Override
            public void handleComplete(f.o.a.a.a.e.b.a<?> request) {
                // Cleared before flushPendingMeta runs, since canFlushMeta returns false while the
                // flag is set.
                mMetaRequestOutstanding = false;
                flushPendingMeta();
            }
        }).d(new f.o.a.a.a.e.b.a.c_2() {
            @Override
            public void handleError(f.o.a.a.a.e.b.a<?> request, Throwable throwable) {
                // Re-queue our meta for later send
                queueMeta(patches);
                mMetaRequestOutstanding = false;
                // The delay comes from mSessionInfo.b(), and postDelayed reads it as milliseconds:
                // a value of 5000 retries after five seconds. Removing the callbacks first means
                // repeated failures keep a single pending retry, and that retry calls
                // flushPendingMeta.
                log.h("Meta patch failed, retrying in {}ms", mSessionInfo.b());
                mHandler.removeCallbacks(mMetaRetryRunnable);
                mHandler.postDelayed(mMetaRetryRunnable, mSessionInfo.b());
            }
        });
    }

    @Override
    public SessionInfo getSessionInfo() {
        // Returns the latest SosSessionInfo, or null before the first SessionUpdate that carries
        // data.
        return mSosSessionInfo;
    }

    //Override Methods - LiveAgent Callback Classes

    /**
     * Provides the error if the connection fails.
     *
     * @param throwable The error that occurred
     */
    @Override
    public void onError(Throwable throwable) {
    }

    /**
     * Only stores the info that later requests use; the SOS request itself waits until the session
     * reaches LongPolling.
     */
    @Override
    public void onSessionCreated(f_2 sessionInfo) {
        mSessionInfo = sessionInfo;
    }

    @Override
    public void onSessionStateChanged(f.o.a.a.a.b.m.b newState, f.o.a.a.a.b.m.b lastState) {
        log.j("LiveAgent session state changed: {} -> {}", lastState, newState);

        // Only LongPolling and Ended are handled, and other states are only logged. On Ended, i is
        // called on the queue if it exists, before the client moves to Ended.
        switch (newState) {
            case LongPolling:
                // Since we have created now, we start the SosSession
                createSosSession();
                break;
            case Ended:
                if (mLiveAgentQueue != null) {
                    mLiveAgentQueue.i();
                }
                changeState(ClientState.Ended);
                break;
        }
    }

    @Override
    public void onMessagesResponse(f.o.a.a.a.b.o.c_2 response) {
        // Each message is dispatched on its type string, and types without a case are skipped.
        for (f.o.a.a.a.b.o.e.b message : response.a()) {
            switch (message.b()) {
                case "AsyncResult":
                    f.o.a.a.a.b.o.e.a arm =
                            message.a(f.o.a.a.a.b.o.e.a.class);
                    // When arm.b() is true, text from arm.a() containing "AgentNotAvailable:"
                    // leads to NoAgent. For example, "Error AgentNotAvailable: none" matches,
                    // while text with a line break never matches because "." excludes line
                    // terminators. Other text is posted with code 0 and leads to Ending, and when
                    // b() is false nothing happens.
                    if (arm.b() &&
                            Pattern.compile(".*AgentNotAvailable:.*").matcher(
                                    arm.a()).matches()) {
                        changeState(ClientState.NoAgent);
                    } else if (arm.b()) {
                        emitError("Received error message from LiveAgent: " + arm.a());
                        changeState(ClientState.Ending);
                    }
                    break;

                case "SosClient/SessionUpdate":
                    SessionUpdateMessage sessionUpdate =
                            message.a(SessionUpdateMessage.class);
                    SosSessionInfo sessionInfo = sessionUpdate.getSessionData();
                    if (sessionInfo != null) {
                        // Keeps the previous info so the meta versions can be compared and the old
                        // meta sent with the event.
                        SosSessionInfo lastSessionInfo = mSosSessionInfo;
                        mSosSessionInfo = sessionInfo;

                        // On every update, the client state follows the state reported in the new
                        // session data.
                        changeState(mSosSessionInfo.getState());

                        // MetaChanged is posted on the first update, with a null previous meta, or
                        // when the meta version grows, for example 3 after 2. An equal or lower
                        // version, such as 3 again, posts nothing.
                        if (lastSessionInfo == null ||
                                sessionInfo.getMetaVersion() > lastSessionInfo.getMetaVersion()) {
                            Meta lastMeta = (lastSessionInfo == null) ? null : lastSessionInfo.getMeta();
                            mBus.post(new ClientEvent.MetaChanged(sessionInfo.getMeta(), lastMeta));
                        }

                        log.h("Received SosSessionInfo: {}", sessionInfo.toString());
                    } else {
                        log.i("No SosSessionInfo received in SessionUpdateMessage");
                    }
                    break;

                case "SosClient/SessionEnd":
                    // A SessionEnd message moves straight to Ended without passing through Ending.
                    changeState(ClientState.Ended);
                    break;
            }
        }
    }
}
