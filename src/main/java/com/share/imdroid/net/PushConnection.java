/*
 * Keeps one process-wide XMPP connection behind an eagerly built singleton. initPushConfiguration
 * builds the Smack configuration. startPushConnect first tears down any earlier session, then
 * opens a new ShareXmppConnection, attaches packet listeners before connecting and roster and
 * invitation listeners after login, and announces presence last. stopPushConnect detaches exactly
 * the listener instances kept in the fields, while send, isAuthenticated and doKeepAlive read the
 * static connection field without locking. ShareXmppConnection carries a traffic flag that
 * doKeepAlive consumes, so an unforced check pings only when nothing marked the connection busy
 * since the previous check.
 */
package com.share.imdroid.net;

import com.share.imdroid.ShareCookie;
import com.share.imdroid.service.ShareService;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.OrFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * Owns the single XMPP connection. ConnectionService drives it through SharePushClient: connect
 * and log in, keep alive, stop. Smack's own reconnection is off; PushReconnect asks
 * ConnectionService to reconnect when the connection closes on error.
 */
public class PushConnection {
	/**
	 * Resource part of the full JID used at login; the stored login JID is cut back to the bare
	 * address, so this never appears in it.
	 */
	private static final String RESOURCE = "ShareIM";

	/**
	 * Created at class load, so getInstance never returns null and needs no locking.
	 */
	private static PushConnection mInstance = new PushConnection();
	/**
	 * Static and not cleared by stopPushConnect, so the static accessors keep seeing the last
	 * connection after it stops; only the next startPushConnect replaces it.
	 */
	private static ShareXmppConnection mConnection;

	/**
	 * Built lazily by startPushConnect when initPushConfiguration was not called first, then
	 * reused for every later connection.
	 */
	private ConnectionConfiguration mConfig;
	/**
	 * Optional; only when set before startPushConnect does a connection get the extra presence
	 * listener.
	 */
	private PushToTalkPresence mPresence;
	/**
	 * Each listener is kept so stopPushConnect can remove the very instance it added; a null field
	 * means there is nothing to remove.
	 */
	private PacketListener mShareListener;
	private PacketListener mPresenceListener;
	private InvitationListener mInviteListener;
	private ShareService.ShareRosterListener mRosterListener;

	private PushConnection() {
	}

	public static PushConnection getInstance() {
		return mInstance;
	}

