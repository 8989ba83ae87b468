/*
 * Adapts an Android Looper to the Executor interface: each Runnable passed to execute is posted to
 * a handler bound to that looper, so it runs on that looper's thread.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import app.os.LooperHandler;

public class HandlerExecutor implements Executor {
   private final Handler handler;

   public HandlerExecutor(Looper looper) {
     handler = new LooperHandler(looper);
   }

   @Override public final void execute(Runnable r) {
     handler.post(r);
   }
 }
