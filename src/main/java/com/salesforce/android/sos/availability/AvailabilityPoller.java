/*
 * Polls an agent-availability REST endpoint and reports the result to registered listeners.
 * startPolling builds the URL from the pod host and builds a JSON body from the organization and
 * deployment ids. sendPollRequest then enqueues an HTTP job, and its outcome returns through
 * handleResult or handleError. A response that names a switch server rewrites the URL and resends
 * at once. Otherwise the status is stored, listeners hear only of changes, and the next poll is
 * posted on the Handler 30 seconds later. cancelOutstandingRequests clears pending Handler posts
 * and the current job, and isPolling reports whether a job reference is held.
 */
package com.salesforce.android.sos.availability;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.salesforce.android.sos.api.SosAvailability;

import f.o.a.a.a.a.HttpClient;
import f.o.a.a.a.a.JobRequest;
import f.o.a.a.a.a.Request;
import f.o.a.a.a.a.RequestBuilder;
import f.o.a.a.a.a.Http;
import f.o.a.a.a.e.b.Async;
import f.o.a.a.a.e.f.Logger;
import f.o.a.a.a.e.f.LoggerFactory;
import f.o.a.a.a.e.h.JobQueue;
import f.o.a.a.a.e.i.Preconditions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AvailabilityPoller implements Async.Callback<AvailabilityResponse>, Async.ErrorCallback {
    private static final Logger log = LoggerFactory.getLogger(AvailabilityPoller.class);

    /**
     * The first call builds a component with a fresh AvailabilityModule and caches the poller in
     * INSTANCE. Later calls return that same object, so listeners and status are shared by every
     * caller.
     */
    public static AvailabilityPoller getInstance() {
        if (INSTANCE == null) {
            final AvailabilityComponent component = DaggerAvailabilityComponent.builder()
                    .availabilityModule(new AvailabilityModule())
                    .build();

            INSTANCE = component.getPoller();
        }

        return INSTANCE;
    }

    private static final String REQUEST_PATH = "/rest/SosClient/AgentAvailability";
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Handler.postDelayed takes milliseconds, so 30 * 1000 = 30000 ms, a 30-second gap between a
     * result and the next request.
     */
    private static final int POLL_INTERVAL = 30 * 1000;

    private static AvailabilityPoller INSTANCE;

    /**
     * Holds the most recently enqueued job. It is cancelled and nulled by
     * cancelOutstandingRequests, and while it is non-null isPolling returns true.
     */
    private Async<AvailabilityResponse> mAsync;

    @Inject Handler mHandler;
    @Inject @Named("httpQueue") JobQueue mJobQueue;
    @Inject HttpClient mHttpClient;
    @Inject Gson mGson;

    private String mRequestUrl;
    private String mRequestBody;
    /**
     * Backed by a ConcurrentHashMap, so listeners can be added or removed while setStatus iterates
     * without a ConcurrentModificationException. Adding the same listener twice keeps a single
     * entry.
     */
    private final Set<SosAvailability.Listener> mListeners = Collections.newSetFromMap(new ConcurrentHashMap<SosAvailability.Listener, Boolean>());
    /**
     * Starts as UNKNOWN, so the first AVAILABLE or UNAVAILABLE result always counts as a change
     * and notifies listeners.
     */
    private SosAvailability.Status mStatus = SosAvailability.Status.UNKNOWN;

    @Inject AvailabilityPoller() { }

    @Override
    public void handleError(Async<?> async, Throwable error) {
        // Because setStatus also schedules the next poll, a failed request reports UNKNOWN but
        // does not end the polling loop.
        setStatus(SosAvailability.Status.UNKNOWN);
    }

    @Override
    public void handleResult(Async<?> async, AvailabilityResponse response) {
        // A switch-server answer carries no availability. The URL is pointed at that host and the
        // request is resent at once, without waiting the interval or changing the status.
        if (response.getSwitchServer() != null) {
            mRequestUrl = getRequestUrl(response.getSwitchServer());
            sendPollRequest();
        } else {
            setStatus(response.isAvailable() ? SosAvailability.Status.AVAILABLE : SosAvailability.Status.UNAVAILABLE);
        }
    }

    public void addListener(SosAvailability.Listener listener) {
        mListeners.add(listener);
    }

    private void cancelOutstandingRequests() {
        if (mHandler != null) {
            // Passing null removes every pending callback and message on this Handler, including
            // the delayed next poll.
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mAsync != null) {
            mAsync.cancel();
            mAsync = null;
        }
    }

    public String getRequestUrl() {
        return mRequestUrl;
    }

    private static String getRequestUrl(String domain) {
        // REQUEST_PATH is appended with no separator added, so the domain passed in must supply
        // everything before the path.
        return domain + REQUEST_PATH;
    }

    public SosAvailability.Status getStatus() {
        return mStatus;
    }

    public boolean isPolling() {
        return mAsync != null;
    }

    public void removeListener(SosAvailability.Listener listener) {
        mListeners.remove(listener);
    }

    /**
     * Reads mRequestUrl and mRequestBody, which startPolling must set first. The body stays the
     * same across repeated polls and server switches, and each call replaces mAsync with the new
     * job.
     */
    private void sendPollRequest() {
        log.info("Sending availability request");

        final RequestBuilder requestBuilder = Http.newRequestBuilder();
        requestBuilder.url(mRequestUrl);
        requestBuilder.header("x-liveagent-affinity", "null");
        requestBuilder.header("x-liveagent-api-version", "37");
        requestBuilder.body(RequestBody.create(MEDIA_TYPE, mRequestBody));

        final Request request = requestBuilder.build();

        mAsync = mJobQueue
                .enqueue(JobRequest.create(mHttpClient, request, AvailabilityResponse.class, mGson))
                .setCallback(this)
                .setErrorCallback(this);
    }

    private void setStatus(SosAvailability.Status newStatus) {
        // Listeners fire only when the status differs from the stored one. The delayed poll below
        // is still scheduled on every call.
        if (mStatus != newStatus) {
            log.debug("SOS availability is now: {}", newStatus);
            mStatus = newStatus;
            for (SosAvailability.Listener listener : mListeners) {
                listener.onSosAvailabilityChange(mStatus);
            }
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendPollRequest();
            }
        }, POLL_INTERVAL);
    }

    public void startPolling(Context context,
                             String organizationId,
                             String deploymentId,
                             String liveAgentPod) {
        Preconditions.checkNotNull(context, "context must not be null.");

        // Runs before the id checks, so any earlier loop is stopped before the new URL and body
        // are built.
        cancelOutstandingRequests();

        Preconditions.checkNotNull(organizationId, "organizationId must not be null.");
        Preconditions.checkNotNull(deploymentId, "deploymentId must not be null");
        Preconditions.checkNotNull(liveAgentPod, "liveAgentPod must not be null");

        // Adds an https scheme and a /chat segment around the pod host before getRequestUrl
        // appends the REST path.
        mRequestUrl = getRequestUrl(String.format("https://%s/chat", liveAgentPod));

        final Map<String, String> params = new HashMap<>();
        params.put("organizationId", organizationId);
        params.put("deploymentId", deploymentId);
        // Serialized once as a JSON object with organizationId and deploymentId keys, and reused
        // for every request in this loop.
        mRequestBody = mGson.toJson(params);

        log.debug("Starting availability polling {} {} {}", organizationId , deploymentId, liveAgentPod);
        sendPollRequest();
    }

    public void stopPolling() {
        if (mHandler != null) {
            log.info("Stopping availability polling");
            // Stopping leaves mStatus and the listener set untouched, so getStatus keeps returning
            // the last known value.
            cancelOutstandingRequests();
        }
    }
}
