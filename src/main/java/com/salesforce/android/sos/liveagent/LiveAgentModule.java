package com.salesforce.android.sos.liveagent;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.salesforce.android.sos.liveagent.deserializer.SosSessionInfoDeserializer;
import com.salesforce.android.sos.liveagent.response.message.SessionEndMessage;
import com.salesforce.android.sos.liveagent.response.message.SessionUpdateMessage;

import f.o.a.a.a.b.b;
import f.o.a.a.a.b.c_2;

import javax.inject.Singleton;

/**
 * An LiveAgentModule provides the factories necessary to construct the {@link LiveAgentSosSession}.
 */
public class LiveAgentModule {

    /**
     * The type strings registered here are the same ones LiveAgentSosSession.onMessagesResponse
     * switches on. Renaming one side alone stops that case from being handled.
     */
    @Singleton
    b provideMessageRegistry() {
        b messageRegistry = new b();
        messageRegistry.b("SosClient/SessionEnd", SessionEndMessage.class);
        messageRegistry.b("SosClient/SessionUpdate", SessionUpdateMessage.class);
        return messageRegistry;
    }

    @Singleton
    f.o.a.a.a.b.k.a provideAffinityTokenInterceptor() {
        return new f.o.a.a.a.b.k.a();
    }

    @Singleton
    f.o.a.a.a.b.a.a_2 provideLiveAgentClientBuilder(b messageRegistry, f.o.a.a.a.b.k.a affinityTokenInterceptor) {
        f.o.a.a.a.b.a.a_2 clientBuilder = new f.o.a.a.a.b.a.a_2();
        clientBuilder.f(true);
        clientBuilder.d(messageRegistry);
        clientBuilder.c(affinityTokenInterceptor);
        // SosSessionInfo gets its own deserializer because the session reads its state, meta
        // version and OpenTok fields from every SessionUpdate.
        clientBuilder.b(new GsonBuilder().registerTypeAdapter(SosSessionInfo.class,
                new SosSessionInfoDeserializer()));
        return clientBuilder;
    }

    @Singleton
    c_2.b provideLiveAgentSession(Context context) {
        c_2.b sessionBuilder = new c_2.b();
        sessionBuilder.c(context);
        return sessionBuilder;
    }

    @Singleton
    f.o.a.a.a.b.j.b.c_2 provideLiveAgentQueue(Context context) {
        f.o.a.a.a.b.j.b.c_2 queueBuilder = new f.o.a.a.a.b.j.b.c_2();
        queueBuilder.d(context);
        return queueBuilder;
    }
}
