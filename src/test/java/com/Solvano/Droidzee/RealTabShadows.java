package com.Solvano.Droidzee;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own shadows of TabActivity, ActivityGroup, TabHost and TabSpec never start a
 * tab's Intent activity and use a detached TabHost. These empty shadows replace them, so the
 * real framework code runs. Use with @Config(shadows = {...}).
 */
@SuppressWarnings("deprecation")
public final class RealTabShadows {
	private RealTabShadows() {}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {}

	/** ActivityThread.startActivityNow -> performLaunchActivity asks this via a null system context. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
			isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
