/*
 * Drives the product video screens under Robolectric against the ServerTest server. The list
 * screen shows ten rows and loads two more when scrolling stops on the last row, and a tapped row
 * starts an external viewer intent. The play screen binds a packaged raw video to its VideoView
 * and starts it. The news processor's caches are dropped before each test so that an earlier
 * test's rows do not fill the list.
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
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.VideoView;

import com.share.aifamily.ui.ActMains;
import com.share.aifamily.ui.ActPlay;
import com.share.aifamily.ui.ActVideos;
import com.share.aifamily.ui.widgets.VideosWidget;
import com.share.imdroid.provider.ShareNewsProcessor;

import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/** The product videos: the paged list, playing one, and the app's own video. */
public class VideosTest extends ServerTest {

	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Without this, rows cached by an earlier test could stand in for a fresh first page.
	 */
	@Before
	public void freshCaches() {
		ShareNewsProcessor.getInstance().onDestoryCache();
	}

	@Test
	public void pagedListAndPlaying() {
		ActVideos videos = open(ActVideos.class, new Intent(app, ActVideos.class));
		ListView list = (ListView) videos.findViewById(R.id.videos_list);
		assertEquals("产品介绍", rows(list, R.id.item_videos_name).get(0));
		assertEquals(app.getString(R.string.time_length) + "00:30", rows(list, R.id.item_videos_time).get(0));
		assertEquals(10, list.getAdapter().getCount());

		// stopping at the last of the first ten loads the rest
		list.setSelection(9);
		settle();
		// Row 9 must really be the last one shown for the widget's idle-scroll check to ask for
		// the next page.
		assertEquals(9, list.getLastVisiblePosition());
		((VideosWidget) videos.findViewById(R.id.id_videos_widget)).onScrollStateChanged(list,
				AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The second page arrives off the main thread, so the count is polled: 10 rows of the
		// first page plus 2 more make 12.
		waitFor(() -> list.getAdapter().getCount() == 12);
		assertEquals("工厂参观", rows(list, R.id.item_videos_name).get(11));

		// Row 1's video is not played in the app; it is handed out as an ACTION_VIEW intent with a
		// video MIME type.
		tap(list, 1);
		Intent play = shadowOf(videos).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("http://127.0.0.1:8080/UploadFile/Videos/install.mp4", play.getDataString());
		assertEquals("video/*", play.getType());

		videos.findViewById(R.id.tit_back_btn).performClick();
		next(videos, ActMains.class);
		assertTrue(videos.isFinishing());
	}

	@Test
	public void appVideoPlays() throws Exception {
		ActPlay player = open(ActPlay.class, new Intent(app, ActPlay.class));
		ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.id_videos));
		// The URI is built from the package name and the raw resource id, so the video comes from
		// the APK and not from the server.
		assertEquals("android.resource://com.share.aifamily/" + R.raw.share_video, video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// Reading one byte shows that the raw resource is packaged and not empty.
		try (InputStream in = app.getResources().openRawResource(R.raw.share_video)) {
			assertTrue(in.read() >= 0);
		}
	}
}
