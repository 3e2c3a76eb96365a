/*
 * Keeps one push connection alive on its own thread. run() loops, sleeping on this object's
 * monitor until a keep-alive alarm, a connectivity broadcast, testConnection() or reConnect()
 * wakes it. Each pass reads the cached network state and then either connects, tears down for a
 * reconnect, or sends a keep-alive. It also sets mDelay, the period of the repeating alarm
 * re-armed at the top of the next pass. getInstance() builds and registers everything; onDestroy()
 * undoes it and ends the loop.
 */
package com.share.imdroid.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.util.Log;

import com.share.imdroid.net.PushConnection;
import com.share.imdroid.net.SharePushClient;
import com.share.imdroid.utils.ApplicationUtil;
import com.share.imdroid.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPException;

public class ConnectionService extends HandlerThread {
	private static final String LOG_TAG = ConnectionService.class.getSimpleName();
	
	private static final int SMACK_PKT_TIMEO = 15 * 1000;
	
	/**
	 * Alarm period while connected: 25 minutes between keep-alive passes.
	 */
	private static final int KEEP_ALIVE_DELAY = 25*60*1000;
	private static final int KEEP_ALIVE_TIMEO = 10*1000;
	/**
	 * Retry backoff starts at 3 s and doubles up to 480000 ms (8 minutes).
	 */
	private static final int RETRY_TIME_GAP = 3000;
	private static final int RETRY_TIME_MAX = 480000;
	
	private static ConnectionService mInstance = null;
	private List<NetworkNotificationListener> mNotificationListeners = new ArrayList<NetworkNotificationListener>();
	private SharePushClient mPushClient;
	private ConnectivityReceiver mReceiver = null;
	private ConnectivityManager mConnectMgr;
	/**
	 * The last known network info, shared between the connectivity receiver and the loop thread
	 * under mLock; null counts as disconnected.
	 */
	private NetworkInfo info;
	private Context mContext;
	private AlarmSmackKeepAlive mAlarmKeepAlive;
	
	private boolean mConnected = false;
	private boolean reconnect = false;
	/**
	 * Alarm period in ms for the next wait; 0 means no alarm, so only a connectivity event or an
	 * explicit call wakes the loop.
	 */
	private int mDelay = RETRY_TIME_GAP;
	private PowerManager.WakeLock mWakeLock;
	private Object mLock = new Object();
	private boolean mKeepWorking = true;
	private String KEEP_ALIVE_ACTION = "com.share.imdroid.action_xmpp_keep_alive";
	private boolean testConnection = false;

	private class ConnectivityReceiver extends BroadcastReceiver {
		public ConnectivityReceiver() {
		}
		

		@Override
		public void onReceive(Context context, Intent intent) {
			synchronized (mLock) {
				NetworkInfo newInfo = intent
						.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				if (newInfo != null) {
					LogUtil.d(LOG_TAG, "Connectivity event: " + newInfo.getState().toString() + " " + newInfo.getTypeName());
					// The broadcast extra can describe a network other than the active one, so the
					// active network's info replaces it when present.
					if (mConnectMgr != null) {
						NetworkInfo aInfo = mConnectMgr.getActiveNetworkInfo();
						if (aInfo != null)
							newInfo = aInfo;
					}
					info = newInfo;
					
					// 触发测试链接状态
					mInstance.testConnection();
				}
			}
		}
	}
	
	private void initInstance(Context context) {
		mContext = context;
		mConnectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		info = mConnectMgr.getActiveNetworkInfo();
		mPushClient = SharePushClient.getInstance();
		mReceiver = new ConnectivityReceiver();
		context.registerReceiver(mReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
		
		mAlarmKeepAlive = new AlarmSmackKeepAlive();
		mAlarmKeepAlive.init(mContext);

		PowerManager pm = (PowerManager) mContext
				.getSystemService(Context.POWER_SERVICE);
		// A partial wake lock, acquired in wakeup() and released just before the loop waits again,
		// so the device stays awake for a whole pass.
		mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, 
				ConnectionService.class.getCanonicalName());
		// Not reference counted, so one release frees it however many times wakeup() acquired it.
		mWakeLock.setReferenceCounted(false);
	}
	
