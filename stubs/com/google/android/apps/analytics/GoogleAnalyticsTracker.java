// Stand-in for Google Analytics for Mobile's tracker (com.google.android.apps.analytics.GoogleAnalyticsTracker).
// Not the real library: nothing is sent; events are logged and kept in a list.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleAnalyticsTracker {
	private static final String TAG = "AnalyticsStandIn";
	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

	/** Each tracked event as "category|action|label|value", oldest first; tests may read or clear it. */
	private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	public static GoogleAnalyticsTracker getInstance() {
		return instance;
	}

	/** Starts a session for the given account. */
	public void start(String accountId, Context context) {
		Log.i(TAG, "Session started for " + accountId);
	}

	public void trackEvent(String category, String action, String label, int value) {
		String event = category + "|" + action + "|" + label + "|" + value;
		events.add(event);
		Log.i(TAG, "Event: " + event);
	}

	/** Dispatches the tracked events (here: nothing is sent, only logged). */
	public void dispatch() {
		Log.i(TAG, "Dispatch: " + events.size() + " event(s) tracked, nothing sent");
	}

	/** Stops the session. */
	public void stop() {
		Log.i(TAG, "Session stopped");
	}

	public List<String> getEvents() {
		return events;
	}
}
