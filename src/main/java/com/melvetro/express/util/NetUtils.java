/*
 * Reports connectivity by asking ConnectivityManager for its Wi-Fi and mobile network entries.
 * checkNetWork returns true when either one is connected.
 */
package com.melvetro.express.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
	
	public static boolean checkNetWork(Context c){
		// Both checks always run. No other network type is checked, so a device that is online
		// only through, for example, Ethernet gets false.
		boolean isWifiConnection = isWifiConnection(c);
		boolean isMobileConnected = isMobileConnected(c);
		if(isWifiConnection || isMobileConnected){
			return true;
		}else{
			return false;
		}
	}

	 public static boolean isWifiConnection(Context context) {
		 ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo networkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		 // getNetworkInfo returns null for a network type the device doesn't support, so null
		 // counts as not connected.
		 if (networkInfo != null && networkInfo.isConnected()) {
			 return true;
		 }
		 return false;
	 }

	
	 public static boolean isMobileConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null && networkInfo.isConnected()) {
            return true; 
        }
        return false;
    }
}
