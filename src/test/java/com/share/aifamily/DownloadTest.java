/*
 * Tests courseware downloads end to end: choosing a category and item, starting a download,
 * watching it in ActDownloadList, and checking the DownloadDao rows and the bytes written under
 * ShareCookie's download path. The first test fetches files from FILES; the second mostly uses
 * HeldFiles, a local HTTP server whose answers wait on a latch for each file, so a download can be
 * held running while the manager is left and reopened, tabs are switched, a row is paused or the
 * server is cut off. Before each test every download row is deleted.
 */
package com.share.aifamily;

import static com.share.aifamily.Screens.next;
import static com.share.aifamily.ContentScreens.open;
import static com.share.aifamily.ContentScreens.rows;
import static com.share.aifamily.ContentScreens.settle;
import static com.share.aifamily.ContentScreens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.share.aifamily.ui.ActCourseware;
import com.share.aifamily.ui.ActCoursewareWebView;
import com.share.aifamily.ui.ActDownloadList;
import com.share.aifamily.ui.ActDownloadTypePop;
import com.share.imdroid.ShareCookie;
import com.share.imdroid.dao.DownloadDao;
import com.share.imdroid.mode.DownloadInfoEntity;
import com.share.imdroid.provider.ShareNewsProcessor;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Courseware downloads: categories, list, item page, the download manager and the downloaded file. */
public class DownloadTest extends ServerTest {

	/**
	 * Base address of the files downloaded; served() reads the same bytes to compare with the file
	 * on disk.
	 */
	private static final String FILES = "http://127.0.0.1:8080/UploadFile/ImgUpload/";

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Made anew before each test; all download rows are read and deleted through it.
	 */
	private DownloadDao dao;

	@Before
	public void freshCaches() {
		ShareNewsProcessor.getInstance().onDestoryCache();
		// the app's database outlives a test: start without downloads
		dao = new DownloadDao(app);
		// getComlete(false) gives unfinished rows and true finished ones, so both passes together
		// empty the table.
		for (boolean done : new boolean[] { false, true }) {
			for (DownloadInfoEntity row : dao.getComlete(done)) {
				dao.delete(row.getUrl());
			}
		}
	}

