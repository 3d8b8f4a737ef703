package com.Solvano.Droidzee;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.Solvano.StartTest;
import com.Solvano.Menu.MainMenu;
import com.Solvano.Menu.PlayerSetup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Shared steps for the mode and multiplayer tests: start a board as the menu does, roll, score. */
final class ModeBoard {
	/** Dice that score in each cell: U0..U5 five of a face, L0..L6 each lower category. */
	static final int[][] UPPER = { { 1, 1, 1, 1, 1 }, { 2, 2, 2, 2, 2 }, { 3, 3, 3, 3, 3 },
		{ 4, 4, 4, 4, 4 }, { 5, 5, 5, 5, 5 }, { 6, 6, 6, 6, 6 } };
	static final int[][] LOWER = { { 3, 3, 3, 1, 2 }, { 4, 4, 4, 4, 1 }, { 2, 2, 3, 3, 3 },
		{ 1, 2, 3, 4, 6 }, { 1, 2, 3, 4, 5 }, { 6, 6, 5, 5, 4 }, { 5, 5, 5, 5, 5 } };
	static final String ALL = "U0 U1 U2 U3 U4 U5 L0 L1 L2 L3 L4 L5 L6";

	/** What the menu starts for a mode button with this many players. */
	static Intent fromMenu(String label, int players) {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		for (int n = 1; n < players; n++)
			click(menu, "Players: " + n);
		click(menu, label);
		return shadowOf(menu).getNextStartedActivity();
	}

	/** Types the names into PlayerSetup and presses Start. */
	static Intent names(PlayerSetup setup, String... names) {
		int[] fields = { R.id.P1Name, R.id.P2Name, R.id.P3Name, R.id.P4Name };
		for (int i = 0; i < names.length; i++)
			((EditText) setup.findViewById(fields[i])).setText(names[i]);
		setup.findViewById(R.id.PlayerDone).performClick();
		return shadowOf(setup).getNextStartedActivity();
	}

	static PlayerSetup setup(Intent intent) {
		return Robolectric.buildActivity(PlayerSetup.class, intent).setup().get();
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> open(Intent intent) throws Exception {
		return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
	}

	/** A board for one player (one name or none) or, through PlayerSetup, for several. */
	static <T extends Droidzee> ActivityController<T> board(String label, String... names) throws Exception {
		Intent intent = fromMenu(label, names.length);
		return open(names.length > 1 ? names(setup(intent), names) : intent);
	}

	static Droidzee start(String label, String... names) throws Exception {
		return board(label, names).get();
	}

	/** Presses Roll, then sets the dice. */
	static void roll(Droidzee board, int... values) {
		board.rollButton.performClick();
		for (int i = 0; i < values.length; i++)
			board.dice[i].setValue(values[i]);
	}

	/** Rolls dice that score in the cell (U0..U5, L0..L6) and taps it. */
	static void play(Droidzee board, String cell) {
		int i = cell.charAt(1) - '0';
		roll(board, cell.charAt(0) == 'U' ? UPPER[i] : LOWER[i]);
		cell(board, cell).performClick();
	}

	static void playAll(Droidzee board, String cells) {
		for (String cell : cells.split(" "))
			play(board, cell);
	}

	static TextView cell(Droidzee board, String cell) {
		int i = cell.charAt(1) - '0';
		return cell.charAt(0) == 'U' ? board.upperScoreViews[i] : board.lowerScoreViews[i];
	}

	/** The cells highlighted as next in order (layout style 0). */
	static String lit(Droidzee board) {
		StringBuilder lit = new StringBuilder();
		for (String cell : ALL.split(" "))
			if (new PorterDuffColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY)
					.equals(cell(board, cell).getBackground().getColorFilter()))
				lit.append(lit.length() == 0 ? "" : " ").append(cell);
		return lit.toString();
	}

	static int filled(Droidzee board) {
		return board.players[board.currentPlayer].getFilledCount();
	}

	static void click(Activity activity, String text) {
		StartTest.clickButton(activity.findViewById(android.R.id.content), text);
	}

	/** The texts of the views under a view, one row per line for table rows. */
	static String texts(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText().toString().replace('\n', ' ');
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				all.append(i == 0 ? "" : view instanceof android.widget.TableRow ? "|" : "\n")
						.append(texts(((ViewGroup) view).getChildAt(i)));
		return all.toString();
	}
}
