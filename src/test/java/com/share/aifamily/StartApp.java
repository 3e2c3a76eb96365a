/*
 * Shares the launch path with StartTest, so the agreement dialog and the intent handed to ActMains
 * are the same ones the unit test checks. Native graphics mode is what lets drawing the decor view
 * produce real pixels rather than an empty bitmap.
 */
package com.share.aifamily;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;

import com.share.aifamily.ui.ActMains;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start command (README): starts the XMPP server (stubs/xmpp/start.sh; the web server is started
 * by ServerTest), launches the app from its launcher activity, accepts the agreement, prints what the
 * home screen shows and writes it to target/start.png. Not run by "mvn test".
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTest {

	@Test
	public void start() throws IOException, InterruptedException {
		// A nonzero exit code from the script stops the run before any screen is opened.
		if (new ProcessBuilder("bash", "stubs/xmpp/start.sh").inheritIO().start().waitFor() != 0) {
			throw new IllegalStateException("the XMPP server did not start");
		}
		Activity gate = StartTest.launch();
		// Accepting the agreement makes the gate start the home screen, and idling the looper lets
		// that start go through.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent home = shadowOf(gate).getNextStartedActivity();
		Activity mains = Robolectric.buildActivity(ActMains.class, home).setup().get();
		View root = mains.getWindow().getDecorView();
		System.out.println("Screen: " + mains.getClass().getSimpleName());
		print(root);
		// createBitmap needs a width and a height above zero, which the decor view has only after
		// setup has laid it out.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// The quality argument of 100 has no effect for PNG, which is lossless.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start.png");
	}

	private static void print(View v) {
		// Only text views that are shown and have text are printed, so hidden or empty labels add
		// no lines; the recursion visits children in order, so texts appear in view-tree order.
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
