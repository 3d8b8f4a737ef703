/*
 * Drives two- to four-player games from a menu intent through PlayerSetup to the board, using the
 * ModeBoard helpers to enter names, score cells and end turns. Once a player scores, the roll
 * button becomes End Turn, and pressing it hands the board to the next seat without rolling. The
 * tests read the long-press comparison dialog and the MultiplayerEndGame table, whose text joins
 * rows with newlines and cells with bars. Two boards are tied by a save: pressing back mid-game
 * saves, and the next PlayerSetup for that mode asks whether to continue.
 */
package com.Solvano.Droidzee;

import static com.Solvano.Droidzee.BoardSupport.text;
import static com.Solvano.Droidzee.ModeBoard.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.Menu;

import com.Solvano.Menu.MultiplayerEndGame;
import com.Solvano.Menu.PlayerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Two to four players: PlayerSetup, turns, comparing scores, saved games and the end table. */
@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {

	@Test
	public void playerSetupTakesNamesResetsAndDropsUnusedRows() throws Exception {
		// Top Down sends game_mode 2 with the chosen count, and setup rows 3 and 4 exist only when
		// that many play: with three players row 3 is found and row 4 is gone.
		for (int players = 2; players <= 4; players++) {
			Intent intent = fromMenu("Top Down", players);
			assertEquals(players, intent.getIntExtra("num_players", 0));
			assertEquals(2, intent.getIntExtra("game_mode", 0));
			PlayerSetup setup = setup(intent);
			assertEquals(players >= 3, setup.findViewById(R.id.PlayerRow3) != null);
			assertEquals(players == 4, setup.findViewById(R.id.PlayerRow4) != null);
		}
		PlayerSetup setup = setup(fromMenu("Original", 3));
		// Reset empties every name field, so the three texts join to an empty string.
		setup.findViewById(R.id.PlayerReset).performClick();
		assertEquals("", text(setup, R.id.P1Name) + text(setup, R.id.P2Name) + text(setup, R.id.P3Name));
		// A name of only a space, and a name left unset, both fall back to Player plus the seat
		// number.
		Droidzee board = (Droidzee) open(names(setup, "Ann", " ")).get();
		assertEquals("Ann", text(board, R.id.PlayerName));
		assertEquals("Player 2", board.players[1].getName());
		assertEquals("Player 3", board.players[2].getName());
	}

	@Test
	public void endTurnPassesTheDiceToTheNextPlayer() throws Exception {
		Droidzee board = start("Original", "Ann", "Bob", "Cy");
		play(board, "U4");
		assertEquals(R.xml.end_turn_button, shadowOf(board.rollButton.getBackground()).getCreatedFromResId());
		// End Turn hands over without rolling: the next player's turn count and total stay 0 and
		// their Fives cell is blank.
		board.rollButton.performClick();
		assertEquals("Bob", text(board, R.id.PlayerName));
		assertEquals(R.xml.roll_button, shadowOf(board.rollButton.getBackground()).getCreatedFromResId());
		assertEquals(0, board.players[1].getTurn()); // End Turn did not roll
		assertEquals("0", text(board, R.id.Total));
		assertEquals("", board.upperScoreViews[4].getText().toString());
		// The other two players each score and end turn, so the board returns to the first player,
		// whose Fives of 25 is also the whole total.
		for (String cell : "U0 U1".split(" ")) {
			play(board, cell);
			board.rollButton.performClick();
		}
		assertEquals("Ann", text(board, R.id.PlayerName));
		assertEquals("25", board.upperScoreViews[4].getText().toString());
		assertEquals("25", text(board, R.id.Total));
	}

	@Test
	public void longPressAndScoresMenuCompareThePlayers() throws Exception {
		Droidzee board = start("Original", "Ann", "Bob");
		play(board, "U4");
		board.rollButton.performClick();
		// Three fives for the second player: tapping Fives shows 15, and the long press opens a
		// dialog listing it first, then the other player's 25.
		roll(board, 5, 5, 5, 2, 2);
		board.upperScoreViews[4].performClick();
		board.upperScoreViews[4].performLongClick();
		String compare = texts(ShadowDialog.getLatestDialog().findViewById(R.id.ScoreLinearLayout));
		assertTrue(compare, compare.startsWith("15\n"));
		assertTrue(compare, compare.contains("Ann's Score: 25"));

		// The options menu is built by hand; preparing it titles this item Scores on a multiplayer
		// board, while the single-player board in StoreTest uses the same item for the store.
		Menu menu = new RoboMenu(board);
		board.onCreateOptionsMenu(menu);
		board.onPrepareOptionsMenu(menu);
		assertEquals("Scores", menu.findItem(R.id.game_golden_scores).getTitle());
		board.onOptionsItemSelected(menu.findItem(R.id.game_golden_scores));
		// The item starts MultiplayerEndGame mid-game; the table already holds the tapped 15
		// beside 25, and showing it leaves the board running.
		String table = texts(Robolectric.buildActivity(MultiplayerEndGame.class,
				shadowOf(board).getNextStartedActivity()).setup().get().findViewById(R.id.MultiLayout));
		assertTrue(table, table.contains("\nFives|25|15\n"));
		assertTrue(table, table.endsWith("\nTotal|25|15"));
		assertFalse(board.isFinishing());
	}

	@Test
	public void theGameEndShowsEveryCategoryTheTotalsAndTheBonus() throws Exception {
		// A Short game lasts seven turns per player; after the second player's seventh cell the
		// board is finishing, so no End Turn follows.
		Droidzee board = start("Short", "Ann", "Bob");
		String[] ann = "U0 U1 U2 U3 U4 U5 L0".split(" ");
		String[] bob = "L0 L1 L2 L3 L4 L5 L6".split(" ");
		for (int turn = 0; turn < 7; turn++) {
			play(board, ann[turn]);
			board.rollButton.performClick();
			play(board, bob[turn]);
			if (!board.isFinishing())
				board.rollButton.performClick();
		}
		assertTrue(board.isFinishing());
		Intent end = shadowOf(board).getNextStartedActivity();
		String table = texts(Robolectric.buildActivity(MultiplayerEndGame.class, end).setup().get()
				.findViewById(R.id.MultiLayout));
		// Upper 5+10+15+20+25+30 is 105, enough for the 35 bonus, so 105+35+12 makes 152; the
		// other column's lower cells 12+17+25+30+40+26+50 make 200. Untaken categories stay blank.
		assertEquals("Category |Ann|Bob\nCategory|Ann|Bob\nOnes|5|\nTwos|10|\nThrees|15|\nFours|20|\n"
				+ "Fives|25|\nSixes|30|\n3 of a Kind|12|12\n4 of a Kind||17\nFull House||25\n"
				+ "Small Straight||30\nLarge Straight||40\nChance||26\nDroidzee||50\nUpper Total|105|0\n"
				+ "Bonus|35|0\nLower Total|12|200\nTotal|152|200", table);
	}

	@Test
	public void aSavedGameAsksToContinueYesResumesItNoErasesIt() throws Exception {
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
		Droidzee board = start("Follow the Leader", "Ann", "Bob");
		// The first player scores the full house, then back press leaves during the second
		// player's turn, which saves the game.
		play(board, "L2");
		board.rollButton.performClick();
		board.onBackPressed();

		PlayerSetup setup = setup(fromMenu("Follow the Leader", 2));
		// Opening setup for the same mode finds the save and asks, ending its message with the
		// saved players.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Continue Game?", shadowOf(ask).getTitle());
		assertTrue(shadowOf(ask).getMessage().toString().endsWith("Players:\nAnn\nBob"));
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the Yes handler finish before the started board is read.
		ShadowLooper.idleMainLooper();
		board = (Droidzee) open(shadowOf(setup).getNextStartedActivity()).get();
		assertEquals("Bob", text(board, R.id.PlayerName));
		// The resumed board has the second player to move, with the leader's category lit.
		assertEquals("L2", lit(board));
		play(board, "U0");
		assertEquals(0, filled(board)); // Bob must still follow Ann's full house
		board.onBackPressed();

		setup = setup(fromMenu("Follow the Leader", 2));
		// No discards the save, so new names start a fresh board with nothing filled.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		board = (Droidzee) open(names(setup, "Cy", "Di")).get();
		assertEquals("Cy", text(board, R.id.PlayerName));
		assertEquals(0, board.players[0].getFilledCount());
	}

	@Test
	public void aGameLeftAfterTheFirstPlayersLastCategoryResumes() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("checkboxPref", true).commit();
		Droidzee board = start("Original", "Ann", "Bob");
		// Both players score each category in ALL except the last, L6, which only the first
		// scores: 13 filled against 12 when the game is left.
		for (String cell : ALL.split(" ")) {
			play(board, cell);
			if (!cell.equals("L6")) {
				board.rollButton.performClick();
				play(board, cell);
				board.rollButton.performClick();
			}
		}
		board.onBackPressed();
		PlayerSetup setup = setup(fromMenu("Original", 2));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		board = (Droidzee) open(shadowOf(setup).getNextStartedActivity()).get();
		// The resumed board keeps the full sheet; End Turn passes to the second player, whose L6
		// ends the game.
		assertEquals(13, board.players[0].getFilledCount());
		board.rollButton.performClick();
		assertEquals("Bob", text(board, R.id.PlayerName));
		play(board, "L6");
		assertTrue(board.isFinishing());
	}
}
