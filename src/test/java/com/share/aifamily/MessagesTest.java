/*
 * Covers the message centre ActMessages and the MessagePushService poller against the test server.
 * The centre test opens a message, which the page marks read, and checks that the centre reloads
 * its list when it comes back to the front. The push test lets the service's own thread post
 * notifications, then opens the pages their intents name. sharesShownPage serves both tests and
 * checks that the share chooser and the WeChat post carry the address of the page on show.
 */
package com.share.aifamily;

import static com.share.aifamily.Screens.next;
import static com.share.aifamily.ContentScreens.open;
import static com.share.aifamily.ContentScreens.rows;
import static com.share.aifamily.ContentScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.ListView;

import com.share.aifamily.ui.ActMessWebView;
import com.share.aifamily.ui.ActMessages;
import com.share.aifamily.ui.maps.MessagePushService;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.ActNewsWebView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXTextObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

/** The message centre and the push poller. */
public class MessagesTest extends ServerTest {
	// the labels as MessageAdapter writes them: state "2", and every other state
	private static final String READ = "\u5bb8\u8336\ue1f0", UNREAD = "\u93c8\ue047\ue1f0";

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void freshCaches() {
		// Cached lists are cleared so each test reads the messages afresh from the server.
		ShareNewsProcessor.getInstance().onDestoryCache();
	}

	@Test
	public void messageReadThenShownRead() throws IOException {
		Users.loggedIn("13600000601", "secret6");
		ActivityController<ActMessages> centre = Robolectric.buildActivity(ActMessages.class,
				new Intent(app, ActMessages.class)).setup();
		ListView list = (ListView) centre.get().findViewById(R.id.builds_list);
		assertEquals(Arrays.asList("净水器 B 新品上市。", "看看适合您家的净水方案。", "小区整体改造案例。"), rows(list, R.id.id_tit_txt));
		// All three messages start unread for this newly logged-in user.
		assertEquals(Arrays.asList(UNREAD, UNREAD, UNREAD), rows(list, R.id.id_state_txt));

		tap(list, 2);
		Intent message = next(centre.get(), ActMessWebView.class);
		// The third row is message 17, passed on as msgID.
		assertEquals("17", message.getStringExtra("msgID"));
		// Pausing and stopping the centre before the page opens follows the device order, so the
		// restart below triggers the reload under test.
		centre.pause().stop();
		ActMessWebView page = open(ActMessWebView.class, message);
		assertEquals("http://127.0.0.1:8080/System/News/NewsShow.aspx?id=17",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

		// the page marks the message read; back in the centre, the list is loaded afresh
		page.finish();
		centre.restart().resume();
		// The reload runs asynchronously, so the test waits for the third label to change before
		// checking all three.
		waitFor(() -> READ.equals(rows(list, R.id.id_state_txt).get(2)));
		assertEquals(Arrays.asList(UNREAD, UNREAD, READ), rows(list, R.id.id_state_txt));

		// the product-launch message, a push of its own (CorrelativeID "0"), opens its propel page
		tap(list, 0);
		ActMessWebView launch = open(ActMessWebView.class, next(centre.get(), ActMessWebView.class));
		assertEquals("http://127.0.0.1:8080/System/Propel/PropeShow.aspx?id=1",
				shadowOf((WebView) launch.findViewById(R.id.webview)).getLastLoadedUrl());
		assertTrue(Board.get("/System/Propel/PropeShow.aspx?id=1").contains("净水器 B 新品上市。"));
		sharesShownPage(launch, "http://127.0.0.1:8080/System/Propel/PropeShow.aspx?id=1");
	}

	/** The share button and the WeChat post both link the page that is shown. */
	private static void sharesShownPage(Activity page, String url) {
		page.findViewById(R.id.news_sharebtn).performClick();
		// The share button starts a chooser whose wrapped send intent carries the share_app_txt
		// text followed by the page URL.
		Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(page.getString(R.string.share_app_txt) + url, send.getStringExtra(Intent.EXTRA_TEXT));
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Installing a package record for WeChat makes the app take its WeChat branch, and
		// WXAPIFactory.lastReq holds the request it built.
		shadowOf(page.getPackageManager()).installPackage(wechat);
		page.findViewById(R.id.news_collectionbtn).performClick();
		assertTrue(((WXTextObject) WXAPIFactory.lastReq.message.mediaObject).text.contains(url));
	}

	@Test
	public void pushedMessagesBecomeNotifications() throws Exception {
		Users.loggedIn("13600000602", "secret6");
		ServiceController<MessagePushService> service = Robolectric.buildService(MessagePushService.class).create();
		ShadowNotificationManager notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// The poller thread is a private field, so it is read by reflection to be joined once the
		// service is gone.
		Field f = MessagePushService.class.getDeclaredField("mMsgThread");
		f.setAccessible(true);
		Thread poller = (Thread) f.get(service.get());
		try {
			// Waits until the poller has posted all three pushes.
			waitFor(() -> notes.size() == 3);
		} finally {
			// destroying the service ends its poller, from its 3-minute sleep, and not the process
			service.destroy();
		}
		// A bounded join followed by an isAlive check proves that destroy ended the thread instead
		// of leaving it running after the test.
		poller.join(5000);
		assertFalse(poller.isAlive());
		List<Notification> all = notes.getAllNotifications();
		// Ids count up from 100 for the first push, so 102 is the third and last.
		Notification last = notes.getNotification(102);
		assertEquals("企业门户推送", shadowOf(last).getContentTitle());
		assertEquals("成功案例", shadowOf(last).getContentText());
		// The saved intent behind the content intent names the article page and the news id it
		// should show.
		Intent open = shadowOf(last.contentIntent).getSavedIntent();
		assertEquals(ActNewsWebView.class.getName(), open.getComponent().getClassName());
		assertEquals("17", open.getStringExtra("newsId"));
		ActNewsWebView page = open(ActNewsWebView.class, open);
		assertEquals("http://127.0.0.1:8080/System/News/NewsShow.aspx?id=17",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		// Exactly three notifications, one per push, none replacing another.
		assertEquals(3, all.size());

		// the first, the product-launch push (the service fills one Notification object, so its
		// intent is read from its own PendingIntent, request code = notification id)
		Intent launch = shadowOf(PendingIntent.getActivity(app, 100, new Intent(app, ActNewsWebView.class),
				PendingIntent.FLAG_NO_CREATE)).getSavedIntent();
		ActNewsWebView own = open(ActNewsWebView.class, launch);
		assertEquals("http://127.0.0.1:8080/System/Propel/PropeShow.aspx?id=1",
				shadowOf((WebView) own.findViewById(R.id.webview)).getLastLoadedUrl());
		sharesShownPage(own, "http://127.0.0.1:8080/System/Propel/PropeShow.aspx?id=1");
	}
}
