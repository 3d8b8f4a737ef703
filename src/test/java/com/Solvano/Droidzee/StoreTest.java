/*
 * Opens BillingMain from the board's menu, presses its buttons unpaid and then paid, and checks
 * what the resumed board reads: golden dice, erasers and whether the ad shows.
 * StoreBilling.setPaid holds the outcome purchases get and is static, so it is reset before and
 * after each test.
 */
package com.Solvano.Droidzee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Solvano.Billing.BillingMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.billing.StoreBilling;

/** The store, reached from the board: nothing is granted unless the billing says paid. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	@Before
	@After
	public void unpaid() {
		StoreBilling.setPaid(false);
	}

	/** Presses the store's three buttons and answers its status line. */
	private static String buyAll(BillingMain store) {
		// The content's first child holds the status line at index 0 and the three buttons at 1 to
		// 3; the status after the last press is returned.
		ViewGroup items = (ViewGroup) ((ViewGroup) store.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 1; i <= 3; i++)
			items.getChildAt(i).performClick();
		return ((TextView) items.getChildAt(0)).getText().toString();
	}

	@Test
	public void onlyAPaidPurchaseAddsWhatTheBoardReads() {
		ActivityController<Droidzee> controller = Robolectric.buildActivity(Droidzee.class).setup();
		Droidzee board = controller.get();
		shadowOf(board).clickMenuItem(R.id.game_golden_scores);
		Intent intent = shadowOf(board).getNextStartedActivity();
		assertEquals(BillingMain.class.getName(), intent.getComponent().getClassName());
		// The board stays stopped while the store is in front; only restarting it shows what the
		// store added.
		controller.pause().stop();

		BillingMain store = Robolectric.buildActivity(BillingMain.class, intent).setup().get();
		assertEquals("Purchase not completed: nothing was charged or added.", buyAll(store));
		controller.restart().start().resume();
		assertEquals(0, board.goldenDiceCount);
		assertEquals(0, board.erasers);
		assertEquals(View.VISIBLE, board.findViewById(R.id.adView).getVisibility());

		controller.pause().stop();
		StoreBilling.setPaid(true);
		// The same store is pressed again once billing is paid; the status then names the last
		// button's item.
		assertEquals("Thank you! Remove Ads done.", buyAll(store));
		controller.restart().start().resume();
		assertEquals(5, board.goldenDiceCount);
		assertEquals(3, board.erasers);
		assertEquals(View.GONE, board.findViewById(R.id.adView).getVisibility());
	}
}
