/*
 * Covers the start: Splash starts MainMenu after a delay and finishes, and the menu's Original
 * button starts Droidzee with no extras, its layout following the layout_style preference.
 * clickButton and findButton find a Button by its text in a view tree, and MenuTest uses them too.
 * The first test also prints the menu's button labels.
 */
package com.Solvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.Solvano.Droidzee.Droidzee;
import com.Solvano.Droidzee.R;
import com.Solvano.Droidzee.Splash;
import com.Solvano.Menu.MainMenu;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: Splash opens the menu after 2 s, and the menu starts a game whose board opens in
 * either layout style. Run alone, it prints what the menu offers.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensTheMenuAfterTwoSeconds() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// At 1.9 s nothing has started; 0.2 s more, 2.1 s in all, passes the 2 s delay.
		ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		MainMenu menu = Robolectric.buildActivity(MainMenu.class, next).setup().get();
		StringBuilder offers = new StringBuilder("The menu offers:");
		// The menu's buttons sit in the first child of the content view's first child.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
		buttons = (ViewGroup) buttons.getChildAt(0);
		for (int i = 0; i < buttons.getChildCount(); i++)
			offers.append(" [").append(((Button) buttons.getChildAt(i)).getText()).append(']');
		System.out.println(offers);
	}

	@Test
	public void theMenuStartsABoardInEitherLayoutStyle() {
		for (String style : new String[] { "0", "1" }) {
			// The style is written before the menu is built, so the board reads it on opening:
			// style 0 has Roll1, style 1 has OneScore, both have the dice and a total of 0.
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
					.edit().putString("layout_style", style).commit();
			MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
			clickButton(menu.findViewById(android.R.id.content), "Original");
			Intent game = shadowOf(menu).getNextStartedActivity();
			assertEquals(Droidzee.class.getName(), game.getComponent().getClassName());
			assertEquals(null, game.getExtras());

			Droidzee board = Robolectric.buildActivity(Droidzee.class, game).setup().get();
			assertNotNull(board.findViewById(R.id.DiceV1));
			assertEquals(style.equals("0"), board.findViewById(R.id.Roll1) != null);
			assertEquals(style.equals("1"), board.findViewById(R.id.OneScore) != null);
			assertEquals("0", ((TextView) board.findViewById(R.id.Total)).getText().toString());
		}
	}

	public static void clickButton(View root, String text) {
		View button = findButton(root, text);
		assertNotNull("no button " + text, button);
		button.performClick();
	}

	/**
	 * Depth-first in child order: the first Button whose text matches exactly wins, and null means
	 * none.
	 */
	public static View findButton(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findButton(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}
}
