/*
 * Runs a Baidu LocationClient and stores usable fixes in the "UserInfo" shared preferences.
 * getLocatInit keeps one process-wide instance tied to the first Context it is given. doLocation
 * stops any running client, sets up a new one (GPS on, network first, bd09ll coordinates, 5-second
 * scan span), registers a listener and starts it. The listener saves the coordinates and address
 * parts, then stops the client, so a session ends after the first fix that passes its check.
 */
package com.melvetro.express.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationUtil {
	
	private Context mContext;
	private static LocationUtil locationUtil;
	private final int MODE = Context.MODE_PRIVATE;
	/**
	 * The scan span is in milliseconds, so 5000 asks for a fix every 5 seconds while the client
	 * runs.
	 */
	private static final int UPDATE_TIME = 5000;
	//定位相关
	public LocationClient locationClient = null;
	
	private LocationUtil(Context context){
		mContext = context;
		
	}
	
	public static LocationUtil getLocatInit(Context context){
		if(locationUtil == null){
			// Context arguments on later calls are ignored, and the instance keeps the first one
			// it was given.
			locationUtil = new LocationUtil(context);
		}
		return locationUtil;
	}
	
	/**
	 * Each call stops an earlier client that is still running, then creates a new client and
	 * replaces locationClient.
	 */
	public void doLocation(){
		// Clears out a client that is still running before its reference is replaced.
		destroy();
		// 定位初始化
		locationClient = new LocationClient(mContext.getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); 				// 打开gps
		option.setAddrType("all"); 				// 返回的定位结果信息
		option.setCoorType("bd09ll"); 			// 返回的定位结果是百度经纬度,默认值gcj02
		option.setPriority(LocationClientOption.NetWorkFirst); // 设置 优先网络定位
		option.setProdName("Express"); 			// 设置产品线名称
		option.setScanSpan(UPDATE_TIME); 		// 定时定位，每隔多久定位一次
		locationClient.setLocOption(option);
		
		locationClient.registerLocationListener(new BDLocationListener() {	
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					String lat = String.valueOf(location.getLatitude());
					String lng = String.valueOf(location.getLongitude());
					// Null address fields become empty strings, so the stored values and the log
					// lines never hold null.
					String address = location.getAddrStr() == null ? "" : location.getAddrStr().trim();
					String Province = location.getProvince() == null ? "" : location.getProvince().trim();
					String City = location.getCity() == null ? "" : location.getCity().trim();
					String Street = location.getStreet() == null ? "" : location.getStreet().trim();		//街道
					String StreetNumber = location.getStreetNumber() == null ? "" : location.getStreetNumber().trim();
					
					Log.i("", "-----------坐标 lat = " + lat + ", lng = " + lng + ", address="+address);
					Log.i("", "-----------坐标 Province = " + Province + ", City = " + City + ", Street="+Street+", StreetNumber="+StreetNumber);
					
					// A fix whose latitude or longitude prints as this value is ignored: nothing
					// is saved and the client is not stopped, so the scan span keeps delivering
					// fixes.
					if(!lat.equals("4.9E-324") && !lng.equals("4.9E-324")){
						SharedPreferences PreferencesM = mContext.getSharedPreferences("UserInfo", MODE);
						SharedPreferences.Editor mPrefEditor = PreferencesM.edit();
						// These reads of "lat" and "lng" feed only the log line below. The new fix
						// is written under "newlat" and "newlng", which leaves the older keys
						// unchanged.
						String saveLat = PreferencesM.getString("lat", "null");
						String saveLng = PreferencesM.getString("lng", "null");
						
						mPrefEditor.putString("newlat", lat);
						mPrefEditor.putString("newlng", lng);
						mPrefEditor.putString("address", address);
						mPrefEditor.putString("Province", Province);
						mPrefEditor.putString("City", City);
						mPrefEditor.putString("Street", Street);
						mPrefEditor.putString("StreetNumber", StreetNumber);
						mPrefEditor.commit();		
						Log.i("", "------老坐标为 x="+saveLat+" y="+saveLng);
						Log.i("", "------新坐标为 x="+lat+" y="+lng);
						
						// Stopping here makes the periodic client a one-shot lookup, so doLocation
						// has to be called again to get a newer fix.
						if((locationClient != null) && (locationClient.isStarted())){
							locationClient.stop();
						}
					}
				}
			}
			@Override
			public void onReceivePoi(BDLocation location) {
				Log.i("", "------------------ 其实我进来了xxxxxxxxxxxxx");
				
			}
			
		});
		// start opens the session, and requestLocation asks for a fix right away instead of
		// waiting for the first scan interval.
		locationClient.start();
		locationClient.requestLocation();	
	}

	protected void destroy() {
		// Only a started client is stopped and cleared. A client that has already stopped, for
		// example after the listener stopped it, keeps its reference until the next doLocation
		// overwrites it.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
			locationClient = null;
		}
	}
}
