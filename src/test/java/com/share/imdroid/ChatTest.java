package com.share.imdroid;

import static com.share.aifamily.ServerTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import com.share.aifamily.ServerTest;
import com.share.aifamily.ui.ActChatMain;
import com.share.aifamily.ui.ActLogin;
import com.share.imdroid.dao.ChatMessageDao;
import com.share.imdroid.download.LoadableMedia;
import com.share.imdroid.http.UrlConstant;
import com.share.imdroid.mode.FileMetadata;
import com.share.imdroid.mode.MessageEntiy;
import com.share.imdroid.net.AsyncHttpClient;
import com.share.imdroid.net.PushConnection;
import com.share.imdroid.net.PushControl;
import com.share.imdroid.net.RequestParams;
import com.share.imdroid.provider.RecordVoice;
import com.share.imdroid.service.CacheClearReceiver;
import com.share.imdroid.service.ConnectionService;
import com.share.imdroid.service.ShareService;
import com.share.imdroid.ui.ActChat;
import com.share.imdroid.ui.widget.GroupListWidget;
import com.share.imdroid.utils.SoundUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.packet.VCard;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/** The XMPP session, one-to-one chat and the cache clean-up, against prosody and the web server stand-in. */
public class ChatTest extends ServerTest {

	@After
	public void logout() {
		Im.end();
	}

	@Test
	public void sessionConnectsKeepsAliveReconnectsAndEndsAtLogout() throws Exception {
		// Each test takes a new phone, so accounts from earlier tests are not reused.
		String me = Im.newPhone();
		Im.loggedIn(me);
		assertEquals(Im.jid(me), ShareCookie.getLoginJid());
		assertTrue(PushConnection.isAuthenticated());
		// The keep-alive alarm is set in the background after login; 25 minutes is 1,500,000 ms.
		waitFor(() -> Im.keepAliveAlarm().interval == 25 * 60 * 1000);

		// a network change: the forced keep-alive pings the server, the session stays
		XMPPConnection first = PushConnection.getXmppConnection();
		AtomicBoolean pong = new AtomicBoolean();
		first.addPacketListener(p -> pong.set(((IQ) p).getType() == IQ.Type.RESULT && "localhost".equals(p.getFrom())),
				new PacketTypeFilter(IQ.class));
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// The broadcast carries the active network info in the extra that the connectivity
		// receiver reads.
		change.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, cm.getActiveNetworkInfo());
		RuntimeEnvironment.getApplication().sendBroadcast(change);
		waitFor(pong::get);
		assertTrue(ConnectionService.getInstance().isConnected());

		// the server drops the session (another login with the app's resource): the app reconnects
		ConnectionConfiguration cfg = new ConnectionConfiguration("127.0.0.1", 5222, "localhost");
		cfg.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection other = new XMPPConnection(cfg);
		other.connect();
		other.login(me + "17", Im.PASSWORD, "ShareIM");
		other.disconnect();
		waitFor(() -> !ConnectionService.getInstance().isConnected());
		Im.awaitSession();
		// A reconnect builds a new XMPPConnection, so the object held before the drop must differ.
		assertNotSame(first, PushConnection.getXmppConnection());
		assertTrue(PushConnection.isAuthenticated());

