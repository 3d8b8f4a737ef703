/*
 * Exercises the high score screens with the RealTabShadows shadows for the tab classes, over a
 * store seeded before each test with two scores for each of the eight modes. The tab screen is
 * checked tab by tab, then through its delete, restart and back paths. The single screen opened
 * from the board's menu is checked to delete only after Yes.
 */
package com.Solvano.Droidzee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TabHost;
import android.widget.TextView;

import com.Solvano.Highscores.HighScoreManager;
import com.Solvano.Highscores.HighScoreTabScreen;
import com.Solvano.Highscores.highScoreScreen;
import com.openfeint.api.ui.Dashboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The high score tabs and screen: listing, deleting, back and the online leaderboard. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabShadows.RealActivityGroup.class, RealTabShadows.RealTabActivity.class,
		RealTabShadows.RealTabHost.class, RealTabShadows.RealTabSpec.class,
		RealTabShadows.NoSdkSandbox.class })
public class HighScoreTest {
	/** The mode each tab shows, in tab order. */
	private static final int[] TAB_MODES = { 0, 3, 2, 6, 1, 4, 5, 7 };

	@Before
	public void storeTwoScoresPerMode() {
		// A plain activity only supplies a context for HighScoreManager; mode m gets Low m at
		// 100+m and High m at 200+m, saved per mode.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		for (int mode = 0; mode < 8; mode++) {
			HighScoreManager scores = new HighScoreManager(activity, mode);
			scores.addScore(100 + mode, "Low" + mode);
			scores.addScore(200 + mode, "High" + mode);
			scores.saveScores();
		}
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	// Presses Yes on the latest alert and runs the main looper, so its handler's work is done
	// before the next assertion.
	private static void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void eachTabListsItsModeBestFirstAndDeleteEmptiesThem() {
		HighScoreTabScreen tabs = Robolectric.buildActivity(HighScoreTabScreen.class).setup().get();
		TabHost host = tabs.getTabHost();
		assertEquals(8, host.getTabWidget().getTabCount());
		for (int tab = 0; tab < 8; tab++) {
			host.setCurrentTab(tab);
			highScoreScreen screen = (highScoreScreen) tabs.getCurrentActivity();
			// Tabs do not follow mode numbers: TAB_MODES gives the mode each index must show, for
			// example tab 1 shows mode 3.
			int mode = TAB_MODES[tab];
			assertEquals(mode, screen.gameMode);
			assertEquals("1.", text(screen, R.id.Num1));
			// The 200+mode score is listed first, and the third row stays blank because only two
			// scores were stored.
			assertEquals("High" + mode, text(screen, R.id.Name1));
			assertEquals("" + (200 + mode), text(screen, R.id.Score1));
			assertTrue(text(screen, R.id.Date1).matches("\\d+/\\d+/\\d{4}"));
			assertEquals("Low" + mode, text(screen, R.id.Name2));
			assertEquals("", text(screen, R.id.Name3));
		}
		// The loop leaves the last tab, mode 7, current; its online button opens the leaderboard
		// recorded in Dashboard.lastOpened.
		tabs.getCurrentActivity().findViewById(R.id.online_scores).performClick();
		assertEquals("leaderboard:899857", Dashboard.lastOpened);

		shadowOf((Activity) tabs).clickMenuItem(R.id.delete_scores);
		yes();
		// Yes on delete finishes the tab screen and starts it again; the restarted screen and a
		// fresh single screen both show no names.
		assertTrue(tabs.isFinishing());
		Intent restart = shadowOf((Activity) tabs).getNextStartedActivity();
		HighScoreTabScreen cleared = Robolectric.buildActivity(HighScoreTabScreen.class, restart).setup().get();
		for (int tab = 0; tab < 8; tab++) {
			cleared.getTabHost().setCurrentTab(tab);
			assertEquals("", text(cleared.getCurrentActivity(), R.id.Name1));
		}
		highScoreScreen again = Robolectric.buildActivity(highScoreScreen.class).setup().get();
		assertEquals("", text(again, R.id.Name1));

		shadowOf((Activity) cleared).clickMenuItem(R.id.back);
		assertTrue(cleared.isFinishing());

		for (int mode = 0; mode < 8; mode++) {
			// A game_mode extra selects the tab of that mode when the screen opens.
			Intent open = new Intent(tabs, HighScoreTabScreen.class).putExtra("game_mode", mode);
			HighScoreTabScreen opened = Robolectric.buildActivity(HighScoreTabScreen.class, open).setup().get();
			assertEquals(mode, ((highScoreScreen) opened.getCurrentActivity()).gameMode);
		}
	}

	@Test
	public void theBoardsScreenDeletesOnlyAfterYes() {
		Droidzee board = Robolectric.buildActivity(Droidzee.class).setup().get();
		shadowOf(board).clickMenuItem(R.id.menu_high_scores);
		// The board's High Scores menu item starts the single screen, which lists mode 0's scores.
		Intent intent = shadowOf(board).getNextStartedActivity();
		highScoreScreen screen = Robolectric.buildActivity(highScoreScreen.class, intent).setup().get();
		assertEquals("High0", text(screen, R.id.Name1));

		shadowOf(screen).clickMenuItem(R.id.delete_scores);
		// No keeps the list; Yes empties it, and a new screen built from the same intent shows
		// that the scores stayed deleted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals("High0", text(screen, R.id.Name1));
		shadowOf(screen).clickMenuItem(R.id.delete_scores);
		yes();
		assertEquals("", text(screen, R.id.Name1));
		assertEquals("", text(Robolectric.buildActivity(highScoreScreen.class, intent).setup().get(), R.id.Name1));

		shadowOf(screen).clickMenuItem(R.id.back);
		assertTrue(screen.isFinishing());
	}
}
