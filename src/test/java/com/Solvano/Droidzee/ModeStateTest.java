/*
 * Runs every single-player mode in MODES through a whole game, an undo and a back-and-reopen. It
 * compares boards by state(), which joins the lit cells, the filled count and the plays-left text.
 * Each game order in MODES must be one its mode accepts, since a refused cell is not filled.
 */
package com.Solvano.Droidzee;

import static com.Solvano.Droidzee.BoardSupport.text;
import static com.Solvano.Droidzee.ModeBoard.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** What every single-player mode keeps: its help, its undo, its saved game and its high scores. */
@RunWith(RobolectricTestRunner.class)
public class ModeStateTest {
	/** Menu label, help title, high score table, a full game in an order the mode accepts. */
	static final String[][] MODES = {
		{ "Short", "Short Droidzee", "short_scores", "U0 U1 U2 U3 U4 U5 L0" },
		{ "Top Down", "Top Down", "top_down_scores", ALL },
		{ "Bottoms Up", "Bottoms Up", "bottoms_up_scores", "L6 L5 L4 L3 L2 L1 L0 U5 U4 U3 U2 U1 U0" },
		{ "Inside Out", "Inside Out", "inside_out_scores", "U5 U4 U3 U2 U1 U0 L0 L1 L2 L3 L4 L5 L6" },
		{ "Outside In", "Outside In", "outside_in_scores", ALL },
		{ "Half and Half", "Half and Half", "half_and_half_scores", "L3 L0 L1 L2 L4 L5 L6 U0 U1 U2 U3 U4 U5" },
		{ "Rolldown", "Roll Down", "roll_down_scores", ALL } };

	/** The state a mode shows: its highlighted cells, cells filled and plays left. */
	static String state(Droidzee board) {
		// The last part is empty where the board has no plays-left view.
		return lit(board) + "/" + filled(board) + "/"
				+ (board.findViewById(R.id.PlaysLeftTitle) == null ? "" : text(board, R.id.PlaysLeftTitle));
	}

	@Test
	public void eachModeShowsItsHelpOnceAndKeepsItsOwnHighScores() throws Exception {
		for (String[] mode : MODES) {
			Droidzee board = start(mode[0]);
			assertEquals(mode[1] + " Help", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
			playAll(board, mode[3]);
			AlertDialog high = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(high).getView()).setText("Ann");
			high.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			SQLiteDatabase db = SQLiteDatabase.openDatabase(board.getDatabasePath(mode[2]).getPath(), null, 0);
			Cursor row = db.rawQuery("select name, score from " + mode[2], null);
			row.moveToFirst();
			assertEquals(mode[0], "1 Ann " + board.players[0].getTotal(), row.getCount() + " " + row.getString(0) + " " + row.getInt(1));
			row.close();
			db.close();
			// No droidzee_scores database is created, and starting the mode again raises no new
			// help alert, so the help appears only once.
			assertFalse(Arrays.asList(board.databaseList()).contains("droidzee_scores"));
			start(mode[0]);
			assertSame(high, ShadowAlertDialog.getLatestAlertDialog());
		}
	}

	@Test
	public void eachModeUndoRestoresItsOrder() throws Exception {
		for (String[] mode : MODES) {
			Droidzee board = start(mode[0]);
			String[] cells = mode[3].split(" ");
			play(board, cells[0]);
			String first = state(board);
			play(board, cells[1]);
			String second = state(board);
			board.rollButton.performLongClick();
			// Undo must bring back the state after the first play, and tapping the second cell
			// again must reach the second state, so the dice were restored too.
			assertEquals(mode[0], first, state(board));
			cell(board, cells[1]).performClick();
			assertEquals(mode[0], second, state(board));
		}
		Droidzee half = start("Half and Half");
		play(half, "L3");
		// Undoing the only play in Half and Half unlocks the sections, so U0 is then taken as the
		// first play.
		half.rollButton.performLongClick();
		play(half, "U0");
		assertEquals(1, filled(half));

		Droidzee leader = start("Follow the Leader", "Ann", "Bob");
		play(leader, "U0");
		leader.rollButton.performLongClick();
		// Undoing the leader's play clears the lead, so Ann picks L1 instead and Bob must follow
		// it.
		assertEquals("", lit(leader));
		leader.lowerScoreViews[1].performClick();
		leader.rollButton.performClick();
		assertEquals("L1", lit(leader));
	}

	@Test
	public void eachModeResumesItsStateAfterBackAndReopen() throws Exception {
		// A newer target refuses preferences that other apps may read.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
		for (String[] mode : MODES) {
			Droidzee board = start(mode[0]);
			String[] cells = mode[3].split(" ");
			play(board, cells[0]);
			play(board, cells[1]);
			// The turn count joins the state, so reopening must restore the turn as well as the
			// card.
			String before = state(board) + board.players[0].getTurn();
			board.onBackPressed();
			board = start(mode[0]);
			assertEquals(mode[0], before, state(board) + board.players[0].getTurn());
			if (mode[0].equals("Half and Half")) {
				play(board, "U0"); // still locked in the lower section
				assertEquals(2, filled(board));
			}
		}
	}
}
