/*
 * Tests the share board: the tab host ActShareTimeMainTab with its post list, post detail with
 * comments, author and commenter profiles, commenting, publishing, and the user's own posts and
 * comments. Board's helpers open the tab host, return the screen shown inside it, and click or tap
 * through the main looper. Test data is made through the content provider before the board opens,
 * and freshCaches empties the processor singletons' caches before each test because they outlive a
 * test's application. Many loads run in the background, so lists are read only after waitFor sees
 * the expected row count.
 */
package com.share.aifamily;

import static com.share.aifamily.Board.click;
import static com.share.aifamily.Board.idle;
import static com.share.aifamily.Board.shown;
import static com.share.aifamily.Board.started;
import static com.share.aifamily.Board.tapRow;
import static com.share.aifamily.Board.text;
import static com.share.aifamily.Board.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.share.aifamily.ui.ActAddUserInfo;
import com.share.aifamily.ui.ActBBS;
import com.share.aifamily.ui.ActBBSInfo;
import com.share.aifamily.ui.ActImageView;
import com.share.aifamily.ui.ActLogin;
import com.share.aifamily.ui.ActShareOur;
import com.share.aifamily.ui.ActShareSendBBS;
import com.share.aifamily.ui.ActShareSendBBSComment;
import com.share.aifamily.ui.ActShareTimeMainTab;
import com.share.aifamily.ui.WeiboWebview;
import com.share.aifamily.ui.widgets.BBSControl;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.mode.BBSComment;
import com.share.imdroid.mode.BBSEntityInfo;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.provider.ShareOrderProcessor;
import com.share.imdroid.provider.ShareUris;
import com.share.imdroid.provider.ShareUserProcessor;
import com.share.imdroid.utils.StringUtil;
import com.share.imdroid.ui.widget.DragImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = {DeviceAsyncQueryHandler.class, GroupShadows.Embedded.class, GroupShadows.Group.class,
		GroupShadows.Tabs.class, GroupShadows.Host.class, GroupShadows.Spec.class, GroupShadows.NoSdkSandbox.class})
public class ShareBoardTest extends ServerTest {

	// Queries made through this resolver fill the processor singletons' cached wrappers, which the
	// tests read directly.
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	@Before
	public void freshCaches() {
		// The processors are singletons that keep cached lists, the room and the contact from
		// earlier tests. Clearing them makes each test load from its own server.
		ShareNewsProcessor.getInstance().onDestoryCache();
		ShareOrderProcessor.getInstance().roomEntity = null;
		ShareUserProcessor.getInstance().mContact = null;
	}

	private static ListView posts(ActShareTimeMainTab tab) {
		ListView list = shown(tab).findViewById(R.id.bbs_list);
		// The list starts empty while its query runs in the background, so this waits for the
		// first page.
		ServerTest.waitFor(() -> list.getAdapter().getCount() > 0);
		return list;
	}

	/** The newest post ("本周门店活动…", with a picture), as the post list loads it. */
	private BBSEntityInfo newestPost() {
		// The selection "1" asks for page 1 of all posts, which fills mAllBBSEntityWrapper. Row 0
		// is taken, then the cache is cleared so the board later loads from the server and not
		// from this result.
		resolver.query(ShareUris.QUERY_QUERY_BBS_LIST_ALL_URI, null, "1", null, null);
		BBSEntityInfo post = ShareNewsProcessor.getInstance().mAllBBSEntityWrapper.getRows().get(0);
		ShareNewsProcessor.getInstance().onDestoryCache();
		return post;
	}

	private void comment(String bbsId, String text) {
		// Sends a comment as the logged-in user, with empty map coordinates. The insert returns
		// "1" on success.
		assertEquals("1", Users.insert(ShareUris.SEND_COMMENT_URI, "Info", text, "BBSID", bbsId, "Position", "位置",
				"MapJD", "", "MapWD", ""));
	}

	private static ListView comments(Activity info, int count) {
		ListView list = info.findViewById(R.id.comm_list);
		// The adapter holds the post itself as row 0, so count comments means count + 1 rows.
		ServerTest.waitFor(() -> list.getAdapter().getCount() == count + 1); // + the post as header
		return list;
	}

