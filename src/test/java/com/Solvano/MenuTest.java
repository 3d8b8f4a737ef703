/*
 * Tests MainMenu's buttons and the ScreenReceiver that Splash registers. The Players button
 * advances its count; Top Down with three players, and Follow the Leader even at one, go to
 * PlayerSetup with num_players and game_mode extras, while the plain screens start with no extras.
 * The save test depends on ScreenReceiver.screenOn, a static flag the screen broadcasts set, and
 * on the board saving at pause only while it is on.
 */
package com.Solvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.Solvano.Billing.BillingMain;
import com.Solvano.Droidzee.Droidzee;
import com.Solvano.Droidzee.Preferences;
import com.Solvano.Droidzee.R;
import com.Solvano.Droidzee.Splash;
import com.Solvano.GameModes.RollDown;
import com.Solvano.GameModes.TopDown;
import com.Solvano.Highscores.HighScoreTabScreen;
import com.Solvano.Mechanics.ScreenReceiver;
import com.Solvano.Menu.MainMenu;
import com.Solvano.Menu.OpenfeintActivity;
import com.Solvano.Menu.PlayerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The start menu, and the screen receiver Splash registers for the board's save on pause. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private static Intent click(MainMenu menu, String label) {
		// Clicks the button with this label anywhere under the content view and returns the
		// activity it started.
		StartTest.clickButton(menu.findViewById(android.R.id.content), label);
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void eachButtonStartsWhatItNamesAndManyPlayersGoThroughSetup() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		String[] labels = { "Rolldown", "High Scores", "Settings", "OpenFeint", "Store" };
		Class<?>[] screens = { RollDown.class, HighScoreTabScreen.class, Preferences.class,
				OpenfeintActivity.class, BillingMain.class };
		for (int i = 0; i < labels.length; i++) {
			Intent started = click(menu, labels[i]);
			assertEquals(labels[i], screens[i].getName(), started.getComponent().getClassName());
			// Each plain screen starts with no extras at all.
			assertNull(started.getExtras());
		}
		// Follow the Leader is multiplayer only: even one player goes through PlayerSetup.
		Intent setup = click(menu, "Follow the Leader");
		assertEquals(PlayerSetup.class.getName(), setup.getComponent().getClassName());
		// Follow the Leader raises the single player to 2 and sends game_mode 8.
		assertEquals(2, setup.getIntExtra("num_players", 0));
		assertEquals(8, setup.getIntExtra("game_mode", -1));

		// Each press advances the label, so pressing Players: 1 then Players: 2 leaves three
		// players.
		StartTest.clickButton(menu.findViewById(android.R.id.content), "Players: 1");
		StartTest.clickButton(menu.findViewById(android.R.id.content), "Players: 2");
		setup = click(menu, "Top Down");
		assertEquals(PlayerSetup.class.getName(), setup.getComponent().getClassName());
		assertEquals(3, setup.getIntExtra("num_players", 0));
		assertEquals(2, setup.getIntExtra("game_mode", -1));
		PlayerSetup players = Robolectric.buildActivity(PlayerSetup.class, setup).setup().get();
		// Done with no names typed still starts TopDown, carrying the count of 3.
		players.findViewById(R.id.PlayerDone).performClick();
		Intent game = shadowOf(players).getNextStartedActivity();
		assertEquals(TopDown.class.getName(), game.getComponent().getClassName());
		assertEquals(3, game.getIntExtra("num_players", 0));
	}

	@Test
	public void aGameIsSavedOnPauseOnlyWhileTheScreenIsOn() {
		// Building Splash registers the screen receiver the save depends on.
		Robolectric.buildActivity(Splash.class).setup();
		ActivityController<Droidzee> board = Robolectric.buildActivity(Droidzee.class).setup();
		// The board's save file; its count key reads 1 after the first saved pause.
		SharedPreferences save = board.get().getSharedPreferences("Original_save_state_1", 0);
		try {
			board.get().findViewById(R.id.Roll).performClick();
			board.pause();
			assertEquals(1, save.getInt("count", 0));

			// After screen off, a further roll and pause leave count at 1, so nothing new was
			// saved.
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
			ShadowLooper.idleMainLooper();
			board.resume();
			board.get().findViewById(R.id.Roll).performClick();
			board.pause();
			assertEquals(1, save.getInt("count", 0));
		} finally {
			// screenOn is static, so the finally block turns the screen back on for later tests
			// whether or not the asserts passed.
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
			ShadowLooper.idleMainLooper();
		}
		assertTrue(ScreenReceiver.screenOn);
	}
}
