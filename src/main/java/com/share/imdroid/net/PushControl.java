/*
 * Carries out roster, message and multi-user chat actions over the current XMPP connection from
 * PushConnection, through a lazily created singleton. Friend and group-invite requests first
 * confirm the user through the server's user search (isUserExist over searchContact), then rewrite
 * the name onto the current service domain with getFullName before acting. Several actions report
 * by integer: 1 done, 2 no such user, 3 no connection or roster, 0 nothing to do. Rooms that are
 * created or accepted are bookmarked, which is how they appear in MutManager's list.
 */
package com.share.imdroid.net;

import com.share.imdroid.R;
import com.share.imdroid.mode.MessageEntiy;
import com.share.imdroid.service.ConnectionService;
import com.share.imdroid.utils.ApplicationUtil;
import com.share.imdroid.utils.JsonUtil;
import com.share.imdroid.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.FormField;
import org.jivesoftware.smackx.ReportedData;
import org.jivesoftware.smackx.bookmark.BookmarkManager;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.search.UserSearchManager;

public class PushControl {

	private UserSearchManager mSearchManager;
	/**
	 * Read from string resources when the class loads, so the application context must be
	 * available by then; used as the roster group name for new friends.
	 */
	public static final String FRIENDS = ApplicationUtil.getApplicationContext()
			.getString(R.string.my_friend_txt);
	private static PushControl mInstance;

	public static PushControl getInstance() {
		if (mInstance == null) {
			mInstance = new PushControl();
		}
		return mInstance;
	}

	private boolean isFullName(String name) {
		String temp = null;
		XMPPConnection con = PushConnection.getXmppConnection();
		if (con != null && con.isConnected()) {
			temp = PushConnection.getXmppConnection().getServiceName();
		}
		return name != null && name.contains("@" + temp);
	}

	public List<String> searchContact(String searchBy, String value)
			throws XMPPException {
		List<String> list = new ArrayList<String>();
		XMPPConnection conn = PushConnection.getXmppConnection();
		if (conn != null && conn.isConnected()) {
			mSearchManager = new UserSearchManager(conn);
			// The search component is looked up at "search." followed by the service domain.
			String searchService = "search." + conn.getServiceName();
			Form searchForm = mSearchManager.getSearchForm(searchService);
			Form answerForm = searchForm.createAnswerForm();
			// The field named by searchBy is switched on and the query text goes in the "search"
			// field.
			answerForm.setAnswer(searchBy, true);
			answerForm.setAnswer("search", value);
			ReportedData data = mSearchManager.getSearchResults(answerForm,
					searchService);
			Iterator<ReportedData.Row> it = data.getRows();
			ReportedData.Row row = null;
			while (it.hasNext()) {
				row = it.next();
				// Every jid value of every result row is collected, so a row with several jids
				// adds each one.
				Iterator<String> itname = row.getValues("jid");
				while (itname.hasNext()) {
					list.add(itname.next());
				}
			}

		} else {
			// Callers get an exception rather than an empty list when offline.
			throw new XMPPException("server is not connect.");
		}
		return list;
	}

	public boolean isUserExist(String name) throws XMPPException {
		boolean find = false;
		String tempName = name;
		if (this.isFullName(tempName)) {
			// 64 is the character code of '@', so "bob@srv" becomes "bob" before searching.
			tempName = tempName.substring(0, tempName.indexOf(64));
		}
		List<String> l = searchContact("Username", tempName);
		if (l.size() > 0) {
			for (String contact : l) {
				// Only a result whose part before '@' equals the name counts, so for "bob" the
				// result "bobby@srv" is skipped and "bob@srv" matches.
				if (contact.split("@")[0].equals(tempName)) {
					find = true;
					break;
				}
			}
		}
		return find;
	}

	public String getFullName(String namex) {
		String name = namex;
		XMPPConnection conn = PushConnection.getXmppConnection();
		String serviceName = null;
		if (null != conn) {
			serviceName = conn.getServiceName();
		}
		// With no connection or an empty service name, the input is returned as is.
		if (!StringUtil.isNullOrEmpty(serviceName)) {
			if (name.contains("@")) {
				// Any existing domain is replaced: "bob@old" with service "srv" gives "bob@srv".
				name = name.substring(0, name.indexOf(64));
			}
			name = name + "@" + serviceName;
		}
		return name;
	}

	
	public int requestMakeFriends(String uname) throws XMPPException {
		int ret=0;
		if (!isUserExist(uname)) {
			ret = 2;	
		}else{
			String fullname = getFullName(uname);
			XMPPConnection conn = PushConnection.getXmppConnection();
			if (conn != null && conn.isConnected()) {
				Roster roster = conn.getRoster();
				if (roster != null) {
					// An empty roster gets the friends group first, so the new entry has a group
					// to go in.
					if (roster.getGroupCount() == 0) {
						conn.getRoster().createGroup(FRIENDS);
					}
		
					// 已在好友列表中时返回 0
					if (!roster.contains(fullname)) {
						// ret becomes 1 only when a new entry was created here.
						roster.createEntry(fullname, null, new String[] { FRIENDS });
						ret = 1;
					}
				}else ret = 3;
					
			}else ret = 3;
			
		}
		return ret;
	}