		// logout from the chat home's menu ends the service and the session
		ActChatMain home = Im.open(ActChatMain.class, null);
		// Menu item 2 of the chat home is logout; it records a stop of ShareService and starts the
		// login screen.
		shadowOf(home).clickMenuItem(2);
		assertEquals(ShareService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		assertEquals(ActLogin.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		XMPPConnection last = PushConnection.getXmppConnection();
		// The stop is only recorded by the shadow, so the service is destroyed here by hand. Only
		// after that are the login flag, the connection and the keep-alive alarm gone.
		Im.service.destroy();
		Im.service = null;
		assertFalse(ShareCookie.isLoginAuth());
		assertFalse(last.isConnected());
		assertNull(Im.keepAliveAlarm());

		// started again without a login, the service stops itself and ends without a fault
		Robolectric.buildService(ShareService.class).create().startCommand(0, 1).destroy();
		assertFalse(PushConnection.isAuthenticated());
	}

	@Test
	public void chatHomeShowsFriendsWithPresenceConversationsGroupsAndOwnNickname() throws Exception {
		String phone = Im.newPhone();
		Im.loggedIn(phone);
		// Peer is a second registered account. Im.friends links it both ways, and requestAddGroup
		// is expected to return 1 when the room is set up.
		Im.Peer peer = new Im.Peer();
		Im.friends(peer);
		String group = "home" + peer.phone;
		assertEquals(1, PushControl.getInstance().requestAddGroup(group, new ArrayList<String>()));

		ActChatMain home = Im.open(ActChatMain.class, null);
		Im.service.startCommand(0, 2); // the activity's startService reaches the running service
		TextView title = home.findViewById(R.id.face_title);
		ExpandableListView friends = home.findViewById(R.id.id_friend);
		// Two groups: the friends group and the customer-service group, which is expanded later as
		// group 1.
		Im.until(() -> friends.getExpandableListAdapter() != null && friends.getExpandableListAdapter().getGroupCount() == 2);
		assertEquals(phone, title.getText().toString());
		ExpandableListAdapter fa = friends.getExpandableListAdapter();
		assertEquals(home.getString(R.string.my_friend_txt), fa.getGroup(0));
		assertEquals(1, fa.getChildrenCount(0));
		// Friends are listed by their registered name: the phone plus the suffix that
		// Users.register adds.
		assertEquals(peer.phone + "39", Im.text(fa.getChildView(0, 0, false, null, friends), R.id.rowName));
		// The head icon shows presence: the online icon while the peer is available, and the plain
		// one after its unavailable presence arrives.
		assertEquals(R.drawable.h085_online, Im.image(fa.getChildView(0, 0, false, null, friends), R.id.headIcon));
		peer.c.sendPacket(new Presence(Presence.Type.unavailable));
		Im.until(() -> Im.image(fa.getChildView(0, 0, false, null, friends), R.id.headIcon) == R.drawable.h085);

		// the groups: the bookmarked room, joined
		ListView groups = home.findViewById(R.id.group_list);
		assertEquals(group, Im.text(groups.getAdapter().getView(0, null, groups), R.id.groupitem_text));
		// Rooms are keyed by the full room JID on the conference service.
		assertTrue(GroupListWidget.mRooms.get(group + "@conference.localhost").isJoined());

		// a message while the home is open: the session tab is marked, the conversation is listed
		peer.c.sendPacket(new Presence(Presence.Type.available));
		peer.say(ShareCookie.getLoginJid(), "你好");
		TextView tab = home.findViewById(R.id.tab_session);
		// The session tab's text turns chat_new_col when an unread message arrives while another
		// tab is shown.
		Im.until(() -> tab.getCurrentTextColor() == home.getResources().getColor(R.color.chat_new_col));
		tab.performClick();
		ListView conversations = home.findViewById(R.id.id_conversation);
		Im.until(() -> Im.row(conversations, R.id.item_name, peer.phone + "39") != null);
		View row = Im.row(conversations, R.id.item_name, peer.phone + "39");
		assertEquals("你好", Im.text(row, R.id.item_text));
		// The conversation row's tip shows chat_state_1 for this message.
		assertEquals(home.getString(R.string.chat_state_1), Im.text(row, R.id.item_tips));

		// the customer-service contact: the message is kept for its account while it is offline
		friends.expandGroup(1);
		friends.performItemClick(fa.getChildView(1, 0, true, null, friends),
				friends.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
		ActChat chat = Im.open(ActChat.class, shadowOf(home).getNextStartedActivity());
		((EditText) chat.findViewById(R.id.input_message)).setText("咨询" + phone);
		chat.findViewById(R.id.sms_send).performClick();
		new Im.Peer("kefu", "kefu123").next(Message.class, m -> ("咨询" + phone).equals(m.getBody()));

		// the own nickname, kept in the vCard
		title.performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText("小明");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("小明", title.getText().toString());
		VCard card = new VCard();
		card.load(peer.c, ShareCookie.getLoginJid());
		assertEquals("小明", card.getNickName());
	}

	@Test
	public void textChatReceivesSendsDeletesOneAndClears() throws Exception {
		Im.loggedIn(Im.newPhone());
		Im.Peer peer = new Im.Peer();
		String me = ShareCookie.getLoginJid();
		Application app = RuntimeEnvironment.getApplication();

		// received while no chat is open: stored, a sound, a notification
		peer.say(me, "你好");
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		waitFor(() -> shadowOf(nm).getNotification(peer.jid, 0) != null);
		assertEquals(peer.name, shadowOf(nm).getNotification(peer.jid, 0).tickerText.toString());
		// The sound pool is a private field, so it is read by reflection to check that the msg
		// sound was played.
		assertTrue(shadowOf((SoundPool) ReflectionHelpers.getField(SoundUtil.getInstance(), "mSound"))
				.wasResourcePlayed(R.raw.msg));
		// its tap: the login screen, already logged in, opens the chat home on its conversations
		Intent tap = shadowOf(shadowOf(nm).getNotification(peer.jid, 0).contentIntent).getSavedIntent();
		assertEquals(ActLogin.class.getName(), tap.getComponent().getClassName());
		Robolectric.buildActivity(ActLogin.class, tap).create();
		Intent chats = shadowOf(app).getNextStartedActivity();
		assertEquals(ActChatMain.class.getName(), chats.getComponent().getClassName());
		ActChatMain home = Im.open(ActChatMain.class, chats);
		// Page 2 of the view pager is the conversations page.
		assertEquals(2, ((ViewPager) home.findViewById(R.id.tab_viewpager)).getCurrentItem());

		// the chat, opened as the friend list opens it: the notification goes, the history shows
		Intent open = new Intent(app, ActChat.class).putExtra("_chatjid", peer.jid);
		ActChat chat = Im.open(ActChat.class, open);
		// Opening the chat for that JID cancels its notification.
		assertNull(shadowOf(nm).getNotification(peer.jid, 0));
		ListView list = chat.findViewById(R.id.chat_list);
		assertEquals("你好", Im.text(list.getAdapter().getView(0, null, list), R.id.msg_text));

		EditText input = chat.findViewById(R.id.input_message);
		input.setText("在吗");
		chat.findViewById(R.id.sms_send).performClick();
		// The peer receives the typed text as a chat-type message, and the input is emptied after
		// sending.
		assertEquals(Message.Type.chat, peer.next(Message.class, m -> "在吗".equals(m.getBody())).getType());
		assertEquals("", input.getText().toString());
		peer.say(me, "在");
		// Three items: the received greeting, the sent text and the reply.
		Im.until(() -> list.getAdapter().getCount() == 3);
		assertEquals("在", Im.text(list.getAdapter().getView(2, null, list), R.id.msg_text));

		// long press: delete this message, then clear the conversation
		Im.longPress(list, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(2, ChatMessageDao.getInstance(chat).queryHistoryMessage(me, peer.jid).size());
		Im.longPress(list, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(ChatMessageDao.getInstance(chat).queryHistoryMessage(me, peer.jid).isEmpty());

		// logging out with the chat open ends the upload worker, with no upload to report
		List<Thread> workers = new ArrayList<>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if ("UploadManager".equals(t.getName())) {
				workers.add(t);
			}
		}
		Im.service.destroy();
		Im.service = null;
		for (Thread t : workers) {
			t.join(5000);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void voiceMessageRecordedUploadedSentAndReceivedDownloadedPlayed() throws Exception {
		Im.loggedIn(Im.newPhone());
		Im.Peer peer = new Im.Peer();
		// Every media source reports 3000 ms, so the sent voice and the received voice both last 3
		// seconds.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		// Voice recording and download need external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ActChat.class).putExtra("_chatjid", peer.jid);
		ActChat chat = Im.open(ActChat.class, open);

		// hold the talk button, speak (the recorder's file), release
		chat.findViewById(R.id.sms_change).performClick();
		View talk = chat.findViewById(R.id.sms_recording);
		// The touch down starts recording. Known bytes are written to RecordVoice's file name
		// before the release, so the upload's content can be compared afterwards.
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		byte[] spoken = "#!AMR\n spoken".getBytes(StandardCharsets.UTF_8);
		Files.write(new File(new RecordVoice().getFileName()).toPath(), spoken);
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

		// uploaded, then sent with the server's file name and the voice metadata
		Message sent = peer.next(Message.class, m -> m.getProperty("property") != null);
		// The message property holds FileMetadata as JSON: type 1, and a duration of 3 taken from
		// the 3000 ms.
		FileMetadata meta = JSON.parseObject(String.valueOf(sent.getProperty("property")), FileMetadata.class);
		assertEquals(1, meta.getType());
		assertEquals(3, meta.getDuration());
		// The body is the server's file name, and downloading it from the upload folder must
		// return exactly the bytes written.
		assertArrayEquals(spoken, Im.download("/Wap/AmrUpload/" + sent.getBody()));
		ListView list = chat.findViewById(R.id.chat_list);
		// The own item is polled until its status reaches 2.
		Im.until(() -> ((MessageEntiy) list.getAdapter().getItem(0)).getStatus() == 2);

		// the peer's recording: uploaded by the peer, received, downloaded, played on a tap
		byte[] theirs = "#!AMR\n theirs".getBytes(StandardCharsets.UTF_8);
		File upload = File.createTempFile("peer", ".amr");
		Files.write(upload.toPath(), theirs);
		RequestParams params = new RequestParams();
		params.put("FILE", upload);
		// The peer uploads through the same HTTP client. The msg field of the JSON reply is the
		// stored file name, which becomes the message body.
		String name = JSON.parseObject(AsyncHttpClient.getInstance().syncPost(UrlConstant.UPLOAD_VOICE, params)).getString("msg");
		Message voice = new Message(ShareCookie.getLoginJid(), Message.Type.chat);
		voice.setBody(name);
		// The property has the same JSON shape the app sends: duration, path, size in bytes and
		// type 1.
		voice.setProperty("property", "{\"duration\":3,\"path\":\"x.amr\",\"size\":" + theirs.length + ",\"type\":1}");
		peer.c.sendPacket(voice);
		// Item 1 reaches status 2 only after its file is fetched, and that file must hold the
		// peer's bytes.
		Im.until(() -> list.getAdapter().getCount() == 2 && ((MessageEntiy) list.getAdapter().getItem(1)).getStatus() == 2);
		MessageEntiy got = (MessageEntiy) list.getAdapter().getItem(1);
		assertArrayEquals(theirs, Files.readAllBytes(new File(got.getFile().getPath()).toPath()));
		list.getAdapter().getView(1, null, list).findViewById(R.id.msg_content).performClick();
		// Tapping the content plays the file; the player reports the 3000 ms duration as 3.
		assertEquals(3, LoadableMedia.getInstance(chat).getDuration());
	}

	@Test
	public void cacheClearAlarmDeletesTheOldestCacheFilesWhenSpaceIsLow() throws Exception {
		Im.login(Im.newPhone());

		File cache = new File(ShareCookie.getDownloadPath());
		cache.mkdirs();
		File[] files = new File[3];
		for (int i = 0; i < 3; i++) {
			files[i] = new File(cache, "f" + i);
			Files.write(files[i].toPath(), new byte[100 * 1024]);
			// Modification times one second apart make f0 the oldest and f2 the newest.
			files[i].setLastModified(1000000000000L + i * 1000);
		}
		// 300 KB free: the cache may keep 30 % of cache + free = 180 KB, so the two oldest go
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 75, 75);
		AlarmManager am = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
		ShadowAlarmManager.ScheduledAlarm clear = null;
		// The alarm is found by the action of its pending intent. If none matches, clear stays
		// null and the interval check below throws.
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
			if (CacheClearReceiver.CACHE_CLEAR_ACTION.equals(shadowOf(a.operation).getSavedIntent().getAction())) {
				clear = a;
			}
		}
		// 72 hours in milliseconds.
		assertEquals(72L * 3600 * 1000, clear.interval);
		// Firing runs the receiver, and the files are deleted in the background, so their absence
		// is polled.
		shadowOf(am).fireAlarm(clear);
		waitFor(() -> !files[0].exists() && !files[1].exists());
		assertTrue(files[2].exists());
	}
}
