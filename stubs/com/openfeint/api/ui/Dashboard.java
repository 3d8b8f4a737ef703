// Stand-in for the OpenFeint game network's dashboard screens (com.openfeint.api.ui.Dashboard).
// Not the real library: there is no dashboard UI; the page asked for is only recorded and logged.
package com.openfeint.api.ui;

import android.util.Log;

public class Dashboard {
	private static final String TAG = "OpenFeintStandIn";

	/** The last page asked for: "dashboard", "leaderboards", "achievements" or "leaderboard:ID"; null if none. */
	public static volatile String lastOpened;

	public static void open() {
		show("dashboard");
	}

	public static void openLeaderboards() {
		show("leaderboards");
	}

	public static void openAchievements() {
		show("achievements");
	}

	public static void openLeaderboard(String leaderboardId) {
		show("leaderboard:" + leaderboardId);
	}

	private static void show(String page) {
		lastOpened = page;
		Log.i(TAG, "Dashboard page asked for (no UI): " + page);
	}
}
