/*
 * Runs the Twitter link flow against a local API server: Link in Preferences starts
 * PrepareRequestTokenActivity, which opens the authorize page through a browser intent; the test
 * fetches that page, takes its redirect and hands it back as a new intent. Linking stores
 * oauth_token and oauth_token_secret in the default preferences, which also decide whether Link or
 * Unlink is enabled. Posted statuses are read back from the server, and waitFor polls while the
 * app's requests complete.
 */
package com.Solvano.Droidzee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.Solvano.Twitter.PrepareRequestTokenActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.twitter.TwitterApiServer;

/** Linking, unlinking and tweeting a high score against the local Twitter stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TwitterTest {
	private TwitterApiServer server;
	private SharedPreferences prefs;

	@Before
	public void startStandIn() throws Exception {
		// A fresh server for each test starts with no statuses and is stopped after it.
		server = TwitterApiServer.start(TwitterApiServer.settingsPort());
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@After
	public void stopStandIn() {
		server.stop();
	}

	@Test
	public void linkSavesTheStandInsTokenAndTweets() throws Exception {
		// tokens the stand-in never issued count as not linked
		prefs.edit().putString("oauth_token", "made-up").putString("oauth_token_secret", "made-up").commit();
		// Stored tokens the server never issued leave Link enabled; linking posts the announcement
		// and replaces the secret.
		link(openSettings(true));
		// the stand-in checks no signatures: the secret must be the new one all the same
		assertNotEquals("made-up", prefs.getString("oauth_token_secret", null));
		assertEquals(Arrays.asList("I just linked my Twitter to #Droidzee."), server.getStatuses());
		// After linking, Link is disabled and Unlink enabled.
		openSettings(false);
	}

	@Test
	public void unlinkOverwritesTheTokens() throws Exception {
		link(openSettings(true));
		Preferences settings = openSettings(false);
		// Unlink overwrites both tokens with a single space rather than removing them, and swaps
		// which preference is enabled.
		click(settings, "twitterUnlink");
		assertEquals(" ", prefs.getString("oauth_token", null));
		assertEquals(" ", prefs.getString("oauth_token_secret", null));
		assertTrue(settings.findPreference("twitterPref").isEnabled());
		assertFalse(settings.findPreference("twitterUnlink").isEnabled());
		assertEquals("Account unlinked", ShadowToast.getTextOfLatestToast());
		openSettings(true);
	}

	@Test
	public void tweetFromTheHighScoreDialog() throws Exception {
		Droidzee board = Robolectric.buildActivity(Droidzee.class).setup().get();
		// Unlinked, Tweet leads to an Error dialog and nothing is posted.
		pressTweet(board, 180);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Error", shadowOf(error).getTitle().toString());
		assertTrue(server.getStatuses().isEmpty());

		link(openSettings(true));
		pressTweet(board, 250);
		assertEquals("High Score!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The tweet completes later, so the test waits for its toast; status 0 is the link
		// announcement, status 1 the score.
		waitFor(() -> "Tweet Sent!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("I just scored a 250 in Original Droidzee. #droidzee", server.getStatuses().get(1));
	}

	private void pressTweet(Droidzee board, int score) {
		// The looper is idled once to show the dialog and again after the neutral Tweet button so
		// its handler runs.
		board.highScores.showHighScoreDialog(board, score);
		ShadowLooper.idleMainLooper();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Opens Settings and checks that Link and Unlink are enabled as linked says. */
	private static Preferences openSettings(boolean linkEnabled) {
		Preferences settings = Robolectric.buildActivity(Preferences.class).setup().get();
		assertEquals(linkEnabled, settings.findPreference("twitterPref").isEnabled());
		assertEquals(!linkEnabled, settings.findPreference("twitterUnlink").isEnabled());
		return settings;
	}

	/** Presses Link and plays the browser: the stand-in's authorize page sends the callback back. */
	private void link(Preferences settings) throws Exception {
		// Link starts the token activity and finishes Settings.
		click(settings, "twitterPref");
		Intent start = shadowOf(settings).getNextStartedActivity();
		assertTrue(settings.isFinishing());
		ActivityController<PrepareRequestTokenActivity> controller =
				Robolectric.buildActivity(PrepareRequestTokenActivity.class, start).setup();
		PrepareRequestTokenActivity activity = controller.get();
		// A one-element array lets the polling lambda keep the browser intent, which the activity
		// starts only after its request.
		Intent[] browser = new Intent[1];
		waitFor(() -> (browser[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, browser[0].getAction());

		HttpURLConnection page = (HttpURLConnection) new URL(browser[0].getDataString()).openConnection();
		// With redirects off, the 302's Location, the app's callback, can be read and passed back
		// as the browser would.
		page.setInstanceFollowRedirects(false);
		assertEquals(302, page.getResponseCode());
		String callback = page.getHeaderField("Location");
		page.disconnect();
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(callback)));
		// The activity finishes once it has handled the callback.
		waitFor(activity::isFinishing);
	}

	/**
	 * The preference is found by identity in the list adapter and clicked by position; idling runs
	 * the click's handlers, and a missing key fails the test.
	 */
	private static void click(Preferences settings, String key) {
		ListView list = settings.getListView();
		ListAdapter items = list.getAdapter();
		for (int i = 0; i < items.getCount(); i++)
			if (items.getItem(i) == settings.findPreference(key)) {
				list.performItemClick(null, i, i);
				ShadowLooper.idleMainLooper();
				return;
			}
		fail("no preference " + key);
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Each 10 ms pass idles the main looper so posted results are handled; past 60 s the test
		// fails.
		long deadline = System.currentTimeMillis() + 60000; // generous: the machine may be busy
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}
}
