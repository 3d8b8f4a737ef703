/*
 * Checks undo by a long press on Roll and by the menu, in both layout styles. Undo must restore
 * the category, the totals, the dice with their holds and the rolls left, and it must stop working
 * after the next roll.
 */
package com.Solvano.Droidzee;

import static com.Solvano.Droidzee.BoardSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Undo takes back the last score, by a long press on Roll or from the menu, until the next roll. */
@RunWith(RobolectricTestRunner.class)
public class BoardUndoTest {

	@Test
	public void undoTakesBackTheLastScoreUntilTheNextRoll() {
		for (String style : new String[] { "0", "1" }) {
			Droidzee board = board(style);
			rollAs(board, 4, 4, 4, 4, 1);
			tap(board, R.id.FourTitle);
			rollAs(board, 3, 3, 3, 2, 2);
			roll(board);
			for (int i = 0; i < 5; i++)
				board.dice[i].setValue(3 - i % 2);
			tap(board, R.id.DiceV1);
			tap(board, R.id.ThreeTitle);
			assertEquals("9", shown(board, R.id.ThreeTitle));
			assertEquals("25", text(board, R.id.Total));

			assertTrue(board.findViewById(R.id.Roll).performLongClick());
			assertEquals("", shown(board, R.id.ThreeTitle));
			// In style 0 the title view holds the score, so it empties; style 1 shows the category
			// name again.
			assertEquals(style.equals("0") ? "" : "Threes", text(board, R.id.ThreeTitle));
			assertFalse(board.players[0].isUpperFilled(2));
			assertEquals(1, board.players[0].getFilledCount());
			assertEquals("16", text(board, R.id.Total));
			assertEquals("16", text(board, R.id.LeftSideScore));
			// The dice come back as they were: die two shows 2, die one is still held and drawn
			// red, and one roll is left.
			assertEquals(2, board.dice[1].getValue());
			assertTrue(board.dice[0].isHeld());
			assertEquals(R.drawable.red3, drawableOf(board.findViewById(R.id.DiceV1)));
			if (style.equals("1"))
				assertEquals("Rolls\nLeft: 1", text(board, R.id.Roll));
			else
				assertEquals(R.drawable.rolls_remaining, drawableOf(board.findViewById(R.id.Roll3)));

			tap(board, R.id.ThreeTitle);
			assertEquals("9", shown(board, R.id.ThreeTitle));
			shadowOf(board).clickMenuItem(R.id.menu_undo);
			assertFalse(board.players[0].isUpperFilled(2));
			roll(board);
			assertEquals("held over the undo", 3, board.dice[0].getValue());
			tap(board, R.id.ChanceTitle);
			roll(board);
			// After a roll, the long press reports that it did nothing, and the menu undo leaves
			// Fours and Chance filled.
			assertFalse(board.findViewById(R.id.Roll).performLongClick());
			shadowOf(board).clickMenuItem(R.id.menu_undo);
			assertEquals(2, board.players[0].getFilledCount());
		}
	}

	@Test
	public void undoingARepeatDroidzeeTakesBackOnlyItsBonus() {
		for (String style : new String[] { "0", "1" }) {
			Droidzee board = board(style);
			rollAs(board, 4, 4, 4, 4, 4);
			tap(board, R.id.YahtzeeTitle);
			rollAs(board, 2, 2, 2, 2, 2);
			tap(board, R.id.YahtzeeTitle);
			assertEquals("150", shown(board, R.id.YahtzeeTitle));
			board.findViewById(R.id.Roll).performLongClick();
			// Undo removes only the 100 bonus, leaving the first 50 and the category filled.
			assertEquals("50", shown(board, R.id.YahtzeeTitle));
			assertEquals("50", text(board, R.id.Total));
			assertEquals(1, board.players[0].getFilledCount());
		}
	}
}
