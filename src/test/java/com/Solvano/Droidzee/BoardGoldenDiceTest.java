/*
 * Tests golden dice, which change one die's value, and erasers, which clear a scored category.
 * Stock lives in the "user_device" preferences, "device_id" for golden dice and "device_name" for
 * erasers, the same keys the store adds to. Each case sets the stock, then pauses and resumes so
 * the board reads it again, and checks the toasts, the stock spent and whether the store opens
 * when none are left. A game allows two golden dice and one eraser, while stock lasts.
 */
package com.Solvano.Droidzee;

import static com.Solvano.Droidzee.BoardSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.Solvano.Billing.BillingMain;
import com.Solvano.Mechanics.ScreenReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Golden dice change a die, and erasers clear a category, while the player has them in stock. */
@RunWith(RobolectricTestRunner.class)
public class BoardGoldenDiceTest {
	private SharedPreferences stock;

	@Before
	public void screenOn() {
		ScreenReceiver.screenOn = true;
		// The application's preferences, the same file the board and the store use.
		stock = RuntimeEnvironment.getApplication().getSharedPreferences("user_device", Context.MODE_PRIVATE);
	}

	private static String submit(Dialog golden) {
		// Toasts are reset first so the text returned is the one this submit showed.
		ShadowToast.reset();
		golden.findViewById(R.id.golden_dice_submit).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	private static String openedFrom(Droidzee board) {
		// getNextStartedActivity consumes the intent it returns, so each call checks the activity
		// started next.
		return shadowOf(board).getNextStartedActivity().getComponent().getClassName();
	}

	/** Erases the score of the latest score dialog, then undoes the last score. */
	private static void eraseThenUndo(Droidzee board) {
		ShadowDialog.getLatestDialog().findViewById(R.id.ScoreEraser).performClick();
		// A long press on Roll is the undo.
		board.findViewById(R.id.Roll).performLongClick();
	}

	@Test
	public void goldenDiceCheckInOrderThenChangeADieAndSpendOne() {
		for (String style : new String[] { "0", "1" }) {
			// Reset on each pass, since both styles share the preferences.
			stock.edit().putInt("device_id", 0).commit();
			ActivityController<Droidzee> game = controller(style);
			Droidzee board = game.get();
			// Before any roll the golden-dice menu opens the store instead of the dialog.
			shadowOf(board).clickMenuItem(R.id.game_golden_scores);
			assertEquals("before a roll the menu opens the store", BillingMain.class.getName(), openedFrom(board));

			rollAs(board, 2, 3, 4, 5, 6);
			// The long-pressed die shows in gold in the dialog, here a 2.
			board.findViewById(R.id.DiceV1).performLongClick();
			Dialog golden = ShadowDialog.getLatestDialog();
			assertTrue(golden.isShowing());
			assertEquals(R.drawable.gold2, drawableOf(golden.findViewById(R.id.user_dice_1)));
			// With no golden dice in stock, submit only asks to visit the store.
			assertEquals("No more golden dice, please visit the store to get more.", submit(golden));
			golden.findViewById(R.id.golden_dice_store).performClick();
			assertEquals(BillingMain.class.getName(), openedFrom(board));
			golden.findViewById(R.id.golden_dice_cancel).performClick();

			stock.edit().putInt("device_id", 3).commit();
			game.pause().resume();
			// The dialog object is reused, so golden still refers to it here. Opened from the menu
			// with nothing chosen, submit checks in order: a die and a value, then the die, then
			// the value, then that they differ.
			shadowOf(board).clickMenuItem(R.id.game_golden_scores);
			assertEquals("Please choose two dice.", submit(golden));
			golden.findViewById(R.id.golden_dice_6).performClick();
			assertEquals("Please choose a dice to change.", submit(golden));
			// Cancelling clears the chosen value, so the dialog opened next from DiceV5, showing
			// 6, asks for a value again.
			golden.findViewById(R.id.golden_dice_cancel).performClick();
			board.findViewById(R.id.DiceV5).performLongClick();
			assertEquals("Please choose a dice value to change to.", submit(golden));
			golden.findViewById(R.id.golden_dice_6).performClick();
			assertEquals("Cannot change dice to the same value.", submit(golden));
			// Changing the 6 to a 1 succeeds: the die becomes a white 1 and the stock drops from 3
			// to 2.
			golden.findViewById(R.id.golden_dice_1).performClick();
			submit(golden);
			assertFalse(golden.isShowing());
			assertEquals(1, board.dice[4].getValue());
			assertEquals(R.drawable.white1, drawableOf(board.findViewById(R.id.DiceV5)));
			assertEquals(2, stock.getInt("device_id", -1));

			// A second use turns the first die, a 2, into a 5 and leaves 1 in stock.
			board.findViewById(R.id.DiceV1).performLongClick();
			golden.findViewById(R.id.golden_dice_5).performClick();
			submit(golden);
			assertEquals(5, board.dice[0].getValue());
			assertEquals(1, stock.getInt("device_id", -1));
			// A third try is refused with a toast though one golden die is left, because of the
			// limit of two per game.
			board.findViewById(R.id.DiceV2).performLongClick();
			assertFalse(golden.isShowing());
			assertEquals("Can only use 2 golden dice per game.", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void anEraserClearsOneCategoryAGameWhileInStockElseOpensTheStore() {
		for (String style : new String[] { "0", "1" }) {
			stock.edit().putInt("device_name", 0).commit();
			ActivityController<Droidzee> game = controller(style);
			Droidzee board = game.get();
			// Fives scores 15; tapping the filled category again opens its score dialog with the
			// eraser button.
			rollAs(board, 5, 5, 5, 1, 2);
			tap(board, R.id.FiveTitle);
			tap(board, R.id.FiveTitle);
			Dialog dialog = ShadowDialog.getLatestDialog();
			// With no erasers the button reads "Buy Erasers" and opens the store, leaving the 15
			// in place.
			assertEquals("Buy Erasers", text(dialog.getWindow().getDecorView(), R.id.ScoreEraser));
			dialog.findViewById(R.id.ScoreEraser).performClick();
			assertEquals(BillingMain.class.getName(), openedFrom(board));
			assertEquals("15", shown(board, R.id.FiveTitle));

			stock.edit().putInt("device_name", 2).commit();
			game.pause().resume();
			tap(board, R.id.FiveTitle);
			dialog = ShadowDialog.getLatestDialog();
			// With 2 in stock the button shows the count; erasing clears Fives, the filled count
			// and the total, and leaves 1.
			assertEquals("Eraser: 2", text(dialog.getWindow().getDecorView(), R.id.ScoreEraser));
			dialog.findViewById(R.id.ScoreEraser).performClick();
			assertEquals("", shown(board, R.id.FiveTitle));
			assertFalse(board.players[0].isUpperFilled(4));
			assertEquals(0, board.players[0].getFilledCount());
			assertEquals("0", text(board, R.id.Total));
			assertEquals(1, stock.getInt("device_name", -1));

			rollAs(board, 1, 1, 2, 2, 2);
			tap(board, R.id.FullHouseTitle);
			tap(board, R.id.FullHouseTitle);
			ShadowDialog.getLatestDialog().findViewById(R.id.ScoreEraser).performClick();
			// A second erase in the same game is refused, so the full house keeps its 25 and no
			// eraser is spent.
			assertEquals("Only 1 Eraser can be used per game", ShadowToast.getTextOfLatestToast());
			assertEquals("25", shown(board, R.id.FullHouseTitle));
			assertEquals(1, stock.getInt("device_name", -1));
		}
	}

	@Test
	public void anEraseThenAnUndoLeaveTheFilledCountToTheSheet() {
		for (String style : new String[] { "0", "1" }) {
			// Three erasers cover the three games each pass plays: the first board and two new
			// games, one erase each.
			stock.edit().putInt("device_name", 3).commit();
			Droidzee board = board(style);
			rollAs(board, 2, 2, 2, 5, 5);
			tap(board, R.id.FullHouseTitle);
			rollAs(board, 6, 6, 6, 1, 1);
			tap(board, R.id.SixTitle);
			tap(board, R.id.FullHouseTitle);
			eraseThenUndo(board);
			// Erasing the full house and then undoing the last score, sixes, leaves both empty and
			// a filled count of 0.
			assertFalse(board.players[0].isLowerFilled(2));
			assertFalse(board.players[0].isUpperFilled(5));
			assertEquals(0, board.players[0].getFilledCount());

			shadowOf(board).clickMenuItem(R.id.menu_new_game);
			rollAs(board, 5, 5, 5, 1, 2);
			tap(board, R.id.FiveTitle);
			rollAs(board, 6, 6, 6, 1, 1);
			tap(board, R.id.SixTitle);
			tap(board, R.id.SixTitle);
			eraseThenUndo(board);
			// Here the sixes score is both erased and the last one scored, so only Fives, 15,
			// stays filled.
			assertEquals("the undo takes back the erased score itself", 1, board.players[0].getFilledCount());
			assertEquals("15", text(board, R.id.Total));

			shadowOf(board).clickMenuItem(R.id.menu_new_game);
			rollAs(board, 4, 4, 4, 4, 4);
			tap(board, R.id.YahtzeeTitle);
			rollAs(board, 4, 4, 4, 4, 4);
			tap(board, R.id.YahtzeeTitle);
			board.findViewById(R.id.YahtzeeTitle).performLongClick();
			eraseThenUndo(board);
			assertEquals("a repeat droidzee erased", "", shown(board, R.id.YahtzeeTitle));
			assertEquals(0, board.players[0].getFilledCount());
		}
	}
}
