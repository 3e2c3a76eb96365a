/*
 * Walks the building list, building details, follow and unfollow, map and favourites screens, and
 * the discount list and participation, checking list rows, intent extras and toasts. Following is
 * first tried as a guest, which sends the user to ActLogin with _loginjid 2; after the login
 * ActLogin opens the same building again, and the follow made there shows in the favourites list
 * and is undone from it.
 */
package com.share.aifamily;

import static com.share.aifamily.Screens.clickRow;
import static com.share.aifamily.Screens.next;
import static com.share.aifamily.Screens.rows;
import static com.share.aifamily.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.share.aifamily.ui.ActBuild;
import com.share.aifamily.ui.ActCollection;
import com.share.aifamily.ui.ActDetailed;
import com.share.aifamily.ui.ActDiscount;
import com.share.aifamily.ui.ActDiscountInfo;
import com.share.aifamily.ui.ActLogin;
import com.share.aifamily.ui.maps.BuildMap;
import com.share.imdroid.provider.ShareNewsProcessor;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Buildings with their details, follows and map, the favourites, and discounts. */
public class BuildTest extends ServerTest {

	@Before
	public void clearCaches() {
		// The news processor is a singleton that outlives a test, so its cached data would
		// otherwise carry over.
		ShareNewsProcessor.getInstance().onDestoryCache();
	}

	/**
	 * The title is set only once the detail reply arrives, so a non-empty title means the data is
	 * loaded.
	 */
	private static ActDetailed detail(Intent intent) {
		ActDetailed d = Robolectric.buildActivity(ActDetailed.class, intent).setup().get();
		waitFor(() -> text(d, R.id.buildinfo_title).length() > 0);
		return d;
	}

	@Test
	@Config(shadows = DeviceAsyncQueryHandler.class) // ActLogin's reply comes after its dialog shows
	public void buildingsFollowedShownOnMapAndCollected() {
		ActBuild builds = Robolectric.buildActivity(ActBuild.class).setup().get();
		ListView list = builds.findViewById(R.id.builds_list);
		// The adapter fills after its reply arrives; three buildings are expected.
		waitFor(() -> list.getCount() == 3);
		List<String> names = rows(list, R.id.ItemTitle);
		assertEquals(List.of("青城雅苑", "锦江华庭", "阳光花园"), names);
		assertEquals("天府大道100号", rows(list, R.id.ItemText).get(2));
		// Row 2 carries building id 1, so list position and id differ.
		clickRow(list, 2);
		Intent open = next(builds, ActDetailed.class);
		assertEquals("1", open.getStringExtra("buildId"));

		// following needs a login
		ActDetailed guest = detail(open);
		assertEquals("阳光花园", text(guest, R.id.buildinfo_title));
		assertEquals("12000元/平方米", text(guest, R.id.buildinfo_price));
		// Without a login the button toasts and starts ActLogin instead of following.
		guest.findViewById(R.id.attentionbtn).performClick();
		assertEquals("登录后才能关注楼盘", ShadowToast.getTextOfLatestToast());
		Intent toLogin = next(guest, ActLogin.class);
		// 2 marks a login started from the detail screen; after it succeeds ActLogin opens
		// ActDetailed again.
		assertEquals(2, toLogin.getIntExtra("_loginjid", 0));

		// logged in there: the same building again
		Users.register("13800002001", "secret1");
		// Started with the very intent the detail screen sent, so the extras ActLogin needs to
		// return are kept.
		ActLogin login = Robolectric.buildActivity(ActLogin.class, toLogin).setup().get();
		((EditText) login.findViewById(R.id.account_name)).setText("13800002001");
		((EditText) login.findViewById(R.id.account_pass)).setText("secret1");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(login::isFinishing);
		ActDetailed detail = detail(next(login, ActDetailed.class));
		assertEquals("阳光花园", text(detail, R.id.buildinfo_title));
		Button follow = detail.findViewById(R.id.attentionbtn);
		// The button label shows the follow state: the follow label before the click, the unfollow
		// label once the server confirms.
		assertEquals("关  注", follow.getText().toString());
		follow.performClick();
		waitFor(() -> follow.getText().toString().equals("取消关注"));
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

		detail.findViewById(R.id.mapbtn).performClick();
		Intent where = next(detail, BuildMap.class);
		// The coordinates travel as int extras; BuildMap shows them with the building name as text
		// in bmapView.
		assertEquals(30570000, where.getIntExtra("latitude", 0));
		BuildMap map = Robolectric.buildActivity(BuildMap.class, where).setup().get();
		String shown = text(map, R.id.bmapView);
		assertTrue(shown, shown.contains("阳光花园") && shown.contains("30.57, 104.06"));

		// The favourites list holds only the follow just made.
		ActCollection favourites = Robolectric.buildActivity(ActCollection.class).setup().get();
		ListView followed = favourites.findViewById(R.id.collection_list);
		waitFor(() -> followed.getCount() == 1);
		assertEquals(List.of("阳光花园"), rows(followed, R.id.ItemTitle));
		clickRow(followed, 0);
		ActDetailed again = detail(next(favourites, ActDetailed.class));
		Button unfollow = again.findViewById(R.id.attentionbtn);
		assertEquals("取消关注", unfollow.getText().toString());
		// Unfollowing from a detail screen reached through favourites flips the label back.
		unfollow.performClick();
		waitFor(() -> unfollow.getText().toString().equals("关  注"));
		assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void discountShownAndTakenPartIn() {
		ActDiscount discounts = Robolectric.buildActivity(ActDiscount.class).setup().get();
		ListView list = discounts.findViewById(R.id.discount_list);
		waitFor(() -> list.getCount() == 3);
		assertEquals("净水器以旧换新", rows(list, R.id.discounttitle).get(0));
		clickRow(list, 2);
		Intent open = next(discounts, ActDiscountInfo.class);
		// Opening a discount also finishes the list screen.
		assertTrue(discounts.isFinishing());

		ActDiscountInfo guest = Robolectric.buildActivity(ActDiscountInfo.class, open).setup().get();
		// The title is loaded asynchronously, so it is waited for before the fields are read.
		waitFor(() -> text(guest, R.id.act_title).length() > 0);
		assertEquals("五一购房九五折", text(guest, R.id.act_title));
		assertEquals("2024-05-01至2024-06-30", text(guest, R.id.act_time));
		// nobody is logged in: the server refuses
		guest.findViewById(R.id.participate_btn).performClick();
		waitFor(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
		// Clearing the recorded toasts keeps the next wait from passing on this failure toast.
		ShadowToast.reset();

		// A new screen with the same intent, now with a user logged in.
		Users.loggedIn("13800002002", "secret1");
		ActDiscountInfo info = Robolectric.buildActivity(ActDiscountInfo.class, open).setup().get();
		info.findViewById(R.id.participate_btn).performClick();
		waitFor(() -> "参与成功！".equals(ShadowToast.getTextOfLatestToast()));

		// the server's refusal reaches the screen
		Intent gone = new Intent(RuntimeEnvironment.getApplication(), ActDiscountInfo.class).putExtra("ActivityId", "99");
		// An id the server refuses, so this failure comes from the server's answer rather than
		// from a missing login.
		ActDiscountInfo missing = Robolectric.buildActivity(ActDiscountInfo.class, gone).setup().get();
		missing.findViewById(R.id.participate_btn).performClick();
		// The latest toast is the success one here, so the wait passes only on the new failure.
		waitFor(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