	@Override
	public void start() {
		synchronized (this) {
			super.start();
			synchronized (this) {
				this.notify();
			}
		}
	}
	
	private ConnectionService() {
		super("ConnectionService");
	}
	
	public static ConnectionService getInstance() {
		// Creates and initialises the singleton on first use; the application context must already
		// be available.
		while (mInstance == null) {
			mInstance = new ConnectionService();
			mInstance.initInstance(ApplicationUtil.getApplicationContext());
		}
		return mInstance;
	}

	public void registerNetworkNotificationListener(
			NetworkNotificationListener networkNotificationListener) {
		synchronized (mNotificationListeners) {
			mNotificationListeners.add(networkNotificationListener);
		}
	}
	
	public void unregisterNetworkNotificationListener(
			NetworkNotificationListener networkNotificationListener) {
		synchronized (mNotificationListeners) {
			mNotificationListeners.remove(networkNotificationListener);
		}
	}
	
	public boolean isConnected() {
		return mConnected;
	}
	
	public void reConnect() {
		LogUtil.d(LOG_TAG, "Reconnect");
		// mInstance is this object, so this notifies the monitor run() waits on.
		synchronized (mInstance) {
			reconnect = true;
			mInstance.notify();
		}
	}
	
	public void wakeup() {
		synchronized (this) {
			if (mWakeLock != null) {
				mWakeLock.acquire();
				this.notify();
			}
		}
	}
	
	/**
	 * 测试链接状态
	 * */
	public void testConnection() {
		testConnection = true;
		wakeup();
	}
	
	public void onDestroy() {
		mAlarmKeepAlive.destroyAlarmManager(mContext);
		mContext.unregisterReceiver(mReceiver);
		mKeepWorking = false;
		mAlarmKeepAlive.stopAlarmManager(mContext);
		stopPushClient();
		// Wakes the loop so it sees mKeepWorking false and exits; the wake lock acquired here is
		// then released.
		wakeup();
		if (mWakeLock.isHeld())
			mWakeLock.release();
		
		// Cleared so that the next getInstance() builds and registers a fresh service.
		mInstance = null;
	}
	
