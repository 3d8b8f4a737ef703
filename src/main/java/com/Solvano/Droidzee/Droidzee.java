/*
 * Runs the play screen of a five-dice category game for one or more players. It rolls and holds
 * dice, scores the thirteen categories of the current player's sheet, and draws one of two layouts
 * (layoutStyle 0 or 1). A roll button press goes to rollDice, and a category click computes a
 * score in the listeners built by setupCategoryListeners, then passes it to scoreUpperCategory or
 * scoreLowerCategory. Both end in finishTurn, which snapshots the turn for undo, blanks the dice
 * and calls onGameFinished or the onRoundEnd hook. Shared state is the dice array, players with
 * currentPlayer, the rollState snapshot with undoAvailable, and per-game golden dice and eraser
 * limits. saveGame writes the game to SharedPreferences, and loadGame with restoreRollState read
 * it back and redraw it.
 */
package com.Solvano.Droidzee;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.Solvano.Billing.BillingMain;
import com.Solvano.Highscores.HighScoreManager;
import com.Solvano.Highscores.highScoreScreen;
import com.Solvano.Mechanics.ScreenReceiver;
import com.Solvano.Mechanics.SoundPlayer;
import com.Solvano.Menu.MultiplayerEndGame;
import com.Solvano.Twitter.ScoreDisplay;
import com.dice.scoring.categories.UpperCategories;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.CloudStorage;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;

/**
 * Implements OnClickListener itself only for the five die views, which bindViews points at this.
 * Every other view gets an anonymous listener in bindViews, setupCategoryListeners or the dialog
 * setup methods.
 */
public class Droidzee extends Activity implements OnClickListener {
	private TextView leftScoreTitle;
	private TextView rightSideTitle;
	private TextView leftSideScore;
	private TextView rightSideScore;
	private TextView bonusScore;
	private TextView totalScore;
	private TextView playerNameView;

	/**
	 * Ten line images that onResume adds beside the right-hand table in layout 1 landscape. The
	 * array is kept so a later onResume can tell whether the images still belong to the RightSide
	 * view of the current content view.
	 */
	private ImageView[] rightSideLines;

	/**
	 * Built once in onCreate by setupGoldenDiceDialog and shown again by showGoldenDice. Its
	 * buttons record the player's choice in selectedDie and selectedGoldenValue between showings.
	 */
	private Dialog goldenDiceDialog;

	private int rollsThisTurn;

	// This is needed so we can load preferences into game proper.
	private SharedPreferences prefs;

	/**
	 * Holds the frame animation most recently started by rollDice. Each unheld die view gets a new
	 * animated background on every roll.
	 */
	AnimationDrawable diceAnimation;

	/**
	 * Sound id 1 is the dice roll and id 2 the click used for holds and for finishing a turn, as
	 * loaded in onCreate.
	 */
	SoundPlayer soundManager;

	protected GoogleAnalyticsTracker tracker;

	private AdView adView;

	/**
	 * One PlayerScore per player, indexed by currentPlayer. newGame replaces the whole array and
	 * multiplayer loadGame replaces its elements, so any reference to an old element goes stale.
	 */
	protected PlayerScore[] players;
	protected Button rollButton;
	protected ImageView[] rollIndicators;
	protected HighScoreManager highScores;
	protected Button[] goldenDiceButtons;
	protected Button[] goldenTargetButtons;

	/**
	 * modeName and numPlayers together name the save-state preferences file and the continue flag,
	 * so each mode and player count has its own save.
	 */
	protected String modeName = "Original";
	protected String leaderboardId = "896787";
	/**
	 * Mode number checked throughout. Modes 0, 1 and 7 allow repeat droidzee bonuses, and mode 8
	 * sends the end of each turn to onRoundEnd. onStart maps each number to an action-bar title.
	 */
	protected int gameMode = 0;
	/**
	 * Categories a sheet must fill before it is full: six upper plus seven lower.
	 */
	protected int totalRounds = 13;
	
	/**
	 * Taken from the num_players extra in onCreate. It sizes players and decides whether score
	 * dialogs compare players or offer the eraser.
	 */
	protected int numPlayers = 1;
	// For multiplayer
	protected boolean turnDone = false;
	
	/**
	 * Set at the end of onCreate so the onResume that follows creation skips resumeGame, which
	 * onCreate has already run when a save exists. Any later onResume reloads the save.
	 */
	private boolean resumed = false;
	/**
	 * Index into players of the player whose sheet is shown. It is always 0 with one player,
	 * because the roll button only advances it when numPlayers > 1.
	 */
	protected int currentPlayer = 0;

	/**
	 * 0 selects R.layout.main, with image roll indicators and scores written into the category
	 * views. 1 selects R.layout.main_old, with a text roll counter and scores written through
	 * ScoreDisplay. rollIndicators exists only for style 0.
	 */
	protected int layoutStyle = 0;

	/**
	 * Droidzees scored in the current single-player game. recordDroidzee counts them for per-game
	 * achievements, saveGame stores the count, and undoRoll lowers it again.
	 */
	private int droidzeeCount = 0;
	
	// Erasers
	protected int erasers = 0;
	/**
	 * erasers is the owned count, reread in onResume from the device_name key of the user_device
	 * preferences. eraserUsed limits a game to one erase and is saved with single-player games.
	 */
	protected boolean eraserUsed = false;
	
	// Selection in the golden dice dialog (-1 = nothing selected)
	protected int selectedDie = -1;
	/**
	 * Index 0..5 of the chosen target face, so the value set on a die is selectedGoldenValue + 1.
	 * -1 means nothing is chosen, as with selectedDie.
	 */
	protected int selectedGoldenValue = -1;
	
	/**
	 * Owned golden dice, stored under the device_id key of the user_device preferences. The count
	 * is reread in onResume and written back after every award or use.
	 */
	protected int goldenDiceCount = 0;
	// Max golden dice per game = 2
	protected int goldenDiceUsed = 0;

	/**
	 * Indexed by upper category, 0 for ones through 5 for sixes, in the same order as
	 * upperScoreViews.
	 */
	private String[] categoryHelpTitles = { "Ones Help", "Twos Help",
			"Threes Help", "Fours Help", "Fives Help", "Sixes Help" };

	private String[] categoryHelpTexts = {
		"Add up the dice with a value of one.\nExample: 1,2,6,4,1\nScore: 2",
		"Add up the dice with a value of two.\nExample: 2,2,6,5,3\nScore: 4",
		"Add up the dice with a value of three.\nExample: 1,2,3,3,3\nScore: 9",
		"Add up the dice with a value of four.\nExample: 4,4,6,4,1\nScore: 12",
		"Add up the dice with a value of five.\nExample: 1,5,6,4,1\nScore: 5",
		"Add up the dice with a value of six.\nExample: 6,2,6,6,6\nScore: 24" };

	/**
	 * Indexed by lower category in the lowerScoreViews order: 0 three of a kind, 1 four of a kind,
	 * 2 full house, 3 small straight, 4 straight, 5 chance, 6 droidzee.
	 */
	private String[] lowerHelpTitles = { "3 of a Kind Help",
			"4 of a Kind Help", "Full House Help", "Small Straight Help",
			"Straight Help", "Chance Help", "Yahtzee Help" };

	private String[] lowerHelpTexts = {
			"At least three of the dice must contain the same value. Score is equal to all the dice added together.\nExample: 3,3,2,6,3\nScore: 17",
			"At least four of the dice must contain the same value. Score is equal to all dice added together.\nExample: 5,3,5,5,5\nScore: 23",
			"A combination of three of the same dice and two of the same dice. Score does not depend on dice value. \nExample: 1,1,1,2,2 \nScore: 25",
			"A sequence of four dice. Score does not depend on dice value. Dice can be in any order.\nExample: 3,2,3,4,1 \nScore: 30",
			"A sequence of five dice. Score does not depend on dice value. Dice can be in any order.\nExample: 1,2,3,4,5 \nScore: 40",
			"Add up the amount of each dice.\nExample: 1,5,3,2,6\nScore: 17",
			"A combination of five dice containing the same value.  Score does not depend on dice value.\nCan take multiple scores. If droidzee is achieved two or more times, 100 points is added to the score. \nExample: 5,5,5,5,5\nScore: 50" };

	/**
	 * Index 0 is the left total title, 1 the right total title and 2 the bonus row, as wired by
	 * the long-press listeners at the end of setupCategoryListeners.
	 */
	private String[] bonusHelpTitles = { "Left Score Total Help",
			"Right Score Total Help", "Bonus Score Total Help" };

	private String[] bonusHelpTexts = {
			"Total of all the values on the left side of the table (Ones, twos, threes, fours, fives, sixes).",
			"Total of all the values on the right side of the table (Three of a kind, four of a kind, small straight, straight, full house, chance, yahtzee).",
			"If the total of the left side of the table is greater than 63, you get a bonus of 35 added to your score." };
	
	/**
	 * Placed first in the help dialog built by showHelp, followed by the fixed golden dice
	 * paragraph.
	 */
	protected String objectiveText =  "Objective: Get the highest score possible. \nRoll the dice up to three times, holding the necessary dice by pressing them." +
			" Long press on a category in the table to learn more about it. Each category can only be played into once except droidzee which can" +
			" be played into multiple times as long as you achieve droidzee.  Game ends when the table is filled.";

	private boolean initFlag = false;

	private boolean resetting = false;

	boolean soundEnabled = true;

	/**
	 * Snapshot of the last scored turn, written by saveRollState. It holds dice values and holds,
	 * the roll count, the filled count before scoring, and the section and category scored.
	 * undoRoll restores from it, and a new roll or a change of player empties it.
	 */
	protected Bundle rollState = new Bundle();
	/**
	 * Gates undoRoll, the undo menu item and the roll button long press. On Honeycomb and later
	 * each change is followed by invalidateOptionsMenu so onPrepareOptionsMenu reads the new
	 * value.
	 */
	boolean undoAvailable = false;
	
	/**
	 * Running totals across games, loaded from and saved to OpenFeint cloud storage as decimal
	 * text. allTimeScore grows by one hundredth of each finished single-player score, and
	 * droidzeeTotal by one per recorded droidzee.
	 */
	protected float droidzeeTotal=0;
	protected float allTimeScore=0;
	
	/**
	 * Created in the constructor, so the dice exist before any view is bound. Die i is drawn by
	 * diceViews[i]. A value of 0 means not rolled this turn and -1 means read from an empty save.
	 */
	protected Die[] dice = new Die[5];
	/**
	 * Upper views 0..5 are ones to sixes, and lower views 0..6 follow the lowerHelpTitles order.
	 * bindViews refills all three arrays after every setContentView.
	 */
	protected TextView[] upperScoreViews = new TextView[6];
	protected TextView[] lowerScoreViews = new TextView[7];
	protected ImageView[] diceViews = new ImageView[5];
	
	private int[] unusedCounts = new int[10];
	

	/**
	 * Unlocks an OpenFeint achievement by id. Only a first unlock awards a golden die, which is
	 * added to goldenDiceCount and committed to preferences at once. A failed unlock only shows a
	 * toast and awards nothing.
	 */
	private void unlockAchievement(String achievementId)
	{
		// The callback is an anonymous class, so the Activity is captured here as the toast
		// context.
		final Droidzee game = this;
		new Achievement(achievementId).unlock(new Achievement.UnlockCB()
		{
			@Override
			public void onSuccess(boolean newUnlock)
			{
				if(newUnlock)
				{
					Toast.makeText(game, "+1 Golden Di!", Toast.LENGTH_SHORT).show();
					goldenDiceCount++;
					SharedPreferences preferences = getSharedPreferences("user_device", MODE_PRIVATE);
					Editor edit = preferences.edit();
					edit.putInt("device_id", goldenDiceCount);
					edit.commit();
				}
			}

			@Override
			public void onFailure(String exceptionMessage)
			{
				Toast.makeText(game, "Achievement unlocked! Login to recieve.", Toast.LENGTH_SHORT).show();
				
			}
		});
	}
	
	/**
	 * Fills the five dice before the Activity is created, because bindViews, loadGame and the
	 * golden dice dialog all read dice values.
	 */
	public Droidzee()
	{
		for(int i = 0; i < this.dice.length; i++)
			this.dice[i] = new Die();
		unusedCounts = new int[10];
	}

	/**
	 * Rolls every unheld die, starts its face animation, and re-enables the dice and the current
	 * player's eligible categories, then advances the roll count. When the current player is the
	 * last one and every category is filled, the game is over and the call starts a new game
	 * instead. With one player, player 0 is always the last one, so a full sheet always leads to
	 * newGame.
	 */
	void rollDice() {
		if (currentPlayer != numPlayers - 1
				|| players[currentPlayer].getFilledCount() != totalRounds) {
			if (soundEnabled)
				soundManager.play(1);
			for (int i = 0; i < 5; i++) {
				if (!dice[i].isHeld()) {
					// roll returns the new face, and faces 1 to 6 each pick their own frame
					// animation.
					int value = dice[i].roll();
					int animation;
					switch (value) {
					case 1:
						animation = R.anim.dice_animation1;
						break;
					case 2:
						animation = R.anim.dice_animation2;
						break;
					case 3:
						animation = R.anim.dice_animation3;
						break;
					case 4:
						animation = R.anim.dice_animation4;
						break;
					case 5:
						animation = R.anim.dice_animation5;
						break;
					case 6:
						animation = R.anim.dice_animation6;
						break;
					default:
						animation = R.drawable.clear_50_pic;
						break;
					}
					diceViews[i].setBackgroundResource(animation);
					diceAnimation = (AnimationDrawable) diceViews[i].getBackground();
					// An AnimationDrawable that is already running ignores start, so it is stopped
					// first to make it play again from the first frame.
					if (diceAnimation.isRunning())
						diceAnimation.stop();
					diceAnimation.start();
				}
				// Dice become holdable only after a roll, because onClick ignores die views that
				// are not clickable.
				diceViews[i].setClickable(true);
				if (!players[currentPlayer].isUpperFilled(i)
						&& !players[currentPlayer].isLowerFilled(i))
					lowerScoreViews[i].setClickable(true);
			}
			// The loop covers indexes 0 to 4 only, so sixes (upper 5) and chance (lower 5) are
			// enabled here.
			if (!players[currentPlayer].isUpperFilled(5))
				upperScoreViews[5].setClickable(true);
			if (!players[currentPlayer].isLowerFilled(5))
				lowerScoreViews[5].setClickable(true);
			// The droidzee category stays open after it is filled with a nonzero score, so repeat
			// droidzees can add their bonus. A filled zero closes it.
			if (!players[currentPlayer].isLowerFilled(6)
					|| players[currentPlayer].getLowerScore(6) != 0)
				lowerScoreViews[6].setClickable(true);
			// advanceTurn runs after the dice are rolled, so getTurn below is the number of rolls
			// made this turn, 1 to 3.
			players[currentPlayer].advanceTurn();
			// Layout 0 blanks one indicator per roll and disables the button after the third roll.
			// Layout 1 shows the rolls left instead, for example turn 2 gives Rolls Left: 1.
			if (layoutStyle == 0) {
				if (players[currentPlayer].getTurn() == 1) {
					rollIndicators[0].setBackgroundResource(0);
				} else if (players[currentPlayer].getTurn() == 2) {
					rollIndicators[1].setBackgroundResource(0);
				} else if (players[currentPlayer].getTurn() == 3) {
					rollIndicators[2].setBackgroundResource(0);
					rollButton.setClickable(false);
				}
			} else {
				rollButton.setText("Rolls\nLeft: " + (3 - players[currentPlayer].getTurn()));
			}
			// The new roll replaces the dice the undo snapshot refers to, so undo is withdrawn.
			rollState.clear();
			undoAvailable = false;
			// On Honeycomb and later the menu is invalidated so onPrepareOptionsMenu disables the
			// undo item.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)super.invalidateOptionsMenu();
			return;
		}
		newGame();
	}