	/**
	 * The expected bytes come straight from the server, so the test does not rely on the file's
	 * content.
	 */
	private static byte[] served(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	private static ListView downloads(ActDownloadList screen) {
		// The download list's ids are in the R.download group, not R.id.
		return (ListView) screen.findViewById(R.download.listview);
	}

	@Test
	public void coursewareDownloadsOpensAndDeletes() throws IOException {
		// A user is logged in before any screen opens.
		Users.loggedIn("13600000611", "secret6");
		ActDownloadTypePop kinds = open(ActDownloadTypePop.class, new Intent(app, ActDownloadTypePop.class));
		ListView list = (ListView) kinds.findViewById(R.id.newspop_list);
		assertEquals(Arrays.asList("培训课件", "产品资料"), rows(list, R.id.news_pop_title));
		tap(list, 0);
		Intent category = next(kinds, ActCourseware.class);

		ActCourseware wares = open(ActCourseware.class, category);
		assertEquals("培训课件", ((TextView) wares.findViewById(R.id.id_text_title)).getText().toString());
		ListView items = (ListView) wares.findViewById(R.id.manual_list);
		assertEquals(Arrays.asList("安装培训课件", "维护手册"), rows(items, R.id.ItemTitle));
		// Item 1 is the entry whose page and file are checked below; the file takes the item's
		// title as its name.
		tap(items, 1);

		ActCoursewareWebView page = open(ActCoursewareWebView.class, next(wares, ActCoursewareWebView.class));
		assertEquals("http://127.0.0.1:8080/System/News/NewsShow.aspx?id=23",
				shadowOf((WebView) page.findViewById(R.id.manual_webview)).getLastLoadedUrl());
		View download = page.findViewById(R.id.manual_sharebtn);
		assertTrue(download.isShown());
		// The download button opens the manager, which is then opened with the intent it sent.
		download.performClick();

		ActDownloadList manager = open(ActDownloadList.class, next(page, ActDownloadList.class));
		// Done once one finished row exists; the name on disk is the item title with the served
		// file's extension.
		waitFor(() -> dao.getComlete(true).size() == 1);
		File file = new File(ShareCookie.getDownloadPath(), "维护手册.txt");
		assertArrayEquals(served(FILES + "manual.txt"), Files.readAllBytes(file.toPath()));
		// A finished download leaves the list shown first, which is the one for running downloads.
		waitFor(() -> downloads(manager).getAdapter().getCount() == 0);

		// done: listed as downloaded, opened as text, shown as downloaded in the courseware list
		((RadioGroup) manager.findViewById(R.download.group)).check(R.download.complete);
		// The check above switches the list to finished downloads.
		assertEquals(Arrays.asList("维护手册.txt"), rows(downloads(manager), R.id.name));
		// The row is built from the adapter so its buttons can be clicked without a layout pass.
		View row = downloads(manager).getAdapter().getView(0, null, downloads(manager));
		row.findViewById(R.id.open).performClick();
		Intent opened = shadowOf(manager).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.fromFile(file), opened.getData());
		// The MIME type follows the .txt extension.
		assertEquals("text/plain", opened.getType());
		ActCourseware again = open(ActCourseware.class, category);
		// Reopening the course list marks the downloaded item in its time text.
		assertTrue(rows((ListView) again.findViewById(R.id.manual_list), R.id.ItemTime).get(1).endsWith("(已下载)"));

		row.findViewById(R.id.delete).performClick();
		// Delete removes the row at once, with no wait.
		assertTrue(dao.getComlete(true).isEmpty());
		assertEquals(0, downloads(manager).getAdapter().getCount());

		// paused, as a pause leaves it (the first bytes on disk), seen so in the manager, then
		// tapped again in the course list: it goes on to the end
		byte[] whole = served(FILES + "manual.txt");
		// A row whose progress bar reads 8, with the same first 8 bytes written to disk, as a
		// paused download leaves it.
		dao.saveInfos(new DownloadInfoEntity(0, "维护手册.txt", whole.length, 0, 8, FILES + "manual.txt", false, false));
		Files.write(file.toPath(), Arrays.copyOf(whole, 8));
		ActivityController<ActDownloadList> paused = Robolectric.buildActivity(ActDownloadList.class,
				new Intent(app, ActDownloadList.class)).setup();
		assertEquals(8, ((ProgressBar) downloads(paused.get()).getChildAt(0).findViewById(R.id.download_pro)).getProgress());
		// This manager is torn down so that the one opened from the course list is the only one
		// running.
		paused.pause().stop().destroy();
		ListView courses = (ListView) again.findViewById(R.id.manual_list);
		// The right-hand button of the downloaded item's row continues the download and opens the
		// manager.
		courses.getAdapter().getView(1, null, courses).findViewById(R.id.id_item_right).performClick();
		open(ActDownloadList.class, next(again, ActDownloadList.class));
		waitFor(() -> dao.getComlete(true).size() == 1);
		// The file on disk is whole and equal to the server's bytes.
		assertArrayEquals(whole, Files.readAllBytes(file.toPath()));
	}

	/** A file server whose answers wait until the test lets each file go, so that its download stays running. */
	private static final class HeldFiles {
		/**
		 * 8192 bytes, the first 4096 zero and the rest 7, so a resumed body that started at the
		 * wrong offset would not match.
		 */
		static final byte[] BODY = new byte[8192];
		static {
			Arrays.fill(BODY, 4096, 8192, (byte) 7);
		}

		/**
		 * One latch per path, made on first use by either the handler or the test, so a gate can
		 * be opened before or after its request arrives.
		 */
		final Map<String, CountDownLatch> gates = new ConcurrentHashMap<>();
		/**
		 * Requests per path, counted before the gate, so a waiting request is already counted.
		 */
		final Map<String, AtomicInteger> asked = new ConcurrentHashMap<>();
		/** Files whose next answer breaks off after the first 4 KB, the server stopping. */
		final Set<String> cut = ConcurrentHashMap.newKeySet();
		final HttpServer server;

