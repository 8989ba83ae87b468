package com.talnora.fpl.ita.secu.bw.client.services;

import android.Manifest;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;

import com.talnora.fpl.ita.secu.bw.client.BlackWhiteAPI;

import exceptions.BlackWhiteAlreadyLoadedException;
import logging.Logger;

/**
 * BlackWhiteLoader JobService type
 * Launch the load of Black&White
 * <p>
 * An implementation of a JobService that loads Black&White. It only runs when the
 * {@link android.Manifest.permission#RECEIVE_BOOT_COMPLETED} permission is granted and
 * {@link BlackWhiteLoaderService} is not exported.
 * </p>
 */
public class BlackWhiteLoaderJobService extends JobService
{
    private static final Logger logger = Logger.getLogger(BlackWhiteLoaderJobService.class);


    /**
     * Checks if the RECEIVE_BOOT_COMPLETED permission is granted. This permission allow the JobService to start at boot
     * @return the autorisation of the service
     */
    public boolean checkBootPermission()
    {
        // The version test runs first, so checkSelfPermission, which Context only has from Android
        // 6.0, is never called on older versions. On those versions the method always returns
        // true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationContext().checkSelfPermission(Manifest.permission.RECEIVE_BOOT_COMPLETED) == PackageManager.PERMISSION_DENIED)
        {
            logger.log("BW_API, BlackWhiteLoaderJobService: permission RECEIVE_BOOT_COMPLETED is not granted, the service will be unable to start at boot");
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
            // This looks up BlackWhiteLoaderService, not this job service. If the lookup throws
            // NameNotFoundException, the service counts as not exported and does not block the
            // load.
            ComponentName MyService = new ComponentName(getApplicationContext(), BlackWhiteLoaderService.class);
            ServiceInfo ssdServiceInfo =  getPackageManager().getServiceInfo(MyService, 0);
            if(ssdServiceInfo.exported)
            {
                logger.log("BW_API, BlackWhiteLoaderJobService: The exported attribute value of BlackWhiteLoaderService is true, making the service accessible to other apps, which is not wanted");
                exportedState = true;
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            logger.log("BW_API, BlackWhiteLoaderJobService: service attribute error " + e);
            exportedState = false;
        }
        return exportedState;
    }


    /**
     * The load runs only when the permission is granted and the loader service is not exported. A
     * refused check or a false result calls stopSelf. An already-loaded API is only logged. The
     * method returns false on every path, which tells the scheduler the job's work is done.
     */
    @Override
    public boolean onStartJob(JobParameters jobParameters)
    {
        logger.log("BW_API, BlackWhiteLoaderJobService: BlackWhiteLoaderJobService: onStartJob begins");

        if(checkBootPermission() && !isServiceExported())
        {
            boolean BWAPILoaded;
            try
            {

                BWAPILoaded = com.talnora.fpl.ita.secu.bw.client.BlackWhiteAPI.load(this);
                logger.log("BW_API, BlackWhiteLoaderJobService: blackwhiteAPI loaded ? " + BWAPILoaded);
                if (BWAPILoaded)
                {
                    logger.log("BW_API, BlackWhiteLoaderJobService: blackwhiteAPI has loaded");
                }
                else
                {
                    logger.log("BW_API, BlackWhiteLoaderJobService: blackwhiteAPI did not load properly");
                    stopSelf();
                }
            }
            catch (BlackWhiteAlreadyLoadedException e)
            {
                logger.log("BW_API, BlackWhiteLoaderJobService: The blackwhiteAPI is already loaded");
            }
        }
        else
        {
            logger.log("BW_API, BlackWhiteLoaderJobService: BlackWhiteLoaderJobService: not allowed to run");
            stopSelf();
        }

        return false;
    }

    /**
     * Returning true asks the scheduler to reschedule the job when it is stopped before it
     * finishes.
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters)
    {
        return true;
    }


}
