/*
 * Tracks which contacts are online from incoming presence packets, and turns presence on or off
 * with subscribe and unsubscribe packets depending on connection state and whether the app was
 * recently on screen. The eagerly created singleton registers with ConnectionService as a network
 * listener, so connect drives presenceCfg and disconnect clears the tables. Observers are held
 * through weak references instead of Observable's own list. They are notified after each clear and
 * each handled presence packet.
 */
package com.share.imdroid.net;

import android.util.Log;

import com.share.imdroid.service.ConnectionService;
import com.share.imdroid.service.NetworkNotificationListener;
import com.share.imdroid.utils.ApplicationUtil;
import com.share.imdroid.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

public class PushToTalkPresence extends Observable implements
		NetworkNotificationListener {
	private final static String LOG_TAG = PushToTalkPresence.class
			.getSimpleName();
	/**
	 * 179,999 ms, just under three minutes without the app on screen before presence is switched
	 * off.
	 */
	private final static long SERVER_TIMEOUT = (180 * 1000) - 1;
	private final static long SCREEN_CHECK_TIMEOUT = 60 * 1000; // 60s

	private static PushToTalkPresence mInstance = new PushToTalkPresence();
	/**
	 * Weak references let observers be collected without unregistering; dead entries are dropped
	 * during notifyObservers.
	 */
	private Set<WeakReference< Observer>> mObservers = new HashSet<WeakReference< Observer>>();
	private boolean presenceEnable = false;
	private long lastOnScreentime = 0 ;
	private long lastScreenCheckTime = 0 ;
	private Hashtable<String, String> htOnlineUserId;
	private Hashtable<String, Presence.Mode> htOnlineUserMode;

	public enum ShareOnlineMode {
		ONLINE(Presence.Mode.available), DND(Presence.Mode.dnd), INVISIBLE(
				Presence.Mode.away);
		private Presence.Mode mode;

		ShareOnlineMode(Presence.Mode m) {
			mode = m;
		}

		public Presence.Mode getMode() {
			return mode;
		}
	}

	private PushToTalkPresence() {
		htOnlineUserId = new Hashtable<String, String>();
		htOnlineUserMode = new Hashtable<String, Presence.Mode>();
		ConnectionService.getInstance().registerNetworkNotificationListener(this);
	}

	public static PushToTalkPresence getInstance() {
		return mInstance;
	}

	@Override
	public void connect() {
		presenceCfg();
	}

	@Override
	public void disconnect() {
		clear();
		presenceEnable = false;
	}

	@Override
	public void addObserver(Observer observer) {
		if (observer == null)
			throw new NullPointerException();

		synchronized (mObservers) {
			if (!containsObservers(observer))
				mObservers.add(new WeakReference< Observer>(observer));
		}
	}

	@Override
	public boolean hasChanged() {
		// Always true, so no setChanged call is needed before notifying.
		return true;
	}

	/**
	 * Compares by identity and takes no lock itself; addObserver calls it while holding the set's
	 * lock.
	 */
	public boolean containsObservers(Observer observer) {
		boolean bRet = false;

		Iterator<WeakReference<Observer>> it = mObservers
				.iterator();
		while (it.hasNext()) {
			WeakReference<Observer> ref = it.next();
			Observer ob = ref.get();
			if (ob == observer) {
				bRet = true;
				break;
			}
		}

		return bRet;
	}

	@Override
	public void deleteObserver(Observer observer) {
		synchronized (mObservers) {
			Iterator<WeakReference<Observer>> it = mObservers
					.iterator();
			while (it.hasNext()) {
				WeakReference<Observer> ref = it.next();
				Observer ob = ref.get();
				if (ob == observer) {
					it.remove();
				}
			}
		}
	}

	@Override
	public void notifyObservers(Object data) {
		// Observers are copied under the lock and called outside it, so an update that adds or
		// removes observers does not disturb the iteration.
		Set<Observer> notifyOb = new HashSet<Observer>();

		synchronized (mObservers) {
			Iterator<WeakReference<Observer>> it = mObservers
					.iterator();
			while (it.hasNext()) {
				WeakReference<Observer> ref = it.next();
				Observer ob = ref.get();

				if (ob == null) {
					it.remove();
					continue;
				} else {
					notifyOb.add(ob);
				}
			}
		}

		for (Observer ob : notifyOb)
			ob.update(this, data);
	}

	@Override
	public void notifyObservers() {
		notifyObservers(null);
	}

	private void sendPresenceOnMessage() {
		LogUtil.i(LOG_TAG, "Enable presence");
		Presence presence = new Presence(Presence.Type.subscribe);
		PushConnection.getInstance().send(presence);
	}

	private void sendPresenceOffMsg() {
		LogUtil.i(LOG_TAG, "Disable presence");
		Presence presence = new Presence(Presence.Type.unsubscribe);
		PushConnection.getInstance().send(presence);
	}

	private void clear() {
		synchronized (this){
		htOnlineUserId.clear();
		htOnlineUserMode.clear();
		}
		notifyObservers();
	}

	private void on() {
		clear();
		presenceEnable = true;
		sendPresenceOnMessage();
	}

	/**
	 * Screen state is sampled at most once per 60 s, and between samples the last recorded
	 * on-screen time decides. Example: last seen on screen at t=0, samples at t=60001 and t=120002
	 * find it off screen, so once now exceeds 179,999 the result is true.
	 */
	private boolean offScreenTimeout(){
		long now = System.currentTimeMillis();
		if (now - lastScreenCheckTime > SCREEN_CHECK_TIMEOUT ){
			lastScreenCheckTime = now ;
			if (ApplicationUtil.isAppOnScreen())
				lastOnScreentime = now ;
		}
		
		return now - lastOnScreentime > SERVER_TIMEOUT; 
	}
	
	private void off() {
		presenceEnable = false;
		sendPresenceOffMsg();
	}

	private void presenceCfg() {
		synchronized (this) {
			if (presenceEnable) {
				// While enabled, losing the connection or timing out switches presence off.
				if (!ConnectionService.getInstance().isConnected() || offScreenTimeout())
					off();
			}else {
				// While disabled, a connected app still on screen turns presence on, which first
				// empties the tables; a connected app that timed out sends unsubscribe again.
				if (ConnectionService.getInstance().isConnected() && !offScreenTimeout())
					on();
				else if (ConnectionService.getInstance().isConnected() && offScreenTimeout())
					off();
			} 
		}
	}
	
	public void handlePresencePacket(Packet packet) {
		boolean bAvailable;
		String strId;
		String strFrom;
		
		synchronized (this) {
			// Every incoming presence re-evaluates the on/off state first.
			presenceCfg();

			strFrom = ((Presence) packet).getFrom();
			bAvailable = ((Presence) packet).isAvailable();
			// The id is the text before '@', so "bob@srv/phone" and "bob@srv/pc" both map to "bob"
			// under separate keys.
			strId = strFrom.substring(0, strFrom.indexOf("@"));
			Log.i(LOG_TAG, "receive presence:" + packet);
			if (bAvailable) {
				htOnlineUserId.put(strFrom, strId);
				Log.i(LOG_TAG, strId + "(" + strFrom + ")" + " is sing up" );
			} else {
				Log.i(LOG_TAG, strId + "(" + strFrom + ")" + " is sign off.");
				htOnlineUserId.remove(strFrom);
				// The mode entry for an id is dropped only when no other full address with that id
				// is still online.
				if(!htOnlineUserId.containsValue(strId))
					htOnlineUserMode.remove(strId);
			}
		}

		// Observers are told after the lock is released.
		notifyObservers();
	}
}
