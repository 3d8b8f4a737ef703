/*
 * Builds the start menu in code: a players button that cycles the count, then one button per
 * LABELS entry, each tagged with its index. onClick reads that tag back to choose the screen from
 * SCREENS at the same index, so the two arrays must keep the same order and length. Game modes
 * with more than one player, and Follow the Leader always, go to PlayerSetup instead, carrying the
 * player count and the mode number. numPlayers is kept only in this activity instance, so a
 * recreated menu starts again at 1.
 */
package com.Solvano.Menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.Solvano.Billing.BillingMain;
import com.Solvano.Droidzee.Droidzee;
import com.Solvano.Droidzee.Preferences;
import com.Solvano.GameModes.BottomsUp;
import com.Solvano.GameModes.FollowTheLeader;
import com.Solvano.GameModes.HalfAndHalf;
import com.Solvano.GameModes.InsideOut;
import com.Solvano.GameModes.OutsideIn;
import com.Solvano.GameModes.RollDown;
import com.Solvano.GameModes.ShortDroidzee;
import com.Solvano.GameModes.TopDown;
import com.Solvano.Highscores.HighScoreTabScreen;

/**
 * The start menu. The first button picks 1 to 4 players; each game mode button then starts the
 * mode directly for one player, or PlayerSetup for more. The last buttons open the other screens.
 */
public class MainMenu extends Activity implements OnClickListener {
	/**
	 * Button labels; the first nine are the game modes in mode number order.
	 */
	private static final String[] LABELS = { "Original", "Short", "Top Down", "Bottoms Up",
		"Inside Out", "Outside In", "Half and Half", "Rolldown", "Follow the Leader",
		"High Scores", "Settings", "OpenFeint", "Store" };
	/**
	 * Indexed by the button tag, so entry i must be the screen for LABELS[i]; a shorter array
	 * would throw when one of the last buttons is pressed.
	 */
	private static final Class<?>[] SCREENS = { Droidzee.class, ShortDroidzee.class, TopDown.class,
		BottomsUp.class, InsideOut.class, OutsideIn.class, HalfAndHalf.class, RollDown.class,
		FollowTheLeader.class, HighScoreTabScreen.class, Preferences.class, OpenfeintActivity.class,
		BillingMain.class };
	/**
	 * Tags up to and including this index are game modes, so the PlayerSetup check in onClick only
	 * works while the modes come first in both arrays.
	 */
	private static final int FOLLOW_THE_LEADER = 8;

	private int numPlayers = 1;
	private Button playersButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout menu = new LinearLayout(this);
		menu.setOrientation(LinearLayout.VERTICAL);
		playersButton = new Button(this);
		playersButton.setText("Players: " + numPlayers);
		playersButton.setOnClickListener(this);
		menu.addView(playersButton);
		// The players button is added without a tag, which is why onClick must check for it before
		// casting the tag.
		for (int i = 0; i < LABELS.length; i++) {
			Button button = new Button(this);
			button.setText(LABELS[i]);
			button.setTag(i);
			button.setOnClickListener(this);
			menu.addView(button);
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(menu);
		setContentView(scroll);
	}

	@Override
	public void onClick(View view) {
		if (view == playersButton) {
			// Cycles 1, 2, 3, 4, then back to 1: with 4 players, 4 % 4 + 1 = 1.
			numPlayers = numPlayers % 4 + 1;
			playersButton.setText("Players: " + numPlayers);
			return;
		}
		int screen = (Integer) view.getTag();
		Intent intent = new Intent(this, SCREENS[screen]);
		// Follow the Leader is played by 2 to 4 players only.
		if (screen <= FOLLOW_THE_LEADER && (numPlayers > 1 || screen == FOLLOW_THE_LEADER)) {
			intent = new Intent(this, PlayerSetup.class);
			// Only Follow the Leader reaches here with one player, and Math.max raises it to 2;
			// for example numPlayers 1 and screen 8 send num_players 2. Tags 9 to 12 keep the
			// plain intent.
			intent.putExtra("num_players", Math.max(numPlayers, 2));
			intent.putExtra("game_mode", screen);
		}
		startActivity(intent);
	}
}
