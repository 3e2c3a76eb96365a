/*
 * Stand-in for the Baidu location SDK class com.baidu.location.LocationClient. It takes the
 * device's last known location from Android's LocationManager, turns it into an address with
 * Geocoder when it can, and otherwise delivers a location with an empty address.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * After start, calls the listeners on the main thread at once and then every scanSpan ms (once
 * only when scanSpan is under 1000), until stop.
 */
public class LocationClient {

	private Context mContext;

	private LocationClientOption mOption = new LocationClientOption();

	private List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();

	private Handler mHandler = new Handler(Looper.getMainLooper());

	private boolean mStarted;

	private Runnable mTick = new Runnable() {
		public void run() {
			// Only the address is filled in, whereas the Baidu SDK's location also carries
			// coordinates and a location type.
			BDLocation location = new BDLocation(address());
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
				listener.onReceiveLocation(location);
			}
			if (mStarted && mOption.scanSpan >= 1000) {
				mHandler.postDelayed(this, mOption.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public boolean isStarted() {
		return mStarted;
	}

	public void start() {
		if (!mStarted) {
			mStarted = true;
			mHandler.post(mTick);
		}
	}

	public void stop() {
		mStarted = false;
		mHandler.removeCallbacks(mTick);
	}

	private String address() {
		try {
			LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
			for (String provider : manager.getProviders(true)) {
				Location last = manager.getLastKnownLocation(provider);
				if (last != null && Geocoder.isPresent()) {
					List<Address> found = new Geocoder(mContext).getFromLocation(last.getLatitude(),
							last.getLongitude(), 1);
					if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
						return found.get(0).getAddressLine(0);
					}
				}
			}
		} catch (Exception e) {
			// no permission, no provider or no geocoder: an empty address
		}
		return "";
	}
}
