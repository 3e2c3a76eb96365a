/*
 * Tests the chat client's friend features against the XMPP server and the web server that
 * ServerTest uses: finding a contact by phone or from a board post, answering subscription
 * requests, and a friend's profile, remark name and removal. The app's roster is read through the
 * connection that PushConnection holds, and stored requests through RelationShipDao, so the checks
 * see what the app itself kept. Im.end after each test ends the session before the next one.
 */
package com.share.imdroid;

import static com.share.aifamily.ServerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.share.aifamily.Board;
import com.share.aifamily.DeviceAsyncQueryHandler;
import com.share.aifamily.GroupShadows;
import com.share.aifamily.ServerTest;
import com.share.aifamily.ui.ActAddContact;
import com.share.aifamily.ui.ActChatMain;
import com.share.aifamily.ui.ActRelationShip;
import com.share.aifamily.ui.ActShareTimeMainTab;
import com.share.imdroid.dao.RelationShipDao;
import com.share.imdroid.mode.MessageEntiy;
import com.share.imdroid.net.PushConnection;
import com.share.imdroid.ui.ActUserInfo;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Finding and adding friends, answering requests, a friend's profile, remark and removal. */
public class FriendsTest extends ServerTest {

	@After
	public void logout() {
		Im.end();
	}

	/**
	 * Reads the roster of the app's current connection, so it reflects what the server has pushed
	 * so far.
	 */
	private static Roster roster() {
		return PushConnection.getXmppConnection().getRoster();
	}

	/** Who asked (the stored requests). */
	private static List<String> requests(Context context) {
		List<String> l = new ArrayList<>();
		for (MessageEntiy m : RelationShipDao.getInstance(context).queryHistoryMessage()) {
			l.add(m.getSrc());
		}
		return l;
	}

