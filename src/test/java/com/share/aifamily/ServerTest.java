/*
 * Base class for the screen tests. Before each test it sets up the app configuration and starts
 * the web server on the port given in the app's string resource. waitFor lets a test block until
 * background work has posted its result to the main thread.
 */
package com.share.aifamily;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.share.imdroid.AppClassInfoFactory;
import com.share.server.WebServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test gets the web-server stand-in afresh, on the port of the app's settings, and the app
 * set up as its start (ActSplash) sets it up before any screen: the provider's URIs need it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

	@Before
	public void startServer() {
		AppClassInfoFactory.init(new AppConfig());
		// The port string must parse as an int, or every test fails in setup.
		WebServer.start(Integer.parseInt(RuntimeEnvironment.getApplication().getString(R.string.web_server_port)));
	}

	/** Runs the main looper until the app's background work makes {@code done} true. */
	public static void waitFor(BooleanSupplier done) {
		// Polls for at most 10 seconds of wall-clock time. Each round idles the main looper so
		// that callbacks posted from background threads run before done is checked. The 20 ms
		// sleep gives those threads time to work.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out");
	}
}
