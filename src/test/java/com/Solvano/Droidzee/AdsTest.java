/*
 * Robolectric tests for the board's ad view and its analytics. They drive Droidzee through menu
 * clicks and the "ad_view" and "user_device" preferences the store writes, then check how many ad
 * requests were made and whether the view is shown. Preferences written in a test stay set for
 * boards built later in the same test, so the order of writes matters. The last test checks that a
 * finished game sends exactly one analytics event.
 */
package com.Solvano.Droidzee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The board's ad view and its analytics events. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	public void aNewGameLoadsAnAdUnlessBoughtAndBoughtAdsAreHidden() {
		// The first new game makes one request; once "ad_view" is set, a second new game makes
		// none, yet the view stays visible, because hiding comes from "new_device" instead.
		Droidzee board = Robolectric.buildActivity(Droidzee.class).setup().get();
		AdView ad = (AdView) board.findViewById(R.id.adView);
		shadowOf(board).clickMenuItem(R.id.menu_new_game);
		assertEquals(1, ad.getRequestCount());
		board.getSharedPreferences("ad_view", 0).edit().putBoolean("ad_view", true).commit();
		shadowOf(board).clickMenuItem(R.id.menu_new_game);
		assertEquals(1, ad.getRequestCount());
		assertEquals(View.VISIBLE, ad.getVisibility());

		// "new_device" is set before a fresh board is built, and that board is expected to start
		// with its ad view gone.
		RuntimeEnvironment.getApplication().getSharedPreferences("user_device", 0).edit()
				.putBoolean("new_device", true).commit();
		Droidzee paid = Robolectric.buildActivity(Droidzee.class).setup().get();
		assertEquals(View.GONE, paid.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void afterALayoutSwitchTheBoardUsesTheAdViewItShows() {
		// Starts in layout style 0; pause and resume let the board pick up layout_style 1, and the
		// request is then looked for on the ad view found by id in the layout now shown.
		ActivityController<Droidzee> game = BoardSupport.controller("0");
		Droidzee board = game.get();
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(board);
		settings.edit().putString("layout_style", "1").commit();
		game.pause().resume();
		shadowOf(board).clickMenuItem(R.id.menu_new_game);
		assertEquals(1, ((AdView) board.findViewById(R.id.adView)).getRequestCount());

		// Switching back to style 0 after "new_device" is set checks that the newly shown layout's
		// ad view is hidden too.
		board.getSharedPreferences("user_device", 0).edit().putBoolean("new_device", true).commit();
		settings.edit().putString("layout_style", "0").commit();
		game.pause().resume();
		assertEquals(View.GONE, board.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void aFinishedGameReachesAnalytics() {
		// The event list is cleared first so only this game's event is seen: the Original mode
		// with the game's score of 303.
		GoogleAnalyticsTracker.getInstance().getEvents().clear();
		NetworkTest.endGameWithADroidzee();
		assertEquals(Arrays.asList("Modes|Mode Played: Original|Score|303"),
				GoogleAnalyticsTracker.getInstance().getEvents());
	}
}