	/**
	 * Host, port and domain come from the xmpp_* strings. TLS is off. SASL is used where the
	 * platform has javax.security.sasl (a JVM); on a device Smack falls back to jabber:iq:auth.
	 */
	public void initPushConfiguration() {
		// The port string is trimmed before parsing; a non-numeric value throws
		// NumberFormatException out of this method, and out of startPushConnect when it builds the
		// configuration lazily.
		mConfig = new ConnectionConfiguration(ShareCookie.getXmppServerIp(),
				Integer.parseInt(ShareCookie.getXmppServerPort().trim()), ShareCookie.getXmppServiceName());
		mConfig.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		mConfig.setSASLAuthenticationEnabled(hasSasl());
		mConfig.setReconnectionAllowed(false);
		// No automatic presence at login; startPushConnect sends its own, with the saved online
		// mode, once every listener is attached.
		mConfig.setSendPresence(false);
		// This static default applies to rosters created from now on; startPushConnect also sets
		// manual on the live roster.
		Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.manual);
		PushReconnect.init();
	}

	/**
	 * Probes by class lookup; catching Throwable also turns NoClassDefFoundError and other linkage
	 * errors into no SASL.
	 */
	private static boolean hasSasl() {
		try {
			Class.forName("javax.security.sasl.Sasl");
			return true;
		} catch (Throwable e) {
			return false;
		}
	}

	public void setPushToTalkPresence(PushToTalkPresence presence) {
		mPresence = presence;
	}

	/**
	 * Connects and logs in as user/password, stores the login JID, registers the service
	 * listeners and sends the initial presence. Returns true when authenticated.
	 */
	public synchronized boolean startPushConnect(String user, String password) throws XMPPException {
		// Removes the earlier session's listeners and closes its socket before mConnection is
		// overwritten.
		stopPushConnect();
		if (mConfig == null) {
			initPushConfiguration();
		}
		ShareXmppConnection conn = new ShareXmppConnection(mConfig);
		// Published before connecting, so after a failed connect or login this field holds a
		// connection that isAuthenticated reports as not authenticated.
		mConnection = conn;
		mShareListener = new ShareService.ShareListener();
		// Packet listeners go on before connect, so packets read as soon as the stream opens
		// already reach them.
		conn.addPacketListener(mShareListener,
				new OrFilter(new PacketTypeFilter(Message.class), new PacketTypeFilter(Presence.class)));
		if (mPresence != null) {
			mPresenceListener = new PacketListener() {
				@Override
				public void processPacket(Packet packet) {
					String from = packet.getFrom();
					// Only presences from a JID with a local part (an '@' after the first
					// character) reach the push-to-talk handler; bare server-domain presences are
					// skipped.
					if (from != null && from.indexOf('@') > 0) {
						mPresence.handlePresencePacket(packet);
					}
				}
			};
			conn.addPacketListener(mPresenceListener, new PacketTypeFilter(Presence.class));
		}
		// connect and login throw XMPPException on failure; the packet listeners then stay on the
		// unused connection until the next stopPushConnect removes them.
		conn.connect();
		conn.login(user, password, RESOURCE);
		// getUser gives the full JID with resource; parseBareAddress keeps only local@domain,
		// dropping the trailing /ShareIM.
		ShareCookie.setLoginJid(StringUtils.parseBareAddress(conn.getUser()));

		Roster roster = conn.getRoster();
		// Roster and invitation listeners need the logged-in connection, so unlike the packet
		// listeners they are attached after login.
		roster.setSubscriptionMode(Roster.SubscriptionMode.manual);
		mRosterListener = new ShareService.ShareRosterListener();
		roster.addRosterListener(mRosterListener);
		mInviteListener = new ShareService.MulInviteListener();
		MultiUserChat.addInvitationListener(conn, mInviteListener);

		// Sent last, when every listener is in place, so replies to this presence are all seen.
		Presence presence = new Presence(Presence.Type.available);
		presence.setMode(getOnlineMode());
		conn.sendPacket(presence);
		return conn.isAuthenticated();
	}

	private static Presence.Mode getOnlineMode() {
		try {
			// ShareCookie.ONLINEMODE is read as a ShareOnlineMode constant name; an unknown or
			// null name makes valueOf throw, and the mode falls back to plain available.
			return PushToTalkPresence.ShareOnlineMode.valueOf(ShareCookie.ONLINEMODE).getMode();
		} catch (Exception e) {
			return Presence.Mode.available;
		}
	}

	/**
	 * Removes the listeners and disconnects. Safe when never connected. The old connection object
	 * is kept, so getXmppConnection stays non-null but reports not connected.
	 */
	public synchronized void stopPushConnect() {
		// Read once so the whole teardown works on the same object.
		ShareXmppConnection conn = mConnection;
		if (conn == null) {
			return;
		}
		if (mShareListener != null) {
			conn.removePacketListener(mShareListener);
			mShareListener = null;
		}
		if (mPresenceListener != null) {
			conn.removePacketListener(mPresenceListener);
			mPresenceListener = null;
		}
		if (mInviteListener != null) {
			MultiUserChat.removeInvitationListener(conn, mInviteListener);
			mInviteListener = null;
		}
		if (mRosterListener != null) {
			Roster roster = conn.getRoster();
			// A null roster is skipped, and the listener field is cleared either way.
			if (roster != null) {
				roster.removeRosterListener(mRosterListener);
			}
			mRosterListener = null;
		}
		// disconnect is skipped on a closed connection; any exception from it is printed and
		// swallowed so teardown always finishes.
		if (conn.isConnected()) {
			try {
				conn.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the packet when connected; otherwise drops it.
	 */
	public void send(Packet packet) {
		// Read once so the connected check and the send use the same connection.
		XMPPConnection conn = mConnection;
		// A packet sent while disconnected is lost silently; there is no return value to detect
		// it.
		if (conn != null && conn.isConnected()) {
			conn.sendPacket(packet);
		}
	}

	/**
	 * May be null before the first connect.
	 */
	public static ShareXmppConnection getXmppConnection() {
		return mConnection;
	}

	public static boolean isAuthenticated() {
		XMPPConnection conn = mConnection;
		// All three checks, so both a stopped connection and one that never logged in count as not
		// authenticated.
		return conn != null && conn.isConnected() && conn.isAuthenticated();
	}

	/**
	 * Returns true if the connection is alive. Without force, traffic seen since the last call is
	 * enough; otherwise an XEP-0199 ping is sent to the server and any reply within timeout counts
	 * (an error reply too: it is still a round trip).
	 */
	public static boolean doKeepAlive(boolean force, int timeout) {
		ShareXmppConnection conn = mConnection;
		if (conn == null || !conn.isConnected() || !conn.isAuthenticated()) {
			return false;
		}
		// takeTraffic clears the flag, so recorded traffic excuses one unforced check only; a
		// forced call leaves the flag untouched.
		if (!force && conn.takeTraffic()) {
			return true;
		}
		Ping ping = new Ping();
		// Addressed to the service domain, so the server itself answers.
		ping.setTo(conn.getServiceName());
		// The collector exists before sending, so even an immediate reply with the same packet ID
		// is caught.
		PacketCollector collector = conn.createPacketCollector(new PacketIDFilter(ping.getPacketID()));
		try {
			conn.sendPacket(ping);
			// nextResult waits up to timeout milliseconds and returns null when nothing arrived.
			return collector.nextResult(timeout) != null;
		} catch (Exception e) {
			return false;
		} finally {
			// Cancelled on every path so the collector stops queuing packets on the connection.
			collector.cancel();
		}
	}

	/**
	 * An XMPPConnection that remembers whether traffic was seen, so the next timed keep-alive can
	 * be skipped.
	 */
	public static class ShareXmppConnection extends XMPPConnection {
		/**
		 * volatile, so a set on one thread is visible to the thread that later calls takeTraffic.
		 */
		private volatile boolean mTraffic;

		public ShareXmppConnection(ConnectionConfiguration config) {
			super(config);
		}

		public void skipKeepalive() {
			mTraffic = true;
		}

		/**
		 * Returns the flag and resets it, so each recorded burst of traffic skips one keep-alive
		 * only.
		 */
		boolean takeTraffic() {
			boolean seen = mTraffic;
			mTraffic = false;
			return seen;
		}
	}

	/**
	 * Minimal IQ get; Smack wraps getChildElementXML with the id, type and to attributes.
	 */
	private static class Ping extends IQ {
		Ping() {
			setType(IQ.Type.GET);
		}

		@Override
		public String getChildElementXML() {
			return "<ping xmlns=\"urn:xmpp:ping\"/>";
		}
	}
}
