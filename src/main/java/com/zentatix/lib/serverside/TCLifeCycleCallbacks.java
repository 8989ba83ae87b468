/*
 * Tracks whether the app is in the foreground or background and forwards each change to
 * TCEventManager. The constructor posts registration to the context's main looper, where this
 * instance is passed to a(...) on z_2.l().getLifecycle(). The start and stop handlers then update
 * the shared static state, which begins as BACKGROUND, before notifying the event manager.
 */
package com.zentatix.lib.serverside;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import androidx.lifecycle.j_2;
import androidx.lifecycle.m_2;
import androidx.lifecycle.x_2;
import androidx.lifecycle.z_2;

import com.zentatix.lib.core.TCEventManager;

@TargetApi(14)
class TCLifeCycleCallbacks extends Application implements m_2 {
    static ETCApplicationState state = ETCApplicationState.BACKGROUND;

    TCLifeCycleCallbacks(Context context) {
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                z_2.l().getLifecycle().a(TCLifeCycleCallbacks.this);
            }
        });
    }

    @x_2(j_2.a_2.ON_STOP)
    void onBackground() {
        TCLifeCycleCallbacks.state = ETCApplicationState.BACKGROUND;
        TCEventManager.getInstance().callOnBackground();
    }

    @x_2(j_2.a_2.ON_START)
    void onForeground() {
        TCLifeCycleCallbacks.state = ETCApplicationState.FOREGROUND;
        TCEventManager.getInstance().callOnForeground();
    }
}