	/**
	 * Shows the help dialog for one of the three total rows, indexing bonusHelpTitles and
	 * bonusHelpTexts by the same value.
	 */
	private void showBonusHelp(int which) {
		new AlertDialog.Builder(this)
				.setTitle(bonusHelpTitles[which])
				.setMessage(bonusHelpTexts[which])
				.setPositiveButton("Close",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).show();
	}

	/**
	 * Flips the hold on a die and returns the drawable to show: a red face when the die is now
	 * held, a white face when it is released. A held die whose value is not 1 to 6 still gets the
	 * red one face. Callers pass the die's current value and set the returned resource as its
	 * background.
	 */
	private int toggleDieHold(int dieID, int dieValue) {
		dice[dieID].setHeld(!dice[dieID].isHeld());
		if (dice[dieID].isHeld()) {
			switch (dieValue) {
			case 1:
				return R.drawable.red1;
			case 2:
				return R.drawable.red2;
			case 3:
				return R.drawable.red3;
			case 4:
				return R.drawable.red4;
			case 5:
				return R.drawable.red5;
			case 6:
				return R.drawable.red6;
			}
		} else {
			return whiteDieDrawable(dieValue);
		}
		return R.drawable.red1;
	}

	/**
	 * Maps faces 1 to 6 to white drawables. 0 (the blank finishTurn sets) and -1 (the default
	 * loadGame reads) give the transparent blank instead.
	 */
	private static int whiteDieDrawable(int di) {
		switch (di) {
		case 1:
			return R.drawable.white1;
		case 2:
			return R.drawable.white2;
		case 3:
			return R.drawable.white3;
		case 4:
			return R.drawable.white4;
		case 5:
			return R.drawable.white5;
		case 6:
			return R.drawable.white6;
		}
		return R.drawable.clear_50_pic;
	}

	/**
	 * Gold faces mark the current selection in the golden dice dialog. Any other value gives the
	 * transparent blank.
	 */
	private static int goldDieDrawable(int di) {
		switch (di) {
		case 1:
			return R.drawable.gold1;
		case 2:
			return R.drawable.gold2;
		case 3:
			return R.drawable.gold3;
		case 4:
			return R.drawable.gold4;
		case 5:
			return R.drawable.gold5;
		case 6:
			return R.drawable.gold6;
		}
		return R.drawable.clear_50_pic;
	}

	/**
	 * Same white faces as whiteDieDrawable, but any other value returns 0, which
	 * setBackgroundResource treats as removing the background. This leaves unscored dice slots in
	 * the score dialogs empty.
	 */
	private static int scoreDieDrawable(int di) {
		switch (di) {
		case 1:
			return R.drawable.white1;
		case 2:
			return R.drawable.white2;
		case 3:
			return R.drawable.white3;
		case 4:
			return R.drawable.white4;
		case 5:
			return R.drawable.white5;
		case 6:
			return R.drawable.white6;
		}
		return 0;
	}