		HeldFiles(int port) throws IOException {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			// A cached pool gives each held request its own thread while other files are answered.
			server.setExecutor(Executors.newCachedThreadPool());
			server.createContext("/", ex -> {
				String name = ex.getRequestURI().getPath();
				asked.computeIfAbsent(name, k -> new AtomicInteger()).incrementAndGet();
				try {
					// Blocks until the file's latch is counted down; an opened latch stays open,
					// so later requests pass at once.
					gate(name).await();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				// a resumed download asks for the rest: "Range: bytes=4096-8192"
				String range = ex.getRequestHeaders().getFirst("Range");
				// Start offset from the header, e.g. bytes=4096-8192 gives 4096; the length sent
				// is 8192 minus it, with status 206 when a range was asked for.
				int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
				ex.sendResponseHeaders(range == null ? 200 : 206, BODY.length - from);
				// remove makes the cut apply to one answer only; the headers promise the full
				// length but 4096 bytes go out before the whole server stops, so the client sees a
				// broken body.
				if (cut.remove(name)) {
					ex.getResponseBody().write(BODY, 0, 4096);
					ex.getResponseBody().flush();
					// Stopping closes this server's port; a new HeldFiles on the same port then
					// acts as the server coming back.
					ex.getHttpContext().getServer().stop(0);
					return;
				}
				ex.getResponseBody().write(BODY, from, BODY.length - from);
				ex.close();
			});
			server.start();
		}

		CountDownLatch gate(String name) {
			return gates.computeIfAbsent(name, k -> new CountDownLatch(1));
		}

		int asked(String name) {
			// A path never asked for counts as 0.
			return asked.getOrDefault(name, new AtomicInteger()).get();
		}

		/** A new download of the file, as the courseware page adds it. */
		String add(DownloadDao dao, String name) {
			// Uses the port the server actually bound, which matters when it was created with port
			// 0.
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + name;
			// Only a name and url are given, as for a download not yet begun; the leading slash is
			// dropped for the file name.
			dao.saveInfos(new DownloadInfoEntity(name.substring(1), url));
			return url;
		}
	}

