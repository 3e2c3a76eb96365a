/*
 * Opens the company profile, company news, hot topic and about screens and checks the URLs their
 * WebViews load, the rows their grid, gallery and lists show, the newsId each tap sends, and the
 * map and call intents from the about page. Before each test the news processor's cache and news
 * wrapper are cleared, since that singleton keeps data between tests.
 */
package com.share.aifamily;

import static com.share.aifamily.Screens.next;
import static com.share.aifamily.ContentScreens.open;
import static com.share.aifamily.ContentScreens.rows;
import static com.share.aifamily.ContentScreens.settle;
import static com.share.aifamily.ContentScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.TextView;

import com.share.aifamily.ui.ActAbout;
import com.share.aifamily.ui.ActCompanyNews;
import com.share.aifamily.ui.ActCompanyProfile;
import com.share.aifamily.ui.ActNewsPopInfo;
import com.share.aifamily.ui.maps.BuildMap;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.ActNewsWebView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The company pages: profile and recruitment, company news with its gallery, hot topics, about us. */
public class CompanyTest extends ServerTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void freshCaches() {
		ShareNewsProcessor.getInstance().onDestoryCache();
		ShareNewsProcessor.getInstance().clearNewsEntityWrapper();
	}

	/**
	 * Opens the profile screen, checks that its title is the name extra, and returns the last URL
	 * its WebView loaded; the type extra chooses the page.
	 */
	private String page(Intent intent) {
		ActCompanyProfile profile = open(ActCompanyProfile.class, intent);
		assertEquals(intent.getStringExtra("name"), ((TextView) profile.findViewById(R.id.tit_txt)).getText().toString());
		return shadowOf((WebView) profile.findViewById(R.id.profile_webview)).getLastLoadedUrl();
	}

	@Test
	public void profileAndRecruitmentPages() {
		// the intents of ActMains's company and recruitment buttons
		Intent intent = new Intent(app, ActCompanyProfile.class).putExtra("type", "profile")
				.putExtra("name", app.getString(R.string.home_company_btn_txt));
		assertEquals("http://127.0.0.1:8080/Service/OnlyNew.aspx?newid=43", page(intent));
		// Type recruitime loads a different newid page than profile.
		intent = new Intent(app, ActCompanyProfile.class).putExtra("type", "recruitime")
				.putExtra("name", app.getString(R.string.home_recruitment_txt));
		assertEquals("http://127.0.0.1:8080/Service/OnlyNew.aspx?newid=42", page(intent));
	}

	@Test
	public void companyNewsGridAndTopGallery() {
		ActCompanyNews news = open(ActCompanyNews.class, new Intent(app, ActCompanyNews.class));
		GridView grid = (GridView) news.findViewById(R.id.news_grid);
		// the first 12 of all the company's news, newest first
		assertEquals("行业新闻 1", rows(grid, R.id.newsTitle).get(0));
		assertEquals(12, grid.getAdapter().getCount());
		Gallery gallery = (Gallery) news.findViewById(R.id.image_gallery);
		// The gallery fills separately from the grid, so it is waited for on its own.
		waitFor(() -> gallery.getAdapter().getCount() == 5); // the newest five marked IsTop

		// Gallery position 2 sends newsId 3 and grid position 4 sends newsId 5.
		tap(gallery, 2);
		assertEquals("3", next(news, ActNewsWebView.class).getStringExtra("newsId"));
		tap(grid, 4);
		assertEquals("5", next(news, ActNewsWebView.class).getStringExtra("newsId"));
		// Tapping a news item also finishes the news screen.
		assertTrue(news.isFinishing());
	}

	@Test
	public void hotTopicList() {
		// ID picks the topic list and name becomes the title shown.
		Intent intent = new Intent(app, ActNewsPopInfo.class).putExtra("ID", "161").putExtra("name", "热点话题");
		ActNewsPopInfo topics = open(ActNewsPopInfo.class, intent);
		assertEquals("热点话题", ((TextView) topics.findViewById(R.id.news_pop_info_tit)).getText().toString());
		AdapterView<?> list = (AdapterView<?>) topics.findViewById(R.id.newspop_info_list);
		assertEquals(Arrays.asList("热点话题：节能生活", "家庭净水解决方案"), rows(list, R.id.news_pop_tit));
		// Row 1 sends newsId 15.
		tap(list, 1);
		assertEquals("15", next(topics, ActNewsWebView.class).getStringExtra("newsId"));
	}

	@Test
	public void aboutMapAndCall() {
		ActAbout about = open(ActAbout.class, new Intent(app, ActAbout.class));
		assertEquals("http://127.0.0.1:8080/System/News/CompanyShow.aspx?companyid=39",
				shadowOf((WebView) about.findViewById(R.id.about_webview)).getLastLoadedUrl());
		// The company data is waited for and then applied with settle before the map and call
		// buttons are pressed.
		waitFor(() -> ShareNewsProcessor.getInstance().mAboutEntity != null);
		settle();

		about.findViewById(R.id.mapbtn).performClick();
		Intent map = next(about, BuildMap.class);
		// The ints are compared as doubles with a delta of 1, so an off-by-one passes.
		assertEquals(30570000, map.getIntExtra("latitude", 0), 1);
		assertEquals(104060000, map.getIntExtra("longitude", 0), 1);
		BuildMap shown = open(BuildMap.class, map);
		assertTrue(((TextView) shown.findViewById(R.id.bmapView)).getText().toString().contains("成都市高新区示例路1号"));

		about.findViewById(R.id.callbtn).performClick();
		// A call is asked for in a dialog first; only its positive button starts the ACTION_CALL
		// intent.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		Intent call = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:02800000000", call.getDataString());
	}
}