	/**
	 * Wires click and long press on every category view and the total rows. A click on an open
	 * category after at least one roll computes that category's score from the five dice and hands
	 * it to scoreUpperCategory or scoreLowerCategory. A click on a filled category shows its score
	 * dialog. Long press shows help in single player and the comparison dialog in multiplayer.
	 * bindViews calls this after its view lookups, and it must stay after them.
	 */
	private void setupCategoryListeners() {
		for (int diCat = 0; diCat <= 5; diCat++) {
			// Here we fuse the category 'ok' and 'help' events for the upper
			// score views.
			// Score side for onClick
			final int category = diCat;
			upperScoreViews[diCat].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					int score = 0;
					// getTurn is 0 before the first roll, so a click then scores nothing. A filled
					// category falls through to its score dialog.
					if (!players[currentPlayer].isUpperFilled(category)
							&& players[currentPlayer].getTurn() != 0) {
						// Aces, 2s, 3s, 4s, 5s, 6s
						// Only dice showing the category's face count. Example: for threes
						// (category 2), 1,2,3,3,3 scores 9.
						for (int di = 0; di < 5; di++) {
							// Add up amount with appropriate category value
							if (dice[di].getValue() == category + 1)
								score += dice[di].getValue();
						}
						// The return keeps the filled check below from opening a score dialog on a
						// category that was just recorded.
						scoreUpperCategory(category, score);
						return;
					}
					if (players[currentPlayer].isUpperFilled(category))
						showUpperScoreDialog(category);
				}
			});

			// Help side for onLongClick
			upperScoreViews[diCat]
					.setOnLongClickListener(new OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							if (numPlayers > 1) {
								showUpperScoreDialog(category);
							} else {
								showUpperHelp(category);
							}
							return true;
						}});
		}

			// This fuses the category 'ok' and 'help' events for the lower
			// score views.
			// Score side for onClick
		for (int diCat = 0; diCat <= 5; diCat++) {
			// Handles lower categories 0 to 5. Droidzee (6) has its own listener below because of
			// its bonus rules.
			final int category = diCat;
			lowerScoreViews[diCat].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (players[currentPlayer].isLowerFilled(category)
							|| players[currentPlayer].getTurn() == 0) {
						if (players[currentPlayer].isLowerFilled(category))
							showLowerScoreDialog(category);
					} else {
						// Determine which category we're scoring
						// Three of a kind, four of a kind, full house, small
						// straight,
						// straight, chance
						int score = 0;
						// For each die, count the other dice showing the same face. Two or more
						// matches mean three of a kind, after which diceScored stops further
						// counting. All five faces are summed either way, and the sum is zeroed if
						// no die reached two matches. Example 3,3,2,6,3: die 0 matches dice 1 and
						// 4, so the sum 17 stands.
						if (category == 0) {
							// Three of a kind
							int diceCount = 0;
							// Is three of a kind already achieved?
							boolean diceScored = false;
							// Total score for this category is equal to the all
							// the dice added together.
							for (int i = 0; i < 5; i++) {
								for (int s = 0; s < 5; s++) {

									if (diceScored == false) {
										if (i != s) {
											if (dice[i].getValue() == dice[s]
													.getValue()) {
												diceCount++;
											}
										}
									}
								}
								// diceCount is cleared before the next die unless this die already
								// reached the needed matches.
								if (diceCount >= 2) {
									// Three of a kind achieved
									diceScored = true;
								} else {
									diceCount = 0;
								}
								score += dice[i].getValue();
							}
							if (diceScored == false)
								score = 0;
						} else if (category == 1) {
							// Four of a kind
							int diceCount = 0;
							// Is four of a kind already achieved?
							boolean diceScored = false;
							// Total score for this category is equal to the all
							// the dice added together.
							for (int i = 0; i < 5; i++) {
								for (int s = 0; s < 5; s++) {
									if (diceScored == false) {
										if (i != s) {
											if (dice[i].getValue() == dice[s]
													.getValue()) {
												diceCount++;
											}
										}
									}
								}
								// Three matches means four dice share a face. Example 5,3,5,5,5:
								// die 0 matches dice 2, 3 and 4, so the sum 23 stands. 5,3,5,5,2
								// reaches only two matches and scores 0.
								if (diceCount >= 3) {
									// Four of a kind achieved
									diceScored = true;
								} else {
									diceCount = 0;
								}
								score += dice[i].getValue();
							}
							if (diceScored == false)
								score = 0;
						} else if (category == 2) {
							// Full house: count matches of the last die and of
							// the first die that differs from it
							Die other = dice[4];
							// other starts as the last die and becomes the first of dice 0..3
							// showing a different face. If all dice match the last one, other
							// stays the last die and the counts below cannot form a full house.
							for (int i = 0; i < 4; i++) {
								if (dice[4].getValue() != dice[i].getValue()) {
									other = dice[i];
									break;
								}
							}
							int otherCount = 0;
							int lastCount = 0;
							// lastCount counts dice 0..3 equal to the last die, and otherCount
							// counts dice 0..3 equal to other, not counting other itself. A count
							// pair of 2 and 1 means the last die's face appears three times and
							// other's twice. A pair of 1 and 2 means the reverse. Example
							// 1,1,1,2,2: other is die 0, lastCount is 1 and otherCount is 2, so
							// the score is 25.
							for (int i = 0; i < 4; i++) {
								if (dice[i].getValue() == dice[4].getValue())
									lastCount++;
								else if (dice[i].getValue() == other.getValue()
										&& dice[i] != other)
									otherCount++;
							}
							if (lastCount == 2 && otherCount == 1)
								score = 25;
							else if (lastCount == 1 && otherCount == 2)
								score = 25;
							else
								score = 0;
						} else if (category == 3) {
							// Small straight
							// See if there are any 1s, 2s, 3s, 4s, 5s, 6s
							boolean one = false;
							boolean two = false;
							boolean three = false;
							boolean four = false;
							boolean five = false;
							boolean six = false;
							// Each flag records whether any die shows that face, so the order of
							// the dice does not matter.
							for (int i = 0; i < 5; i++) {
								if (dice[i].getValue() == 1)
									one = true;
								else if (dice[i].getValue() == 2)
									two = true;
								else if (dice[i].getValue() == 3)
									three = true;
								else if (dice[i].getValue() == 4)
									four = true;
								else if (dice[i].getValue() == 5)
									five = true;
								else if (dice[i].getValue() == 6)
									six = true;
							}
							// Any of the three runs of four (1-4, 2-5 or 3-6) scores 30. Example
							// 3,2,3,4,1 sets the flags one to four, giving 30.
							boolean scored = false;
							if (one == true && two == true && three == true
									&& four == true)
								scored = true;
							if (two == true && three == true && four == true
									&& five == true)
								scored = true;
							if (three == true && four == true && five == true
									&& six == true)
								scored = true;

							if (scored == true)
								score = 30;
							else
								score = 0;
						} else if (category == 4) {
							// Straight
							// Can have it in two ways
							boolean one = false;
							boolean two = false;
							boolean three = false;
							boolean four = false;
							boolean five = false;
							boolean six = false;
							for (int i = 0; i < 5; i++) {
								if (dice[i].getValue() == 1)
									one = true;
								else if (dice[i].getValue() == 2)
									two = true;
								else if (dice[i].getValue() == 3)
									three = true;
								else if (dice[i].getValue() == 4)
									four = true;
								else if (dice[i].getValue() == 5)
									five = true;
								else if (dice[i].getValue() == 6)
									six = true;
							}
							// A straight needs every face of 1-5 or of 2-6, which with five dice
							// means no face repeats. Example 1,2,3,4,5 scores 40.
							boolean scored = false;
							if (one == true && two == true && three == true
									&& four == true && five == true)
								scored = true;
							if (two == true && three == true && four == true
									&& five == true && six == true)
								scored = true;

							if (scored == true)
								score = 40;
							else
								score = 0;
						} else {
							// Chance
							for (int i = 0; i < 5; i++)
								score += dice[i].getValue();
						}
						// Lower scores go through the same zero-confirmation rule as upper ones.
						scoreLowerCategory(category, score);
					}
				}
			});

			// help side for onLongClick
			lowerScoreViews[diCat]
					.setOnLongClickListener(new OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							if (numPlayers > 1) {
								showLowerScoreDialog(category);
							} else {
								showLowerHelp(category);
							}
							return true;
						}
					});
		}
		// Captured for the warning dialog and the ScoreDisplay call inside the droidzee listener.
		final Droidzee game = this;
		// Droidzee clicks do nothing before the first roll. Five of a kind scores 50 into an open
		// category, or in modes 0, 1 and 7 adds 100 to a filled nonzero score, so 50 becomes 150.
		// Without five of a kind, a filled category in those modes shows a warning. Otherwise
		// scoreLowerCategory is offered a 0.
		lowerScoreViews[6].setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Add Droidzee functionality
				if (players[currentPlayer].getTurn() == 0) {
					// No dice rolled yet
				} else if (dice[0].getValue() == dice[1].getValue()
						&& (dice[1].getValue() == dice[2].getValue())
						&& dice[2].getValue() == dice[3].getValue()
						&& dice[3].getValue() == dice[4].getValue()) {
					// In single player a droidzee is recorded for achievements when the category
					// takes it: unfilled, or a repeat droidzee in the bonus modes.
					if (numPlayers == 1 && (!players[currentPlayer].isLowerFilled(6)
							|| players[currentPlayer].getLowerScore(6) > 0
							&& (gameMode == 0 || gameMode == 1 || gameMode == 7))) {
						// recordDroidzee runs before scoring, so the per-game count already
						// includes this droidzee when finishTurn takes its undo snapshot.
						recordDroidzee();
					}
					if (players[currentPlayer].isLowerFilled(6) == false) {
						scoreLowerCategory(6, 50);
					} else if (players[currentPlayer].getLowerScore(6) > 0
							&& (gameMode == 0 || gameMode == 1 || gameMode == 7)) {
						// The bonus is written directly instead of through scoreLowerCategory, so
						// the filled count is not incremented again. saveRollState relies on this
						// by not subtracting one for a droidzee score above 50.
						int score = players[currentPlayer].getLowerScore(6) + 100;
						players[currentPlayer].scoreLower(6, score, dice);
						if(layoutStyle == 0)
							lowerScoreViews[6].setText(""
								+ players[currentPlayer].getLowerScore(6));
						else
							ScoreDisplay.setLowerScore(game, 6, players[currentPlayer].getLowerScore(6));
						// finishTurn receives the added 100 as this turn's score.
						finishTurn(1, 6, 100);
					}
				} else {
					if (players[currentPlayer].isLowerFilled(6) == true
							&& (gameMode == 0 || gameMode == 1 || gameMode == 7)) {
						new AlertDialog.Builder(game)
								.setTitle("Warning")
								.setMessage("Need five of a kind.")
								.setPositiveButton("Close",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
											}
										}).show();
					} else
						scoreLowerCategory(6, 0);
				}
			}
		});

		// Long press shows help only for an unfilled droidzee (a negative score) in single player.
		// Any filled one, and every multiplayer long press, opens the score dialog.
		lowerScoreViews[6].setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if ((players[currentPlayer].getLowerScore(6) < 0)
						&& (numPlayers <= 1)) {
					showLowerHelp(6);
				} else {
					showLowerScoreDialog(6);
				}
				return true;
			}
		});

		// Long presses on the two total titles and the bonus row open bonus help entries 0, 1 and
		// 2.
		leftScoreTitle.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showBonusHelp(0);
				return true;
			}
		});

		rightSideTitle.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showBonusHelp(1);
				return true;
			}
		});

		bonusScore.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showBonusHelp(2);
				return true;
			}
		});
	}

	/**
	 * Called by finishTurn outside mode 8, but acts only when the current player's sheet is full.
	 * In single player it reports the game to analytics, turns the roll button into New Game,
	 * updates the OpenFeint total and achievements, offers the local high-score dialog and submits
	 * to the leaderboard. In multiplayer it waits until every player is full, then opens the
	 * end-game screen with all scores and finishes this Activity.
	 */
	private void onGameFinished() {
		if (numPlayers == 1
			&& players[currentPlayer].getFilledCount() == totalRounds)
		{
			// The total is sent as the event value, under an action that names the mode.
			tracker.trackEvent("Modes", "Mode Played: " + modeName, "Score",
					players[0].getTotal());
			// Game is over, show New Game button
			if(layoutStyle == 0)
				rollButton.setBackgroundResource(R.xml.new_button);
			else
				rollButton.setText("New\nGame");
			// Clickable again so the next press reaches rollDice, which starts a new game because
			// the sheet is full.
			rollButton.setClickable(true);
			if (OpenFeint.isUserLoggedIn())
			{
				// Each game adds one hundredth of its total, so a 250 point game adds 2.5. The new
				// sum is saved as text and reported as the progression of one achievement.
				allTimeScore+= players[currentPlayer].getTotal()*0.01f;
				CloudStorage.save("Droidzee_Total_Score", String.valueOf(allTimeScore).getBytes(), new CloudStorage.SaveCB()
				{
					@Override
					public void onSuccess()
					{
					}
				});
				
				final Achievement scoreAchievement = new Achievement("1423212");
				if(!scoreAchievement.isUnlocked)
				{
					final Droidzee game = this;
					scoreAchievement.updateProgression(allTimeScore, new Achievement.UpdateProgressionCB()
					{
						@Override
						public void onSuccess(boolean newUnlock)
						{
							// A golden die is awarded whenever this callback finds progress at 100
							// percent or more. It is stored the same way as in unlockAchievement.
							if(scoreAchievement.percentComplete >= 100)
							{
								Toast.makeText(game, "+1 Golden Di!", Toast.LENGTH_SHORT).show();
								goldenDiceCount++;
								SharedPreferences preferences = getSharedPreferences("user_device", MODE_PRIVATE);
								Editor edit = preferences.edit();
								edit.putInt("device_id", goldenDiceCount);
								edit.commit();
							}
						}
					});
				}
			}	
			// Score thresholds: 300, 400 and 500 points in mode 0 and 200 in mode 1. One game can
			// pass several of them.
			if(gameMode == 0 && players[currentPlayer].getTotal()>=300)unlockAchievement("1231702");
			if(gameMode == 0 && players[currentPlayer].getTotal()>=400)unlockAchievement("1231742");
			if(gameMode == 0 && players[currentPlayer].getTotal()>=500)unlockAchievement("1231752");
			if(gameMode == 1 && players[currentPlayer].getTotal()>=200)unlockAchievement("1231712");
			
			// Modes 1 to 7 each unlock one achievement for finishing a game in that mode and
			// another for an upper total of at least 63. Mode 7 adds a 175 point threshold. Mode 0
			// has no case here.
			switch(gameMode)
			{
			case 1:
				unlockAchievement("1219172");
				if(players[currentPlayer].getUpperTotal()>=63)unlockAchievement("1423282");	
				break;
			case 2:
				unlockAchievement("1219212");
				if(players[currentPlayer].getUpperTotal()>=63)unlockAchievement("1423232");	
				break;
			case 3:
				unlockAchievement("1219202");
				if(players[currentPlayer].getUpperTotal()>=63)unlockAchievement("1423242");	
				break;
			case 4:
				unlockAchievement("1219182");
				if(players[currentPlayer].getUpperTotal()>=63)unlockAchievement("1423252");	
				break;
			case 5:
				unlockAchievement("1219192");
				if(players[currentPlayer].getUpperTotal()>=63)unlockAchievement("1423262");	
				break;
			case 6:
				unlockAchievement("1219162");
				if(players[currentPlayer].getUpperTotal()>=63)unlockAchievement("1423272");	
				break;
			case 7:
				if(players[currentPlayer].getTotal()>=175)unlockAchievement("1231722");
				if(players[currentPlayer].getUpperTotal()>=63)unlockAchievement("1423222");	
				unlockAchievement("1219152");
				break;
			}

			// Mode 1 skips the all-nonzero check, and only mode 0 runs the all-zero check.
			if(gameMode != 1)checkAllScoredAchievement();
			if(gameMode == 0)checkNoScoresAchievement();
			// The local high-score list is separate from the OpenFeint leaderboard and gets its
			// own dialog.
			if(highScores.qualifiesForHighScore(players[currentPlayer].getTotal()))
				highScores.showHighScoreDialog(this, players[currentPlayer].getTotal());
			final Droidzee game = this;
			// A failed submission is reported only as a toast, and success needs no action.
			new Score(players[currentPlayer].getTotal(), null).submitTo(
					new Leaderboard(leaderboardId),
					new Score.SubmitToCB() {
			            public void onSuccess(boolean newHighScore) { }

			            public void onFailure(String errorMessage) {
			                Toast.makeText(game, "Error (" + errorMessage + ") posting score.", Toast.LENGTH_SHORT).show();
			            }
			        });
		} 
		else if (numPlayers > 1
				&& players[currentPlayer].getFilledCount() == totalRounds)
		{
			// unfinishedPlayer stays -1 only when every player has filled all categories. Any
			// unfinished player's index blocks the end screen.
			int unfinishedPlayer = -1;
			// Every player is checked, because turns rotate and others may still have open
			// categories after the current player fills the last one.
			for (PlayerScore player : players)
			{
				if (player.getFilledCount() != totalRounds)
					unfinishedPlayer = player.getIndex();
			}
			if (unfinishedPlayer == -1) {
				
				tracker.trackEvent("Modes", "Mode Played: " + modeName, ""	+ numPlayers, 1);
				// Extras are keyed player_N_name, player_N_upper_C for C 0..5 and player_N_lower_C
				// for C 0..6, plus game_mode and num_players.
				Intent gameOver = new Intent(getApplicationContext(),
						MultiplayerEndGame.class);

				gameOver.putExtra("game_mode", gameMode);
				gameOver.putExtra("num_players", numPlayers);
				for (int _player = 0; _player < players.length; _player++) {
					gameOver.putExtra("player_" + _player + "_name",
							players[_player].getName());
					for (int _category = 0; _category < 7; _category++) {
						if (_category < 6) {
							gameOver.putExtra("player_" + _player + "_upper_"
									+ _category, players[_player]
									.getUpperScore(_category));
						}
						gameOver.putExtra(
								"player_" + _player + "_lower_" + _category,
								players[_player].getLowerScore(_category));
					}
				}
				startActivity(gameOver);
				// The game screen closes, leaving the end-game screen on top.
				finish();
			}
		}
	}
	
	/**
	 * Unlocks its achievement when every upper and lower category of the current player holds a
	 * nonzero score. The first zero found ends the scan. Called only from a full single-player
	 * sheet, so no category is still unfilled.
	 */
	private void checkAllScoredAchievement()
	{
		boolean filled = true;
		for(int x=0;x<7;x++)
		{
			if(x<6 && players[currentPlayer].getUpperScore(x) == 0)
			{
				filled = false;
				break;
			}
			if(players[currentPlayer].getLowerScore(x) == 0)
			{
				filled = false;
				break;
			}
		}
		if(filled)
		{
			unlockAchievement("1219222");
		}
	}
	
	/**
	 * Unlocks its achievement when every upper category, and every lower category except chance
	 * (index 5), is exactly 0. A sheet whose only points are in chance still qualifies. Only mode
	 * 0 calls it.
	 */
	private void checkNoScoresAchievement()
	{
		boolean filled = true;
		for(int x=0;x<7;x++)
		{
			if(x<6 && players[currentPlayer].getUpperScore(x) != 0)
			{
				filled = false;
				break;
			}
			if(x!=5 && players[currentPlayer].getLowerScore(x) != 0)
			{
				filled = false;
				break;
			}
		}
		if(filled)
		{
			unlockAchievement("1231732");
		}
	}
	
	/**
	 * Reloads the saved game into memory and redraws it, or starts a new game when the saved state
	 * is already over. With one player, (0 + 1) % 1 is 0, so both tests look at the same sheet.
	 */
	private void resumeGame() {
		loadGame();
		// Check to see if game is finished. If not, restore the board. As in saveGame, a multiplayer
		// game is over only when the next player is full too.
		if (players[currentPlayer].getFilledCount() < totalRounds
				|| players[(currentPlayer + 1) % numPlayers].getFilledCount() < totalRounds)
			restoreRollState();
		else
			newGame();
	}

	/**
	 * Builds the golden dice dialog once. Five buttons show the dice and six show the target faces
	 * 1 to 6. Tapping either row moves a gold highlight and records the choice in selectedDie or
	 * selectedGoldenValue. Submit applies the change only when a die and a different value are
	 * chosen, a golden die is owned and fewer than two were used this game. Store opens
	 * BillingMain, and Cancel clears the selection.
	 */
	private void setupGoldenDiceDialog() {
		goldenDiceDialog = new Dialog(this);
		goldenDiceDialog.setContentView(R.layout.golden_dice);
		goldenDiceDialog.setCancelable(true);
		goldenDiceDialog.setTitle("Golden Dice");

		goldenDiceButtons = new Button[5];

		goldenDiceButtons[0] = (Button) goldenDiceDialog
				.findViewById(R.id.user_dice_1);
		goldenDiceButtons[1] = (Button) goldenDiceDialog
				.findViewById(R.id.user_dice_2);
		goldenDiceButtons[2] = (Button) goldenDiceDialog
				.findViewById(R.id.user_dice_3);
		goldenDiceButtons[3] = (Button) goldenDiceDialog
				.findViewById(R.id.user_dice_4);
		goldenDiceButtons[4] = (Button) goldenDiceDialog
				.findViewById(R.id.user_dice_5);

		goldenTargetButtons = new Button[6];
		goldenTargetButtons[0] = (Button) goldenDiceDialog
				.findViewById(R.id.golden_dice_1);
		goldenTargetButtons[1] = (Button) goldenDiceDialog
				.findViewById(R.id.golden_dice_2);
		goldenTargetButtons[2] = (Button) goldenDiceDialog
				.findViewById(R.id.golden_dice_3);
		goldenTargetButtons[3] = (Button) goldenDiceDialog
				.findViewById(R.id.golden_dice_4);
		goldenTargetButtons[4] = (Button) goldenDiceDialog
				.findViewById(R.id.golden_dice_5);
		goldenTargetButtons[5] = (Button) goldenDiceDialog
				.findViewById(R.id.golden_dice_6);

		for (int index = 0; index < 6; index++) {
			if (index < 5) {
				// These faces reflect the dice when the dialog is built, and showGoldenDice
				// repaints them before each showing.
				goldenDiceButtons[index].setBackgroundResource(whiteDieDrawable(dice[index].getValue()));
				final int buttonID = index;
				goldenDiceButtons[index]
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								// The previous choice is repainted white before the new one turns
								// gold, so only one die is highlighted.
								if (selectedDie >= 0) {
									goldenDiceButtons[selectedDie]
											.setBackgroundResource(whiteDieDrawable(dice[selectedDie]
													.getValue()));
								}
								selectedDie = buttonID;
								goldenDiceButtons[selectedDie]
										.setBackgroundResource(goldDieDrawable(dice[selectedDie]
												.getValue()));
							}
						});
			}

			// Picked di
			goldenTargetButtons[index].setBackgroundResource(whiteDieDrawable(index + 1));
			final int targetID = index;
			goldenTargetButtons[index].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (selectedGoldenValue >= 0) {
						goldenTargetButtons[selectedGoldenValue].setBackgroundResource(whiteDieDrawable(selectedGoldenValue + 1));
					}
					selectedGoldenValue = targetID;
					goldenTargetButtons[selectedGoldenValue].setBackgroundResource(goldDieDrawable(selectedGoldenValue + 1));
				}
			});
		}

		((Button) goldenDiceDialog.findViewById(R.id.golden_dice_submit))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// Check to see if we have any golden dice
						if (goldenDiceCount <= 0) {
							Toast.makeText(
									getApplicationContext(),
									"No more golden dice, please visit the store to get more.",
									Toast.LENGTH_LONG).show();
							return;
						}
						// The checks run in this order: missing die, missing value, both missing,
						// same value, then the two-per-game limit. The same-value test needs both
						// selections, which is why it comes after the three missing cases.
						// Example: a die showing 4 with target index 3 (value 4) is refused.
						if (selectedDie == -1 && selectedGoldenValue >= 0) {
							// Need to choose a dice
							Toast.makeText(getApplicationContext(),
									"Please choose a dice to change.",
									Toast.LENGTH_LONG).show();
						} else if (selectedDie >= 0 && selectedGoldenValue == -1) {
							// Need to choose a value
							Toast.makeText(getApplicationContext(),
									"Please choose a dice value to change to.",
									Toast.LENGTH_LONG).show();
						} else if (selectedDie == -1 && selectedGoldenValue == -1) {
							// Need to choose di and value
							Toast.makeText(getApplicationContext(),
									"Please choose two dice.",
									Toast.LENGTH_LONG).show();
						} else if (dice[selectedDie].getValue() == selectedGoldenValue + 1) {
							Toast.makeText(getApplicationContext(),
									"Cannot change dice to the same value.",
									Toast.LENGTH_LONG).show();
						} else if (goldenDiceUsed == 2) {
							Toast.makeText(getApplicationContext(),
									"Can only use 2 golden dice per game.",
									Toast.LENGTH_LONG).show();
						} else {
							// The die value is changed in place and released, as the white image
							// shows.
							dice[selectedDie].setValue(selectedGoldenValue + 1);
							dice[selectedDie].setHeld(false);
							diceViews[selectedDie]
									.setBackgroundResource(whiteDieDrawable(dice[selectedDie]
											.getValue()));
							goldenTargetButtons[selectedGoldenValue]
									.setBackgroundResource(whiteDieDrawable(selectedGoldenValue + 1));
							// Both selections are reset so the next showing starts with nothing
							// chosen.
							selectedDie = -1;
							selectedGoldenValue = -1;
							// Use up a golden dice
							goldenDiceCount--;
							// The owned count and the per-game use change together. The count is
							// committed under device_id here, while goldenDiceUsed is saved with
							// the game by saveGame.
							goldenDiceUsed++;
							SharedPreferences preferences = getSharedPreferences("user_device", MODE_PRIVATE);
							Editor edit = preferences.edit();
							edit.putInt("device_id", goldenDiceCount);
							edit.commit();
							goldenDiceDialog.dismiss();
						}
					}
				});

		((Button) goldenDiceDialog.findViewById(R.id.golden_dice_store))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// Go to store and pick out your golden dice
						Intent billingIntent = new Intent(getApplicationContext(), BillingMain.class);
						// Started for a result. When this Activity comes back, onResume rereads
						// goldenDiceCount and erasers from preferences, picking up any purchase.
						startActivityForResult(billingIntent, 0);
					}
				});
		((Button) goldenDiceDialog.findViewById(R.id.golden_dice_cancel))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (selectedGoldenValue >= 0) {
							goldenTargetButtons[selectedGoldenValue].setBackgroundResource(whiteDieDrawable(selectedGoldenValue + 1));
						}
						if (selectedDie >= 0) {
							goldenDiceButtons[selectedDie].setBackgroundResource(whiteDieDrawable(dice[selectedDie]
									.getValue()));
						}
						selectedDie = -1;
						selectedGoldenValue = -1;
						goldenDiceDialog.cancel();
					}
				});
		
		// Cancelling by back clears the selection without repainting the buttons. The Cancel
		// button above repaints them before it cancels.
		goldenDiceDialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				selectedDie = -1;
				selectedGoldenValue = -1;
			}
		});
	}

	/**
	 * Empties the save-state file for this mode and player count and clears the continue flag that
	 * onCreate reads, so the next launch starts fresh. Then it calls the onGameReset hook.
	 */
	private void clearSavedGame() {
		getSharedPreferences(modeName + "_save_state_" + numPlayers, 
				MODE_PRIVATE).edit().clear().commit();
		getSharedPreferences("player_pref", MODE_PRIVATE).edit()
				.putBoolean(modeName + "_continue_game_" + numPlayers, false)
				.commit();
		onGameReset();
	}

	/**
	 * Applies the settings: layout style, sound, font colour and background tint. A changed layout
	 * swaps the content view, so views are rebound and the game is reloaded from its save to
	 * redraw it. All these settings are stored as strings and parsed to ints here, each with 0 as
	 * its default.
	 */
	protected void applyPreferences() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		// Change layout
		if (layoutStyle != Integer.parseInt(prefs.getString("layout_style", "0")))
		{
			// resumeGame reloads from the save-state preferences, so after a layout change the
			// board shows whatever saveGame last wrote.
			layoutStyle = Integer.parseInt(prefs.getString("layout_style", "0"));
			if(layoutStyle ==0)
				setContentView(R.layout.main);
			else
				setContentView(R.layout.main_old);
			bindViews();
			// The new layout has its own ad view, so the field is looked up again.
			adView = (AdView) findViewById(R.id.adView);
			resumeGame();
		}
		soundEnabled = prefs.getBoolean("checkboxPref", false);

		// Rebuilt on every call, after onCreate has already built one.
		createHighScoreStore();

		// Change Font color
		int fontColor = Color.BLACK;
		// listPref values 0 to 6 map to black, white, red, blue, green, yellow and grey. Any other
		// value keeps black.
		switch (Integer.parseInt(prefs.getString("listPref", "0"))) {
		case 0:
			// BLACK
			fontColor = Color.BLACK;
			break;
		case 1:
			// WHITE
			fontColor = Color.WHITE;
			break;
		case 2:
			// RED
			fontColor = Color.RED;
			break;
		case 3:
			// BLUE
			fontColor = Color.BLUE;
			break;
		case 4:
			// GREEN
			fontColor = Color.GREEN;
			break;
		case 5:
			// YELLOW
			fontColor = Color.YELLOW;
			break;
		case 6:
			// GREY
			fontColor = Color.GRAY;
			break;
		}
		// The player name view exists only in multiplayer, where bindViews looks it up.
		if (numPlayers > 1) {
			playerNameView.setTextColor(fontColor);
		}

		// In layout 1 the category views and the bonus title take the font colour too. Layout 0
		// leaves the category views alone.
		if (layoutStyle == 1)
		{
			for (TextView view : upperScoreViews)
				view.setTextColor(fontColor);
			for (TextView view : lowerScoreViews)
				view.setTextColor(fontColor);
		((TextView) findViewById(R.id.BonusTitle)).setTextColor(fontColor);}
		leftSideScore.setTextColor(fontColor);
		leftScoreTitle.setTextColor(fontColor);
		rightSideScore.setTextColor(fontColor);
		rightSideTitle.setTextColor(fontColor);
		bonusScore.setTextColor(fontColor);
		totalScore.setTextColor(fontColor);
		((TextView) findViewById(R.id.TotalTitle)).setTextColor(fontColor);

		// Change background color
		int backgroundColor = Integer.parseInt(prefs.getString("background_color", "0"));
		// background_color values 0 to 6 multiply this background by white, yellow, orange, a
		// light blue, grey, red or blue. Multiplying by white leaves the background unchanged, and
		// any other value skips the tint.
		Drawable colorMe = ((RelativeLayout) findViewById(R.id.GameLayout)).getBackground();
		switch (backgroundColor) {
		case 0:
			colorMe.setColorFilter(Color.WHITE, Mode.MULTIPLY);
			((RelativeLayout) findViewById(R.id.GameLayout))
					.setBackgroundDrawable(colorMe);
			break;
		case 1:
			colorMe.setColorFilter(Color.YELLOW, Mode.MULTIPLY);
			((RelativeLayout) findViewById(R.id.GameLayout))
					.setBackgroundDrawable(colorMe);
			break;
		case 2:
			colorMe.setColorFilter(Color.rgb(255, 128, 0), Mode.MULTIPLY);
			((RelativeLayout) findViewById(R.id.GameLayout))
					.setBackgroundDrawable(colorMe);
			break;
		case 3:
			colorMe.setColorFilter(Color.rgb(72, 118, 255), Mode.MULTIPLY);
			((RelativeLayout) findViewById(R.id.GameLayout))
					.setBackgroundDrawable(colorMe);
			break;
		case 4:
			colorMe.setColorFilter(Color.GRAY, Mode.MULTIPLY);
			((RelativeLayout) findViewById(R.id.GameLayout))
					.setBackgroundDrawable(colorMe);
			break;
		case 5:
			colorMe.setColorFilter(Color.RED, Mode.MULTIPLY);
			((RelativeLayout) findViewById(R.id.GameLayout))
					.setBackgroundDrawable(colorMe);
			break;
		case 6:
			colorMe.setColorFilter(Color.BLUE, Mode.MULTIPLY);
			((RelativeLayout) findViewById(R.id.GameLayout))
					.setBackgroundDrawable(colorMe);
			break;
		}
	}

	/**
	 * Shows the score and scoring dice of one upper category for the current player, with Close
	 * and a Help button that swaps to the help dialog. In multiplayer the eraser is removed and
	 * one row per other player shows that player's score and dice. In single player the eraser
	 * button clears the category once per game, or opens the store when no erasers are owned.
	 */
	protected final void showUpperScoreDialog(final int category) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.score_dialog);
		dialog.setCancelable(true);
		dialog.setTitle(""
				+ new UpperCategories().upperCategoryName(category));
		final Droidzee game = this;
		int scoreValue = players[currentPlayer].getUpperScore(category);
		// A negative score means unfilled and is shown blank.
		if (scoreValue < 0)
			((TextView) dialog.findViewById(R.id.Score)).setText("");
		else
			((TextView) dialog.findViewById(R.id.Score)).setText("" + scoreValue);

		int[] scoredDice = players[currentPlayer].getUpperScores()
				.getDice(category);

		((ImageView) dialog.findViewById(R.id.DiceScore1))
				.setBackgroundResource(scoreDieDrawable(scoredDice[0]));
		((ImageView) dialog.findViewById(R.id.DiceScore2))
				.setBackgroundResource(scoreDieDrawable(scoredDice[1]));
		((ImageView) dialog.findViewById(R.id.DiceScore3))
				.setBackgroundResource(scoreDieDrawable(scoredDice[2]));
		((ImageView) dialog.findViewById(R.id.DiceScore4))
				.setBackgroundResource(scoreDieDrawable(scoredDice[3]));
		((ImageView) dialog.findViewById(R.id.DiceScore5))
				.setBackgroundResource(scoreDieDrawable(scoredDice[4]));

		((Button) dialog.findViewById(R.id.ScoreClose))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.cancel();
					}
				});

		((Button) dialog.findViewById(R.id.ScoreHelp))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.cancel();
						game.showUpperHelp(category);
					}
				});

		if (numPlayers > 1) {
			LinearLayout scoreLayout = (LinearLayout) dialog
					.findViewById(R.id.ScoreLinearLayout);
			((TableRow) dialog.findViewById(R.id.EraserRow))
					.removeView((Button) dialog.findViewById(R.id.ScoreEraser));

			// One title and one row of five images for each player except the current one.
			TableRow[] otherPlayerDice = new TableRow[numPlayers - 1];
			TextView[] playerScoreTitle = new TextView[numPlayers - 1];
			ImageView[][] diceImages = new ImageView[numPlayers - 1][5];

			for (int playerIndex = 0; playerIndex < numPlayers - 1; playerIndex++) {

				otherPlayerDice[playerIndex] = new TableRow(getBaseContext());
				otherPlayerDice[playerIndex].setGravity(Gravity.CENTER);

				for (int playerDieIndex = 0; playerDieIndex < 5; playerDieIndex++) {
					diceImages[playerIndex][playerDieIndex] = new ImageView(
							getBaseContext());
					TableRow.LayoutParams dicelayout = new TableRow.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					dicelayout.setMargins(5, 5, 5, 5);
					diceImages[playerIndex][playerDieIndex]
							.setLayoutParams(dicelayout);
					otherPlayerDice[playerIndex].addView(
							diceImages[playerIndex][playerDieIndex], dicelayout);
				}

				playerScoreTitle[playerIndex] = new TextView(getBaseContext());
				playerScoreTitle[playerIndex].setTextSize(16.0f);
				playerScoreTitle[playerIndex].setTextColor(Color.WHITE);
				scoreLayout.addView(playerScoreTitle[playerIndex]);
				scoreLayout.addView(otherPlayerDice[playerIndex]);
			}

			// Players after the current one move up one row
			int displayIndex = 0;

			// The row index is player minus displayIndex, so players after the current one move up
			// one row. Example with three players and player 1 current: player 0 uses row 0 and
			// player 2 uses row 1.
			for (int player = 0; player < numPlayers; player++) {
				if (player == currentPlayer) {
					displayIndex = 1;
					continue;
				}
				String scoreString = "";
				// An unfilled category of another player shows the name with an empty score and no
				// dice.
				if (players[player].getUpperScore(category) >= 0) {

					scoreString = "" + players[player].getUpperScore(category);
					int[] playerDice = players[player].getUpperScores()
							.getDice(category);

					for (int index = 0; index < 5; index++) {
						diceImages[player - displayIndex][index]
								.setBackgroundResource(whiteDieDrawable(playerDice[index]));
					}
				}
				playerScoreTitle[player - displayIndex]
						.setText(players[player].getName() + "'s Score: "
								+ scoreString);
			}
		} else {
			final Button eraserButton = (Button) dialog.findViewById(R.id.ScoreEraser);
			if(erasers>0)eraserButton.setText("Eraser: "+erasers);
			else eraserButton.setText("Buy Erasers");
			eraserButton.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View view) {
							// An eraser is spent only if one is owned and none was used this game.
							// With none owned, the button opens the store.
							if(eraserUsed && erasers > 0)
							{
								Toast.makeText(game, "Only 1 Eraser can be used per game", Toast.LENGTH_LONG).show();
							}
							else if(!eraserUsed && erasers > 0)
							{
								// The undo snapshot's filled count holds the erased score unless the
								// undo would take back this very score.
								if(undoAvailable && (rollState.getInt("section") != 0 || rollState.getInt("which") != category))
									rollState.putInt("game_count", rollState.getInt("game_count") - 1);
								// clearUpper frees the category to be scored again, and
								// restoreRollState then redraws the dice, sheet and totals from
								// the player's state.
								players[currentPlayer].clearUpper(category);
								// Redraw the sheet and its totals without the erased score
								restoreRollState();
								eraserUsed = true;
								// The owned eraser count is committed under the device_name key of
								// the user_device preferences and reread in onResume.
								erasers--;
								SharedPreferences preferences = getSharedPreferences("user_device", MODE_PRIVATE);
								Editor edit = preferences.edit();
								edit.putInt("device_name", erasers);
								edit.commit();
							}
							else
							{
								Intent billingIntent = new Intent(getApplicationContext(), BillingMain.class);
								startActivityForResult(billingIntent, 0);
							}
							dialog.cancel();
						}
					});
		}
		dialog.show();
	}

	/**
	 * Writes the undo snapshot for the turn being scored. game_count is the filled count before
	 * this score: normally one less than now, but unchanged for a droidzee score above 50, because
	 * the bonus path does not increment the filled count. Example: scoring a seventh category
	 * leaves 7 filled and stores 6, while a bonus on a 50 droidzee stores the count as it is.
	 */
	protected void saveRollState(int section, int which) {
		// section: 0 = upper | 1 = lower | -1 none
		// which: 0 = Ones | 1 = twos | 2 = three of a kind ...
		rollState.clear();
		// Example: a first droidzee of 50 takes the else branch and subtracts one like any other
		// category.
		int score = 0;
		if(section == 1 && which == 6)
		{
			if(players[currentPlayer].getLowerScore(6)>50)
			{
				score = 0;
			}
			else
			{
				score = 1;
			}
		}
		else
		{
			score = 1;
		}
		rollState.putInt("game_count", players[currentPlayer].getFilledCount() - score);
		for (int die = 0; die < 5; die++) {
			// Store important info
			rollState.putInt("dice_" + die, dice[die].getValue());
			rollState.putBoolean("dice_" + die + "_hold", dice[die].isHeld());
		}
		rollState.putInt("count", players[currentPlayer].getTurn());
		rollState.putInt("section", section);
		rollState.putInt("which", which);
		// Undo is offered only while the sheet is not full, so the last category of a game cannot
		// be taken back.
		if (players[currentPlayer].getFilledCount() < totalRounds) {
			undoAvailable = true;
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)super.invalidateOptionsMenu();
		}
	}

	// Used by filled score categories to finish the turn
	protected void finishTurn(int section, int which, int score) {
		// section: 0 = upper | 1 = lower | -1 none
		// which: 0 = Ones | 1 = twos | 2 = three of a kind ...

		if (soundEnabled) {
			// finishTurn is the common end of every scoring path and of newGame. It snapshots the
			// turn for undo, resets the roll count, blanks and locks the dice and categories, and
			// redraws the totals. Then it hands off to onGameFinished or, in mode 8, to
			// onRoundEnd.
			soundManager.play(2);
		}

		// Remember the turn so it can be undone
		saveRollState(section, which);

		// saveRollState runs before resetTurn so the snapshot holds the roll count from the
		// moment of scoring.
		players[currentPlayer].resetTurn();

		// Do not allow the user to hold on to any of the di
		for (int _dice = 0; _dice < 5; _dice++) {
			// Value 0 marks a die as not rolled, and restoreRollState leaves such dice
			// unclickable.
			dice[_dice].setHeld(false);
			dice[_dice].setValue(0);
			diceViews[_dice]
					.setBackgroundResource(R.drawable.clear_50_pic);
			// Remove ability to select a di
			diceViews[_dice].setClickable(false);
			lowerScoreViews[_dice].setClickable(false);
			// Single player refills the three roll indicators for the next turn. In multiplayer
			// they stay blank until End Turn is pressed and refreshScores refills them for the
			// next player.
			if (numPlayers == 1 && layoutStyle == 0 && _dice < 3) {
				rollIndicators[_dice]
						.setBackgroundResource(R.drawable.rolls_remaining);
			} else if (numPlayers > 1 && layoutStyle == 0 && _dice < 3) {
				rollIndicators[_dice].setBackgroundResource(0);
			}
		}
		if(layoutStyle==1)
			rollButton.setText("Rolls\nLeft: " + (3 - players[currentPlayer].getTurn()));

		upperScoreViews[5].setClickable(false);
		lowerScoreViews[5].setClickable(false);
		lowerScoreViews[6].setClickable(false);
		// An upper total above 63 shows 35 less on the left with 35 in the bonus row, so 98 shows
		// 63 and + 35. Otherwise the left shows the total and the bonus shows 0. Layout 0 formats
		// the bonus with a leading plus.
		if (players[currentPlayer].getUpperTotal() > 63)
			leftSideScore.setText("" + (players[currentPlayer].getUpperTotal() - 35));
		else
			leftSideScore.setText( "" + players[currentPlayer].getUpperTotal());

		rightSideScore.setText("" + players[currentPlayer].getLowerTotal());

		if (players[currentPlayer].getUpperTotal() > 63 && layoutStyle == 0)
			bonusScore.setText(" + 35");
		else if (players[currentPlayer].getUpperTotal() > 63)
			bonusScore.setText("35");
		else if (layoutStyle == 0)
			bonusScore.setText(" + 0");
		else
			bonusScore.setText("0");

		totalScore.setText("" + players[currentPlayer].getTotal());
		
		
		rollButton.setClickable(true);
		rollsThisTurn = 0;
		// Marks the turn as scored. In multiplayer the next roll-button press then passes the dice
		// instead of rolling, and highlightView stops tinting.
		turnDone = true;

		if(numPlayers > 1)
		{
			if(layoutStyle == 0)
				rollButton.setBackgroundResource(R.xml.end_turn_button);
			else
				rollButton.setText("End\nTurn");
		}
		// Mode 8 sends the end of each turn to onRoundEnd, which is empty here, and never reaches
		// onGameFinished from this call.
		if(gameMode == 8)onRoundEnd();else onGameFinished();
	}

	/**
	 * Marks a category as used: layout 0 darkens its background with a multiply filter, and layout
	 * 1 makes it transparent. The droidzee view in modes 0, 1 and 7 is left unchanged because it
	 * can still take a bonus.
	 */
	protected final void greyOutView(TextView textView) {
		if (textView.equals(lowerScoreViews[6])
				&& (gameMode == 0 || gameMode == 1 || gameMode == 7)) {   }
		else
		{
			if(layoutStyle == 0){
				Drawable colorMe = textView.getBackground();
				colorMe.setColorFilter(Color.DKGRAY, Mode.MULTIPLY);
				textView.setBackgroundDrawable(colorMe);
			}
			else
			{
				textView.setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}

	/**
	 * Looks up every game view in the current content view and wires the die, roll and category
	 * listeners. It must run again after every setContentView, as applyPreferences does. In
	 * multiplayer it reads players[0], so players must already exist. It leaves every die and
	 * category unclickable until rollDice enables them.
	 */
	protected void bindViews() {
		upperScoreViews[0] = (TextView) findViewById(R.id.OneTitle);
		upperScoreViews[1] = (TextView) findViewById(R.id.TwoTitle);
		upperScoreViews[2] = (TextView) findViewById(R.id.ThreeTitle);
		upperScoreViews[3] = (TextView) findViewById(R.id.FourTitle);
		upperScoreViews[4] = (TextView) findViewById(R.id.FiveTitle);
		upperScoreViews[5] = (TextView) findViewById(R.id.SixTitle);
		lowerScoreViews[0] = (TextView) findViewById(R.id.ThreeKindTitle);
		lowerScoreViews[1] = (TextView) findViewById(R.id.FourKindTitle);
		lowerScoreViews[2] = (TextView) findViewById(R.id.FullHouseTitle);
		lowerScoreViews[3] = (TextView) findViewById(R.id.SmallStraightTitle);
		lowerScoreViews[4] = (TextView) findViewById(R.id.StraightTitle);
		lowerScoreViews[5] = (TextView) findViewById(R.id.ChanceTitle);
		lowerScoreViews[6] = (TextView) findViewById(R.id.YahtzeeTitle);

		diceViews[0] = (ImageView) findViewById(R.id.DiceV1);
		diceViews[1] = (ImageView) findViewById(R.id.DiceV2);
		diceViews[2] = (ImageView) findViewById(R.id.DiceV3);
		diceViews[3] = (ImageView) findViewById(R.id.DiceV4);
		diceViews[4] = (ImageView) findViewById(R.id.DiceV5);

		if (numPlayers > 1) {
			playerNameView = (TextView) findViewById(R.id.PlayerName);
			playerNameView.setText("" + players[0].getName());
		}

		// Roll indicators exist only in layout 0, and every use of them checks layoutStyle first.
		if (layoutStyle == 0) {
			rollIndicators = new ImageView[3];
			rollIndicators[0] = (ImageView) findViewById(R.id.Roll1);
			rollIndicators[1] = (ImageView) findViewById(R.id.Roll2);
			rollIndicators[2] = (ImageView) findViewById(R.id.Roll3);
		} 

		leftSideScore = (TextView) findViewById(R.id.LeftSideScore);
		leftScoreTitle = (TextView) findViewById(R.id.LeftScoreTitle);
		rightSideScore = (TextView) findViewById(R.id.RightSideScore);
		rightSideTitle = (TextView) findViewById(R.id.RightSideTitle);
		bonusScore = (TextView) findViewById(R.id.BonusScore);
		totalScore = (TextView) findViewById(R.id.Total);
		// Set Scores to zero;
		totalScore.setText("0");
		leftSideScore.setText("0");
		rightSideScore.setText("0");

		// Called before the clickable flags below, because setting a click listener makes a view
		// clickable again.
		setupCategoryListeners();

		// Add listeners
		for (int die = 0; die < 5; die++) {
			upperScoreViews[die].setClickable(false);
			lowerScoreViews[die].setClickable(false);
			diceViews[die].setOnClickListener(this);
			diceViews[die].setClickable(false);
			final int index = die;
			diceViews[die]
					.setOnLongClickListener(new OnLongClickListener() {
						@Override
						public boolean onLongClick(View v)
						{
							// Golden dice work only in single player and at most twice per game,
							// so in multiplayer the long press does nothing.
							if(numPlayers == 1 && goldenDiceUsed < 2)
							{
								showGoldenDice(index);
							}
							else if(numPlayers == 1 && goldenDiceUsed == 2)
							{
								Toast.makeText(
										getApplicationContext(),
										"Can only use 2 golden dice per game.",
										Toast.LENGTH_LONG).show();
							}
							// The long press is consumed, so it does not also toggle the hold.
							return true;
						}
					});
		}

		upperScoreViews[5].setClickable(false);
		lowerScoreViews[5].setClickable(false);
		lowerScoreViews[6].setClickable(false);
		rollButton = (Button) findViewById(R.id.Roll);
		rollButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// In multiplayer after scoring, the press passes the dice to the next player,
				// wrapping from the last player to 0, and redraws that player's sheet.
				if(numPlayers > 1 && turnDone)
				{
					// Pass the dice to the next player
					currentPlayer = (currentPlayer + 1) % numPlayers;
					turnDone = false;
					if(layoutStyle == 0)
						rollButton.setBackgroundResource(R.xml.roll_button);
					else
						rollButton.setText("Rolls\nLeft: " + (3 - players[currentPlayer].getTurn()));
					refreshScores();
				}
				else if(players[currentPlayer].getTurn() < 3
						|| players[currentPlayer].getFilledCount() == totalRounds)
				{
					// Reached while fewer than three rolls were made, or when the sheet is full,
					// in which case rollDice starts a new game.
					rollDice();
				}
			} });

		// Returning false when nothing can be undone leaves the long press unhandled.
		rollButton.setOnLongClickListener(new OnLongClickListener()
		{
			@Override
			public boolean onLongClick (View v)
			{
				// Long press takes back the last scored category
				if(undoAvailable)
				{
					undoRoll();
					return true;
				}
				return false;
			}});
	}

	/**
	 * Lower-category twin of showUpperScoreDialog. The title comes from the player's lower score
	 * table, and the eraser also accounts for the droidzee bonus rule when it adjusts the undo
	 * snapshot.
	 */
	protected final void showLowerScoreDialog(final int category) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.score_dialog);
		dialog.setCancelable(true);
		dialog.setTitle(""			+ players[currentPlayer].getLowerScores().getTitle(category));
		final Droidzee game = this;

		int scoreValue = players[currentPlayer].getLowerScore(category);
		if (scoreValue < 0)
			((TextView) dialog.findViewById(R.id.Score)).setText("");
		else
			((TextView) dialog.findViewById(R.id.Score)).setText("" + scoreValue);

		int[] scoredDice = players[currentPlayer].getLowerScores()
				.getDice(category);

		((ImageView) dialog.findViewById(R.id.DiceScore1))
				.setBackgroundResource(scoreDieDrawable(scoredDice[0]));
		((ImageView) dialog.findViewById(R.id.DiceScore2))
				.setBackgroundResource(scoreDieDrawable(scoredDice[1]));
		((ImageView) dialog.findViewById(R.id.DiceScore3))
				.setBackgroundResource(scoreDieDrawable(scoredDice[2]));
		((ImageView) dialog.findViewById(R.id.DiceScore4))
				.setBackgroundResource(scoreDieDrawable(scoredDice[3]));
		((ImageView) dialog.findViewById(R.id.DiceScore5))
				.setBackgroundResource(scoreDieDrawable(scoredDice[4]));

		((Button) dialog.findViewById(R.id.ScoreClose))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.cancel();
					}
				});

		((Button) dialog.findViewById(R.id.ScoreHelp))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.cancel();
						game.showLowerHelp(category);
					}
				});

		if (numPlayers > 1) {
			LinearLayout scoreLayout = (LinearLayout) dialog
					.findViewById(R.id.ScoreLinearLayout);
			((TableRow) dialog.findViewById(R.id.EraserRow))
					.removeView((Button) dialog.findViewById(R.id.ScoreEraser));

			TableRow[] otherPlayerDice = new TableRow[numPlayers - 1];
			TextView[] playerScoreTitle = new TextView[numPlayers - 1];
			ImageView[][] diceImages = new ImageView[numPlayers - 1][5];

			for (int playerIndex = 0; playerIndex < numPlayers - 1; playerIndex++) {

				otherPlayerDice[playerIndex] = new TableRow(getBaseContext());
				otherPlayerDice[playerIndex].setGravity(Gravity.CENTER);

				for (int playerDieIndex = 0; playerDieIndex < 5; playerDieIndex++) {
					diceImages[playerIndex][playerDieIndex] = new ImageView(
							getBaseContext());
					TableRow.LayoutParams dicelayout = new TableRow.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					dicelayout.setMargins(5, 5, 5, 5);
					diceImages[playerIndex][playerDieIndex]
							.setLayoutParams(dicelayout);
					otherPlayerDice[playerIndex].addView(
							diceImages[playerIndex][playerDieIndex], dicelayout);
				}

				playerScoreTitle[playerIndex] = new TextView(getBaseContext());
				playerScoreTitle[playerIndex].setTextSize(16.0f);
				playerScoreTitle[playerIndex].setTextColor(Color.WHITE);
				scoreLayout.addView(playerScoreTitle[playerIndex]);
				scoreLayout.addView(otherPlayerDice[playerIndex]);
			}

			// Players after the current one move up one row
			int displayIndex = 0;

			for (int player = 0; player < numPlayers; player++) {
				if (player == currentPlayer) {
					displayIndex = 1;
					continue;
				}
				String scoreString = "";
				if (players[player].getLowerScore(category) >= 0) {

					scoreString = "" + players[player].getLowerScore(category);
					int[] playerDice = players[player].getLowerScores()
							.getDice(category);

					for (int index = 0; index < 5; index++) {
						diceImages[player - displayIndex][index]
								.setBackgroundResource(whiteDieDrawable(playerDice[index]));
					}
				}
				playerScoreTitle[player - displayIndex]
						.setText(players[player].getName() + "'s Score: "
								+ scoreString);
			}
		} else {
			final Button eraserButton = (Button) dialog.findViewById(R.id.ScoreEraser);
			if(erasers>0)eraserButton.setText("Eraser: "+erasers);
			else eraserButton.setText("Buy Erasers");
			eraserButton.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View view) {
							if(eraserUsed && erasers > 0)
							{
								Toast.makeText(game, "Only 1 Eraser can be used per game", Toast.LENGTH_LONG).show();
							}
							else if(!eraserUsed && erasers > 0)
							{
								// As above; a repeat droidzee (above 50) was counted before its bonus.
								if(undoAvailable && (rollState.getInt("section") != 1 || rollState.getInt("which") != category
										|| players[currentPlayer].getLowerScore(category) > 50))
									rollState.putInt("game_count", rollState.getInt("game_count") - 1);
								// clearLower frees the category, and restoreRollState redraws the
								// sheet and totals without it.
								players[currentPlayer].clearLower(category);
								// Redraw the sheet and its totals without the erased score
								restoreRollState();
								eraserUsed = true;
								erasers--;
								SharedPreferences preferences = getSharedPreferences("user_device", MODE_PRIVATE);
								Editor edit = preferences.edit();
								edit.putInt("device_name", erasers);
								edit.commit();
							}
							else
							{
								Intent billingIntent = new Intent(getApplicationContext(), BillingMain.class);
								startActivityForResult(billingIntent, 0);
							}
							dialog.cancel();
						}
					});
		}
		dialog.show();
	}

	/**
	 * Records an upper score. A positive score, or any score once 12 categories are filled, is
	 * written at once. A zero earlier asks Continue with a score of 0, and only Yes records it.
	 * Recording stores the score with the dice, shows it for the layout, increments the filled
	 * count, greys the view and calls finishTurn. Example: threes with 3,3,5,1,2 give 6 and are
	 * recorded straight away.
	 */
	protected void scoreUpperCategory(final int category, final int score) {
		// A score of 0 needs confirmation unless it is one of the last turns
		if (score > 0 || players[currentPlayer].getFilledCount() >= 12) {
			players[currentPlayer].scoreUpper(category, score, dice);
			if(layoutStyle == 0)
				upperScoreViews[category].setText("" + players[currentPlayer].getUpperScore(category));
			else
				ScoreDisplay.setUpperScore(this, category, players[currentPlayer].getUpperScore(category));
			players[currentPlayer].incrementFilled();
			greyOutView(upperScoreViews[category]);
			finishTurn(0, category, score);
		} else {
			if (score == 0) {
				final Droidzee game = this;
				new AlertDialog.Builder(this)
						.setTitle("Warning")
						.setMessage("Continue with a score of 0?")
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Same steps as the direct branch, run only after the
										// player confirms.
										players[currentPlayer].scoreUpper(category, score,
												dice);
										if(layoutStyle == 0)
											upperScoreViews[category]
													.setText(""
															+ players[currentPlayer]
																	.getUpperScore(category));
										else
											ScoreDisplay.setUpperScore(game, category, players[currentPlayer].getUpperScore(category));
										players[currentPlayer].incrementFilled();
										greyOutView(upperScoreViews[category]);
										finishTurn(0, category, score);
									}
								}).setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								}).show();
			}
			// Negative scores are not recorded
		}
	}

	/**
	 * Tints a category yellow, with a multiply filter in layout 0 or a translucent yellow
	 * background in layout 1. Nothing changes when the sheet is full or a multiplayer player has
	 * already scored this turn.
	 */
	protected final void highlightView(TextView textView) {
		if (players[currentPlayer].getFilledCount() != totalRounds)
		{
			if(!(numPlayers>1 && turnDone==true))
			if(layoutStyle == 0)
			{
				Drawable colorMe = textView.getBackground();
				colorMe.setColorFilter(Color.YELLOW, Mode.MULTIPLY);
				textView.setBackgroundDrawable(colorMe);
			}
			else
			{
				textView.setBackgroundColor(Color.argb(175, 255, 255, 0));
			}
		}
	}

	/**
	 * Builds the high-score manager that onGameFinished uses. It is called from onCreate and again
	 * on every applyPreferences.
	 */
	protected void createHighScoreStore() {
		highScores = new HighScoreManager(this, 0);
	}

	/**
	 * Indexes lowerHelpTitles and lowerHelpTexts by lower category, 0 to 6.
	 */
	protected final void showLowerHelp(final int category) {
		new AlertDialog.Builder(this)
				.setTitle(lowerHelpTitles[category])
				.setMessage(lowerHelpTexts[category])
				.setPositiveButton("Close",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.cancel();
							}
						}).show();
	}

	/**
	 * Lower twin of scoreUpperCategory, with the same zero-confirmation rule. finishTurn receives
	 * section 1, so undo knows to clear a lower category.
	 */
	protected void scoreLowerCategory(final int category, final int score) {
		// A score of 0 needs confirmation unless it is one of the last turns
		if (score > 0 || players[currentPlayer].getFilledCount() >= 12) {
			players[currentPlayer].scoreLower(category, score, dice);
			if(layoutStyle == 0)
				lowerScoreViews[category]
					.setText(""
						+ players[currentPlayer].getLowerScore(category));
			else
				ScoreDisplay.setLowerScore(this, category, players[currentPlayer].getLowerScore(category));
			players[currentPlayer].incrementFilled();
			greyOutView(lowerScoreViews[category]);
			finishTurn(1, category, score);
		} else {
			if (score == 0) {
				final Droidzee game = this;
				new AlertDialog.Builder(this)
						.setTitle("Warning")
						.setMessage("Continue with a score of 0?")
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										players[currentPlayer].scoreLower(category, score,
												dice);
										if(layoutStyle == 0)
											lowerScoreViews[category]
													.setText(""
															+ players[currentPlayer]
																	.getLowerScore(category));
										else
											ScoreDisplay.setLowerScore(game, category, players[currentPlayer].getLowerScore(category));
										players[currentPlayer].incrementFilled();
										greyOutView(lowerScoreViews[category]);
										finishTurn(1, category, score);
									}
								}).setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								}).show();
			}
			// Negative scores are not recorded
		}
	}
	
	/**
	 * Layout 0 removes the grey filter and the text. Layout 1 clears the background colour and the
	 * score beside the title.
	 */
	protected final void clearView(TextView textView) {
		if(layoutStyle == 0){
			Drawable colorMe = textView.getBackground();
			// Multiplying by white replaces an earlier grey or yellow filter and restores the
			// plain background.
			colorMe.setColorFilter(Color.WHITE, Mode.MULTIPLY);
			textView.setBackgroundDrawable(colorMe);
			textView.setText("");}
		else {
			textView.setBackgroundColor(0);
			// Layout 1 shows the score in the view beside the title, in the same table row
			((TextView) ((TableRow) textView.getParent()).getChildAt(1)).setText("");
		}
	}
	
	/**
	 * Empty hook that finishTurn calls instead of onGameFinished when gameMode is 8.
	 */
	protected void onRoundEnd()
	{
		
	}

	/**
	 * Indexes categoryHelpTitles and categoryHelpTexts by upper category, 0 to 5.
	 */
	protected final void showUpperHelp(final int category) {
		new AlertDialog.Builder(this)
				.setTitle(categoryHelpTitles[category])
				.setMessage(categoryHelpTexts[category])
				.setPositiveButton("Close",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						}).show();
	}

	// Shows the current player's scores on the board
	protected void refreshScores() {
		// Filled categories are greyed and show their scores, and open ones are cleared, because
		// the views still hold the previous player's sheet. In layout 0 the three roll indicators
		// are refilled for the new player's first roll.
		for (int refreshCategory = 0; refreshCategory <= 6; refreshCategory++) {
			if (refreshCategory < 6
					&& players[currentPlayer]
							.isUpperFilled(refreshCategory)) {
				greyOutView(upperScoreViews[refreshCategory]);
				if(layoutStyle == 0)
					upperScoreViews[refreshCategory]
						.setText(""
								+ players[currentPlayer]
										.getUpperScore(refreshCategory));
				else
					ScoreDisplay.setUpperScore(this, refreshCategory, players[currentPlayer].getUpperScore(refreshCategory));
			} else if (refreshCategory < 6) {
				clearView(upperScoreViews[refreshCategory]);
			}
			if (players[currentPlayer]
					.isLowerFilled(refreshCategory)) {
				greyOutView(lowerScoreViews[refreshCategory]);
				if(layoutStyle == 0)
					lowerScoreViews[refreshCategory]
						.setText(""
								+ players[currentPlayer]
										.getLowerScore(refreshCategory));
				else
					ScoreDisplay.setLowerScore(this, refreshCategory, players[currentPlayer].getLowerScore(refreshCategory));
			} else {
				clearView(lowerScoreViews[refreshCategory]);
			}
			if (layoutStyle == 0 && refreshCategory < 3) {
				rollIndicators[refreshCategory]
						.setBackgroundResource(R.drawable.rolls_remaining);
			}
		}

		if (players[currentPlayer].getUpperTotal() > 63)
			leftSideScore.setText("" + (players[currentPlayer].getUpperTotal() - 35));
		else
			leftSideScore.setText( "" + players[currentPlayer].getUpperTotal());

		rightSideScore.setText("" + players[currentPlayer].getLowerTotal());

		if (players[currentPlayer].getUpperTotal() > 63 && layoutStyle == 0)
			bonusScore.setText(" + 35");
		else if (players[currentPlayer].getUpperTotal() > 63)
			bonusScore.setText("35");
		else if (layoutStyle == 0)
			bonusScore.setText(" + 0");
		else
			bonusScore.setText("0");

		totalScore.setText("" + players[currentPlayer].getTotal());

		// Uses playerNameView, which bindViews sets only in multiplayer. The roll button calls
		// this method only then.
		playerNameView.setText(""
				+ players[currentPlayer].getName());
		// Undo is withdrawn so the new player cannot take back the previous player's score.
		undoAvailable = false;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)super.invalidateOptionsMenu();
	}

	/**
	 * Refreshes the count label and the five die buttons from the current dice, preselects the die
	 * at index which (none for -1, as the menu passes), and shows the dialog built by
	 * setupGoldenDiceDialog.
	 */
	protected final void showGoldenDice(int which) {
		TextView goldenDiceCountText = (TextView) goldenDiceDialog
				.findViewById(R.id.num_golden_dice);

		goldenDiceCountText.setText("Number of golden dice: " + goldenDiceCount);

		// Default selected die to number clicked
		selectedDie = which;

		// Clear previously selected dice;
		for (int i = 0; i < 5; i++) {
			goldenDiceButtons[i].setBackgroundResource(whiteDieDrawable(dice[i]
					.getValue()));
		}

		// If we did not long-click on something, don't highlight any dice
		if (selectedDie >= 0) {
			goldenDiceButtons[selectedDie]
					.setBackgroundResource(goldDieDrawable(dice[selectedDie]
							.getValue()));
		}
		goldenDiceDialog.show();
	}

	/**
	 * Starts a fresh game with the same players and names. It clears every category view, runs
	 * finishTurn as a reset and discards the snapshot that finishTurn takes. Then it puts the roll
	 * button back to Roll for player 0, clears the save, and loads an ad unless the ad-free flag
	 * is set. The per-game golden dice, eraser and droidzee counts are reset last.
	 */
	protected void newGame() {
		// Clear player scores, keeping the names
		PlayerScore[] newPlayers = new PlayerScore[numPlayers];
		for (int player = 0; player < numPlayers; player++)
			newPlayers[player] = new PlayerScore(player, players[player].getName());
		players = newPlayers;

		for (TextView uncolorMe : upperScoreViews) {
			clearView(uncolorMe);
		}
		for (TextView uncolorMe : lowerScoreViews) {
			clearView(uncolorMe);
		}

		if(layoutStyle == 1)
		{
			for (int i = 0; i < 7; i++) {
				if (i < 6) {
					((TextView) findViewById(R.id.OneScore)).setText("");
					((TextView) findViewById(R.id.TwoScore)).setText("");
					((TextView) findViewById(R.id.ThreeScore)).setText("");
					((TextView) findViewById(R.id.FourScore)).setText("");
					((TextView) findViewById(R.id.FiveScore)).setText("");
					((TextView) findViewById(R.id.SixScore)).setText("");
				}
				((TextView) findViewById(R.id.ThreeKindScore)).setText("");
				((TextView) findViewById(R.id.FourKindScore)).setText("");
				((TextView) findViewById(R.id.FullHouseScore)).setText("");
				((TextView) findViewById(R.id.SmallStrtScore)).setText("");
				((TextView) findViewById(R.id.StraightScore)).setText("");
				((TextView) findViewById(R.id.ChanceScore)).setText("");
				((TextView) findViewById(R.id.YahtzeeScore)).setText("");
			}
		}

		// Reset droidzee count
		droidzeeCount = 0;

		// finishTurn with section -1 blanks the dice and redraws zero totals. It then calls
		// onGameFinished or onRoundEnd, and neither acts here because no sheet is full.
		resetting = true;
		// Reset the board through the regular end-of-turn path
		finishTurn(-1, -1, -1);
		
		// Clear old game information if applicable
		rollState.clear();
		// The snapshot finishTurn just took is not a real turn, so undo must not be offered.
		undoAvailable = false;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)super.invalidateOptionsMenu();

		resetting = false;

		// finishTurn set turnDone and, in multiplayer, the End Turn button, and both are put back
		// below.
		turnDone = false;

		if(layoutStyle==0){
			rollButton.setBackgroundResource(R.xml.roll_button);
			bonusScore.setText(" + 0 ");}
		else
		{
			rollButton.setText("Rolls\nLeft: " + (3 - players[currentPlayer].getTurn()));
			bonusScore.setText("0");
		}

		currentPlayer = 0;

		if (numPlayers > 1) {
			playerNameView = (TextView) findViewById(R.id.PlayerName);
			playerNameView.setText("" + players[0].getName());
		}
		totalScore.setText("0");
		// Saves are kept per mode and player count, so only this mode's save is cleared.
		clearSavedGame();
		
		// Load a new ad unless the user bought the ad-free version
		SharedPreferences prefs = getSharedPreferences("ad_view", Activity.MODE_PRIVATE);
		// The ad_view key in its own preferences file records the ad-free purchase here. onCreate
		// and onResume hide the ad view by the new_device key of user_device instead.
		boolean userBought = prefs.getBoolean("ad_view", false);
		if(!userBought)
		{
			AdRequest request = new AdRequest();
		    adView.loadAd(request);
		}
		goldenDiceUsed=0;
		eraserUsed=false;
		droidzeeCount=0;
	}

	/**
	 * Restores the dice, holds, roll count and filled count from the snapshot taken in finishTurn.
	 * The scored category is then set back to unfilled (a repeat droidzee back to its score before).
	 */
	protected void undoRoll() {
		if (undoAvailable) {
			for (int die = 0; die < 5; die++) {
				// Undo roll
				dice[die].setValue(rollState.getInt("dice_" + die));
				// Held dice are drawn red and the others white, so the picture matches the
				// restored holds.
				dice[die].setHeld(rollState.getBoolean("dice_" + die
						+ "_hold"));
				if (dice[die].isHeld()) {
					int heldDrawable;
					switch (dice[die].getValue()) {
					case 1:
						heldDrawable = R.drawable.red1;
						break;
					case 2:
						heldDrawable = R.drawable.red2;
						break;
					case 3:
						heldDrawable = R.drawable.red3;
						break;
					case 4:
						heldDrawable = R.drawable.red4;
						break;
					case 5:
						heldDrawable = R.drawable.red5;
						break;
					case 6:
						heldDrawable = R.drawable.red6;
						break;
					default:
						heldDrawable = R.drawable.clear_50_pic;
						break;
					}
					diceViews[die].setBackgroundResource(heldDrawable);
				} else {
					diceViews[die]
							.setBackgroundResource(whiteDieDrawable(dice[die]
									.getValue()));
				}
			}

			players[currentPlayer].setTurn(rollState.getInt("count"));
			// The filled count comes from the snapshot, which saveRollState and the eraser buttons
			// keep consistent with the sheet.
			players[currentPlayer].setFilledCount(rollState.getInt("game_count"));
			int section = rollState.getInt("section");
			int which = rollState.getInt("which");

			// Remove the score that was entered

			if (section == 0) {
				// Scoring -1 marks the category unfilled, and reset clears its stored dice.
				players[currentPlayer].scoreUpper(which, -1, null);
				players[currentPlayer].getUpperScores().reset(which);
				if(layoutStyle == 0){
					Drawable colorMe = upperScoreViews[which].getBackground();
					colorMe.setColorFilter(Color.WHITE, Mode.MULTIPLY);
					upperScoreViews[which].setBackgroundDrawable(colorMe);}
			} else {
				// The score is read before clearing so a repeat droidzee can be put back to its
				// score before the bonus. Example: 150 becomes 50 again and the category stays
				// filled, while a plain 50 becomes unfilled.
				int scored = players[currentPlayer].getLowerScore(which);
				players[currentPlayer].scoreLower(which, -1, null);
				players[currentPlayer].getLowerScores().reset(which);
				// A repeat droidzee (a score above 50) takes back only its 100 bonus.
				if(which == 6 && scored > 50)
					players[currentPlayer].scoreLower(6, scored - 100, dice);
				if(layoutStyle == 0){
					Drawable colorMe = lowerScoreViews[which].getBackground();
					colorMe.setColorFilter(Color.WHITE, Mode.MULTIPLY);
					lowerScoreViews[which].setBackgroundDrawable(colorMe);}
				// Only a single-player droidzee was counted by recordDroidzee, so only that case
				// is decremented, and not a zero.
				if(which==6 && numPlayers == 1 && scored > 0)
					droidzeeCount--;
			}

			// Rolls left indicators
			if(layoutStyle == 0){
				// Indicators are redrawn from the restored roll count. Turn 2 blanks two and keeps
				// the third, and turn 3 blanks all three and disables the roll button.
				if (players[currentPlayer].getTurn() == 1) {
					rollIndicators[0].setBackgroundResource(0);
					rollIndicators[1]
							.setBackgroundResource(R.drawable.rolls_remaining);
					rollIndicators[2]
							.setBackgroundResource(R.drawable.rolls_remaining);
				} else if (players[currentPlayer].getTurn() == 2) {
					rollIndicators[0].setBackgroundResource(0);
					rollIndicators[1].setBackgroundResource(0);
					rollIndicators[2]
							.setBackgroundResource(R.drawable.rolls_remaining);
				} else if (players[currentPlayer].getTurn() == 3) {
					rollIndicators[0].setBackgroundResource(0);
					rollIndicators[1].setBackgroundResource(0);
					rollIndicators[2].setBackgroundResource(0);
					rollButton.setClickable(false);
				}
				// In multiplayer finishTurn switched the button to End Turn, so it is set back to
				// Roll.
				if (numPlayers > 1) {
					rollButton.setBackgroundResource(R.xml.roll_button);
				}}
			else
				rollButton.setText("Rolls\nLeft: " + (3 - players[currentPlayer].getTurn()));

			if (numPlayers > 1) {
				// The player resumes the undone turn instead of passing the dice on.
				turnDone = false;
			}
			// Redraw the sheet and its totals without the score taken back
			restoreRollState();

			// A snapshot can be used only once.
			rollState.clear();
			undoAvailable = false;
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)super.invalidateOptionsMenu();
		}
	}

	/**
	 * Counts a droidzee for this game and unlocks the per-game achievements at the first, second
	 * and third, plus one for mode 7. With an OpenFeint user logged in, it also adds one to the
	 * cloud-saved total and reports that total to two progression achievements, doubled for the
	 * first. Example: a total of 10 reports 20 and 10. Each callback that finds progress at 100
	 * percent or more awards a golden die.
	 */
	protected final void recordDroidzee()
	{
		droidzeeCount++;
		if(gameMode == 7)unlockAchievement("1219252");
		if(droidzeeCount==1)unlockAchievement("1215222");
		if(droidzeeCount==2)unlockAchievement("1219232");
		if(droidzeeCount==3)unlockAchievement("1219242");
		
		if (OpenFeint.isUserLoggedIn())
		{
			droidzeeTotal+=1;
			final Droidzee game = this;
			CloudStorage.save("Droidzee_Num_Droidzees", String.valueOf(droidzeeTotal).getBytes(), new CloudStorage.SaveCB()
			{
				@Override
				public void onSuccess()
				{
				}
			});
			
			final Achievement fiftyDroidzees = new Achievement("1362232");
			if(!fiftyDroidzees.isUnlocked)fiftyDroidzees.updateProgression(droidzeeTotal*2, new Achievement.UpdateProgressionCB()
			{
				@Override
				public void onSuccess(boolean newUnlock)
				{
					if(fiftyDroidzees.percentComplete >= 100)
					{
						Toast.makeText(game, "+1 Golden Di!", Toast.LENGTH_SHORT).show();
						goldenDiceCount++;
						SharedPreferences preferences = getSharedPreferences("user_device", MODE_PRIVATE);
						Editor edit = preferences.edit();
						edit.putInt("device_id", goldenDiceCount);
						edit.commit();
					}
				}
			});
			
			final Achievement finder = new Achievement("1423202");
			if(!finder.isUnlocked)finder.updateProgression(droidzeeTotal, new Achievement.UpdateProgressionCB()
			{
				@Override
				public void onSuccess(boolean newUnlock)
				{
					if(finder.percentComplete >= 100)
					{
						Toast.makeText(game, "+1 Golden Di!", Toast.LENGTH_SHORT).show();
						goldenDiceCount++;
						SharedPreferences preferences = getSharedPreferences("user_device", MODE_PRIVATE);
						Editor edit = preferences.edit();
						edit.putInt("device_id", goldenDiceCount);
						edit.commit();
					}
				}
			});
		}
	}

	
	/**
	 * Help dialog titled with modeName, showing objectiveText followed by the fixed golden dice
	 * paragraph.
	 */
	protected void showHelp() {
		new AlertDialog.Builder(this)
				.setTitle(modeName + " Help")
				.setMessage(objectiveText+"\n\nGolden Dice: Allows a player to change any of thier current dice values to a value of their choice. Only two golden dice can be played during any single game and they can not be used in multiplayer. To get more golden dice, you can either purchase them in the Droidzee store or unlock an achievement while logged into OpenFeint. To use a golden di, you can either long press the di you want to change or press the menu key on your phone and select Golden Dice.")
				.setPositiveButton("Close",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						}).show();
	}

	/**
	 * Empty hook run by clearSavedGame after the save is removed.
	 */
	protected void onGameReset() {
	}

	/**
	 * Writes the game to the save-state file for this mode and player count and sets the continue
	 * flag, or clears the save when the game is over. Multiplayer keys are prefixed player_N_ and
	 * store each sheet, filled count and roll count. Single player stores one sheet plus the
	 * per-game droidzee, golden dice and eraser state. Every category stores its score and the
	 * five dice behind it, and the dice in hand are always stored with their holds.
	 */
	protected void saveGame() {
		// ONLY SAVE GAME IF THERE'S STILL PLAYERS LEFT TO PLAY
		// In multiplayer the game is over when the current and the next player are both full;
		// Follow the Leader does not end on the last player.
		if (numPlayers > 1
				&& (players[(currentPlayer + 1) % numPlayers].getFilledCount() != totalRounds || players[currentPlayer]
						.getFilledCount() != totalRounds)
				|| numPlayers == 1
				&& players[currentPlayer].getFilledCount() != totalRounds) {
			SharedPreferences.Editor editor = getSharedPreferences(
					modeName + "_save_state_" + numPlayers, MODE_PRIVATE)
					.edit();

			for (int i = 0; i < dice.length; i++) {
				editor.putInt("dice_" + i, dice[i].getValue());
				editor.putBoolean("dice_" + i + "_state",
						dice[i].isHeld());
			}

			// Reused across categories. Category 6 has no upper score, so its upper dice are never
			// written.
			int upperScore[] = new int[5];
			if (numPlayers > 1) {
				for (int playerID = 0; playerID < players.length; playerID++) {
					editor.putString("player_" + playerID + "_name",
							players[playerID].getName());
					editor.putInt("player_" + playerID + "_game_count",
							players[playerID].getFilledCount());
					editor.putInt("player_" + playerID + "_count",
							players[playerID].getTurn());
					// Written once per player with the same value, and loadGame reads it once.
					editor.putBoolean("player_done", turnDone);
					for (int categoryID = 0; categoryID < 7; categoryID++) {
						if (categoryID < 6) {
							editor.putInt("player_" + playerID
									+ "_upper_score_" + categoryID,
									players[playerID]
											.getUpperScore(categoryID));
							upperScore = players[playerID].getUpperScores()
									.getDice(categoryID);
						}
						editor.putInt("player_" + playerID + "_lower_score_"
								+ categoryID, players[playerID]
								.getLowerScore(categoryID));
						int[] lowerScore = players[playerID].getLowerScores()
								.getDice(categoryID);
						for (int diceID = 0; diceID < 5; diceID++) {
							if (categoryID < 6) {
								editor.putInt("player_" + playerID
										+ "_upper_score_" + categoryID
										+ "_dice_" + diceID, upperScore[diceID]);
							}
							editor.putInt("player_" + playerID
									+ "_lower_score_" + categoryID + "_dice_"
									+ diceID, lowerScore[diceID]);
						}
					}
				}
			} else {
				for (int categoryID = 0; categoryID < 7; categoryID++) {
					if (categoryID < 6) {
						editor.putInt("upper_score_" + categoryID,
								players[currentPlayer]
										.getUpperScore(categoryID));
						upperScore = players[currentPlayer].getUpperScores()
								.getDice(categoryID);
					}
					editor.putInt("lower_score_" + categoryID,
							players[currentPlayer]
									.getLowerScore(categoryID));
					int[] lowerScore = players[currentPlayer].getLowerScores()
							.getDice(categoryID);
					for (int diceID = 0; diceID < 5; diceID++) {
						if (categoryID < 6) {
							editor.putInt("upper_score_" + categoryID
									+ "_dice_" + diceID, upperScore[diceID]);
						}
						editor.putInt("lower_score_" + categoryID + "_dice_"
								+ diceID, lowerScore[diceID]);
					}
				}
				editor.putInt("game_count",
						players[currentPlayer].getFilledCount());
				editor.putInt("count", players[currentPlayer].getTurn());
				editor.putInt("num_droidzees", droidzeeCount);
				editor.putInt("golden_dice_used", goldenDiceUsed);
				editor.putBoolean("eraser_used", eraserUsed);
			}

			// loadGame reads this before the sheets, so the single-player sheet goes into the
			// right slot.
			editor.putInt("which_player", currentPlayer);
			editor.commit();

			getSharedPreferences("player_pref", MODE_PRIVATE).edit()
					.putBoolean(modeName + "_continue_game_" + numPlayers, true)
					.commit();
		} else {
			clearSavedGame();
		}
	}

	/**
	 * Reads the save-state file into the dice and PlayerScore objects. The defaults reproduce an
	 * empty game: -1 for every score and scoring die (meaning unfilled), 0 for filled and roll
	 * counts, and -1 for dice in hand, which restoreRollState leaves unclickable. Multiplayer
	 * builds new PlayerScore objects, named Player N when no name was saved. Single player fills
	 * the existing one.
	 */
	protected void loadGame() {
		SharedPreferences prefs = getSharedPreferences(modeName +"_save_state_" +numPlayers,
						MODE_PRIVATE);
		int[] upperScore = new int[5];
		int[] lowerScore = new int[5];
		// Read before the dice so the single-player branch writes into players[currentPlayer].
		currentPlayer = prefs.getInt("which_player", 0);

		for (int i = 0; i < 5; i++) {
			dice[i].setValue(prefs.getInt("dice_" + i, -1));
			dice[i].setHeld(prefs.getBoolean("dice_" + i + "_state", false));
		}

		if (numPlayers > 1) {
			for (int playerID = 0; playerID < numPlayers; playerID++) {
				players[playerID] = new PlayerScore(playerID,
						prefs.getString(
								"player_" + playerID + "_name", "Player "
										+ (playerID + 1)));
				for (int categoryID = 0; categoryID < 7; categoryID++) {
					if (categoryID < 6) {
						for (int diceID = 0; diceID < 5; diceID++) {
							upperScore[diceID] = prefs.getInt(
									"player_" + playerID + "_upper_score_"
											+ categoryID + "_dice_" + diceID,
									-1);
						}
						players[playerID].getUpperScores().setScore(
								categoryID,
								prefs.getInt("player_" + playerID
										+ "_upper_score_" + categoryID, -1),
								upperScore);
					}
					for (int diceID = 0; diceID < 5; diceID++) {
						lowerScore[diceID] = prefs.getInt("player_" + playerID
								+ "_lower_score_" + categoryID + "_dice_"
								+ diceID, -1);
					}
					players[playerID].getLowerScores().setScore(categoryID,
							prefs.getInt("player_" + playerID
									+ "_lower_score_" + categoryID, -1),
							lowerScore);
				}
				players[playerID].setFilledCount(prefs.getInt("player_"
						+ playerID + "_game_count", 0));
				players[playerID].setTurn(prefs.getInt("player_"
						+ playerID + "_count", 0));
			}
			turnDone = prefs.getBoolean("player_done", false);
		} else {
			for (int categoryID = 0; categoryID < 7; categoryID++) {
				if (categoryID < 6) {
					for (int diceID = 0; diceID < 5; diceID++) {
						upperScore[diceID] = prefs.getInt("upper_score_"
								+ categoryID + "_dice_" + diceID, -1);
					}
					players[currentPlayer].getUpperScores().setScore(
							categoryID,
							prefs.getInt("upper_score_" + categoryID, -1),
							upperScore);
				}
				for (int diceID = 0; diceID < 5; diceID++) {
					lowerScore[diceID] = prefs.getInt("lower_score_"
							+ categoryID + "_dice_" + diceID, -1);
				}
				players[currentPlayer].getLowerScores().setScore(categoryID,
						prefs.getInt("lower_score_" + categoryID, -1),
						lowerScore);
			}

			players[currentPlayer].setFilledCount(prefs.getInt("game_count", 0));
			players[currentPlayer].setTurn(prefs.getInt("count", 0));
			droidzeeCount = prefs.getInt("num_droidzees", 0);
			goldenDiceUsed = prefs.getInt("golden_dice_used", 0);
			eraserUsed = prefs.getBoolean("eraser_used", false);
		}
	}

	/**
	 * Redraws the whole board from memory: dice with their holds, every category, the roll button
	 * and indicators, the totals and, in multiplayer, the player name. Used after loading, undoing
	 * and erasing.
	 */
	protected void restoreRollState() {
		// Restore UI to whatever game round we're on
		for (int die = 0; die < 5; die++) {
			// Load saved di hold states
			if (dice[die].isHeld() && dice[die].getValue() > 0) {
				// Clear the hold first so toggling sets it again
				// and returns the held drawable
				dice[die].setHeld(false);
				diceViews[die].setClickable(true);
				diceViews[die]
						.setBackgroundResource(toggleDieHold(die,
								dice[die].getValue()));
			} else if (dice[die].isHeld() == false
					&& dice[die].getValue() > 0) {
				diceViews[die]
						.setBackgroundResource(whiteDieDrawable(dice[die].getValue()));
				diceViews[die].setClickable(true);
			} else {
				// Dice with value 0 or less were not rolled this turn and cannot be held.
				diceViews[die].setClickable(false);
			}
		}

		for (int category = 0; category < players[currentPlayer]
				.getUpperScores().size(); category++) {
			if (players[currentPlayer]
					.isUpperFilled(category)) {

				if(layoutStyle == 0)
					upperScoreViews[category]
						.setText(""
								+ players[currentPlayer]
										.getUpperScore(category));
				else
					ScoreDisplay.setUpperScore(this, category, players[currentPlayer].getUpperScore(category));				
				greyOutView(upperScoreViews[category]);
			} else {
				clearView(upperScoreViews[category]);
			}
		}

		for (int category = 0; category < players[currentPlayer]
				.getLowerScores().size(); category++) {
			if (players[currentPlayer]
					.isLowerFilled(category)) {
				if(layoutStyle == 0)
					lowerScoreViews[category]
						.setText(""
								+ players[currentPlayer]
										.getLowerScore(category));
				else
					ScoreDisplay.setLowerScore(this, category, players[currentPlayer].getLowerScore(category));
				greyOutView(lowerScoreViews[category]);
			} else {
				clearView(lowerScoreViews[category]);
			}
		}

		rollButton.setClickable(true);
		// Layout 0 indicators are only blanked here, according to the roll count. With turn 0 none
		// is touched.
		if (layoutStyle == 0)
		{
			// A multiplayer player who has already scored sees End Turn and no indicators.
			if (numPlayers > 1 && turnDone) {
				rollButton.setBackgroundResource(R.xml.end_turn_button);
			} else {
				rollButton.setBackgroundResource(R.xml.roll_button);
			}
			if (numPlayers > 1 && turnDone) {
				rollIndicators[0].setBackgroundResource(0);
				rollIndicators[1].setBackgroundResource(0);
				rollIndicators[2].setBackgroundResource(0);
			} else if (players[currentPlayer].getTurn() == 1) {
				rollIndicators[0].setBackgroundResource(0);
			} else if (players[currentPlayer].getTurn() == 2) {
				rollIndicators[0].setBackgroundResource(0);
				rollIndicators[1].setBackgroundResource(0);
			} else if (players[currentPlayer].getTurn() == 3) {
				rollIndicators[0].setBackgroundResource(0);
				rollIndicators[1].setBackgroundResource(0);
				rollIndicators[2].setBackgroundResource(0);
				rollButton.setClickable(false);
			}
		}
		else
		{
			if (numPlayers > 1 && turnDone) {
				rollButton.setText("End\nTurn");
			} else {
				rollButton.setText("Rolls\nLeft: " + (3 - players[currentPlayer].getTurn()));
			}
		}

		if (players[currentPlayer].getUpperTotal() > 63)
			leftSideScore.setText("" + (players[currentPlayer].getUpperTotal() - 35));
		else
			leftSideScore.setText( "" + players[currentPlayer].getUpperTotal());

		rightSideScore.setText("" + players[currentPlayer].getLowerTotal());

		if (players[currentPlayer].getUpperTotal() > 63 && layoutStyle == 0)
			bonusScore.setText(" + 35");
		else if (players[currentPlayer].getUpperTotal() > 63)
			bonusScore.setText("35");
		else if (layoutStyle == 0)
			bonusScore.setText(" + 0");
		else
			bonusScore.setText("0");

		totalScore.setText("" + players[currentPlayer].getTotal());

		if (numPlayers > 1) {
			playerNameView.setText(""
					+ players[currentPlayer].getName());
		}
	}

	/**
	 * Saves before closing so the save file and continue flag match the board.
	 */
	@Override
	public void onBackPressed() {
		saveGame();
		finish();
	}

	/**
	 * Handles die views only. A clickable die toggles its hold with a click sound. rollDice makes
	 * dice clickable after a roll, and finishTurn locks them again.
	 */
	@Override
	public void onClick(View view) {
		// Toggle the hold state of the clicked di
		if (view == diceViews[0] && diceViews[0].isClickable()) {
			if (soundEnabled)
				soundManager.play(2);
			diceViews[0].setBackgroundResource(toggleDieHold(0,
					dice[0].getValue()));
		} else if (view == diceViews[1] && diceViews[1].isClickable()) {
			if (soundEnabled)
				soundManager.play(2);
			diceViews[1].setBackgroundResource(toggleDieHold(1,
					dice[1].getValue()));
		} else if (view == diceViews[2] && diceViews[2].isClickable()) {
			if (soundEnabled)
				soundManager.play(2);
			diceViews[2].setBackgroundResource(toggleDieHold(2,
					dice[2].getValue()));
		} else if (view == diceViews[3] && diceViews[3].isClickable()) {
			if (soundEnabled)
				soundManager.play(2);
			diceViews[3].setBackgroundResource(toggleDieHold(3,
					dice[3].getValue()));
		} else if (view == diceViews[4] && diceViews[4].isClickable()) {
			if (soundEnabled)
				soundManager.play(2);
			diceViews[4].setBackgroundResource(toggleDieHold(4,
					dice[4].getValue()));
		}
	}

	/**
	 * Sets the theme, inflates the layout chosen in settings, hides the ad view when new_device is
	 * set, starts the analytics tracker, and builds players from the launching Intent. Views are
	 * bound only after players exist, and then the golden dice dialog, high scores and sounds are
	 * set up. A saved game for this mode and player count is resumed, and OpenFeint totals are
	 * loaded when a user is logged in.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// setTheme and requestWindowFeature run here, before setContentView below.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			setTheme(android.R.style.Theme_Holo_Light);
		}
		else
		{
			setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		
		prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		layoutStyle = Integer.parseInt(prefs.getString("layout_style", "0"));
		if(layoutStyle==0)setContentView(R.layout.main);
		else setContentView(R.layout.main_old);
		adView = (AdView) findViewById(R.id.adView);
		
		// Now remove ad view if user purchased premium version
		SharedPreferences preferences = getSharedPreferences("user_device", MODE_PRIVATE);
		boolean newDevice = preferences.getBoolean("new_device", false);
		if(newDevice)
		{
			adView.setVisibility(View.GONE);
			adView.setClickable(false);
			adView.setEnabled(false);
		}
		
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-XXXXXXXX-X", this);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Multiplayer names come from the player_N_name extras, and a single player gets a
			// default PlayerScore.
			numPlayers = extras.getInt("num_players");
			players = new PlayerScore[numPlayers];
			if (numPlayers > 1) {
				for (int player = 0; player < numPlayers; player++)
					players[player] = new PlayerScore(player,
							extras.getString("player_" + player + "_name"));
			} else {
				players = new PlayerScore[numPlayers];
				players[0] = new PlayerScore();
			}
		} else {
			players = new PlayerScore[1];
			players[0] = new PlayerScore();
		}
		bindViews();

		// Setup Dialogs
		setupGoldenDiceDialog();

		createHighScoreStore();

		// Enable sound?
		soundEnabled = prefs.getBoolean("checkboxPref", false);

		soundManager = new SoundPlayer();
		soundManager.init(getBaseContext());
		soundManager.loadSound(1, R.raw.diceroll);
		soundManager.loadSound(2, R.raw.rollsubmitclick);

		// saveGame sets this continue flag and clearSavedGame clears it.
		if (getSharedPreferences("player_pref", MODE_PRIVATE).getBoolean(
				modeName + "_continue_game_" + numPlayers, false)) {
			resumeGame();
		}
		if (OpenFeint.isUserLoggedIn())
		{
			final Droidzee game = this;
			// Totals arrive asynchronously as decimal text and stay 0 until they are loaded.
			CloudStorage.load("Droidzee_Num_Droidzees", new CloudStorage.LoadCB()
			{
				@Override
				public void onSuccess(byte[] data)
				{
					droidzeeTotal = Float.parseFloat(new String(data));
				}

				@Override
				public void onFailure(String exceptionMessage)
				{
					Toast.makeText(game, "Load Failure: " + exceptionMessage, Toast.LENGTH_LONG).show();
				}
			});
			
			CloudStorage.load("Droidzee_Total_Score", new CloudStorage.LoadCB()
			{
				@Override
				public void onSuccess(byte[] data)
				{
					allTimeScore = Float.parseFloat(new String(data));
				}

				@Override
				public void onFailure(String exceptionMessage)
				{
					
				}
			});
		}
		
		// Makes the onResume that follows creation skip reloading the save.
		resumed=true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	/**
	 * Queued analytics events are dispatched before the tracker stops.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		tracker.dispatch();
		tracker.stop();
	}

	/**
	 * Handles the menu and action bar. Home finishes the Activity but still falls through the
	 * switch, where it matches no case and returns false. The golden item is shared. In single
	 * player it opens the store while the dice are not clickable and golden dice remain, refuses
	 * after two uses, and otherwise shows the dialog with nothing preselected. In multiplayer it
	 * opens the end-game scores screen without finishing this game.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && item.getItemId() == android.R.id.home)
		{
		   finish();
		}
		switch (item.getItemId())
		{
		case R.id.menu_new_game:
			newGame();
			return true;
		case R.id.menu_undo:
			undoRoll();
			return true;
		case R.id.game_golden_scores:
			if (numPlayers == 1)
			{
				if(!diceViews[0].isClickable() && goldenDiceUsed < 2)
				{
					Intent billingIntent = new Intent(getApplicationContext(), BillingMain.class);
					startActivityForResult(billingIntent, 0);
				}
				else if(goldenDiceUsed == 2)
				{
					Toast.makeText(
							getApplicationContext(),
							"Can only use 2 golden dice per game.",
							Toast.LENGTH_LONG).show();
				}
				else
				{
					showGoldenDice(-1);
				}
			}
			else if (numPlayers > 1) {
				Intent gameOver = new Intent(getApplicationContext(),
						MultiplayerEndGame.class);

				gameOver.putExtra("game_mode", gameMode);
				gameOver.putExtra("num_players", numPlayers);
				for (int player = 0; player < players.length; player++) {
					gameOver.putExtra("player_" + player + "_name",
							players[player].getName());
					for (int category = 0; category < 7; category++) {
						if (category < 6) {
							gameOver.putExtra("player_" + player + "_upper_"
									+ category,
									players[player].getUpperScore(category));

						}
						gameOver.putExtra("player_" + player + "_lower_"
								+ category,
								players[player].getLowerScore(category));
					}
				}
				startActivity(gameOver);
			}
			else //take us to the store
			{
				// Reached only when numPlayers is below 1, and it opens a market search.
				Intent goldDiNative = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"Sample%20Studio\""));
				startActivity(goldDiNative);
			}
			return true;
		case R.id.menu_high_scores:
			Intent intent = new Intent(getApplicationContext(),
					highScoreScreen.class);
			intent.putExtra("game_mode", gameMode);
			startActivityForResult(intent, 0);
			return true;
		case R.id.menu_settings:
			startActivity(new Intent(getBaseContext(), Preferences.class));
			return true;
		case R.id.menu_help:
			showHelp();
			return true;
		default:
			return false;
		}
	}

	/**
	 * Saves only while ScreenReceiver reports the screen as on.
	 */
	@Override
	public void onPause() {
		if(ScreenReceiver.screenOn)
			saveGame();
		super.onPause();
	}

	/**
	 * Enables undo from undoAvailable and relabels the shared item: Scores with a gallery icon in
	 * multiplayer, and Golden Dice with its own icon otherwise. Icons are set only on Honeycomb
	 * and later.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);

		if (undoAvailable) {
			menu.findItem(R.id.menu_undo).setEnabled(true);
		} else {
			menu.findItem(R.id.menu_undo).setEnabled(false);
		}
		if (numPlayers > 1)
		{
			menu.findItem(R.id.game_golden_scores).setTitle(
					"Scores").setTitleCondensed("Scores");
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				menu.findItem(R.id.game_golden_scores).setIcon(
					android.R.drawable.ic_menu_gallery);
		} else
		{
			menu.findItem(R.id.game_golden_scores).setTitle(
					"Golden Dice");

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				menu.findItem(R.id.game_golden_scores).setIcon(
					R.drawable.golden_button);
		}
		return true;
	}

	/**
	 * Reloads the save unless this call follows onCreate, applies settings, and rereads the golden
	 * dice and eraser counts that the store may have changed. It hides the ad view when new_device
	 * is set. In layout 1 landscape it adds ten line images to the RightSide table once per
	 * content view, because the parent check sees a new table after the layout is swapped.
	 */
	@Override
	public void onResume()
	{
		if(!resumed)resumeGame();
		else resumed = false;
		super.onResume();

		applyPreferences();
		goldenDiceCount = getSharedPreferences("user_device", MODE_PRIVATE).getInt("device_id", 0);
		erasers = getSharedPreferences("user_device", MODE_PRIVATE).getInt("device_name", 0);
		
		SharedPreferences preferences = getSharedPreferences("user_device", MODE_PRIVATE);
		boolean change = preferences.getBoolean("new_device", false);
		if(change)
		{
			adView.setVisibility(View.GONE);
			adView.setClickable(false);
			adView.setEnabled(false);
		}

		if (layoutStyle == 1
				&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				&& (rightSideLines == null || rightSideLines[0].getParent() != findViewById(R.id.RightSide))) {
			rightSideLines = new ImageView[10];
			for (int _line = 0; _line < rightSideLines.length; _line++) {
				rightSideLines[_line] = new ImageView(this);
				rightSideLines[_line]
						.setBackgroundResource(R.drawable.droidzeeline);
				((TableLayout) findViewById(R.id.RightSide))
						.addView(rightSideLines[_line]);
			}
		}
	}

	/**
	 * On Honeycomb and later, shows the up arrow and titles the action bar by gameMode: 1 Short, 2
	 * Top Down, 3 Bottoms Up, 4 Inside Out, 5 Outside In, 6 Half and Half, 7 Rolldown, 8 Follow
	 * the Leader, and Original for any other mode.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("Original");
		if (gameMode == 2) {
			actionBar.setTitle("Top Down");
		}  else if (gameMode == 8) {
			actionBar.setTitle("Follow the Leader");
		} else if (gameMode == 6) {
			actionBar.setTitle("Half and Half");
		} else if (gameMode == 4) {
			actionBar.setTitle("Inside Out");
		} else if (gameMode == 5) {
			actionBar.setTitle("Outside In");
		} else if (gameMode == 7) {
			actionBar.setTitle("Rolldown");
		} else if (gameMode == 1) {
			actionBar.setTitle("Short");
		} else if (gameMode == 3) {
			actionBar.setTitle("Bottoms Up");
		}}
	}

}
