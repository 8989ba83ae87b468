/*
 * While set up, installs itself as the process-wide default handler for uncaught exceptions. It
 * turns each such throwable into an UncaughtExceptionEvent that carries the printed stack trace
 * and is posted on the injected EventBus, then passes the throwable to the handler that was the
 * default before setup.
 */
package com.salesforce.android.sos.service;

import de.greenrobot.event.EventBus;

import com.salesforce.android.sos.component.Component;

import f.o.a.a.a.e.f.a;
import f.o.a.a.a.e.f.c_2;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.inject.Inject;

public class UncaughtExceptionHandler
        implements Thread.UncaughtExceptionHandler, Component {

    private static final a log = c_2.c(UncaughtExceptionHandler.class);

    @Inject EventBus mBus;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    @Inject
    UncaughtExceptionHandler() { }

    @Override
    public void setup() {

        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void teardown() {

        // Calling teardown without an earlier setup restores null, which clears any default
        // handler.
        Thread.setDefaultUncaughtExceptionHandler(mDefaultHandler);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {

        log.d("Unhandled Exception has occurred while the SosService was running.", throwable);
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        log.e("SENDING EXCEPTION EVENT: {}", stringWriter.toString());
        // The event is posted before delegating, because the previous default handler may end the
        // process and stop anything after it from running.
        mBus.post(new UncaughtExceptionEvent(stringWriter.toString()));

        if (mDefaultHandler != null) { // To be safe check the previous one.
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }
}
