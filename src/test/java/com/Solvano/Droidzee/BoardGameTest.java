/*
 * Plays whole games on the board in both layout styles, "0" and "1", using BoardSupport helpers to
 * roll chosen dice, tap categories and read what is shown. It covers saving on back and on pause
 * and resuming, the help dialogs from long presses and the help menu, and a full sheet that ends
 * the game, asks for a high-score name and lists it. Each style runs in one loop within a test, so
 * state the first pass saves, such as high scores, is still there on the second.
 */
package com.Solvano.Droidzee;

import static com.Solvano.Droidzee.BoardSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.Solvano.Highscores.highScoreScreen;
import com.Solvano.Mechanics.ScreenReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** New game, saving and resuming, help, and the end of a game with its high score. */
@RunWith(RobolectricTestRunner.class)
public class BoardGameTest {

	@Before
	public void screenOn() {
		// The flag is static and outlives each test; left false, it would stop the board saving
		// again after the screen went off.
		ScreenReceiver.screenOn = true;
	}

	/**
	 * Reads the title of the dialog the long press just opened, since it is the latest one.
	 */
	private static String helpTitle(Droidzee board, int id) {
		board.findViewById(id).performLongClick();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	@Test
	public void theGameIsSavedOnBackAndOnPauseAndResumesAndTheMenuStartsANewOne() {
		for (String style : new String[] { "0", "1" }) {
			Droidzee board = board(style);
			// Fours scores 12 from three 4s; the second roll then holds its 5 on DiceV2, so the
			// saved game has a held die and one roll used.
			rollAs(board, 4, 4, 4, 1, 2);
			tap(board, R.id.FourTitle);
			rollAs(board, 6, 5, 4, 3, 2);
			tap(board, R.id.DiceV2);
			board.onBackPressed();
			assertTrue(board.isFinishing());

			// A new board for the same style must restore the score, the held die with its red
			// face, and the turn count.
			ActivityController<Droidzee> game = resume(style);
			board = game.get();
			assertEquals("12", shown(board, R.id.FourTitle));
			assertEquals("12", text(board, R.id.Total));
			assertEquals(5, board.dice[1].getValue());
			assertTrue(board.dice[1].isHeld());
			assertEquals(1, board.players[0].getTurn());
			assertEquals(R.drawable.red5, drawableOf(board.findViewById(R.id.DiceV2)));
			// The restored dice 6, 5, 4, 3, 2 make a large straight of 40, so the total after the
			// next resume is 12 + 40 = 52.
			tap(board, R.id.StraightTitle);
			assertEquals("40", shown(board, R.id.StraightTitle));
			// Only a pause this time, no back press: the pause alone must save the straight.
			game.pause();

			board = resume(style).get();
			assertEquals("40", shown(board, R.id.StraightTitle));
			assertEquals("52", text(board, R.id.Total));
			// A new game clears the sheet and also what was saved, so resuming afterwards shows
			// Fours empty.
			shadowOf(board).clickMenuItem(R.id.menu_new_game);
			assertEquals("", shown(board, R.id.StraightTitle));
			assertEquals("0", text(board, R.id.Total));
			assertEquals(0, board.players[0].getFilledCount());
			assertEquals("", shown(resume(style).get(), R.id.FourTitle));
		}
	}

	@Test
	public void helpForACategoryTheTotalsAndTheMode() {
		for (String style : new String[] { "0", "1" }) {
			Droidzee board = board(style);
			assertEquals("Ones Help", helpTitle(board, R.id.OneTitle));
			assertEquals("Add up the dice with a value of one.\nExample: 1,2,6,4,1\nScore: 2",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			assertEquals("Full House Help", helpTitle(board, R.id.FullHouseTitle));
			assertEquals("Yahtzee Help", helpTitle(board, R.id.YahtzeeTitle));
			assertEquals("Left Score Total Help", helpTitle(board, R.id.LeftScoreTitle));
			assertEquals("Right Score Total Help", helpTitle(board, R.id.RightSideTitle));
			assertEquals("Bonus Score Total Help", helpTitle(board, R.id.BonusScore));
			shadowOf(board).clickMenuItem(R.id.menu_help);
			assertEquals("Original Help", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		}
	}

	@Test
	public void aFullSheetEndsTheGameAndAQualifyingScoreIsListed() {
		for (String style : new String[] { "0", "1" }) {
			Droidzee board = board(style);
			// Views in sheet order: six upper categories, then the seven lower ones.
			int[] views = { R.id.OneTitle, R.id.TwoTitle, R.id.ThreeTitle, R.id.FourTitle, R.id.FiveTitle,
				R.id.SixTitle, R.id.ThreeKindTitle, R.id.FourKindTitle, R.id.FullHouseTitle,
				R.id.SmallStraightTitle, R.id.StraightTitle, R.id.ChanceTitle, R.id.YahtzeeTitle };
			for (int i = 0; i < 13; i++) {
				// Round i rolls five of i % 6 + 1. Ones to sixes give 5 + 10 + 15 + 20 + 25 + 30 =
				// 105, plus the 35 bonus for 63 or more makes 140. Five 1s in 3 of a Kind give 5,
				// five 2s in 4 of a Kind 10, five 6s in Chance 30, and five 1s in Droidzee 50, so
				// 140 + 95 = 235.
				rollAs(board, i % 6 + 1, i % 6 + 1, i % 6 + 1, i % 6 + 1, i % 6 + 1);
				tap(board, views[i]);
				// Five 3s, 4s and 5s don't fit full house or the straights; these rounds open a
				// dialog that is answered yes, and the 235 total needs each to score 0.
				if (i >= 8 && i <= 10)
					answer(DialogInterface.BUTTON_POSITIVE);
			}
			assertEquals("235", text(board, R.id.Total));
			// Style 0 shows the game's end in the Roll button's drawable, style 1 in its text.
			if (style.equals("0"))
				assertEquals(R.xml.new_button, drawableOf(board.findViewById(R.id.Roll)));
			else
				assertEquals("New\nGame", text(board, R.id.Roll));
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("High Score!", shadowOf(ask).getTitle());
			ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The name prompt is a second dialog, shown only once the main looper runs what the
			// first button posted.
			ShadowLooper.idleMainLooper();
			AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
			assertNotSame(ask, again);
			assertTrue(again.isShowing());
			((EditText) shadowOf(again).getView()).setText("Player " + style);
			again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();

			shadowOf(board).clickMenuItem(R.id.menu_high_scores);
			Intent scores = shadowOf(board).getNextStartedActivity();
			assertEquals(highScoreScreen.class.getName(), scores.getComponent().getClassName());
			// Mode 0 is Original, the mode this board plays.
			assertEquals(0, scores.getIntExtra("game_mode", -1));
			highScoreScreen list = Robolectric.buildActivity(highScoreScreen.class, scores).setup().get();
			// Both passes score 235, so on the second pass the new name may sit in either of the
			// top two rows.
			assertTrue((text(list, R.id.Name1) + text(list, R.id.Name2)).contains("Player " + style));
			assertEquals("235", text(list, R.id.Score1));

			// With the only player's sheet full, the Roll press starts a new game instead of
			// rolling, leaving Sixes and the total empty.
			roll(board);
			assertEquals("", shown(board, R.id.SixTitle));
			assertEquals("0", text(board, R.id.Total));
			assertFalse(board.players[0].isUpperFilled(5));
		}
	}
}
