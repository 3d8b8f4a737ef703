/*
 * Plays the Original board through its views in both layout styles and checks the scoring rules,
 * the zero prompt and the repeat droidzee bonus. Each test builds a fresh one-player game through
 * BoardSupport and rolls so the dice can be set by hand. It then taps a category and reads the
 * score back with shown(), which looks in the title view for style 0 and in the score column for
 * style 1.
 */
package com.Solvano.Droidzee;

import static com.Solvano.Droidzee.BoardSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The 13 categories' rules, the zero prompt, the totals and the droidzee bonus. */
@RunWith(RobolectricTestRunner.class)
public class BoardScoringTest {
	/** Category view, five dice, the score they give: the help texts' rules. */
	private static final int[][] PLAYS = {
		{ R.id.OneTitle, 1, 3, 1, 2, 1, 3 },
		{ R.id.TwoTitle, 2, 2, 2, 6, 5, 6 },
		{ R.id.ThreeTitle, 1, 2, 3, 3, 3, 9 },
		{ R.id.FourTitle, 4, 4, 6, 4, 1, 12 },
		{ R.id.FiveTitle, 5, 5, 5, 4, 1, 15 },
		{ R.id.ThreeKindTitle, 3, 3, 2, 6, 3, 17 },
		{ R.id.FourKindTitle, 5, 3, 5, 5, 5, 23 },
		{ R.id.FullHouseTitle, 2, 1, 1, 1, 2, 25 },
		{ R.id.SmallStraightTitle, 3, 2, 3, 4, 1, 30 },
		{ R.id.StraightTitle, 6, 2, 5, 4, 3, 40 },
		{ R.id.ChanceTitle, 1, 5, 3, 2, 6, 17 },
		{ R.id.SixTitle, 6, 2, 6, 6, 6, 24 },
		// The last open category takes a zero without asking.
		{ R.id.YahtzeeTitle, 6, 6, 6, 6, 1, 0 } };

	/** Dice that score 0 in a category: each asks first. */
	private static final int[][] ZEROS = {
		{ R.id.OneTitle, 2, 3, 4, 5, 6 },
		{ R.id.ThreeKindTitle, 3, 3, 2, 6, 4 },
		{ R.id.FourKindTitle, 5, 3, 5, 5, 1 },
		{ R.id.FullHouseTitle, 2, 2, 3, 3, 4 },
		{ R.id.FullHouseTitle, 3, 3, 3, 3, 3 },
		{ R.id.SmallStraightTitle, 1, 2, 3, 5, 6 },
		{ R.id.StraightTitle, 1, 2, 3, 4, 6 },
		{ R.id.YahtzeeTitle, 5, 5, 5, 5, 4 } };

	@Test
	public void eachCategoryScoresByItsRuleAndTheBoardShowsTheTotals() {
		// Style "0" writes scores into the category views and shows the bonus as " + n"; style "1"
		// uses a score column and a bare number.
		for (String style : new String[] { "0", "1" }) {
			Droidzee board = board(style);
			for (int[] play : PLAYS) {
				rollAs(board, play[1], play[2], play[3], play[4], play[5]);
				tap(board, play[0]);
				assertEquals(style + " " + board.getResources().getResourceEntryName(play[0]),
						"" + play[6], shown(board, play[0]));
				// Fives close the first five upper rows at 3+6+9+12+15 = 45, and no bonus is shown
				// yet.
				if (play[0] == R.id.FiveTitle) {
					assertEquals("45", text(board, R.id.LeftSideScore));
					assertEquals(style.equals("0") ? " + 0" : "0", text(board, R.id.BonusScore));
				}
			}
			// Sixes add 24 for 69, which brings the 35 bonus; the lower rows give
			// 17+23+25+30+40+17+0 = 152, and 69 + 35 + 152 = 256.
			assertEquals("69", text(board, R.id.LeftSideScore));
			assertEquals(style.equals("0") ? " + 35" : "35", text(board, R.id.BonusScore));
			assertEquals("152", text(board, R.id.RightSideScore));
			assertEquals("256", text(board, R.id.Total));

			// Once the card is full, tapping a filled category opens a dialog that replays it:
			// Full House shows its 25 and the dice 2 and 1 it was scored with.
			tap(board, R.id.FullHouseTitle);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals("Full House", shadowOf(dialog).getTitle());
			assertEquals("25", text(dialog.getWindow().getDecorView(), R.id.Score));
			assertEquals(R.drawable.white2, drawableOf(dialog.findViewById(R.id.DiceScore1)));
			assertEquals(R.drawable.white1, drawableOf(dialog.findViewById(R.id.DiceScore2)));
			tap(board, R.id.SixTitle);
			assertEquals("24", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.Score));
		}
	}

	@Test
	public void aZeroAsksFirstNoLeavesItOpenAndYesScoresIt() {
		for (String style : new String[] { "0", "1" }) {
			Droidzee board = board(style);
			roll(board);
			for (int[] zero : ZEROS) {
				for (int i = 0; i < 5; i++)
					board.dice[i].setValue(zero[i + 1]);
				tap(board, zero[0]);
				// Answering No leaves the category empty and the turn open, so the next row reuses
				// the same roll.
				assertEquals("Continue with a score of 0?", answer(DialogInterface.BUTTON_NEGATIVE));
				assertEquals("", shown(board, zero[0]));
			}
			// All eight No answers leave the card empty, including five 3s, which score 0 as a
			// full house.
			assertEquals(0, board.players[0].getFilledCount());
			tap(board, R.id.StraightTitle);
			assertEquals("Continue with a score of 0?", answer(DialogInterface.BUTTON_POSITIVE));
			assertEquals("0", shown(board, R.id.StraightTitle));
			assertEquals(1, board.players[0].getFilledCount());
			// Yes scores the zero, and the turn count goes back to 0 for the next turn.
			assertEquals(0, board.players[0].getTurn());
		}
	}

	@Test
	public void aRepeatDroidzeeAdds100AndNeedsFiveOfAKind() {
		for (String style : new String[] { "0", "1" }) {
			Droidzee board = board(style);
			rollAs(board, 4, 4, 4, 4, 4);
			tap(board, R.id.YahtzeeTitle);
			assertEquals("50", shown(board, R.id.YahtzeeTitle));
			rollAs(board, 2, 2, 2, 2, 2);
			tap(board, R.id.YahtzeeTitle);
			// A second five of a kind on a filled Droidzee adds 100 to its 50 without filling
			// another category.
			assertEquals("150", shown(board, R.id.YahtzeeTitle));
			assertEquals("150", text(board, R.id.Total));
			assertEquals(1, board.players[0].getFilledCount());

			rollAs(board, 2, 2, 2, 2, 3);
			// Cleared so that the alert read below is the one this tap raises.
			ShadowAlertDialog.reset();
			tap(board, R.id.YahtzeeTitle);
			assertEquals("Need five of a kind.", answer(DialogInterface.BUTTON_POSITIVE));
			assertEquals("150", shown(board, R.id.YahtzeeTitle));
			// The refused tap keeps the turn going and leaves nothing to undo.
			assertTrue(board.players[0].getTurn() > 0);
			assertFalse(board.undoAvailable);
		}
	}
}
