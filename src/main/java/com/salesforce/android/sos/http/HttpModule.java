/*
 * Declares singleton-scoped providers for a Gson instance, for a job queue backed by a cached
 * thread pool, and for an HTTP client obtained through d_2.a().i().
 */
package com.salesforce.android.sos.http;

import f.o.a.a.a.e.h.JobQueue;

import f.o.a.a.a.a.HttpClient;

import com.google.gson.Gson;

import f.o.a.a.a.a.d_2;

import java.util.concurrent.Executors;

import javax.inject.Named;
import javax.inject.Singleton;

public class HttpModule {

    @Named("httpGson") @Singleton
    Gson provideGson() {
        return new Gson();
    }

    @Named("httpQueue") @Singleton
    JobQueue provideJobQueue() {
        // A cached pool creates threads as needed and reuses idle ones, so queued jobs are not
        // capped at a fixed thread count.
        return new JobQueue(Executors.newCachedThreadPool());
    }

    @Singleton
    HttpClient provideHttpClient() {
        return d_2.a().i();
    }
}