	@Test
	public void downloadsRunPauseResumeAndFinishInTheManager() throws IOException {
		// Port 0 lets the system pick a free port.
		HeldFiles held = new HeldFiles(0);
		// two downloads running, the manager left and opened again: still one request a file, and
		// they finish in either order
		held.add(dao, "/a.txt");
		held.add(dao, "/b.txt");
		ActivityController<ActDownloadList> first = Robolectric.buildActivity(ActDownloadList.class,
				new Intent(app, ActDownloadList.class)).setup();
		// Both requests have arrived and are held at their gates before the first manager is
		// destroyed.
		waitFor(() -> held.asked("/a.txt") == 1 && held.asked("/b.txt") == 1);
		// Destroying it and opening a new manager while both are held must not request the files
		// again, which the counts of 1 below check.
		first.pause().stop().destroy();
		ActDownloadList manager = open(ActDownloadList.class, new Intent(app, ActDownloadList.class));
		// Releasing a first lets it finish first.
		held.gate("/a.txt").countDown();
		waitFor(() -> dao.getComlete(true).size() == 1);
		held.gate("/b.txt").countDown();
		// Both finished leaves the running list empty.
		waitFor(() -> dao.getComlete(true).size() == 2 && downloads(manager).getAdapter().getCount() == 0);
		assertEquals(1, held.asked("/a.txt"));
		assertEquals(1, held.asked("/b.txt"));

		// the middle one of three paused after switching tabs and back: it stops after its first
		// 4 KB, and stays paused when the first finishes and the rows are bound again, while the
		// last runs on; no file is asked for twice, and once continued it ends with the server's bytes
		held.add(dao, "/c.txt");
		String d = held.add(dao, "/d.txt");
		held.add(dao, "/e.txt");
		// Opened with c, d and e held; the tab switch binds the rows again, and the pause must
		// survive that.
		ActDownloadList again = open(ActDownloadList.class, new Intent(app, ActDownloadList.class));
		RadioGroup tabs = (RadioGroup) again.findViewById(R.download.group);
		tabs.check(R.download.complete);
		tabs.check(R.download.download);
		settle();
		// Child 1 is d, the middle row.
		downloads(again).getChildAt(1).findViewById(R.id.btn_pause).performClick();
		held.gate("/d.txt").countDown();
		// getFilesize reads done:total, here 4096 of 8192 once d stops.
		waitFor(() -> "4096:8192".equals(dao.getFilesize(d)));
		// c finishing drops its row, so the remaining rows are bound again.
		held.gate("/c.txt").countDown();
		// Three finished (a, b, c) and two rows left, d and e.
		waitFor(() -> dao.getComlete(true).size() == 3 && downloads(again).getAdapter().getCount() == 2);
		settle();
		held.gate("/e.txt").countDown();
		// e done: only d remains, still at 4096.
		waitFor(() -> dao.getComlete(true).size() == 4 && downloads(again).getAdapter().getCount() == 1);
		settle();
		assertEquals(1, held.asked("/d.txt"));
		assertEquals(1, held.asked("/e.txt"));
		assertEquals("4096:8192", dao.getFilesize(d));
		// Row 0 is now d; unchecked is the paused state and a click continues it.
		ToggleButton paused = (ToggleButton) downloads(again).getChildAt(0).findViewById(R.id.btn_pause);
		assertFalse(paused.isChecked());
		paused.performClick();
		waitFor(() -> dao.getComlete(true).size() == 5);
		// The 4096 bytes already on disk plus the rest from the resumed request equal BODY.
		assertArrayEquals(HeldFiles.BODY, Files.readAllBytes(new File(ShareCookie.getDownloadPath(), "d.txt").toPath()));
		assertEquals("8192:8192", dao.getFilesize(d));

		// the server stops during a download, the manager is opened again while it is down, and
		// then it answers again: the row bound again goes on from the stored progress
		String f = held.add(dao, "/f.txt");
		// f's next answer breaks off after 4 KB and the server stops.
		held.cut.add("/f.txt");
		// The gate is opened before the manager sends the request, so it is answered at once.
		held.gate("/f.txt").countDown();
		open(ActDownloadList.class, new Intent(app, ActDownloadList.class));
		waitFor(() -> "4096:8192".equals(dao.getFilesize(f)));
		// Every evaluation of the condition opens another manager while the port is closed; it
		// turns true only after 300 ms.
		long down = System.currentTimeMillis() + 300;
		waitFor(() -> open(ActDownloadList.class, new Intent(app, ActDownloadList.class)) != null
				&& System.currentTimeMillis() > down);
		// A new server on the same port, with fresh counts and closed gates, acts as the first one
		// answering again.
		HeldFiles back = new HeldFiles(held.server.getAddress().getPort());
		// the gate stays closed until the resumed request arrives, so no manager opened here binds
		// its rows after the download ended
		waitFor(() -> open(ActDownloadList.class, new Intent(app, ActDownloadList.class)) != null
				&& back.asked("/f.txt") == 1);
		// The last manager's rows bind while the resumed request is still held, before its gate
		// opens.
		settle();
		back.gate("/f.txt").countDown();
		waitFor(() -> dao.getComlete(true).size() == 6);
		// One request reached the new server, so the resume was not repeated.
		assertEquals(1, back.asked("/f.txt"));
		assertArrayEquals(HeldFiles.BODY, Files.readAllBytes(new File(ShareCookie.getDownloadPath(), "f.txt").toPath()));
		assertEquals("8192:8192", dao.getFilesize(f));
		// Stops the second server; the first stopped itself during the cut.
		back.server.stop(0);
		// Empties the table again, so the last part counts finished rows from zero.
		freshCaches();

		// a paused download resumes where it stopped: what pausing after the first 4 KB leaves: the row with its progress, and those bytes on disk
		String url = FILES + "guide.pdf";
		byte[] whole = served(url);
		// The row and the bytes on disk agree at 4096, so the file ends equal to whole only if the
		// download continues from there.
		dao.saveInfos(new DownloadInfoEntity(0, "安装培训课件.pdf", whole.length, 0, 4096, url, false, false));
		File file = new File(ShareCookie.getDownloadPath(), "安装培训课件.pdf");
		Files.write(file.toPath(), Arrays.copyOf(whole, 4096));

		ActDownloadList later = open(ActDownloadList.class, new Intent(app, ActDownloadList.class));
		View row = downloads(later).getChildAt(0);
		ProgressBar bar = (ProgressBar) row.findViewById(R.id.download_pro);
		assertEquals(whole.length, bar.getMax());
		assertEquals(4096, bar.getProgress());
		ToggleButton resume = (ToggleButton) row.findViewById(R.id.btn_pause);
		// Unchecked is the paused state the stored row opens in.
		assertFalse(resume.isChecked());

		resume.performClick();
		waitFor(() -> dao.getComlete(true).size() == 1);
		assertArrayEquals(whole, Files.readAllBytes(file.toPath()));
		settle();
		// settle lets the finished row leave the list.
		assertEquals(0, downloads(later).getAdapter().getCount());
	}
}
