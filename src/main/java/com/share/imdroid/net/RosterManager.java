/*
 * Keeps the signed-in user's contact data for display and wraps roster and vCard calls on the
 * shared XMPP connection from PushConnection. initRosterData builds a lookup from a JID's local
 * part to a display name, and getAdapterData turns the same data into titled groups for a list
 * adapter, so initRosterData and setContext must run before getAdapterData yields any groups.
 * Every network method first checks PushConnection.isAuthenticated and returns null or false when
 * the connection is not logged in.
 */
package com.share.imdroid.net;

import android.content.Context;

import com.share.imdroid.R;
import com.share.imdroid.mode.ContactItemValues;
import com.share.imdroid.mode.ContactItemWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.packet.VCard;

public class RosterManager {
	
	/**
	 * Maps each group title to its contacts and is shared by all callers; it is also the lock for
	 * getInstance, and as a LinkedHashMap it keeps the friend group ahead of the service group.
	 */
	private static LinkedHashMap<String, ArrayList<ContactItemValues>> mGroupPairs = new LinkedHashMap<String, ArrayList<ContactItemValues>>();
	
	private ContactItemWrapper mRosterData;
	
	private Context mContext;
	
	private Roster mRoster;
	
	private HashMap<String, VCard> vcards;

	/**
	 * Maps the local part of a JID to the contact's name; entries only accumulate, and a later
	 * duplicate key overwrites the earlier name.
	 */
	private HashMap<String, String> mKeyName;
	
	private static RosterManager mInstance;
	
	public static RosterManager getInstance() {
		synchronized (mGroupPairs) {
			if(mInstance == null) {
				mInstance = new RosterManager();
			}
			return mInstance;
		}
	}
	
	public void setContext(Context ctx) {
		this.mContext = ctx;
	}
	
	/**
	 * Expects the local part only: for "alice@host/res" the stored key is "alice", so passing the
	 * full JID finds nothing.
	 */
	public String getShowName(String jid) {
		return mKeyName == null ? null : mKeyName.get(jid);
	}
	
	public void initRosterData(ContactItemWrapper data) {
		this.mRosterData = data;
		if(mKeyName == null) {
			mKeyName = new HashMap<String, String>();
		}
		if(mRosterData != null) {
			ArrayList<ContactItemValues> list = mRosterData.getMyfriend();
			for(ContactItemValues contact : list) {
				mKeyName.put(StringUtils.parseName(contact.getJid()), contact.getName());
			}
			list = mRosterData.getMykf();
			for(ContactItemValues contact : list) {
				mKeyName.put(StringUtils.parseName(contact.getJid()), contact.getName());
			}
		}
	}
	
	public VCard getVCard(String who) {
		if (!PushConnection.isAuthenticated())
			return null;
		// Reduces "alice@host/res" to "alice@host" so every resource of a contact maps to one key.
		who = StringUtils.parseBareAddress(who);

		if (vcards == null) {
			vcards = new HashMap<String, VCard>();
		}
		if (!vcards.containsValue(who)) {
			VCard vcard = new VCard();
			try {
				// Load the vCard
				vcard.load(PushConnection.getXmppConnection(), who);
				vcard.setJabberId(who);
				vcards.put(who, vcard);
			} catch (XMPPException e) {
				vcard.setJabberId(who);
				vcard.setError(new XMPPError(XMPPError.Condition.conflict));
				vcards.put(who, vcard);
			}
		}
		return vcards.get(who);
	}
	
	private void prepareData(Roster roster) {
		if(mRosterData == null) {
			return;
		}
		if(mRosterData.getMyfriend() != null && mRosterData.getMyfriend().size() > 0) {
			if(mContext != null) {
				mGroupPairs.put(mContext.getString(R.string.my_friend_txt), mRosterData.getMyfriend());
			}
		}
		
		if(mRosterData.getMykf() != null && mRosterData.getMykf().size() > 0) {
			if(mContext != null) {
				mGroupPairs.put(mContext.getString(R.string.kefu_txt), mRosterData.getMykf());
			}
		}
		
	}

	/**
	 * When not authenticated the map is returned without being cleared, still holding the previous
	 * groups; callers get the live shared map, not a copy.
	 */
	public LinkedHashMap<String, ArrayList<ContactItemValues>> getAdapterData() {
		if (PushConnection.isAuthenticated()) {
			mGroupPairs.clear();
			mRoster = PushConnection.getXmppConnection().getRoster();
			if (mRoster != null) {
				prepareData(mRoster);
			}
		}
		return mGroupPairs;
	}

	/**
	 * 获取联系人鉴权列表
	 */
	public List<RosterEntry> getAllEntries() {
		
		List<RosterEntry> list = null;
		if (PushConnection.isAuthenticated()) {
			mRoster = PushConnection.getXmppConnection().getRoster();
			// A fresh list is filled from the roster, so later roster changes do not alter it;
			// null means the connection is not logged in.
			list = new ArrayList<RosterEntry>();
			Collection<RosterEntry> rosterEntry = mRoster.getEntries();
			Iterator<RosterEntry> i = rosterEntry.iterator();
			while (i.hasNext()) {
				list.add(i.next());
			}
		}
		return list;
	}

	/**
	 * 设置好友备注名称
	 */
	public boolean setRemarksName(String user, String name) {

		boolean flag = false;

		if (PushConnection.isAuthenticated()) {
			Roster roster = PushConnection.getXmppConnection().getRoster();
			if (roster != null) {
				// Returns true only when the user already has a roster entry; no entry is created.
				RosterEntry entry = roster.getEntry(user);
				if (entry != null) {
					entry.setName(name);
					flag = true;
				} else {
					flag = false;
				}
			} else {
				flag = false;
			}

		} else {
			flag = false;
		}

		return flag;

	}

	/**
	 * 设置昵称
	 */
	public boolean setNickName(String user, String name) {
		boolean flag = false;
		if (PushConnection.isAuthenticated()) {
			VCard info = getVCard(user);
			if (info != null) {
				info.setNickName(name);
				try {
					// True is returned only after save succeeds; a load failure in getVCard still
					// yields a vCard here, so the save is attempted anyway.
					info.save(PushConnection.getXmppConnection());
					flag = true;
				} catch (XMPPException e) {
					e.printStackTrace();
					flag = false;
				}
			} else {
				flag = false;
			}
		} else {
			flag = false;
		}

		return flag;
	}

	/**
	 * 获取好友备注名称
	 */
	public String getRemarksName(String userJid) {

		String s = null;
		if (userJid != null && PushConnection.isAuthenticated()) {
			Roster roster = PushConnection.getXmppConnection().getRoster();
			if (roster != null) {
				RosterEntry entry = roster.getEntry(userJid);
				if (entry != null) {
					s = entry.getName();
				}

			}
		}
		return s;

	}
}
