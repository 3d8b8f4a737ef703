/*
 * Changes preferences through Preferences and EditPreferences and checks that the board, the high
 * score screen and the OpenFeint screen apply them: layout style, sound, text colour and
 * background tint. The board is paused and stopped while Preferences is in front and restarted
 * afterwards, which is when it rereads the settings while keeping its game.
 */
package com.Solvano.Droidzee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.SoundPool;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.TextView;

import com.Solvano.Highscores.highScoreScreen;
import com.Solvano.Mechanics.EditPreferences;
import com.Solvano.Menu.OpenfeintActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The settings screens and what the board, high score and game network screens take from them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * ListPreference.setValue also stores the value, so screens built or resumed later read it.
	 */
	private static void choose(PreferenceActivity settings, String key, String value) {
		((ListPreference) settings.findPreference(key)).setValue(value);
	}

	/**
	 * Filter equality compares colour and mode, so the background must carry exactly a MULTIPLY
	 * filter of that colour.
	 */
	private static void assertTinted(int color, View view) {
		assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY),
				view.getBackground().getColorFilter());
	}

	@Test
	public void settingsFromTheBoardSwitchTheLayoutAndKeepTheGame() {
		ActivityController<Droidzee> controller = Robolectric.buildActivity(Droidzee.class).setup();
		Droidzee board = controller.get();
		// Sound starts off; a roll and a Chance score give the board a game to keep.
		assertFalse(board.soundEnabled);
		board.findViewById(R.id.Roll).performClick();
		board.findViewById(R.id.ChanceTitle).performClick();
		int chance = board.players[0].getLowerScore(5);

		shadowOf(board).clickMenuItem(R.id.menu_settings);
		// The settings item starts Preferences, and the board goes through pause and stop as it
		// would behind it.
		Intent intent = shadowOf(board).getNextStartedActivity();
		assertEquals(Preferences.class.getName(), intent.getComponent().getClassName());
		controller.pause().stop();
		Preferences settings = Robolectric.buildActivity(Preferences.class, intent).setup().get();
		// Style 1 is the layout with a OneScore view, as StartTest also checks.
		choose(settings, "layout_style", "1");
		((CheckBoxPreference) settings.findPreference("checkboxPref")).setChecked(true);
		choose(settings, "listPref", "2");
		choose(settings, "background_color", "1");
		// Restarting rereads the settings: the new layout appears while Chance keeps its score,
		// which is also the whole total.
		controller.restart().start().resume();

		assertNotNull(board.findViewById(R.id.OneScore));
		assertEquals(chance, board.players[0].getLowerScore(5));
		assertEquals("" + chance, ((TextView) board.findViewById(R.id.Total)).getText().toString());
		board.findViewById(R.id.Roll).performClick();
		// The sound pool is private, so reflection reads it to confirm the roll played the dice
		// sound once the check box is set.
		SoundPool sounds = ReflectionHelpers.getField(board.soundManager, "soundPool");
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.diceroll));
		// Red text follows listPref 2 and the yellow tint background_color 1.
		assertEquals(Color.RED, ((TextView) board.findViewById(R.id.LeftSideScore)).getCurrentTextColor());
		assertTinted(Color.YELLOW, board.findViewById(R.id.GameLayout));
	}

	@Test
	public void editPreferencesColourTheHighScoreAndNetworkScreens() {
		EditPreferences settings = Robolectric.buildActivity(EditPreferences.class).setup().get();
		// EditPreferences writes the same keys; every screen built afterwards reads them, the
		// board's text colour included.
		choose(settings, "listPref", "3");
		choose(settings, "background_color", "4");

		highScoreScreen scores = Robolectric.buildActivity(highScoreScreen.class).setup().get();
		assertEquals(Color.BLUE, ((TextView) scores.findViewById(R.id.Name1)).getCurrentTextColor());
		assertTinted(Color.GRAY, scores.findViewById(R.id.HighScoreLayout));

		OpenfeintActivity network = Robolectric.buildActivity(OpenfeintActivity.class).setup().get();
		assertEquals(Color.BLUE, ((TextView) network.findViewById(R.id.OF_Welcome_Title)).getCurrentTextColor());
		assertTinted(Color.GRAY, network.findViewById(R.id.OpenFeintRelative));

		Droidzee board = Robolectric.buildActivity(Droidzee.class).setup().get();
		assertEquals(Color.BLUE, ((TextView) board.findViewById(R.id.Total)).getCurrentTextColor());
	}
}
