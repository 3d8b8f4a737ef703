// Stand-in for the OpenFeint game network's entry point (com.openfeint.api.OpenFeint).
// Not the real library: there is no server; a local player signs in within this process.
package com.openfeint.api;

import android.util.Log;

import com.openfeint.api.resource.User;

public final class OpenFeint {
	private static final String TAG = "OpenFeintStandIn";

	private static User currentUser;

	private OpenFeint() {
	}

	/** Signs in the local player; signing in again keeps the same player. */
	public static synchronized void login() {
		if (currentUser == null) {
			currentUser = new User("Player");
			Log.i(TAG, "Local player signed in: " + currentUser.name);
		}
	}

	public static synchronized boolean isUserLoggedIn() {
		return currentUser != null;
	}

	/** The signed-in player, or null before login. */
	public static synchronized User getCurrentUser() {
		return currentUser;
	}
}
