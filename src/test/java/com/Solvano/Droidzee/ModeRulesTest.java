/*
 * Plays each game mode from the main menu through ModeBoard, which sets the dice and taps cells
 * named U0..U5 and L0..L6. Each test checks the rule that mode adds: plays left, the order of
 * categories, a locked section, one roll per turn, or following the leader. lit() reads the
 * yellow-tinted cells as the ones the mode allows next, and filled() shows whether a tap was
 * accepted.
 */
package com.Solvano.Droidzee;

import static com.Solvano.Droidzee.BoardSupport.text;
import static com.Solvano.Droidzee.ModeBoard.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.Solvano.Mechanics.ScreenReceiver;
import com.Solvano.Menu.MultiplayerEndGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rules each game mode adds to the board, played as the menu starts them. */
@RunWith(RobolectricTestRunner.class)
public class ModeRulesTest {

	@Test
	public void shortCountsDownSevenPlaysAndEnds() throws Exception {
		Droidzee board = start("Short");
		assertEquals("Plays\nRemaining\n7", text(board, R.id.PlaysLeftTitle));
		playAll(board, "U0 U1 U2 U3 U4 U5");
		assertEquals("Plays\nRemaining\n1", text(board, R.id.PlaysLeftTitle));
		play(board, "L0");
		assertEquals("Plays\nRemaining\n0", text(board, R.id.PlaysLeftTitle));
		// The seventh play ends the game and raises the high score alert.
		assertEquals("High Score!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		board.rollButton.performClick(); // now New Game
		assertEquals(0, filled(board));
		assertEquals("Plays\nRemaining\n7", text(board, R.id.PlaysLeftTitle));
	}

	@Test
	public void topDownAndBottomsUpTakeOnlyTheNextCategory() throws Exception {
		Droidzee top = start("Top Down");
		assertEquals("U0", lit(top));
		// A cell out of order is ignored, so filled stays 0.
		play(top, "U1");
		assertEquals(0, filled(top));
		// U0 takes the twos left from the refused roll and counts as filled, with no prompt
		// answered.
		top.upperScoreViews[0].performClick();
		assertEquals(1, filled(top));
		assertEquals("U1", lit(top));
		playAll(top, "U1 U2 U3 U4 U5");
		assertEquals("L0", lit(top));

		Droidzee bottoms = start("Bottoms Up");
		assertEquals("L6", lit(bottoms));
		// Bottoms Up starts from Droidzee and climbs the lower section; once L0 is filled, the
		// upper section opens at U5.
		play(bottoms, "U0");
		assertEquals(0, filled(bottoms));
		playAll(bottoms, "L6 L5 L4 L3 L2 L1 L0");
		assertEquals(7, filled(bottoms));
		assertEquals("U5", lit(bottoms));
	}

	@Test
	public void insideOutAndOutsideInRunTwoChains() throws Exception {
		Droidzee inside = start("Inside Out");
		assertEquals("U5 L0", lit(inside));
		// Both chain ends are offered at once, and cells beyond either end are refused.
		play(inside, "U0");
		play(inside, "L6");
		assertEquals(0, filled(inside));
		playAll(inside, "U5 L0 L1");
		assertEquals("U4 L2", lit(inside));

		Droidzee outside = start("Outside In");
		assertEquals("U0 L6", lit(outside));
		play(outside, "U5");
		assertEquals(0, filled(outside));
		playAll(outside, "L6 U0 U1 U2 U3 U4 U5");
		assertEquals("L0 L5", lit(outside)); // the first chain goes on into the lower section
	}

	@Test
	public void halfAndHalfLocksTheFirstSectionUntilFull() throws Exception {
		Droidzee board = start("Half and Half");
		// L3 puts the game in the lower section, so U0 is refused until all seven lower cells are
		// filled, after which it counts as the eighth.
		play(board, "L3");
		play(board, "U0");
		assertEquals(1, filled(board));
		playAll(board, "L0 L1 L2 L4 L5 L6 U0");
		assertEquals(8, filled(board));
	}

	@Test
	public void rollDownGivesEveryPlayerOneRollATurn() throws Exception {
		Droidzee board = start("Rolldown", "Ann", "Bob");
		for (String cell : "U0 U0 U1".split(" ")) {
			board.rollButton.performClick();
			board.rollButton.performClick();
			// Two presses already put the turn count at 3, leaving no roll for the play that
			// follows.
			assertEquals(board.players[board.currentPlayer].getName(), 3, board.players[board.currentPlayer].getTurn());
			play(board, cell); // Roll does nothing now; the dice are set and scored
			board.rollButton.performClick(); // End Turn
		}
	}

	@Test
	public void followTheLeaderMakesTheOthersFillTheLeadersCategory() throws Exception {
		ActivityController<Droidzee> game = board("Follow the Leader", "Ann", "Bob");
		Droidzee board = game.get();
		assertEquals("Follow The Leader Help", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Ann leads with Full House 25; after End Turn, Bob may only take L2, and his five 1s
		// score 0 there.
		play(board, "L2");
		board.rollButton.performClick();
		assertEquals("L2", lit(board));
		play(board, "U0");
		assertEquals(0, filled(board));
		board.lowerScoreViews[2].performClick();
		assertEquals(1, filled(board));
		board.rollButton.performClick();
		assertEquals("Bob", text(board, R.id.PlayerName)); // the lead passes
		// The new leader has no highlighted cell, so any category is open.
		assertEquals("", lit(board));
		// The leader and then the follower play each remaining cell except Droidzee; the last play
		// finishes the board, so End Turn is skipped then.
		for (String cell : "U0 U1 U2 U3 U4 U5 L0 L1 L3 L4 L5".split(" "))
			for (int turn = 0; turn < 2; turn++) {
				play(board, cell);
				if (!board.isFinishing())
					board.rollButton.performClick();
			}
		Intent end = shadowOf(board).getNextStartedActivity();
		assertEquals(MultiplayerEndGame.class.getName(), end.getComponent().getClassName());
		String table = texts(Robolectric.buildActivity(MultiplayerEndGame.class, end).setup().get()
				.findViewById(R.id.MultiLayout));
		// Both players fill the upper section for 105 plus the 35 bonus. Ann's lower section is
		// 12+17+25+30+40+26 = 150, for 290, and Bob's 0 Full House gives 265, with Droidzee left
		// blank.
		for (String row : "Full House|25|0,Droidzee||,Bonus|35|35,Total|290|265".split(","))
			assertTrue(table, (table + "\n").contains("\n" + row + "\n"));

		// A finished game is not offered to continue.
		ScreenReceiver.screenOn = true; // the board saves on pause
		game.pause().stop().destroy();
		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		// Opening the same mode's player setup raises no new alert, so the saved finished game is
		// not offered.
		setup(fromMenu("Follow the Leader", 2));
		assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
	}
}
