/*
 * Helpers shared by the chat tests, keeping three static registries that end() unwinds: the
 * ShareService controller, the peers and the opened screens. A test usually calls
 * loggedIn(newPhone()). That clears app statics left by earlier tests, registers and logs in
 * through the content provider, starts ShareService, and then fires ConnectionService's keep-alive
 * alarm until it connects. Each Peer registers through the same provider and logs into the server
 * on its own Smack connection, queueing every message and presence it receives for next(). Screens
 * come from open(), and row(), text(), image() and until() read and wait on them while the main
 * looper runs.
 */
package com.share.imdroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.share.aifamily.ServerTest;
import com.share.imdroid.net.PushConnection;
import com.share.imdroid.net.PushControl;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.service.ConnectionService;
import com.share.imdroid.service.ShareService;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.OrFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The chat tests' accounts and sessions: the app's user logs in and gets its XMPP session as after
 * ActLogin (ShareService, ConnectionService); other users are test-side Smack clients ("peers").
 * Accounts are registered through the app's provider as ActRegisters does, with new phone numbers
 * each run (prosody keeps its accounts between runs).
 */
final class Im {
	/**
	 * Used by the app user and by every peer registered here.
	 */
	static final String PASSWORD = "secret1";
	static final String KEEP_ALIVE = "com.share.imdroid.action_xmpp_keep_alive";
	private static final Random RANDOM = new Random();

	/**
	 * Set by login() and destroyed and cleared by end(); tests send it further start commands.
	 */
	static ServiceController<ShareService> service;
	/**
	 * Filled by the Peer constructor and by open(); end() empties both lists.
	 */
	private static final List<Peer> peers = new ArrayList<>();
	private static final List<ActivityController<?>> screens = new ArrayList<>();

	private Im() {
	}

	static String newPhone() {
		// Always 11 digits: 13 followed by a value from 100000000 to 999999999. For example,
		// nextInt giving 23456789 yields 13123456789.
		return "13" + (100000000 + RANDOM.nextInt(900000000));
	}

	/** The XMPP account of a web user: login name + AppConfig's enterprise id. */
	static String jid(String phone) {
		// For example, 13123456789 gives 1312345678917@localhost; Peer.name is the same user part
		// without the domain.
		return phone + "17@localhost";
	}

	static String insert(Uri uri, String... keyValues) {
		ContentValues cvs = new ContentValues();
		// Arguments come in key, value order; an odd count throws ArrayIndexOutOfBoundsException
		// on the last key.
		for (int i = 0; i < keyValues.length; i += 2) {
			cvs.put(keyValues[i], keyValues[i + 1]);
		}
		// The result code is the first path segment of the URI the provider returns; a null URI
		// would throw NullPointerException.
		return RuntimeEnvironment.getApplication().getContentResolver().insert(uri, cvs).getPathSegments().get(0);
	}

	/** ActRegisters' insert. */
	static void register(String phone) {
		// accCodes is empty and the display name is the phone plus 39, e.g. 1312345678939; any
		// code but "1" fails the test.
		assertEquals("1", insert(ShareUris.USERS_REGISER_URI, "username", phone, "password", PASSWORD, "accCodes", "",
				"name", phone + "39"));
	}

	/**
	 * Registers and logs in as ActLogin does: the provider's login, the login flag, ShareService
	 * started.
	 */
	static void login(String phone) {
		// the app's statics that earlier tests' screens set hold those tests' application (one
		// process per app on a device): ConnectionService is made on first use, e.g. by any list
		ReflectionHelpers.setStaticField(ConnectionService.class, "mInstance", null);
		// ShareService's handler and chat id are cleared as well, before this test's session
		// starts.
		ShareService.setHandler(null);
		ShareService.setChatId(null);
		register(phone);
		assertEquals("1", insert(ShareUris.USERS_LOGIN_URI, "username", phone, "password", PASSWORD));
		// The login flag is set before ShareService starts, as ActLogin does.
		ShareCookie.setLoginAuth(true);
		// Runs onCreate, then onStartCommand with start id 1. The controller is kept for later
		// start commands and for end().
		service = Robolectric.buildService(ShareService.class).create().startCommand(0, 1);
	}