	/**
	 * The board's tab host needs the same group and tab shadows as WeiboTest.
	 */
	@Test
	@Config(shadows = {DeviceAsyncQueryHandler.class, GroupShadows.Embedded.class, GroupShadows.Group.class,
			GroupShadows.Tabs.class, GroupShadows.Host.class, GroupShadows.Spec.class, GroupShadows.NoSdkSandbox.class})
	public void addFriendFoundBySearchOrFromAPost() throws Exception {
		Im.Peer peer = new Im.Peer(), author = new Im.Peer();
		// A plain GET to the web server creates a post by the author's uid, so the board has a
		// post to open later.
		new URL(ShareCookie.getWebServerBaseUri() + "/Service/BBS.aspx?SendCreate=" + author.uid + "&Info=hi")
				.openStream().close(); // the author's post
		Im.loggedIn(Im.newPhone());
		ActAddContact add = Im.open(ActAddContact.class, new Intent(RuntimeEnvironment.getApplication(), ActAddContact.class));
		EditText name = add.findViewById(R.id.add_contact_name);

		// A fresh phone has no account, so the search reports empty and the screen stays open.
		name.setText(Im.newPhone()); // nobody
		add.findViewById(R.id.btn_add).performClick();
		waitFor(() -> add.getString(R.string.add_contact_empty).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(add.isFinishing());

		name.setText(peer.phone); // the user name as people know it; the XMPP account adds the company id
		add.findViewById(R.id.btn_add).performClick();
		// A found contact gets the request toast and the screen closes; the roster entry, in the
		// friends group, appears once the server pushes it.
		waitFor(() -> add.getString(R.string.add_contact_request).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(add.isFinishing());
		waitFor(() -> roster().getEntry(peer.jid) != null);
		RosterEntry entry = roster().getEntry(peer.jid);
		assertEquals(add.getString(R.string.my_friend_txt), entry.getGroups().iterator().next().getName());

		// the peer accepts and asks back; the app grants a contact's request at once
		peer.accept(ShareCookie.getLoginJid());
		waitFor(() -> roster().getEntry(peer.jid).getType() == RosterPacket.ItemType.both);

		// the author of a post, added from the profile that the post's header opens on the board
		ActShareTimeMainTab board = Board.open().get();
		ListView posts = Board.shown(board).findViewById(R.id.bbs_list);
		waitFor(() -> posts.getAdapter().getCount() > 0);
		Board.tapRow(posts, 0);
		ListView post = Board.shown(board).findViewById(R.id.comm_list);
		waitFor(() -> post.getAdapter().getCount() == 1);
		// The first child of the post's first row is its header, which opens the author's profile;
		// the add button there sends the request.
		Board.click(((ViewGroup) post.getAdapter().getView(0, null, post)).getChildAt(0));
		Board.click(Board.shown(board).findViewById(R.id.tit_add_btn));
		// The author's side is then checked for a subscribe presence from the app's account.
		author.presence(Presence.Type.subscribe, ShareCookie.getLoginJid());
	}

	@Test
	public void friendRequestsAcceptedAndIgnored() throws Exception {
		Im.Peer asker = new Im.Peer(), other = new Im.Peer();
		Im.loggedIn(Im.newPhone());
		String me = ShareCookie.getLoginJid();
		ActChatMain home = Im.open(ActChatMain.class, null);
		// Both peers ask to subscribe to the app user by adding it to their own rosters.
		asker.c.getRoster().createEntry(me, null, null);
		other.c.getRoster().createEntry(me, null, null);
		View bar = home.getWindow().getDecorView();
		// The notify button's icon changes to the invitation icon once a request has arrived.
		Im.until(() -> Im.image(bar, R.id.face_notify) == R.drawable.chat_invitation_btn);
		waitFor(() -> requests(home).contains(asker.jid) && requests(home).contains(other.jid));

		// the requests screen from the chat home: accept one
		home.findViewById(R.id.face_notify).performClick();
		Intent requests = shadowOf(home).getNextStartedActivity();
		assertEquals(ActRelationShip.class.getName(), requests.getComponent().getClassName());
		ActRelationShip ship = Im.open(ActRelationShip.class, requests);
		ListView list = ship.findViewById(R.id.relation_ship);
		View row = Im.row(list, R.id.friends_attention_name, asker.name);
		assertEquals(ship.getString(R.string.request_friend), Im.text(row, R.id.friends_attention_text));
		// Accepting closes the screen. The asker then gets subscribed, and the app's roster holds
		// it.
		row.findViewById(R.id.friends_attention_item_accept).performClick();
		Im.until(ship::isFinishing);
		asker.presence(Presence.Type.subscribed, me);
		assertNotNull(roster().getEntry(asker.jid));

		// and ignore the other: the requester is refused
		ActRelationShip again = Im.open(ActRelationShip.class, requests);
		ListView list2 = again.findViewById(R.id.relation_ship);
		assertNull(Im.row(list2, R.id.friends_attention_name, asker.name));
		Im.row(list2, R.id.friends_attention_name, other.name).findViewById(R.id.friends_attention_item_ignore).performClick();
		Im.until(again::isFinishing);
		// Ignoring sends unsubscribed to the requester, and afterwards neither request is left in
		// the store.
		other.presence(Presence.Type.unsubscribed, me);
		assertFalse(requests(home).contains(asker.jid) || requests(home).contains(other.jid));
	}

	@Test
	public void friendProfileRemarkAndRemoval() throws Exception {
		Im.Peer peer = new Im.Peer();
		// Sets the peer's head photo and signature on the web server before the profile is opened.
		new URL(ShareCookie.getWebServerBaseUri() + "/Service/userinfo.aspx?id=" + peer.uid
				+ "&Headphoto=peer.png&Signature=hello").openStream().close(); // the peer's own profile
		Im.loggedIn(Im.newPhone());
		Im.friends(peer);
		ActChatMain home = Im.open(ActChatMain.class, null);
		// The start command is delivered to the running service by hand, as in ChatTest.
		Im.service.startCommand(0, 2);
		ExpandableListView friends = home.findViewById(R.id.id_friend);
		Im.until(() -> friends.getExpandableListAdapter() != null && friends.getExpandableListAdapter().getGroupCount() == 2);
		ExpandableListAdapter fa = friends.getExpandableListAdapter();

		// the profile, from the friend's head icon
		fa.getChildView(0, 0, false, null, friends).findViewById(R.id.headIcon).performClick();
		Intent profile = shadowOf(home).getNextStartedActivity();
		ActUserInfo info = Im.open(ActUserInfo.class, profile);
		TextView signature = info.findViewById(R.id.id_signature);
		// The signature loads in the background, and the head photo is polled until it is no
		// longer the default image.
		Im.until(() -> "hello".equals(signature.getText().toString()));
		assertEquals(peer.phone + "39", Im.text(info.getWindow().getDecorView(), R.id.id_username_title));
		assertEquals(peer.phone, Im.text(info.getWindow().getDecorView(), R.id.id_phone));
		Im.until(() -> Im.image(info.getWindow().getDecorView(), R.id.id_headphoto) != R.drawable.image);

		// a remark name, kept in the roster
		View row = fa.getChildView(0, 0, false, null, friends);
		// Flat position 1: position 0 is the friends group header, so 1 is its first friend.
		friends.getOnItemLongClickListener().onItemLongClick(friends, row, 1, 0);
		// Menu item 0 is the remark; the text confirmed in its dialog becomes the roster name.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		AlertDialog remark = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(remark).getView()).setText("老同学");
		remark.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The row then shows the remark followed by the registered name in parentheses.
		assertEquals("老同学 (" + peer.phone + "39)", Im.text(fa.getChildView(0, 0, false, null, friends), R.id.rowName));
		waitFor(() -> "老同学".equals(roster().getEntry(peer.jid).getName()));

		// removal: the friend is told and leaves the list
		friends.getOnItemLongClickListener().onItemLongClick(friends, row, 1, 0);
		// Menu item 1 is removal. After confirming, the peer receives unsubscribe and the roster
		// entry is gone.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		peer.presence(Presence.Type.unsubscribe, ShareCookie.getLoginJid());
		assertNull(roster().getEntry(peer.jid));
		// Once the friends group is empty, only the customer-service group is left.
		Im.until(() -> friends.getExpandableListAdapter().getGroupCount() == 1);
		assertEquals(home.getString(R.string.kefu_txt), friends.getExpandableListAdapter().getGroup(0));
	}
}
