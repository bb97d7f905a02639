// Stand-in for the Baidu location SDK (can't be had here). A started client hands its listeners
// Android's last known fix, with the address parts from Android's Geocoder (null where it has none,
// as the SDK gives a fix without an address).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** Returns 0 when a fix was handed on, 1 when the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		BDLocation location = locate();
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
			l.onReceiveLocation(location);
		}
		return 0;
	}

	private BDLocation locate() {
		Location fix = null;
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			for (String provider : lm.getAllProviders()) {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null && (fix == null || l.getTime() > fix.getTime())) {
					fix = l;
				}
			}
		} catch (SecurityException e) {
			fix = null;
		}
		if (fix == null) {
			return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, null, null, null, null, null);
		}
		Address a = null;
		try {
			List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
			if (found != null && !found.isEmpty()) {
				a = found.get(0);
			}
		} catch (Exception e) {
			a = null;
		}
		if (a == null) {
			return new BDLocation(fix.getLatitude(), fix.getLongitude(), null, null, null, null, null);
		}
		return new BDLocation(fix.getLatitude(), fix.getLongitude(), a.getAddressLine(0),
				a.getAdminArea(), a.getLocality(), a.getThoroughfare(), a.getSubThoroughfare());
	}
}