	/** Logs in and lets ConnectionService connect when its alarm fires. */
	static void loggedIn(String phone) {
		login(phone);
		awaitSession();
	}

	/** Fires the keep-alive alarm (armed 3 s ahead while disconnected) until the session is up. */
	static void awaitSession() {
		// Each round fires any armed keep-alive alarm and then checks the connection; login()
		// reset the instance, so getInstance() gives one made in this test's application.
		ServerTest.waitFor(() -> {
			fireKeepAlive();
			return ConnectionService.getInstance().isConnected();
		});
	}

	static ShadowAlarmManager.ScheduledAlarm keepAliveAlarm() {
		AlarmManager am = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
			// Matches the action saved in the alarm's PendingIntent; null is returned when no such
			// alarm is scheduled.
			if (KEEP_ALIVE.equals(shadowOf(a.operation).getSavedIntent().getAction())) {
				return a;
			}
		}
		return null;
	}

	static void fireKeepAlive() {
		ShadowAlarmManager.ScheduledAlarm a = keepAliveAlarm();
		try {
			// With no alarm armed nothing is fired and the waiting loop just checks again.
			if (a != null) {
				shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).fireAlarm(a);
			}
		} catch (IllegalArgumentException rearmedMeanwhile) {
			// ConnectionService set the alarm anew: the next round fires that one
		}
	}

	/** Like ServerTest.waitFor, letting the main looper's clock run (view layout, timers). */
	static void until(BooleanSupplier done) {
		ServerTest.waitFor(() -> {
			// Moves the main looper's clock 20 ms per round and runs what falls due, so posted and
			// delayed work makes progress between checks.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return done.getAsBoolean();
		});
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The list's row whose view `id` shows `text`, else null. */
	static View row(ListView list, int id, String text) {
		// The adapter is read again on each round; a list with no adapter yet gives null, which
		// lets until() keep waiting.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// Each row is built anew by getView with no view to reuse, so it is not the view
			// attached to the list on screen.
			View row = list.getAdapter().getView(i, null, list);
			// A row without a view of that id makes text() throw NullPointerException.
			if (text.equals(text(row, id))) {
				return row;
			}
		}
		return null;
	}

	/** The resource an image view's drawable was made from. */
	static int image(View row, int id) {
		// Robolectric's drawable shadow records the resource id the drawable was loaded from, so
		// tests compare it with R.drawable values.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** A long press on a chat bubble. */
	static void longPress(ListView list, int position) {
		// Built the same way as in row(): a fresh view for that position.
		list.getAdapter().getView(position, null, list).findViewById(R.id.msg_content).performLongClick();
	}

	/** A file as the file server serves it. */
	static byte[] download(String path) throws IOException {
		// The path is appended directly to ShareCookie's file server address; the whole body is
		// read into memory and the stream is then closed.
		try (InputStream in = new URL(ShareCookie.getFileServerAddress() + path).openStream()) {
			return in.readAllBytes();
		}
	}

	/** Starts a screen with the intent its caller uses; end() destroys it. */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() runs create, start, postCreate, resume and visible, so the screen is laid out
		// when returned; the controller is kept for end().
		ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
		screens.add(c);
		return c.get();
	}

	/** Closes the screens, disconnects the peers and logs out (ShareService ends). */
	static void end() {
		// Newest screen first, each paused, stopped and destroyed.
		for (int i = screens.size() - 1; i >= 0; i--) {
			screens.get(i).pause().stop().destroy();
		}
		screens.clear();
		for (Peer p : peers) {
			p.c.disconnect();
		}
		peers.clear();
		// null when no one logged in, e.g. a test that only built peers.
		if (service != null) {
			service.destroy();
			service = null;
		}
	}

	/** The app user adds the peer (PushControl, as ActAddContact) and the peer accepts and asks back. */
	static void friends(Peer peer) throws XMPPException {
		// The request goes out under the peer's account name, and only a return of 1 counts as
		// sent.
		assertEquals(1, PushControl.getInstance().requestMakeFriends(peer.name));
		// Waits up to 10 s for the app's subscribe request, then approves it and asks back.
		peer.accept(ShareCookie.getLoginJid());
		ServerTest.waitFor(() -> {
			RosterEntry e = PushConnection.getXmppConnection().getRoster().getEntry(peer.jid);
			// Done only once the app's roster holds the peer with subscription both and sees it
			// online. That takes the peer's own request from accept() to be answered and the
			// peer's presence to reach the app.
			return e != null && e.getType() == RosterPacket.ItemType.both
					&& PushConnection.getXmppConnection().getRoster().getPresence(peer.jid).isAvailable();
		});
	}

	/** Another user: registered through the app, online in a test-side Smack session. */
	static final class Peer {
		final String phone, name, jid, uid;
		final XMPPConnection c;
		/**
		 * Every message and presence received, in arrival order, until next() takes them.
		 */
		final BlockingQueue<Packet> in = new LinkedBlockingQueue<>();

		Peer() throws XMPPException {
			// A fresh number, registered through the provider before logging in.
			this(newPhone(), PASSWORD, true);
		}

		/** A seeded account of the web server (seed.json), online as a peer. */
		Peer(String login, String password) throws XMPPException {
			this(login, password, false);
		}

		private Peer(String login, String password, boolean register) throws XMPPException {
			phone = login;
			name = phone + "17";
			jid = jid(phone);
			if (register) {
				register(phone);
			}
			// Read straight after register(), which stored this registration's uid in ShareCookie.
			uid = register ? ShareCookie.getServierUserUid() : null;
			// The XMPP server on this machine, port 5222, service name localhost, without TLS.
			ConnectionConfiguration cfg = new ConnectionConfiguration("127.0.0.1", 5222, "localhost");
			cfg.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
			cfg.setReconnectionAllowed(false);
			// No presence goes out at login, so the roster's subscription mode is set before the
			// peer appears online.
			cfg.setSendPresence(false);
			c = new XMPPConnection(cfg);
			// Added before connect so no packet arriving right after login is missed.
			c.addPacketListener(new PacketListener() {
				@Override
				public void processPacket(Packet p) {
					in.add(p);
				}
			}, new OrFilter(new PacketTypeFilter(Message.class), new PacketTypeFilter(Presence.class)));
			c.connect();
			c.login(name, password, "peer");
			// Manual mode stops Smack from answering subscribe requests itself, so accept() sees
			// and answers them.
			c.getRoster().setSubscriptionMode(Roster.SubscriptionMode.manual);
			c.sendPacket(new Presence(Presence.Type.available));
			// Recorded so that end() disconnects it.
			peers.add(this);
		}

		/** The next packet (within 10 s) that matches, while the app runs; earlier ones are dropped. */
		@SuppressWarnings("unchecked")
		<T extends Packet> T next(Class<T> type, Predicate<T> match) {
			try {
				// A 10 s deadline. Each round runs the app's due main-looper tasks, then waits up
				// to 20 ms for a packet; a null poll matches no type and the loop goes on.
				for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
					shadowOf(Looper.getMainLooper()).idle();
					Packet p = in.poll(20, TimeUnit.MILLISECONDS);
					// Packets of another type, or ones that fail match, are discarded, not put
					// back.
					if (type.isInstance(p) && match.test((T) p)) {
						return (T) p;
					}
				}
			} catch (InterruptedException e) {
				// An interrupt becomes a test failure.
				throw new AssertionError(e);
			}
			throw new AssertionError("no such " + type.getSimpleName() + " at " + jid);
		}

		Presence presence(Presence.Type type, String from) {
			// from is matched as a prefix of the sender, so a bare JID such as x@localhost also
			// matches x@localhost/Smack.
			Presence p = next(Presence.class, x -> x.getType() == type && x.getFrom().startsWith(from));
			assertNotNull(p);
			return p;
		}

		/** Accepts the subscription request of `from` and asks for its presence in turn. */
		void accept(String from) throws XMPPException {
			presence(Presence.Type.subscribe, from);
			Presence yes = new Presence(Presence.Type.subscribed);
			yes.setTo(from);
			c.sendPacket(yes);
			// Adding the requester to the roster makes Smack send the peer's own subscribe
			// request, the ask back.
			c.getRoster().createEntry(from, null, null);
		}

		void say(String to, String body) {
			// A one-to-one chat message, not groupchat.
			Message m = new Message(to, Message.Type.chat);
			m.setBody(body);
			c.sendPacket(m);
		}
	}
}
