/*
 * Tests NewActNews, the paged news list that the four home buttons open, along with its
 * sub-category menu ActNewsPop, the sub-category list NewActNewsPop and the ActNewsWebView article
 * page. Each page holds six items, and the pages sit between a blank first page and a blank last
 * page. Moving onto an edge page either shows a toast and snaps back, or loads the next batch of
 * twelve. ShareNewsProcessor.mNewsWrapper holds the rows on show, and NewActNews.temp keeps the
 * parent's rows while a sub-category is open.
 */
package com.share.aifamily;

import static com.share.aifamily.Screens.next;
import static com.share.aifamily.ContentScreens.open;
import static com.share.aifamily.ContentScreens.rows;
import static com.share.aifamily.ContentScreens.settle;
import static com.share.aifamily.ContentScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;

import com.share.aifamily.ui.ActNewsPop;
import com.share.aifamily.ui.NewActNews;
import com.share.aifamily.ui.NewActNewsPop;
import com.share.imdroid.mode.NewsEntityWrapper;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.share.imdroid.ui.ActNewsWebView;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The news pager of the four home buttons, its sub-categories, and the article page with its sharing. */
public class NewsTest extends ServerTest {

	@Before
	public void freshCaches() {
		// Static and singleton state outlives a test, so the shown rows, the saved wrapper and the
		// last WeChat request are all reset here.
		ShareNewsProcessor.getInstance().clearNewsEntityWrapper();
		NewActNews.temp = null;
		WXAPIFactory.lastReq = null;
	}

	/** The intent of ActMains's news button. */
	private static Intent industryNews() {
		// Carries the same extras as ActMains's news button, as HomeTest checks.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewActNews.class);
		intent.putExtra("type", "1");
		intent.putExtra("parentId", "44");
		intent.putExtra("name", RuntimeEnvironment.getApplication().getString(R.string.home_industry_btn_txt));
		return intent;
	}

	private static ViewPager pager(NewActNews news, int pages) {
		ViewPager pager = (ViewPager) news.findViewById(R.id.id_layout_news);
		// The adapter is set and resized asynchronously; waiting for the expected count and then
		// settling lets the pager lay out its pages.
		waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == pages);
		settle();
		return pager;
	}

	@Test
	public void pagerPagesThenArticleIsShared() {
		NewActNews news = open(NewActNews.class, industryNews());
		assertEquals("行业新闻", ((android.widget.TextView) news.findViewById(R.id.tit_txt)).getText().toString());
		// 12 of the 13 industry news: two pages of six between the blank edge pages
		ViewPager pager = pager(news, 4);
		// Page 1 is the first page of news, just after the blank edge page.
		assertEquals(1, pager.getCurrentItem());

		pager.setCurrentItem(0);
		// Moving onto the first edge shows a toast and snaps back to page 1.
		assertEquals("已是第一页", ShadowToast.getTextOfLatestToast());
		assertEquals(1, pager.getCurrentItem());

		// the last edge page loads the next 12: the 13th news adds a third page
		pager.setCurrentItem(3);
		// 13 rows make three pages of six, six and one, plus the two edges, giving five pages.
		pager = pager(news, 5);
		assertEquals(13, ShareNewsProcessor.getInstance().mNewsWrapper.getRows().size());
		pager.setCurrentItem(4);
		// Moving onto the new last edge only shows a toast, since no more news follows.
		assertEquals("已是最后一页", ShadowToast.getTextOfLatestToast());

		// Articles are found by their title text inside the pager; the second article has id 2.
		ContentScreens.text(pager, "行业新闻 2").performClick();
		Intent article = next(news, ActNewsWebView.class);
		assertEquals("2", article.getStringExtra("newsId"));

		ActNewsWebView page = open(ActNewsWebView.class, article);
		String url = "http://127.0.0.1:8080/System/News/NewsShow.aspx?id=2";
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

		page.findViewById(R.id.news_sharebtn).performClick();
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(page.getString(R.string.share_app_txt) + url, send.getStringExtra(Intent.EXTRA_TEXT));

		// WeChat: not installed, then installed
		page.findViewById(R.id.news_collectionbtn).performClick();
		// Without WeChat installed, the button only shows a toast and builds no request.
		assertEquals(page.getString(R.string.wx_in_txt), ShadowToast.getTextOfLatestToast());
		assertNull(WXAPIFactory.lastReq);
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(page.getPackageManager()).installPackage(wechat);
		page.findViewById(R.id.news_collectionbtn).performClick();
		// With WeChat present, the post goes to the timeline scene and its text carries the page
		// URL; the mediaObject string serves as the failure message.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, WXAPIFactory.lastReq.scene);
		assertTrue(WXAPIFactory.lastReq.message.mediaObject.toString(),
				((com.tencent.mm.sdk.openapi.WXTextObject) WXAPIFactory.lastReq.message.mediaObject).text.contains(url));
	}

	@Test
	public void subCategoryPagerAndBack() {
		NewActNews news = open(NewActNews.class, industryNews());
		pager(news, 4);
		NewsEntityWrapper industry = ShareNewsProcessor.getInstance().mNewsWrapper;

		news.findViewById(R.id.news_tit_pop_btn).performClick();
		Intent popup = next(news, ActNewsPop.class);
		// The menu is opened for the current category, 44.
		assertEquals("44", popup.getStringExtra("parentId"));
		ActNewsPop menu = open(ActNewsPop.class, popup);
		ListView list = (ListView) menu.findViewById(R.id.newspop_list);
		assertEquals(java.util.Arrays.asList("行业动态", "政策法规"), rows(list, R.id.news_pop_title));

		tap(list, 0);
		Intent sub = next(menu, NewActNewsPop.class);
		// The first sub-category's id, 441, goes on to the sub-category list.
		assertEquals("441", sub.getStringExtra("parentId"));
		assertTrue(menu.isFinishing());
		// The industry wrapper is saved in NewActNews.temp before the sub-category replaces the
		// shown rows.
		assertEquals(industry, NewActNews.temp);

		// news of 行业动态 and of its own sub-category 国内动态: 8, one page of six and one of two
		NewActNewsPop subNews = open(NewActNewsPop.class, sub);
		ViewPager pager = (ViewPager) subNews.findViewById(R.id.id_layout_news);
		// 8 rows make one page of six and one of two, plus the two edges, giving four pages.
		waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
		assertEquals(8, ShareNewsProcessor.getInstance().mNewsWrapper.getRows().size());

		subNews.findViewById(R.id.tit_back_btn).performClick();
		assertTrue(subNews.isFinishing());
		// Going back restores the saved industry wrapper as the rows on show.
		assertEquals(industry, ShareNewsProcessor.getInstance().mNewsWrapper);
	}
}
