/*
 * Routes lifecycle events to a TCLifeCycleCallbacks receiver. ON_START calls onForeground and
 * ON_STOP calls onBackground, while calls flagged onAny and all other events do nothing.
 */
package com.zentatix.lib.serverside;

import androidx.lifecycle.g_2;
import androidx.lifecycle.j_2;
import androidx.lifecycle.n_2;
import androidx.lifecycle.u_2;

public class TCLifeCycleCallbacks_LifecycleAdapter implements g_2 {
    final TCLifeCycleCallbacks mReceiver;

    TCLifeCycleCallbacks_LifecycleAdapter(TCLifeCycleCallbacks receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(n_2 owner, j_2.a_2 event, boolean onAny, u_2 logger) {
        boolean hasLogger =  logger != null;
        if (onAny) {
            return;
        }
        if (event == j_2.a_2.ON_START) {
            // With a logger present, the handler runs only when logger.a(name, 1) returns true;
            // without one it always runs.
            if (!hasLogger || logger.a("onForeground", 1)) {
                mReceiver.onForeground();
            }
            return;
        }
        if (event == j_2.a_2.ON_STOP) {
            if (!hasLogger || logger.a("onBackground", 1)) {
                mReceiver.onBackground();
            }
            return;
        }
    }
}
