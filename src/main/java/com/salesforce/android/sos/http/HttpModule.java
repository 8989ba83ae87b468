package com.salesforce.android.sos.http;

import com.google.gson.Gson;

import f.o.a.a.a.a.b;
import f.o.a.a.a.a.d_2;

import java.util.concurrent.Executors;

import javax.inject.Named;
import javax.inject.Singleton;

public class HttpModule {

    /**
     * The "httpGson" name keeps this Gson separate from other Gson bindings in the graph.
     */
    @Named("httpGson") @Singleton
    Gson provideGson() {
        return new Gson();
    }

    @Named("httpQueue") @Singleton
    f.o.a.a.a.e.h.d_2 provideJobQueue() {
        // A cached pool creates threads as needed and reuses idle ones.
        return new f.o.a.a.a.e.h.d_2(Executors.newCachedThreadPool());
    }

    @Singleton
    b provideHttpClient() {
        return d_2.a().i();
    }
}
