package com.talnora.fpl.ita.secu.bw.client.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.talnora.fpl.ita.secu.bw.client.services.BlackWhiteLoaderService;

import logging.Logger;
import scheduling.BlackWhiteJobScheduler;

/**
 * BroadcastReceiver type
 * Launch the load of Black&White
 * <p>
 * A default implementation of a BroadcastReceiver to launch Black&White:
 * from Android 8.0 the load goes through the job scheduler, before that through {@link BlackWhiteLoaderService}.
 * </p>
 */
public class BlackWhiteBroadcastReceiver extends BroadcastReceiver
{
    private static final Logger logger = Logger.getLogger(BlackWhiteLoaderService.class);

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // From Android 8.0 apps face limits on starting background services, so the load goes
        // through the job scheduler there. Older versions start the loader service directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            logger.log("BW_API, BroadcastReceiver: Use of BlackWhiteJobScheduler");
            BlackWhiteJobScheduler.schedule(context);
        }
        else
        {
            logger.log("BW_API, BroadcastReceiver: Use of BlackWhiteLoaderService");
            // On these versions the service does its load in onCreate. A later broadcast while the
            // service is running only reaches onStartCommand.
            context.startService(new Intent(context, BlackWhiteLoaderService.class));
        }
    }
}
