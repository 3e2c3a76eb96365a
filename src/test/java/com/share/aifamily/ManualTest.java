/*
 * Walks the FAQ flow end to end: ActManual lists the questions, and its title button opens the
 * ActManPop category filter. A chosen category opens ActManPopInfo with the matching questions,
 * and a question opens ActManualWebView, whose comment button leads to a phone call. Each screen
 * is built from the intent the previous one started, as returned by next, so the extras handed
 * between screens are exercised too.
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

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.share.aifamily.ui.ActManPop;
import com.share.aifamily.ui.ActManPopInfo;
import com.share.aifamily.ui.ActManual;
import com.share.aifamily.ui.ActManualWebView;
import com.share.imdroid.provider.ShareNewsProcessor;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The FAQ: the list, its category filter, the filtered list and the answer page. */
public class ManualTest extends ServerTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void freshCaches() {
		// The processor is a process-wide singleton, so its cached lists are cleared to make each
		// test load them from the server.
		ShareNewsProcessor.getInstance().onDestoryCache();
	}

	@Test
	public void faqFilteredThenAnswered() {
		ActManual faq = open(ActManual.class, new Intent(app, ActManual.class));
		ListView list = (ListView) faq.findViewById(R.id.manual_list);
		assertEquals(Arrays.asList("设备无法开机怎么办？", "如何更换滤芯？", "保修期是多久？"), rows(list, R.id.ItemTitle));

		faq.findViewById(R.id.tit_pop_btn).performClick();
		ActManPop filter = open(ActManPop.class, next(faq, ActManPop.class));
		ListView kinds = (ListView) filter.findViewById(R.id.manpop_list);
		// the shown categories under the FAQ (46)
		assertEquals(Arrays.asList("使用问题", "售后服务"), rows(kinds, R.id.man_pop_title));
		// Choosing the second category starts the filtered list and closes the filter.
		tap(kinds, 1);
		Intent chosen = next(filter, ActManPopInfo.class);
		assertTrue(filter.isFinishing());

		ActManPopInfo found = open(ActManPopInfo.class, chosen);
		ListView answers = (ListView) found.findViewById(R.id.manpop_info_list);
		assertEquals(Arrays.asList("保修期是多久？"), rows(answers, R.id.man_pop_tit));
		// The time row is the add_time label followed by the question's timestamp.
		assertEquals(app.getString(R.string.add_time) + "2024-05-07 09:21:00", rows(answers, R.id.man_pop_time).get(0));
		tap(answers, 0);
		Intent answer = next(found, ActManualWebView.class);
		// The answer page receives the news id as a string extra and builds the page URL from it.
		assertEquals("21", answer.getStringExtra("manNewsId"));

		ActManualWebView page = open(ActManualWebView.class, answer);
		assertEquals("http://127.0.0.1:8080/System/News/NewsShow.aspx?id=21",
				shadowOf((WebView) page.findViewById(R.id.manual_webview)).getLastLoadedUrl());
		page.findViewById(R.id.manual_commentbtn).performClick();
		// Confirming the dialog starts the call; settle lets the posted start run before the
		// intent is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		Intent call = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:02800000000", call.getDataString());
	}
}