	@Override
	public void run() {
		SmackConfiguration.setPacketReplyTimeout(SMACK_PKT_TIMEO);
		while (mKeepWorking) {
			/* 开启轮询重试链接机制*/
			if (mDelay != 0) {
				// setRepeating with the same PendingIntent replaces the previous alarm, so each
				// pass re-arms with the current mDelay.
				mAlarmKeepAlive.startAlarmManger(mContext, mDelay);
			} else {
				mAlarmKeepAlive.stopAlarmManager(mContext);
			}
			
			/* 释放WakeLock锁并等待 */
			synchronized (this) {
				try {
					// The wait is skipped when a request arrived while the previous pass ran, so
					// that request is not lost.
					if (!testConnection && !reconnect) {
						if (mWakeLock.isHeld())
							mWakeLock.release();

						this.wait();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (!mKeepWorking)
				break;

			NetworkInfo.State state;
			synchronized (mLock) {
				if (info == null) {

					state = NetworkInfo.State.DISCONNECTED;
				} else {

					state = info.getState();
				}
			}

			// Try connect first
			if (!mConnected) {
				// Both flags are cleared because a connect attempt covers a pending reconnect or
				// test.
				reconnect = false;
				testConnection = false;
				if (state == NetworkInfo.State.CONNECTED) {
					try {
						LogUtil.d(LOG_TAG, "Connecting");
						if (startPushClient()) {
							LogUtil.d(LOG_TAG, "Connected");
							mConnected = true;
							notifyListeners(mConnected);
							mDelay = KEEP_ALIVE_DELAY;
						}
					} catch (XMPPException xmppException) {
						xmppException.printStackTrace();
					} catch (Exception e) {
						LogUtil.d(LOG_TAG, "Connection exception: " + e.toString());
						e.printStackTrace();
					}
					if (!mConnected) {
						LogUtil.d(LOG_TAG, "Connection failed");
						stopPushClient();
						// A failed connect after a test, or after the network was down, restarts
						// at 3 s. Otherwise the delay doubles: 3000, 6000, 12000 … 384000, then it
						// is capped at 480000.
						if (testConnection || mDelay == 0) {
							mDelay = RETRY_TIME_GAP;
						} else {
 
							mDelay *= 2;
							mDelay = Math.max(mDelay, RETRY_TIME_GAP);
							if (mDelay > RETRY_TIME_MAX)
								mDelay = RETRY_TIME_MAX;
						}
					}
				} else {
					// No usable network: the alarm is stopped and the loop waits for a
					// connectivity broadcast.
					mDelay = 0;
				}
				continue;

			}
			// Reconnect
			if (reconnect) {
				reconnect = false;
				LogUtil.d(LOG_TAG, "Disconnecting");
				stopPushClient();
				mConnected = false;
				notifyListeners(mConnected);
				SmackConfiguration.setPacketReplyTimeout(SMACK_PKT_TIMEO);
				LogUtil.d(LOG_TAG, "Disconnected");
				mDelay = RETRY_TIME_GAP;
				continue;
			}
			// 连接检测
			boolean ret;
			if (testConnection) {
				testConnection = false;
				// A test request asks for the keep-alive with its flag true, otherwise false; both
				// wait up to 10 s.
				ret = PushConnection.doKeepAlive(true, KEEP_ALIVE_TIMEO); 
			} else {
				ret = PushConnection.doKeepAlive(false, KEEP_ALIVE_TIMEO);
			}
			
			// A failed keep-alive sets reconnect, so the next pass skips the wait and goes to the
			// teardown branch.
			if (!ret) {
				reconnect = true; 
				mDelay = RETRY_TIME_GAP;
			}

		}
	}

	private void notifyListeners(boolean mConnected) {
		// Listeners are copied under the lock and called outside it, so a callback may register or
		// unregister listeners.
		List<NetworkNotificationListener> list = new ArrayList<NetworkNotificationListener>();
		synchronized (mNotificationListeners) {
			list.addAll(mNotificationListeners);
		}
		for (NetworkNotificationListener networkNotificationListener : list) {
			if (mConnected) {
				networkNotificationListener.connect();
			} else {
				networkNotificationListener.disconnect();
			}
		}
	}
	
	private boolean startPushClient() throws XMPPException {
		return mPushClient.startPushClient();
	}

	private void stopPushClient() {
		try {
			mPushClient.freePushClient();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Also overwrites the cached info that the loop reads.
	 */
	public boolean isNetworkConnected() {
		boolean result = false;
		if (mConnectMgr != null) {
			NetworkInfo networkInfo = mConnectMgr.getActiveNetworkInfo();
			this.info = networkInfo;
			if (networkInfo != null && networkInfo.isConnected()) {
				result = true;
			}
		}
		
		return result;
	}
	
	

	/**
	 * Drives the keep-alive alarm. Every PendingIntent here uses request code 0 and the same
	 * intent, so stopAlarmManager cancels exactly what startAlarmManger set.
	 */
	private class AlarmSmackKeepAlive {

		private Intent intent = new Intent(KEEP_ALIVE_ACTION);
		private AlarmManager mAlarmManager;
		private KeepAliveReceiver mKeepAliveReceiver;

		public void init(Context context) {
			mKeepAliveReceiver = new KeepAliveReceiver();
			IntentFilter keepAliveTaskFilter = new IntentFilter();
			keepAliveTaskFilter.addAction(KEEP_ALIVE_ACTION);
			context.registerReceiver(mKeepAliveReceiver, keepAliveTaskFilter);
		}

		public void startAlarmManger(Context context, long mDelay) {
			Log.i(LOG_TAG, "call start alarm manager method...  " + mDelay);
			final PendingIntent senderKeepAlive = PendingIntent.getBroadcast(
					context, 0, intent, 0);
			mAlarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis() + mDelay, mDelay,
					senderKeepAlive);
		}
		
		public void stopAlarmManager(Context context) {
			mAlarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			final PendingIntent sender = PendingIntent.getBroadcast(context, 0,
					intent, 0);
			mAlarmManager.cancel(sender);
		}


		public void destroyAlarmManager(Context context) {
			context.unregisterReceiver(mKeepAliveReceiver);
		}

	}

	private class KeepAliveReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null && action.equals(KEEP_ALIVE_ACTION)) {
				// Each alarm firing wakes the loop for another pass.
				mInstance.wakeup();
			}
		}
	}

}
