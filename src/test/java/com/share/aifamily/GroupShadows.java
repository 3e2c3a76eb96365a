/*
 * Robolectric shadows that let activity groups and tab activities behave as on a device. Embedded
 * makes getParent fall back to the framework's own parent field. The empty shadows for
 * ActivityGroup, TabActivity, TabHost and TabSpec displace Robolectric's stock shadows, so the
 * framework code runs instead. NoSdkSandbox answers the sandbox check that starting an embedded
 * activity makes. All six are registered together, since each covers a different step of starting
 * a tab's content.
 */
package com.share.aifamily;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Lets TabActivity and ActivityGroup (the share board and its tabs) run under Robolectric as on a
 * device. Use them all: {@code @Config(shadows = {GroupShadows.Embedded.class,
 * GroupShadows.Group.class, GroupShadows.Tabs.class, GroupShadows.Host.class,
 * GroupShadows.Spec.class, GroupShadows.NoSdkSandbox.class})}.
 */
public final class GroupShadows {

	/**
	 * Holds only the nested shadow classes and is never instantiated.
	 */
	private GroupShadows() {
	}

	/** getParent() answers the group that started the activity (Robolectric's answers only setParent). */
	@Implements(Activity.class)
	public static class Embedded extends ShadowActivity {
		@Implementation
		@Override
		protected Activity getParent() {
			// The shadow's own value is set only through setParent, so it is null when that was
			// never called.
			Activity parent = super.getParent();
			// Falls back to the real Activity's mParent field, which the framework fills when a
			// group starts this activity as its child, so tab content can reach its group.
			return parent != null ? parent : ReflectionHelpers.<Activity>getField(realActivity, "mParent");
		}
	}

	/** The real getCurrentActivity() (Robolectric's answers only setCurrentActivity). */
	@Implements(ActivityGroup.class)
	public static class Group extends Embedded {
	}

	/** The real getTabHost() (Robolectric's makes a new TabHost outside the layout). */
	@Implements(TabActivity.class)
	public static class Tabs extends Group {
	}

	/** The real TabHost: tabs that start their content (Robolectric's only lists them). */
	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	/** The real TabSpec, which Robolectric's TabHost shadow replaces too. */
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	/**
	 * ActivityThread.startActivityNow (LocalActivityManager) asks whether the intent is an
	 * SDK-sandbox activity through a package-manager call that Robolectric does not answer.
	 */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		/**
		 * Always false, so startActivityNow takes its ordinary activity path for every intent.
		 */
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