	public boolean isOnline(String jid) {
		boolean isOnline = false;
		if (ConnectionService.getInstance().isNetworkConnected()) {
			XMPPConnection conn = PushConnection.getXmppConnection();
			if (conn != null && conn.isConnected() && conn.getRoster() != null
					&& conn.getRoster().getPresence(jid).getType() == Presence.Type.available) {
				isOnline = true;
			}
		}
		return isOnline;
	}

	public boolean checkUserFromRoster(String jid) {
		boolean isExist = false;
		boolean isAuth = PushConnection.isAuthenticated();
		if (isAuth) {
			// Requires authentication first; true only when the roster holds an entry for this
			// exact jid.
			Roster r = PushConnection.getXmppConnection().getRoster();
			RosterEntry entry = r.getEntry(jid);
			if (entry != null) {
				isExist = true;
			}
		}
		return isExist;
	}
	
	
	//解除好友关系
  	public void deleteFriend(String user) {
  		boolean isAuth = PushConnection.isAuthenticated();
  		if (isAuth) {
  			Roster r = PushConnection.getXmppConnection().getRoster();
  			RosterEntry entry = r.getEntry(user);
  			if (entry != null) {
  				try {
  					// Removal errors are only printed; the caller gets no result either way.
  					r.removeEntry(entry);
  				} catch (XMPPException e) {
  					e.printStackTrace();
  				}
  			}
  		}
  	}
	public int acceptFriendRequest(String uname,String nickname, String fromjid) throws XMPPException {
		// Starts at 1, so a contact already in the roster still counts as accepted.
		int ret=1;
		if (!isUserExist(uname)) {
			ret = 2;	
		}else{
			String fullname = getFullName(uname);
			XMPPConnection conn = PushConnection.getXmppConnection();
			if (conn != null && conn.isConnected()) {
				Roster roster = conn.getRoster();
				if (roster != null) {
					if (roster.getGroupCount() == 0) {
						conn.getRoster().createGroup(FRIENDS);
					}
			        if (!roster.contains(fullname)) {
			        	roster.createEntry(fullname,"", new String[] { FRIENDS });
			        }
			        // The subscribed presence approves the other side's subscription; it is sent
			        // whether or not a new entry was just created.
			        Presence presence = new Presence(Presence.Type.subscribed);
			        presence.setTo(fullname);
			        conn.sendPacket(presence);	
				}else ret = 3;
			}else ret = 3;
		}
		return ret;
	}

