/*
 * Reports whether the device is on Wi-Fi, on mobile data or offline by asking ConnectivityManager
 * for the state of each network type.
 */
package com.at;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ATReachability {

    private boolean isExisteConnection = false;
    public final ConnectivityManager conMan;

    public enum NetworkStatus {
    	NotReachable(0),
    	ReachableViaWiFi(1),
    	ReachableViaWWAN(2);
        private int value;
        
		private NetworkStatus(int value){
			this.value = value;
		}
    }
    
    public ATReachability(Context context)
    {
    	// set up the query to the connectivity Manager
        this.conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
    
    /**
     * Wi-Fi is checked first, so a device connected on both networks reports ReachableViaWiFi. A
     * missing NetworkInfo counts as UNKNOWN, and only CONNECTED matches, so a network that is
     * still CONNECTING gives NotReachable.
     */
    public NetworkStatus currentReachbilityStatus()
    {
    	NetworkStatus status = NetworkStatus.NotReachable;
    	
		// does wifi exist?
		NetworkInfo.State wifi;
		NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		wifi = wifiInfo != null ? wifiInfo.getState() : NetworkInfo.State.UNKNOWN;
		if (wifi.equals(NetworkInfo.State.CONNECTED))
		{
			isExisteConnection = true;
			status = NetworkStatus.ReachableViaWiFi;
		}
		else
		{
			// not wifi. does mobile exist?
			NetworkInfo.State mobile;
			NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			mobile = mobileInfo != null ? mobileInfo.getState() : NetworkInfo.State.UNKNOWN;
			if(mobile.equals(NetworkInfo.State.CONNECTED))
			{
				isExisteConnection = true;
				status = NetworkStatus.ReachableViaWWAN;
			}
			else
				status = NetworkStatus.NotReachable;

		}

		return status;
	}
}
