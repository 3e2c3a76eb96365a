/*
 * Tests group chat over XMPP with Smack. The app user creates a room and invites a friend, chats
 * there with that friend's own connection, and invites another user by phone. The user also
 * accepts one invitation sent from another connection and declines a second. Invitations are seen
 * through MultiUserChat listeners registered before the action that sends them. Screens are opened
 * from the Intents the previous screen started. logout calls Im.end after each test.
 */
package com.share.imdroid;

import static com.share.aifamily.ServerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.share.aifamily.ServerTest;
import com.share.aifamily.ui.ActAddGroup;
import com.share.aifamily.ui.ActChatMain;
import com.share.aifamily.ui.ActRelationShip;
import com.share.imdroid.net.PushConnection;
import com.share.imdroid.ui.ActGroupAdd;
import com.share.imdroid.ui.ActGroupChat;
import com.share.imdroid.ui.widget.GroupListWidget;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.bookmark.BookmarkManager;
import org.jivesoftware.smackx.bookmark.BookmarkedConference;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Group chats: create, chat, invite; answering invitations. Room names are lower case (prosody's). */
public class GroupTest extends ServerTest {

	@After
	public void logout() {
		Im.end();
	}

	/** The rooms that `c` is invited to. */
	private static BlockingQueue<String> invitations(XMPPConnection c) {
		BlockingQueue<String> rooms = new LinkedBlockingQueue<>();
		// The listener belongs to that one connection and must be added before the invite goes
		// out; otherwise the queue stays empty and poll returns null after 10 seconds.
		MultiUserChat.addInvitationListener(c, (conn, room, inviter, reason, password, message) -> rooms.add(room));
		return rooms;
	}

	@Test
	public void groupCreatedChattedInAndMemberInvited() throws Exception {
		Im.Peer member = new Im.Peer(), guest = new Im.Peer();
		Im.loggedIn(Im.newPhone());
		Im.friends(member);
		BlockingQueue<String> memberInvited = invitations(member.c), guestInvited = invitations(guest.c);

		// create: name it, tick a friend
		ActAddGroup create = Im.open(ActAddGroup.class, new Intent(RuntimeEnvironment.getApplication(), ActAddGroup.class));
		ListView choice = create.findViewById(R.id.friendsellv);
		View friend = Im.row(choice, R.id.item_userjid, member.jid);
		// Clicking the friend's row ticks it, so that friend is invited when the group is created.
		choice.performItemClick(friend, 0, 0);
		String group = "Grp" + member.phone; // the server keeps the room's address in lower case
		((EditText) create.findViewById(R.id.add_group_name)).setText(group);
		create.findViewById(R.id.add_groupbtn).performClick();
		waitFor(create::isFinishing);
		assertEquals(create.getString(R.string.add_contact_request), ShadowToast.getTextOfLatestToast());
		// The expected address is the lower-cased name on the conference host, for example Grp
		// followed by the phone becomes grp followed by the phone, then @conference.localhost.
		String room = group.toLowerCase() + "@conference.localhost";
		assertEquals(room, memberInvited.poll(10, TimeUnit.SECONDS));

		// chat in it, opened from the chat home's group list
		MultiUserChat other = new MultiUserChat(member.c, room);
		// The member joins under its name, so messages it sends carry that nickname.
		other.join(member.name);
		ActChatMain home = Im.open(ActChatMain.class, null);
		Im.service.startCommand(0, 2);
		ListView groups = home.findViewById(R.id.group_list);
		Im.until(() -> Im.row(groups, R.id.groupitem_text, group) != null);
		groups.performItemClick(Im.row(groups, R.id.groupitem_text, group), 0, 0);
		ActGroupChat chat = Im.open(ActGroupChat.class, shadowOf(home).getNextStartedActivity());
		((EditText) chat.findViewById(R.id.input_message)).setText("大家好");
		chat.findViewById(R.id.sms_send).performClick();
		Message got = member.next(Message.class, m -> "大家好".equals(m.getBody()));
		// The text typed in the app arrives at the member as a groupchat message.
		assertEquals(Message.Type.groupchat, got.getType());
		other.sendMessage("欢迎");
		ListView list = chat.findViewById(R.id.groupchat_list);
		Im.until(() -> Im.row(list, R.id.msg_text, "欢迎") != null);
		// The sender line shows the chat_come_from text followed by the sender's nickname.
		assertEquals(chat.getString(R.string.chat_come_from) + member.name,
				Im.text(Im.row(list, R.id.msg_text, "欢迎"), R.id.msg_fromuser));

		// invite another user by name
		chat.findViewById(R.id.addgroupuser).performClick();
		ActGroupAdd invite = Im.open(ActGroupAdd.class, shadowOf(chat).getNextStartedActivity());
		((EditText) invite.findViewById(R.id.add_guser_name)).setText(guest.phone);
		invite.findViewById(R.id.gbtn_add).performClick();
		waitFor(invite::isFinishing);
		assertEquals(invite.getString(R.string.add_gcontact_request), ShadowToast.getTextOfLatestToast());
		// The guest is invited to the same room.
		assertEquals(room, guestInvited.poll(10, TimeUnit.SECONDS));
	}

	@Test
	public void invitationsAcceptedAndDeclined() throws Exception {
		Im.Peer host = new Im.Peer();
		Im.loggedIn(Im.newPhone());
		ActChatMain home = Im.open(ActChatMain.class, null);
		String[] rooms = new String[2];
		for (int i = 0; i < 2; i++) {
			// Each room name includes the host's phone so that rooms from different runs do not
			// collide.
			rooms[i] = "room" + i + host.phone + "@conference.localhost";
			MultiUserChat muc = new MultiUserChat(host.c, rooms[i]);
			muc.create(host.name);
			// Submitting an empty form accepts the default configuration, which unlocks a newly
			// created room so the invited user can enter it.
			muc.sendConfigurationForm(new Form(Form.TYPE_SUBMIT));
			muc.invite(ShareCookie.getLoginJid(), "一起聊聊");
		}
		// The notify icon turns to chat_invitation_btn once invitations have arrived.
		Im.until(() -> Im.image(home.getWindow().getDecorView(), R.id.face_notify) == R.drawable.chat_invitation_btn);
		home.findViewById(R.id.face_notify).performClick();
		Intent requests = shadowOf(home).getNextStartedActivity();
		ActRelationShip ship = Im.open(ActRelationShip.class, requests);
		ListView list = ship.findViewById(R.id.relation_ship);
		// The wait is for the later room, so that both rows are listed before one is picked.
		Im.until(() -> Im.row(list, R.id.friends_attention_name, "room1" + host.phone) != null);

		// accept: bookmarked, so the group list shows the room and joins it
		View row = Im.row(list, R.id.friends_attention_name, "room0" + host.phone);
		assertEquals(ship.getString(R.string.request_group), Im.text(row, R.id.friends_attention_text));
		row.findViewById(R.id.friends_attention_item_accept).performClick();
		Im.until(ship::isFinishing);
		Im.service.startCommand(0, 2);
		ListView groups = home.findViewById(R.id.group_list);
		Im.until(() -> Im.row(groups, R.id.groupitem_text, "room0" + host.phone) != null);
		// Accepting bookmarks the room; after the group list reloads it lists the room and joins
		// it.
		Im.until(() -> GroupListWidget.mRooms.get(rooms[0]).isJoined());

		// decline the other
		ActRelationShip again = Im.open(ActRelationShip.class, requests);
		ListView list2 = again.findViewById(R.id.relation_ship);
		Im.row(list2, R.id.friends_attention_name, "room1" + host.phone).findViewById(R.id.friends_attention_item_ignore).performClick();
		Im.until(again::isFinishing);
		// The declined row is gone from the list.
		assertNull(Im.row(list2, R.id.friends_attention_name, "room1" + host.phone));
		for (BookmarkedConference b : BookmarkManager.getBookmarkManager(PushConnection.getXmppConnection()).getBookmarkedConferences()) {
			// Only the accepted room is bookmarked.
			assertTrue(b.getJid().equals(rooms[0]));
		}
		// The declined room never entered the group list's rooms.
		assertNull(GroupListWidget.mRooms.get(rooms[1]));
	}
}