	@Test
	public void boardSwitchesTabsAndPagesAllPosts() {
		ActivityController<ActShareTimeMainTab> board = Board.open();
		ActShareTimeMainTab tab = board.get();
		ActBBS bbs = (ActBBS) shown(tab);
		assertEquals("分享时刻", text(bbs, R.id.tit_txt));
		ListView list = posts(tab);
		// The first page holds 10 posts.
		assertEquals(10, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("本周门店活动：滤芯八折。", ((TextView) row.findViewById(R.id.ItemBBSTitle)).getText().toString());
		assertEquals("客服小美", ((TextView) row.findViewById(R.id.ItemBBSUser)).getText().toString());
		assertEquals("锦江店", ((TextView) row.findViewById(R.id.ItemShopName)).getText().toString());

		// scrolled to the end, the next page is added
		list.setSelection(9);
		// Selecting the last row and then reporting an idle scroll state triggers loading the next
		// page. A count of 12 means the second page added 2 posts.
		idle();
		((BBSControl) bbs.findViewById(R.id.id_layout_bbs)).onScrollStateChanged(list,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		ServerTest.waitFor(() -> list.getAdapter().getCount() == 12);

		click(tab.findViewById(R.sharetime.ourtime));
		assertTrue(shown(tab) instanceof ActShareOur);
		click(tab.findViewById(R.sharetime.weibo));
		// The weibo tab's screen appears only after background work, hence the wait.
		ServerTest.waitFor(() -> shown(tab) instanceof WeiboWebview); // no weibo sign-in yet
		click(tab.findViewById(R.sharetime.sharetime));
		assertTrue(shown(tab) instanceof ActBBS);

		// back on the board, page 1 is loaded again and the next scroll asks for page 2 again
		board.pause().stop().restart().resume();
		ServerTest.waitFor(() -> list.getAdapter().getCount() == 10);
		ShopTest.scrollToEnd(list, (BBSControl) bbs.findViewById(R.id.id_layout_bbs));
		ServerTest.waitFor(() -> list.getAdapter().getCount() == 12);
	}

	@Test
	public void postShowsCommentsPictureAndProfiles() throws Exception {
		Users.loggedIn("13718000001", "secret1");
		// The newest post is fetched and commented on before the board opens. The cache is cleared
		// again, so the board still loads from the server.
		BBSEntityInfo post = newestPost();
		comment(post.getID(), "活动到哪天？");
		ActShareTimeMainTab tab = Board.open().get();
		tapRow(posts(tab), 0);
		ActBBSInfo info = (ActBBSInfo) shown(tab);
		ListView list = comments(info, 1);
		View header = list.getAdapter().getView(0, null, list);
		assertTrue(textView(header, "客服小美") != null);
		assertTrue(textView(header, "本周门店活动：滤芯八折。") != null);
		// The header counts the comment made above.
		assertEquals("评论:1", textView(header, "评论:").getText().toString());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("活动到哪天？", ((TextView) row.findViewById(R.sharetime.bbscomment_content)).getText().toString());
		assertEquals("1371800000139", ((TextView) row.findViewById(R.sharetime.bbscomment_user)).getText().toString());
		// times are read on the 24-hour clock: one at half past twelve is not taken for midnight
		assertEquals("03-05 12:30", StringUtil.ourTime("2024-03-05 12:30:00"));

		// the picture opens large
		ImageView picture = (ImageView) header.findViewWithTag("/Wap/ImgUpload/BigImg/B_post1.jpg");
		click(picture);
		Intent large = started();
		assertEquals(ActImageView.class.getName(), large.getComponent().getClassName());
		ActImageView viewer = Robolectric.buildActivity(ActImageView.class, large).setup().get();
		assertFalse(viewer.isFinishing());
		assertEquals("/Wap/ImgUpload/BigImg/B_post1.jpg",
				((DragImageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0)).getUrl());

		// the author's profile, and back to the post
		click(((ViewGroup) header).getChildAt(0));
		ActAddUserInfo author = (ActAddUserInfo) shown(tab);
		// The profile loads in the background. The signature field is shown disabled on another
		// user's profile.
		ServerTest.waitFor(() -> "有问题请找我".equals(text(author, R.id.id_signature)));
		assertEquals("客服小美", text(author, R.id.id_edit_username));
		assertFalse(author.findViewById(R.id.id_signature).isEnabled());
		click(author.findViewById(R.id.tit_back_btn));
		// After back, the post screen is looked up again through shown, which returns the screen
		// currently embedded in the tab host.
		info = (ActBBSInfo) shown(tab);

		// a commenter's profile: one's own cannot be added as a friend
		tapRow(list = comments(info, 1), 1);
		ActAddUserInfo commenter = (ActAddUserInfo) shown(tab);
		ServerTest.waitFor(() -> "13718000001".equals(text(commenter, R.id.id_phone)));
		click(commenter.findViewById(R.id.tit_add_btn));
		// The commenter is the logged-in user, so adding them as a friend is refused with a toast
		// and the profile stays shown.
		assertEquals("不能添加自己为好友", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(tab) == commenter);
	}

	@Test
	public void commentsPageToTheLastOneAlsoAfterAReload() {
		Users.loggedIn("13718000003", "secret1");
		BBSEntityInfo post = newestPost();
		// Eleven comments make a first page of 10 and a second page holding the eleventh.
		for (int i = 1; i <= 11; i++) {
			comment(post.getID(), "第" + i + "条");
		}
		ActivityController<ActShareTimeMainTab> board = Board.open();
		ActShareTimeMainTab tab = board.get();
		tapRow(posts(tab), 0);
		ActBBSInfo info = (ActBBSInfo) shown(tab);
		ListView list = comments(info, 10);
		ShopTest.scrollToEnd(list, info);
		comments(info, 11);
		// back on the post, page 1 is loaded again and the next scroll asks for page 2 again
		board.pause().resume();
		comments(info, 10);
		ShopTest.scrollToEnd(list, info);
		comments(info, 11);
	}

	@Test
	public void commentingNeedsLoginThenShowsOnThePost() {
		ActivityController<ActShareTimeMainTab> board = Board.open();
		ActShareTimeMainTab tab = board.get();
		tapRow(posts(tab), 0);
		ActBBSInfo info = (ActBBSInfo) shown(tab);
		comments(info, 0);
		// Logged out, tapping the comment box starts the login screen with type "bbsinfo" instead
		// of the comment editor.
		click(info.findViewById(R.sharetime.comment_edit));
		Intent login = started();
		assertEquals(ActLogin.class.getName(), login.getComponent().getClassName());
		assertEquals("bbsinfo", login.getStringExtra("type"));

		// logged in, back on the post: still no comments
		Users.loggedIn("13718000002", "secret1");
		// Pause and resume make the post reload now that the user is logged in.
		board.pause().resume();
		ListView list = comments(info, 0);
		View header = list.getAdapter().getView(0, null, list);
		assertEquals("评论:0", textView(header, "评论:").getText().toString());
		click(info.findViewById(R.sharetime.comment_edit));
		ActShareSendBBSComment send = Robolectric.buildActivity(ActShareSendBBSComment.class, started()).setup().get();
		assertEquals("帖子回复", text(send, R.id.tit_txt));
		click(send.findViewById(R.sharetime.sendcomment_send));
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		((EditText) send.findViewById(R.sharetime.sendbbscomment_input)).setText("滤芯是哪款？");
		// The counter shows the characters left: 6 typed leaves 134, so the limit is 140.
		assertEquals("还可以输入134字", text(send, R.sharetime.sendbbscomment_inputnumber));
		click(send.findViewById(R.sharetime.sendcomment_send));
		// The send runs in the background, and the screen finishes once the server accepts it.
		ServerTest.waitFor(send::isFinishing);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

		// back on the post, the comment is listed and counted
		board.pause().resume();
		comments(info, 1);
		// The header view taken before the reload shows the new count, so the adapter updates that
		// same header view.
		assertEquals("评论:1", textView(header, "评论:").getText().toString());
		// Row 1's item is the new comment, read as a BBSComment.
		assertEquals("滤芯是哪款？", ((BBSComment) list.getAdapter().getItem(1)).getInfo());
	}

	@Test
	public void publishingSendsTextPhotoAndStore() throws Exception {
		Users.loggedIn("13718000003", "secret1");
		ActShareTimeMainTab tab = Board.open().get();
		click(shown(tab).findViewById(R.sharetime.edit));
		ActShareSendBBS send = Robolectric.buildActivity(ActShareSendBBS.class, started()).setup().get();
		assertEquals("发布分享", text(send, R.id.tit_txt));

		// a store from the list
		click(send.findViewById(R.sharetime.sendbbs_selectroom));
		// The store list loads behind a progress dialog, and the wait ends once the latest dialog
		// is no longer that progress dialog.
		ServerTest.waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		// Item 1 is the store whose name the next line checks.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		idle();
		assertEquals("锦江店", text(send, R.sharetime.sendbbs_selectroom));

		// a photo from the gallery, sent scaled to 480
		click(send.findViewById(R.sharetime.sendbbs_tuku));
		ShadowActivity.IntentForResult pick = shadowOf(send).getNextStartedActivityForResult();
		// The gallery pick uses request code 1001. Its result is delivered by hand with a URI
		// whose stream is registered on the shadow resolver.
		assertEquals(1001, pick.requestCode);
		// The picture is 960 by 640; the server later holds 480 by 320, so the app scales it to a
		// width of 480 and keeps the 3:2 shape.
		Bitmap photo = Bitmap.createBitmap(960, 640, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		Uri picked = Uri.parse("content://media/external/images/media/8");
		shadowOf(resolver).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
		shadowOf(send).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		ImageView preview = send.findViewById(R.sharetime.sendbbs_image);
		// The preview is decoded in the background, so the test waits for its drawable.
		ServerTest.waitFor(() -> preview.getDrawable() != null);

		((EditText) send.findViewById(R.sharetime.sendbbs_input)).setText("新买的净水器到家了");
		// Nine characters typed leave 131 of the 140 allowed.
		assertEquals("您还可以输入131字", text(send, R.sharetime.sendbbs_inputnumber));
		click(send.findViewById(R.sharetime.sendbbs_send));
		ServerTest.waitFor(send::isFinishing);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

		// Queries page 1 of the logged-in user's posts, which fills mUserBBSEntityWrapper; row 0
		// is the post just sent.
		resolver.query(ShareUris.QUERY_QUERY_BBS_LIST_USER_URI, null, null,
				new String[] { "1", ShareCookie.getServierUserUid() }, null);
		BBSEntityInfo mine = ShareNewsProcessor.getInstance().mUserBBSEntityWrapper.getRows().get(0);
		assertEquals("新买的净水器到家了", mine.getInfo());
		assertEquals("锦江店", mine.getStoreName());
		// The address and map coordinates come from the chosen store.
		assertEquals("锦江路8号", mine.getPosition());
		assertEquals("104.08", mine.getMapJD());
		assertEquals("30.65", mine.getMapWD());
		// The image field holds the uploaded file's name, which is fetched back under
		// /Wap/ImgUpload/ to check its size.
		assertNotEquals("", mine.getImg());
		try (InputStream in = new URL(ShareCookie.getWebServerBaseUri() + "/Wap/ImgUpload/" + mine.getImg()).openStream()) {
			Bitmap uploaded = BitmapFactory.decodeStream(in);
			assertEquals(480, uploaded.getWidth());
			assertEquals(320, uploaded.getHeight());
		}
	}

	@Test
	public void myPostsAndMyComments() {
		Users.loggedIn("13718000004", "secret1");
		BBSEntityInfo post = newestPost();
		comment(post.getID(), "第一条评论");
		// Inserts a post directly through the provider, with shop id 0 and no image.
		assertEquals("1", Users.insert(ShareUris.SENDBBS_URI, "Info", "我的第一条分享", "ShopID", "0", "Position", "0",
				"imageFile", "", "MapJD", "", "MapWD", ""));
		ActShareTimeMainTab tab = Board.open().get();
		click(tab.findViewById(R.sharetime.ourtime));
		ActShareOur our = (ActShareOur) shown(tab);
		assertEquals("我的分享", text(our, R.id.tit_txt));
		ListView list = our.findViewById(R.ourshare.listview);
		// The my-posts list must hold exactly the post inserted above.
		ServerTest.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("我的第一条分享", ((BBSEntityInfo) list.getAdapter().getItem(0)).getInfo());

		// The comments view shows its rows in the same list view.
		click(our.findViewById(R.ourshare.comment));
		// the comments are asked for beside the posts and may come later
		ServerTest.waitFor(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("第一条评论", ((TextView) row.findViewById(R.sharetime.bbscomment_content)).getText().toString());

		// a post of mine opens, and back returns to my posts
		click(our.findViewById(R.ourshare.newsend));
		// After switching back to posts, row 0 is the post, because this list has no header row.
		tapRow(list, 0);
		ActBBSInfo info = (ActBBSInfo) shown(tab);
		// comments(info, 0) waits until only the header row is loaded, and that header shows the
		// post's text.
		assertTrue(textView(comments(info, 0).getAdapter().getView(0, null, null), "我的第一条分享") != null);
		click(info.findViewById(R.id.tit_back_btn));
		// Back from the post returns to the my-posts screen inside the tab host.
		assertTrue(shown(tab) instanceof ActShareOur);

		click(shown(tab).findViewById(R.sharetime.ourshare_edit));
		// The edit button on the my-posts screen starts the publish screen.
		assertEquals(ActShareSendBBS.class.getName(), started().getComponent().getClassName());
	}
}
