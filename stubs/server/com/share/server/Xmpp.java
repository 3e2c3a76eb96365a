/*
 * Stand-in for the app's web server: its side of the XMPP server (prosody, stubs/xmpp). A registered (or
 * seeded) user gets the XMPP account login name + "17" (the app's enterprise id) with the web password, and the friend
 * list is read from that account's roster. Host, port and domain: -Dstubserver.xmpp.host / .port / .domain.
 */
package com.share.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.XMPPError;

final class Xmpp {
	static final String HOST = System.getProperty("stubserver.xmpp.host", "127.0.0.1");
	static final int PORT = Integer.getInteger("stubserver.xmpp.port", 5222);

	private Xmpp() {
	}

	private static XMPPConnection connect() throws XMPPException {
		ConnectionConfiguration cfg = new ConnectionConfiguration(HOST, PORT, Store.XMPP_DOMAIN);
		cfg.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		cfg.setReconnectionAllowed(false);
		cfg.setSendPresence(false);
		XMPPConnection c = new XMPPConnection(cfg);
		c.connect();
		return c;
	}

	/**
	 * Creates the XMPP account of a stored user (login + "17", the web password) by in-band registration; an
	 * existing one ("conflict") is kept.
	 */
	static void createAccount(JSONObject u) {
		String user = u.getString("Login") + "17", password = u.getString("Pwd");
		XMPPConnection c = null;
		try {
			c = connect();
			c.getAccountManager().createAccount(user, password);
		} catch (XMPPException e) {
			XMPPError err = e.getXMPPError();
			if (err == null || !"conflict".equals(err.getCondition()))
				throw new IllegalStateException("XMPP account " + user + " not created (is prosody running? bash stubs/xmpp/start.sh)", e);
		} finally {
			if (c != null) c.disconnect();
		}
	}

	/**
	 * The bare JIDs and names (remarks) of the user's roster, read as the user with resource "webstub" and
	 * no presence, so that the app's own session (resource ShareIM) stays connected.
	 */
	static List<String[]> roster(String user, String password) {
		XMPPConnection c = null;
		try {
			c = connect();
			c.login(user, password, "webstub");
			List<String[]> l = new ArrayList<>();
			for (RosterEntry e : c.getRoster().getEntries()) l.add(new String[]{e.getUser(), e.getName()});
			return l;
		} catch (XMPPException e) {
			throw new IllegalStateException("XMPP roster of " + user + " not read", e);
		} finally {
			if (c != null) c.disconnect();
		}
	}
}
