/*
 * Declares how the client graph obtains its session client, its session info source and its JSON
 * serializer. The LiveAgentSosSession it is given is returned unchanged for both session
 * interfaces. provideGson builds a new Gson on each call, registering one adapter for a single
 * class and one for the whole Collection hierarchy.
 */
package com.salesforce.android.sos.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.salesforce.android.sos.client.serializer.CollectionAdapter;
import com.salesforce.android.sos.liveagent.LiveAgentSosSession;

import f.o.a.a.a.b.o.d_2;

import java.util.Collection;

/**
 * Provides the client dependencies.
 */
public class ClientModule {

    SessionClient provideClient(LiveAgentSosSession client) {
        return client;
    }

    SessionInfoSource provideSessionInfoSource(LiveAgentSosSession session) {
        return session;
    }

    Gson provideGson() {
        return new GsonBuilder()
                .registerTypeAdapter(d_2.class, new f.o.a.a.a.b.l.d_2())
                .registerTypeHierarchyAdapter(Collection.class, new CollectionAdapter())
                .create();
    }
}
