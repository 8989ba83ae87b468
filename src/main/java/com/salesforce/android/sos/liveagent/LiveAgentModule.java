/*
 * Supplies the objects LiveAgentSosSession is built from: a message registry holding the two
 * session message types, an affinity token interceptor, a client builder that combines both with a
 * Gson builder, and session and queue configs tied to an Android Context. Each provider method has
 * a matching factory class that calls it and rejects a null result.
 */
package com.salesforce.android.sos.liveagent;

import f.o.a.a.a.b.k.AffinityTokenInterceptor;

import f.o.a.a.a.b.j.LiveAgentQueue;

import f.o.a.a.a.b.c.LiveAgentSession;

import f.o.a.a.a.b.a.LiveAgentClientBuilder;

import f.o.a.a.a.b.MessageRegistry;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.salesforce.android.sos.liveagent.deserializer.SosSessionInfoDeserializer;
import com.salesforce.android.sos.liveagent.response.message.SessionEndMessage;
import com.salesforce.android.sos.liveagent.response.message.SessionUpdateMessage;


import javax.inject.Singleton;

/**
 * An LiveAgentModule provides the factories necessary to construct the {@link LiveAgentSosSession}.
 */
public class LiveAgentModule {

    @Singleton
    MessageRegistry provideMessageRegistry() {
        // The two type strings are the ones LiveAgentSosSession.onMessagesResponse switches on. A
        // type added here also needs a case there before it can affect session state.
        MessageRegistry messageRegistry = new MessageRegistry();
        messageRegistry.b("SosClient/SessionEnd", SessionEndMessage.class);
        messageRegistry.b("SosClient/SessionUpdate", SessionUpdateMessage.class);
        return messageRegistry;
    }

    @Singleton
    AffinityTokenInterceptor provideAffinityTokenInterceptor() {
        return new AffinityTokenInterceptor();
    }

    @Singleton
    LiveAgentClientBuilder provideLiveAgentClientBuilder(MessageRegistry messageRegistry, AffinityTokenInterceptor affinityTokenInterceptor) {
        LiveAgentClientBuilder clientBuilder = new LiveAgentClientBuilder();
        clientBuilder.f(true);
        clientBuilder.d(messageRegistry);
        clientBuilder.c(affinityTokenInterceptor);
        // The Gson builder gets SosSessionInfoDeserializer for SosSessionInfo. That is the type
        // LiveAgentSosSession reads from each SessionUpdateMessage through getSessionData.
        clientBuilder.b(new GsonBuilder().registerTypeAdapter(SosSessionInfo.class,
                new SosSessionInfoDeserializer()));
        return clientBuilder;
    }

    @Singleton
    LiveAgentSession provideLiveAgentSession(Context context) {
        LiveAgentSession sessionBuilder = new LiveAgentSession();
        sessionBuilder.c(context);
        return sessionBuilder;
    }

    @Singleton
    LiveAgentQueue.Config provideLiveAgentQueue(Context context) {
        LiveAgentQueue.Config queueBuilder = new LiveAgentQueue.Config();
        queueBuilder.d(context);
        return queueBuilder;
    }
}
