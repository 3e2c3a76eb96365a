/*
 * Checks the first-run path: the splash hands over to ActFirstStart, which shows the agreement
 * once, opens ActMains when it is accepted, and ends the app when it is declined. launch holds the
 * shared start-up steps and is also used by StartApp. Each test builds fresh activities from the
 * intents the earlier screens started.
 */
package com.share.aifamily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.share.aifamily.ui.ActMains;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The splash, after its delay, opens the gate; returns the gate started with that intent. */
	static ActFirstStart launch() {
		ActSplash splash = Robolectric.buildActivity(ActSplash.class).setup().get();
		// Advancing the main looper by 1000 ms runs the splash's delayed start, after which the
		// splash has finished itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertTrue(splash.isFinishing());
		// The gate is built from the exact intent the splash started, so whatever the splash
		// passes on reaches it.
		return Robolectric.buildActivity(ActFirstStart.class, next).setup().get();
	}

	@Test
	public void agreementOnceThenHome() {
		ActFirstStart gate = launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent home = shadowOf(gate).getNextStartedActivity();
		assertEquals(ActMains.class.getName(), home.getComponent().getClassName());

		ActMains mains = Robolectric.buildActivity(ActMains.class, home).setup().get();
		// The home screen shows its welcome layout, an indicator with two children, and the news
		// button.
		assertEquals(View.VISIBLE, mains.findViewById(R.id.home_wlocome_rlay2).getVisibility());
		assertEquals(2, ((android.view.ViewGroup) mains.findViewById(R.id.indicator_layout)).getChildCount());
		assertTrue(mains.findViewById(R.id.news_btn).isShown());

		// a second launch goes straight to the home screen
		ShadowAlertDialog.reset();
		// Because reset cleared the dialog record, a null latest dialog below means the second
		// gate showed no agreement at all.
		gate = launch();
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(ActMains.class.getName(),
				shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void decliningEndsTheApp() {
		ActFirstStart gate = launch();
		// The neutral button is the decline choice; after it the gate finishes without starting
		// any activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// the exit broadcast closes the open screens; no home screen was opened
		assertTrue(gate.isFinishing());
		assertEquals(null, shadowOf(gate).getNextStartedActivity());
	}
}