	public boolean ignoreFriendRequest(String jid) {
        // An unsubscribed presence, the refusal of the subscription, is the reply sent to jid. When
        // not authenticated nothing is sent and false is returned.
        Presence presence = new Presence(Presence.Type.unsubscribed);
        presence.setTo(jid);
        boolean isAuth = PushConnection.isAuthenticated();
		if (isAuth) {     
        	PushConnection.getXmppConnection().sendPacket(presence);
        	return true;
		}
        return false;
	}
	//发送消息
	public boolean sendMessage(MessageEntiy entity){
		if (entity != null) {
			Message msg = new Message();
			// Type 0 is a one-to-one chat; any other value goes out as groupchat.
			if (entity.getType() == 0) {
				msg.setType(Message.Type.chat);
			} else {
				msg.setType(Message.Type.groupchat);
			}
			msg.setFrom(entity.getSrc());
			msg.setTo(entity.getDst());
			msg.setBody(entity.getBody());
			if (entity.getFile() != null) {
				String fobjstr = null;
				try {
					// The attached file travels as a JSON string in the "property" packet
					// property; if encoding throws, the property is set to null.
					fobjstr = JsonUtil.getJsonString(entity.getFile());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				msg.setProperty("property", fobjstr);
			}
			// The packet is built before this check, so nothing is sent and false is returned when
			// not authenticated; a null entity also gives false.
			boolean isAuth=PushConnection.isAuthenticated();
			if(isAuth){
				PushConnection.getInstance().send(msg);
				return true;
			}
		}
		return false;
	}
	
	
	public int requestAddGroupUser(String uname,String roomjid) throws XMPPException {
		int ret=0;
		if (!isUserExist(uname)) {
			ret = 2;
		}else{
			String fullname = getFullName(uname);
			XMPPConnection conn = PushConnection.getXmppConnection();
			if (conn != null && conn.isConnected()) {
				// Invites to roomjid without joining the room first; the same resource text is
				// used as both body and reason.
				MultiUserChat muc = new MultiUserChat(conn, roomjid);
				Message mg=new Message();
				mg.setBody(ApplicationUtil.getApplicationContext().getString(R.string.chat_room_ioin));
				muc.invite(mg, fullname, ApplicationUtil.getApplicationContext().getString(R.string.chat_room_ioin));
				ret = 1;
			}else ret = 3;
		}
		return ret;
	}
	
	public boolean ignoreGroupRequest(String roomid) {
		XMPPConnection conn = PushConnection.getXmppConnection();
		if (conn != null && conn.isConnected()) {
			// Declines with an empty inviter and reason; true only means a connection was present.
			MultiUserChat.decline(conn, roomid, "", "");
			return true;
		}
		return false;
	}
	
	public void delGroupMark(String roomjid) {
		XMPPConnection conn = PushConnection.getXmppConnection();
		if (conn != null && conn.isConnected()) {
			try {
				MultiUserChat muc = new MultiUserChat(conn, roomjid);
				// The room is left before its bookmark is removed; if either step throws, the
				// error is only printed.
				muc.leave();
				BookmarkManager bkm = BookmarkManager.getBookmarkManager(conn);
				bkm.removeBookmarkedConference(roomjid);
			} catch (XMPPException e) {
				e.printStackTrace();
			}
		}
	}
	
	public int requestAddGroup(String groupName, ArrayList<String> choseusers) throws XMPPException {
		XMPPConnection conn = PushConnection.getXmppConnection();
		if (conn != null && conn.isConnected()) {
			// The server keeps room addresses in lower case, so the bookmark and chat use that form.
			String GroupNamejdt = (groupName + "@conference." + conn.getServiceName()).toLowerCase();
			MultiUserChat muc = new MultiUserChat(conn, GroupNamejdt);
			// Creating with groupName as nickname makes this account the room owner; under the
			// multi-user chat standard the room stays locked until the configuration form below is
			// submitted.
			muc.create(groupName);
			// 设置房间属性
			Form form = muc.getConfigurationForm();
			Form submitForm = form.createAnswerForm();
			for (java.util.Iterator<FormField> iterator = form.getFields(); iterator.hasNext();) {
				FormField field = (FormField) iterator.next();
				// Every visible field with a variable is given its default, so the answer form is
				// complete before one option is changed.
				if (!"hidden".equals(field.getType()) && field.getVariable() != null) {
					submitForm.setDefaultAnswer(field.getVariable());
				}
			}
			// A persistent room remains after all occupants leave.
			submitForm.setAnswer("muc#roomconfig_persistentroom", true);
			muc.sendConfigurationForm(submitForm);
			// Joins under the account's local name, e.g. "alice" for "alice@srv/res".
			muc.join(StringUtils.parseName(conn.getUser()));
			
			BookmarkManager bkm = BookmarkManager.getBookmarkManager(conn);
			// The bookmark is set to autojoin, with groupName as both name and nickname and no
			// password.
			bkm.addBookmarkedConference(groupName, GroupNamejdt, true, groupName, "");

			// Invitations go out one per chosen jid after the room exists; an empty list just
			// creates the room.
			for (String suserjid : choseusers) {
				Message mg=new Message();
				mg.setBody(ApplicationUtil.getApplicationContext().getString(R.string.chat_room_ioin));
				muc.invite(mg, suserjid, ApplicationUtil.getApplicationContext().getString(R.string.chat_room_ioin));
			}
			return 1;
		}
		return 3;
	}
	
	public int acceptGroupRequest(String roomjid) {
		XMPPConnection conn = PushConnection.getXmppConnection();
		if (conn != null && conn.isConnected()) {
			MultiUserChat muc = new MultiUserChat(conn, roomjid);
			// Only a room not yet joined is bookmarked; the room itself is not entered here.
			if (!muc.isJoined()) {
				try {
					BookmarkManager bkm = BookmarkManager.getBookmarkManager(conn);
					bkm.addBookmarkedConference(StringUtils.parseName(roomjid), roomjid, true,StringUtils.parseName(roomjid), "");
				} catch (XMPPException e) {
					e.printStackTrace();
				}
			} 
		}
		// Always 1, even when offline or when bookmarking fails.
		return 1;
	}
}
