package com.salesforce.android.sos.capturer;

import android.app.Dialog;
import android.os.Handler;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Dialogs and toasts of the application that the screen capture draws over the shared screen,
 * since they live in windows of their own.
 */
@Singleton
public class Extras {

    @Inject @Named("uiThreadHandler") Handler mHandler;

    private final List<Dialog> mDialogs = Collections.synchronizedList(new ArrayList<Dialog>());
    private final List<Toast> mToasts = Collections.synchronizedList(new ArrayList<Toast>());

    @Inject
    Extras() {
    }

    Collection<Dialog> dialogs() {
        return mDialogs;
    }

    Collection<Toast> toasts() {
        return mToasts;
    }

    boolean isEmpty() {
        return mDialogs.isEmpty() && mToasts.isEmpty();
    }
}
