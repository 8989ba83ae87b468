package com.talnora.fpl.ita.secu.bw.client.services;

import android.Manifest;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import com.talnora.fpl.ita.secu.bw.client.BlackWhiteAPI;

import exceptions.BlackWhiteAlreadyLoadedException;
import logging.Logger;

/**
 * BlackWhiteLoader Service type
 * Launch the load of Black&White
 * <p>
 * An implementation of a Service to launch Black&White service. It only runs when the
 * {@link android.Manifest.permission#RECEIVE_BOOT_COMPLETED} permission is granted and the service is not exported.
 * </p>
 */
public class BlackWhiteLoaderService extends Service
{
    private static final Logger logger = Logger.getLogger(BlackWhiteLoaderService.class);

    /**
     * Checks if the RECEIVE_BOOT_COMPLETED permission is granted. This permission allow the Service to start at boot
     * @return the autorisation of the service
     */
    public boolean checkBootPermission()
    {
        // The version test runs first, so checkSelfPermission, which Context only has from Android
        // 6.0, is never called on older versions. On those versions the method always returns
        // true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationContext().checkSelfPermission(Manifest.permission.RECEIVE_BOOT_COMPLETED) == PackageManager.PERMISSION_DENIED)
        {
            logger.log("BW_API, BlackWhiteLoaderService: permission RECEIVE_BOOT_COMPLETED is not granted, the service will be unable to start at boot");
            return false;
        }
        else
            return true;

    }

    /**
     * Checks in the manifest if the BlackWhiteLoaderService class flag is set to exported. This flag allows the Service to be accessed by other Apps
     * @return the exported state of the service class
     */
    public boolean isServiceExported()
    {
        boolean exportedState = false;
        try
        {
            // The service reads its own manifest entry. If the lookup throws
            // NameNotFoundException, it counts as not exported.
            ComponentName MyService = new ComponentName(getApplicationContext(), BlackWhiteLoaderService.class);
            ServiceInfo ssdServiceInfo =  getPackageManager().getServiceInfo(MyService, 0);
            if(ssdServiceInfo.exported)
            {
                logger.log("BW_API, BlackWhiteLoaderService: The exported attribute value of BlackWhiteLoaderService is true, making the service accessible to other apps, which is not wanted");
                exportedState = true;
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            logger.log("BW_API, BlackWhiteLoaderService: service attribute error " + e);
            exportedState = false;
        }
        return exportedState;
    }


    /**
     * The load sits here, not in onStartCommand, so it runs once per service instance. A refused
     * check or a false load stops the service. An already-loaded API is only logged, and the
     * service keeps running.
     */
    @Override
    public void onCreate()
    {
        logger.log("BW_API, BlackWhiteLoaderService: onCreate begins");

        if(checkBootPermission() && !isServiceExported())
        {
            boolean BWAPILoaded;
            try
            {
                BWAPILoaded = com.talnora.fpl.ita.secu.bw.client.BlackWhiteAPI.load(this);
                logger.log("BW_API, BlackWhiteLoaderService: blackwhiteAPI loaded ? " + BWAPILoaded);

                if (BWAPILoaded)
                    logger.log("BW_API, BlackWhiteLoaderService: blackwhiteAPI has loaded");
                else
                {
                    logger.log("BW_API, BlackWhiteLoaderService: blackwhiteAPI did not load properly");
                    stopSelf();
                }
            }
            catch (BlackWhiteAlreadyLoadedException e)
            {
                logger.log("BW_API, BlackWhiteLoaderService: The blackwhiteAPI is already loaded");
                e.printStackTrace();
            }
        }
        else
        {
            logger.log("BW_API, BlackWhiteLoaderService: Black&White service not allowed to run");
            stopSelf();
        }
    }

    @Override
    public void onDestroy()
    {
        logger.log("BW_API, BlackWhiteLoaderService: onDestroy begins");
        super.onDestroy();
    }

    /**
     * The checks are repeated here because this return value decides the restart mode.
     * START_STICKY lets the system recreate a killed service, which runs onCreate and the load
     * again. START_NOT_STICKY keeps a refused service from coming back.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        logger.log("BW_API, BlackWhiteLoaderService: onStartCommand begins");

        if(checkBootPermission() && !isServiceExported())
        {
            return START_STICKY;
        }
        else
        {
            logger.log("BW_API, BlackWhiteLoaderService: Black&White service not allowed to run");
            stopSelf();
            return START_NOT_STICKY;
        }
    }

    /**
     * Returning null makes every bind attempt fail, so the service can only be started.
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        //the Service cannot be bound
        logger.log("BW_API, BlackWhiteLoaderService: onBind begins");
        return null;
    }

}
