package com.Solvano.Droidzee;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Starts the Original board for one player as the menu does, and plays it through its views. */
final class BoardSupport {
	static final int[] UPPER = { R.id.OneTitle, R.id.TwoTitle, R.id.ThreeTitle, R.id.FourTitle,
		R.id.FiveTitle, R.id.SixTitle };
	static final int[] LOWER = { R.id.ThreeKindTitle, R.id.FourKindTitle, R.id.FullHouseTitle,
		R.id.SmallStraightTitle, R.id.StraightTitle, R.id.ChanceTitle, R.id.YahtzeeTitle };
	private static final int[] UPPER_1 = { R.id.OneScore, R.id.TwoScore, R.id.ThreeScore,
		R.id.FourScore, R.id.FiveScore, R.id.SixScore };
	private static final int[] LOWER_1 = { R.id.ThreeKindScore, R.id.FourKindScore,
		R.id.FullHouseScore, R.id.SmallStrtScore, R.id.StraightScore, R.id.ChanceScore,
		R.id.YahtzeeScore };

	private BoardSupport() {
	}

	/** A new game, whatever an earlier board saved. */
	static ActivityController<Droidzee> controller(String style) {
		RuntimeEnvironment.getApplication().getSharedPreferences("player_pref", 0).edit().clear().commit();
		return resume(style);
	}

	/** The board as the menu opens it: a saved game resumes. */
	static ActivityController<Droidzee> resume(String style) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("layout_style", style).commit();
		Intent game = new Intent(RuntimeEnvironment.getApplication(), Droidzee.class);
		return Robolectric.buildActivity(Droidzee.class, game).setup();
	}

	static Droidzee board(String style) {
		return controller(style).get();
	}

	static void roll(Droidzee board) {
		board.findViewById(R.id.Roll).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Rolls, then sets the dice. */
	static void rollAs(Droidzee board, int... values) {
		roll(board);
		for (int i = 0; i < 5; i++)
			board.dice[i].setValue(values[i]);
	}

	static void tap(Droidzee board, int id) {
		board.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The score a category shows: in its own view (style 0) or in the score column (style 1). */
	static String shown(Droidzee board, int id) {
		for (int i = 0; board.layoutStyle == 1 && i < 7; i++) {
			if (i < 6 && UPPER[i] == id)
				return text(board, UPPER_1[i]);
			if (LOWER[i] == id)
				return text(board, LOWER_1[i]);
		}
		return text(board, id);
	}

	static String text(android.app.Activity board, int id) {
		return ((TextView) board.findViewById(id)).getText().toString();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static int drawableOf(View view) {
		return view.getBackground() == null ? 0
				: shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** Presses a button of the latest alert dialog and returns its message. */
	static String answer(int button) {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(alert).getMessage().toString();
		alert.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
		return message;
	}
}
