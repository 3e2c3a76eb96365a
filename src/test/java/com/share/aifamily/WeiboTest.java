/*
 * Exercises the app's Sina and Tencent weibo links end to end. A post composed on the board is
 * also sent to a linked weibo, the enterprise timeline lets a user comment and repost, and the
 * personal centre and sync screens link and unlink both accounts. Each sign-in runs in a web view
 * that Board.signIn completes, and the tests then poll the server's timeline paths to see what
 * arrived. The Weibo token and the cached contact are static, so freshCaches clears them before
 * every test. The Sina cookie is read as token and expiry joined by a colon.
 */
package com.share.aifamily;

import static com.share.aifamily.Board.click;
import static com.share.aifamily.Board.shown;
import static com.share.aifamily.Board.started;
import static com.share.aifamily.Board.tapRow;
import static com.share.aifamily.Board.text;
import static com.share.aifamily.Board.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.share.aifamily.ui.ActShareSend;
import com.share.aifamily.ui.ActShareSendBBS;
import com.share.aifamily.ui.ActShareTimeMainTab;
import com.share.aifamily.ui.ActShareWeiBo;
import com.share.aifamily.ui.ActSyncShare;
import com.share.aifamily.ui.ActUserCenter;
import com.share.aifamily.ui.ActWeiboDetail;
import com.share.aifamily.ui.WeiboWebview;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.mode.CommentEntity;
import com.share.imdroid.mode.FaceEntity;
import com.share.imdroid.mode.WeiboEntity;
import com.share.imdroid.provider.ShareUserProcessor;
import com.share.imdroid.qq.OAuthV1;
import com.share.imdroid.qq.OAuthV1AuthorizeWebView;
import com.share.imdroid.qq.OAuthV1Client;
import com.share.imdroid.sina.AccessToken;
import com.share.imdroid.sina.Weibo;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The tabbed board host and its embedded screens run on these shadows; FriendsTest's board test
 * lists the same set.
 */
@Config(shadows = {DeviceAsyncQueryHandler.class, GroupShadows.Embedded.class, GroupShadows.Group.class,
		GroupShadows.Tabs.class, GroupShadows.Host.class, GroupShadows.Spec.class, GroupShadows.NoSdkSandbox.class})
public class WeiboTest extends ServerTest {

	@Before
	public void freshCaches() {
		Weibo.getInstance().setAccessToken(null); // a sign-in of an earlier test is forgotten
		ShareUserProcessor.getInstance().mContact = null;
	}

