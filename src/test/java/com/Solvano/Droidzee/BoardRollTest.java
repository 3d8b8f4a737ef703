/*
 * Tests the Roll button and holding dice in both layout styles. A turn allows three rolls; after
 * that a press does nothing until a category is scored, which restores three. Tapping a die holds
 * it only once the turn has rolled, and a held die keeps its value and red face through the turn's
 * later rolls.
 */
package com.Solvano.Droidzee;

import static com.Solvano.Droidzee.BoardSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rolling up to three times a turn and holding dice, in both layout styles. */
@RunWith(RobolectricTestRunner.class)
public class BoardRollTest {

	/** What shows the rolls left: the three indicators (style 0) or the Roll button's text. */
	private static String rollsLeft(Droidzee board) {
		// Style 1 shows the count in the button text, after "Rolls\nLeft: ".
		if (board.layoutStyle == 1)
			return text(board, R.id.Roll).replace("Rolls\nLeft: ", "");
		// Style 0 counts the indicators still showing rolls_remaining.
		int left = 0;
		for (int id : new int[] { R.id.Roll1, R.id.Roll2, R.id.Roll3 })
			if (drawableOf(board.findViewById(id)) == R.drawable.rolls_remaining)
				left++;
		return "" + left;
	}

	@Test
	public void threeRollsATurnThenTheNextTurnRollsAgain() {
		for (String style : new String[] { "0", "1" }) {
			Droidzee board = board(style);
			assertEquals("3", rollsLeft(board));
			// After each of the three rolls the count drops: 2, 1, 0, with every die from 1 to 6.
			for (int rolls = 1; rolls <= 3; rolls++) {
				roll(board);
				assertEquals(3 - rolls + "", rollsLeft(board));
				assertTrue(board.dice[4].getValue() >= 1 && board.dice[4].getValue() <= 6);
			}
			if (style.equals("0"))
				assertFalse(board.findViewById(R.id.Roll).isClickable());
			// -5 is outside any die's range, so it surviving a fourth press shows no roll
			// happened.
			board.dice[0].setValue(-5);
			roll(board);
			assertEquals("no fourth roll", -5, board.dice[0].getValue());
			assertEquals("0", rollsLeft(board));

			// A real value goes back before Chance is scored; scoring starts a new turn with three
			// rolls and Roll clickable.
			board.dice[0].setValue(6);
			tap(board, R.id.ChanceTitle);
			assertEquals("3", rollsLeft(board));
			assertTrue(board.findViewById(R.id.Roll).isClickable());
			roll(board);
			assertEquals("2", rollsLeft(board));
			assertTrue(board.dice[0].getValue() >= 1);
		}
	}

	@Test
	public void aTappedDieIsHeldOverTheNextRollsUntilTappedAgain() {
		for (String style : new String[] { "0", "1" }) {
			Droidzee board = board(style);
			View die = board.findViewById(R.id.DiceV2);
			// Before the first roll a tap does not hold the die.
			die.performClick();
			assertFalse("no hold before a roll", board.dice[1].isHeld());

			roll(board);
			// The value is set so the expected faces are known: red4 while held, white4 once
			// released.
			board.dice[1].setValue(4);
			die.performClick();
			assertTrue(board.dice[1].isHeld());
			assertEquals(R.drawable.red4, drawableOf(die));
			// The turn's other two rolls keep the held 4.
			roll(board);
			roll(board);
			assertEquals(4, board.dice[1].getValue());
			assertEquals(R.drawable.red4, drawableOf(die));

			die.performClick();
			assertFalse(board.dice[1].isHeld());
			assertEquals(R.drawable.white4, drawableOf(die));
		}
	}
}
