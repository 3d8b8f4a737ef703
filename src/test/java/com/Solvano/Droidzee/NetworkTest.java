/*
 * Checks the OpenFeint screen and what a finished board reports: achievement unlocks, leaderboard
 * scores, lifetime totals in CloudStorage and golden dice kept in the user_device preferences. The
 * OpenFeint classes hold their user, achievements, cloud blobs and boards in static fields, so
 * resetNetwork clears them by reflection before every test. endGameWithADroidzee builds the same
 * 303-point finish wherever one is needed, and a later board reads back cloud totals saved before
 * it starts.
 */
package com.Solvano.Droidzee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import com.Solvano.Menu.OpenfeintActivity;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.CloudStorage;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.ui.Dashboard;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The game network screen, and what the board sends to the network. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

	/** Signs out and forgets the stand-ins' achievements, cloud data and leaderboards. */
	@Before
	public void resetNetwork() throws Exception {
		// Clearing currentUser logs out, which the logged-out test relies on; the other tests log
		// in themselves.
		Field user = OpenFeint.class.getDeclaredField("currentUser");
		user.setAccessible(true);
		user.set(null, null);
		// Each pair names a class and its static map field, emptied so no unlock, blob or score
		// carries over.
		for (Object[] field : new Object[][] { { Achievement.class, "progress" },
				{ CloudStorage.class, "blobs" }, { Leaderboard.class, "boards" } }) {
			Field map = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
			map.setAccessible(true);
			((Map<?, ?>) map.get(null)).clear();
		}
	}

	@Test
	public void theNetworkScreenLogsInGreetsAndOpensItsPages() {
		// Building the screen logs the user in; each button then records its page name in
		// Dashboard.lastOpened.
		OpenfeintActivity network = Robolectric.buildActivity(OpenfeintActivity.class).setup().get();
		assertTrue(OpenFeint.isUserLoggedIn());
		assertEquals("Hello Player\nFeint Points: 0",
				((TextView) network.findViewById(R.id.OF_Welcome_Title)).getText().toString());
		int[] buttons = { R.id.OF_Dashboard_Btn, R.id.OF_Leaderboard_Btn, R.id.OF_Achievement_Btn };
		String[] pages = { "dashboard", "leaderboards", "achievements" };
		for (int i = 0; i < 3; i++) {
			network.findViewById(buttons[i]).performClick();
			assertEquals(pages[i], Dashboard.lastOpened);
		}
	}

	/** Fills twelve categories (63 above, 155 below), then ends the game with a droidzee: 303. */
	static Droidzee endGameWithADroidzee() {
		// Uppers 3, 6, 9, 12, 15, 18 sum to 63, meeting the bonus, and lowers fill indices 0 to 5
		// with 155, leaving the droidzee as the only open category: 63+35+155+50 gives 303. Filled
		// rises twice per pass, twelve in all.
		Droidzee board = Robolectric.buildActivity(Droidzee.class).setup().get();
		int[] lower = { 20, 20, 25, 30, 40, 20 };
		for (int i = 0; i < 6; i++) {
			board.players[0].scoreUpper(i, 3 * (i + 1), board.dice);
			board.players[0].scoreLower(i, lower[i], board.dice);
			board.players[0].incrementFilled();
			board.players[0].incrementFilled();
		}
		board.findViewById(R.id.Roll).performClick();
		// After one roll every die is forced to six, so tapping the droidzee title scores one.
		for (Die die : board.dice)
			die.setValue(6);
		board.findViewById(R.id.YahtzeeTitle).performClick();
		assertEquals(303, board.players[0].getTotal());
		return board;
	}

	private static int goldenDice(Droidzee board) {
		// Golden dice are read from user_device under device_id, 0 when nothing was written.
		return board.getSharedPreferences("user_device", 0).getInt("device_id", 0);
	}

	@Test
	public void theBoardUnlocksAchievementsForGoldenDiceAndPostsItsScore() {
		OpenFeint.login();
		Droidzee board = endGameWithADroidzee();
		// New unlocks: the first droidzee, 300 points and every category scored.
		assertEquals(3, goldenDice(board));
		assertTrue(new Achievement("1215222").isUnlocked);
		assertTrue(new Achievement("1231702").isUnlocked);
		assertTrue(new Achievement("1219222").isUnlocked);
		assertEquals(303, new Leaderboard("896787").getScores().get(0).score);

		// The next board loads the cloud totals back, here as if from many earlier games: its
		// droidzee and score complete the lifetime achievements (a die each); the rest gives none.
		CloudStorage.save("Droidzee_Num_Droidzees", "49.0".getBytes(), new CloudStorage.SaveCB() {
			public void onSuccess() {}
		});
		CloudStorage.save("Droidzee_Total_Score", "97.0".getBytes(), new CloudStorage.SaveCB() {
			public void onSuccess() {}
		});
		Droidzee next = endGameWithADroidzee();
		// The loaded 49 droidzees plus this one make 50; the 303 points add 3.03 to the loaded
		// 97.0, giving 100.03, and golden dice grow from 3 to 5.
		assertEquals(50f, next.droidzeeTotal, 0f);
		assertEquals(100.03f, next.allTimeScore, 0.001f);
		assertTrue(new Achievement("1362232").isUnlocked);
		assertTrue(new Achievement("1423212").isUnlocked);
		assertEquals(5, goldenDice(next));
		// Both games posted their score, so the board now holds two.
		assertEquals(2, new Leaderboard("896787").getScores().size());
	}

	@Test
	public void aDroidzeeTheSheetDoesNotTakeCountsForNoAchievement() {
		OpenFeint.login();
		Droidzee board = BoardSupport.board("0");
		// Tapping the droidzee title on a non-matching roll raises a dialog; after the positive
		// answer the sheet takes no droidzee there, so five fours tapped twice add nothing to
		// droidzeeTotal and unlock nothing.
		BoardSupport.rollAs(board, 1, 2, 3, 4, 6);
		BoardSupport.tap(board, R.id.YahtzeeTitle);
		BoardSupport.answer(DialogInterface.BUTTON_POSITIVE);
		BoardSupport.rollAs(board, 4, 4, 4, 4, 4);
		BoardSupport.tap(board, R.id.YahtzeeTitle);
		BoardSupport.tap(board, R.id.YahtzeeTitle);
		assertEquals(0f, board.droidzeeTotal, 0f);
		assertFalse(new Achievement("1215222").isUnlocked);
	}

	@Test
	public void loggedOutTheBoardAsksToLogIn() {
		Droidzee board = endGameWithADroidzee();
		// Logged out, the board shows a toast instead of unlocking, grants no golden dice and
		// posts no score.
		assertTrue(ShadowToast.showedToast("Achievement unlocked! Login to recieve."));
		assertEquals(0, goldenDice(board));
		assertFalse(new Achievement("1215222").isUnlocked);
		assertEquals(0, new Leaderboard("896787").getScores().size());
	}
}