	// Wraps Board.get so that a failed request fails the test as an AssertionError instead of
	// making every caller declare IOException. It is true only when the response body contains the
	// text.
	private static boolean has(String path, String text) {
		try {
			return Board.get(path).contains(text);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	// Only the part of the Sina cookie before the colon goes into the query, so this reads the
	// timeline of whichever token is currently stored.
	private static boolean onSina(String text) {
		return has("/weibo/2/statuses/user_timeline.json?access_token=" + ShareCookie.getAccess_Token().split(":")[0], text);
	}

	// Reads the timeline for the Tencent OAuth token currently stored, so it sees only posts made
	// under that link.
	private static boolean onTencent(String text) {
		return has("/qq/api/statuses/broadcast_timeline?oauth_token=" + ShareCookie.getQQtoken().getOauthToken(), text);
	}

	// Checks that the intent really targets cls before building the activity, so a screen started
	// out of order fails here instead of at a later cast.
	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The next screen started, once a background step has started it. */
	private static Intent next() {
		// The one-element array lets the lambda keep the intent returned on the poll that
		// succeeded.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = started()) != null);
		return next[0];
	}

	// WeiboWebview has its own web view id; for any other sign-in screen, the web view is taken as
	// the first child of the content frame.
	private static WebView page(Activity signIn) {
		return signIn instanceof WeiboWebview ? signIn.findViewById(R.sharetime.webview)
				: (WebView) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The compose screen as the post list opens it; sends text with the weibo box ticked. */
	private static ActShareSendBBS publish(Intent intent, String text) {
		// Opens the compose screen straight from the intent, fills in the text and ticks the share
		// box before tapping send; each caller decides whether to wait for it to finish.
		ActShareSendBBS send = start(ActShareSendBBS.class, intent);
		((EditText) send.findViewById(R.sharetime.sendbbs_input)).setText(text);
		((CheckBox) send.findViewById(R.sharetime.sendbbs_share)).setChecked(true);
		click(send.findViewById(R.sharetime.sendbbs_send));
		return send;
	}

	@Test
	public void publishingAlsoPostsToSinaOrTencent() throws Exception {
		Users.loggedIn("13718000011", "secret1");
		Intent compose = new Intent(RuntimeEnvironment.getApplication(), ActShareSendBBS.class);

		// no weibo linked: Sina's sign-in first, then the compose screen comes back filled in
		ActShareSendBBS send = publish(compose, "今天的分享");
		assertTrue(send.isFinishing());
		// Read at once, without polling: the click that finished the compose screen has already
		// started the sign-in.
		WeiboWebview signIn = start(WeiboWebview.class, started());
		Board.signIn(page(signIn));
		assertTrue(signIn.isFinishing());
		// After the sign-in, the web view screen starts the compose screen again, and the text and
		// tick come back with it.
		Intent back = started();
		send = start(ActShareSendBBS.class, back);
		assertEquals("今天的分享", text(send, R.sharetime.sendbbs_input));
		assertTrue(((CheckBox) send.findViewById(R.sharetime.sendbbs_share)).isChecked());
		click(send.findViewById(R.sharetime.sendbbs_send));
		// This time the post goes to the board and to Sina in the background, so both the screen
		// finishing and the Sina timeline are polled. The board is then checked on the user's
		// first page of ten.
		waitFor(send::isFinishing);
		waitFor(() -> onSina("今天的分享"));
		assertTrue(has("/Service/BBSList.aspx?cpage=1&pagesize=10&userid=" + ShareCookie.getServierUserUid(), "今天的分享"));

		// Tencent linked as well: Sina, still valid, gets the post
		OAuthV1Client.requestToken(OAuthV1.getInstance());
		OAuthV1AuthorizeWebView qq = start(OAuthV1AuthorizeWebView.class,
				new Intent(RuntimeEnvironment.getApplication(), OAuthV1AuthorizeWebView.class));
		Board.signIn(page(qq));
		assertTrue(ShareCookie.getQQAuth());
		// With both accounts linked, the post is awaited on Sina; the last assertion of the test
		// shows that Tencent did not get it.
		waitFor(publish(compose, "两个微博都绑定了")::isFinishing);
		waitFor(() -> onSina("两个微博都绑定了"));

		// Sina unlinked: Tencent gets it
		ShareCookie.setAccess_Token("0", "0");
		waitFor(publish(compose, "发到腾讯微博")::isFinishing);
		waitFor(() -> onTencent("发到腾讯微博"));
		assertFalse(onTencent("两个微博都绑定了"));
	}

	@Test
	public void enterpriseWeiboCommentsAndReposts() throws Exception {
		// The weibo tab opens the Sina sign-in first, because freshCaches cleared any token.
		ActShareTimeMainTab tab = Board.open().get();
		click(tab.findViewById(R.sharetime.weibo));
		waitFor(() -> shown(tab) instanceof WeiboWebview); // not signed in to Sina yet
		Board.signIn(page(shown(tab)));
		waitFor(() -> shown(tab) instanceof ActShareWeiBo);
		ListView timeline = shown(tab).findViewById(R.sharetime.weibolist);
		// The timeline loads in the background, so the adapter may still be null on the first
		// polls; three posts are expected.
		waitFor(() -> timeline.getAdapter() != null && timeline.getAdapter().getCount() == 3);
		View row = timeline.getAdapter().getView(0, null, timeline);
		assertEquals("新品净水器 B 今日上市！", ((TextView) row.findViewById(R.sharetime.weibo_text)).getText().toString());
		assertEquals("示例公司官方微博", ((TextView) row.findViewById(R.sharetime.weibo_name)).getText().toString());
		// Rows are read from views freshly built by the adapter, so the list's own layout state
		// does not matter.
		assertEquals("评论(2)", ((TextView) row.findViewById(R.sharetime.weibo_pinglun)).getText().toString());

		tapRow(timeline, 0);
		ActWeiboDetail detail = (ActWeiboDetail) shown(tab);
		ListView list = detail.findViewById(R.sharetime.weibo_detail);
		// Position 0 is the weibo itself, so the first comment is item 1.
		waitFor(() -> list.getAdapter().getCount() == 3); // the weibo and its two comments
		assertEquals("价格多少？", ((CommentEntity) list.getAdapter().getItem(1)).getText());

		// a comment with a face
		click(textView(list.getAdapter().getView(0, null, list), "评论("));
		ActShareSend comment = (ActShareSend) shown(tab);
		assertEquals("评论微博", text(comment, R.sharesend.title));
		assertEquals("同时发一条微博", text(comment, R.sharesend.checkbox_text));
		((EditText) comment.findViewById(R.sharesend.input)).setText("期待");
		click(comment.findViewById(R.sharesend.face));
		GridView faces = comment.findViewById(R.sharesend.gridview);
		assertEquals(View.VISIBLE, faces.getVisibility());
		tapRow(faces, 0);
		// Choosing a face appends its description to the input, so the expected text is built from
		// the adapter's first FaceEntity.
		String withFace = "期待" + ((FaceEntity) faces.getAdapter().getItem(0)).getDescribe();
		assertEquals(withFace, text(comment, R.sharesend.input));
		// The counter shows what is left of 140 characters. If the face description were 4
		// characters, the 6-character text would show 134.
		assertEquals((140 - withFace.length()) + "字", text(comment, R.sharesend.delet));
		// while the Sina sign-in has lapsed the server refuses: the screen says so and keeps the text
		AccessToken signedIn = (AccessToken) Weibo.getInstance().getAccessToken();
		Weibo.getInstance().setAccessToken(null);
		click(comment.findViewById(R.sharesend.send));
		waitFor(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
		assertSame(comment, shown(tab));
		assertEquals(withFace, text(comment, R.sharesend.input));
		// With the same token back, the same text is sent again from the same screen, and this
		// time the detail screen returns.
		Weibo.getInstance().setAccessToken(signedIn);
		click(comment.findViewById(R.sharesend.send));
		waitFor(() -> shown(tab) instanceof ActWeiboDetail);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		ListView again = shown(tab).findViewById(R.sharetime.weibo_detail);
		// The new comment makes four items and is listed first after the weibo, at item 1.
		waitFor(() -> again.getAdapter().getCount() == 4);
		assertEquals(withFace, ((CommentEntity) again.getAdapter().getItem(1)).getText());

		// a repost, also as a comment
		click(textView(again.getAdapter().getView(0, null, again), "转发("));
		ActShareSend repost = (ActShareSend) shown(tab);
		assertEquals("转发微博", text(repost, R.sharesend.title));
		((EditText) repost.findViewById(R.sharesend.input)).setText("好消息，转给大家");
		((CheckBox) repost.findViewById(R.sharesend.checkbox)).setChecked(true);
		click(repost.findViewById(R.sharesend.send));
		waitFor(() -> shown(tab) instanceof ActWeiboDetail);
		ListView last = shown(tab).findViewById(R.sharetime.weibo_detail);
		waitFor(() -> last.getAdapter().getCount() == 5);
		assertTrue(onSina("好消息，转给大家"));
		// The detail screen still carries the original weibo in its "weibo" extra.
		assertEquals("新品净水器 B 今日上市！", ((WeiboEntity) shown(tab).getIntent().getSerializableExtra("weibo")).getText());

		click(shown(tab).findViewById(R.sharetime.weibodetail_back));
		// Back from the detail returns the group to the timeline screen without waiting.
		assertTrue(shown(tab) instanceof ActShareWeiBo);
	}

	@Test
	public void personalCentreLinksAndUnlinksWeibo() throws Exception {
		Users.loggedIn("13718000012", "secret1");
		ActivityController<ActUserCenter> centre = Robolectric.buildActivity(ActUserCenter.class,
				new Intent(RuntimeEnvironment.getApplication(), ActUserCenter.class)).setup();
		ActUserCenter uc = centre.get();
		// Tapping the user code shows the sync section; for a new account both toggles start off.
		click(uc.findViewById(R.id.id_user_code));
		assertEquals(View.VISIBLE, uc.findViewById(R.id.id_user_synchronous_layout).getVisibility());
		ToggleButton sina = uc.findViewById(R.id.rightsina), tencent = uc.findViewById(R.id.righttencent);
		assertFalse(sina.isChecked());
		assertFalse(tencent.isChecked());

		click(sina);
		WeiboWebview sinaSignIn = start(WeiboWebview.class, started());
		// The "sync" flag marks a sign-in started from the personal centre, not from the compose
		// screen.
		assertEquals("sync", sinaSignIn.getIntent().getStringExtra("flag"));
		Board.signIn(page(sinaSignIn));
		assertTrue(sinaSignIn.isFinishing());
		click(tencent);
		// Tencent's sign-in screen is started after a background token request, so next() polls
		// for it.
		OAuthV1AuthorizeWebView qqSignIn = start(OAuthV1AuthorizeWebView.class, next());
		Board.signIn(page(qqSignIn));
		assertTrue(qqSignIn.isFinishing());
		// The toggles are checked again after a pause and resume, so the screen reads the links
		// anew.
		centre.pause().resume();
		assertTrue(sina.isChecked());
		assertTrue(tencent.isChecked());
		// The second half of the Sina cookie is an expiry in milliseconds, which must lie in the
		// future after a fresh sign-in.
		assertTrue(Long.parseLong(ShareCookie.getAccess_Token().split(":")[1]) > System.currentTimeMillis());

		// the same links on the sync screen of the personal menu; Sina unlinked there
		ActSyncShare sync = start(ActSyncShare.class, new Intent(RuntimeEnvironment.getApplication(), ActSyncShare.class));
		assertTrue(((ToggleButton) sync.findViewById(R.id.rightsina)).isChecked());
		assertTrue(((ToggleButton) sync.findViewById(R.id.righttencent)).isChecked());
		click(sync.findViewById(R.id.rightsina));
		// Unlinking on the sync screen writes "0" for both the token and the expiry.
		assertEquals("0:0", ShareCookie.getAccess_Token());

		// Tapping the checked Tencent toggle in the centre unlinks Tencent and clears its auth
		// flag.
		click(tencent);
		assertFalse(ShareCookie.getQQAuth());
		centre.pause().resume();
		assertFalse(sina.isChecked());
		assertFalse(tencent.isChecked());
	}
}
