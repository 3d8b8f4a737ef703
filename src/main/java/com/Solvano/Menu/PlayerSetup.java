/*
 * Collects player names for a chosen game mode and player count, then starts that mode's game
 * activity with the names in its intent. onCreate reads num_players and game_mode and offers to
 * continue when the saved-game flag for that mode and count is set. It also hides the name rows
 * beyond the player count. The Done button and the dialog's Yes button both pass num_players and
 * player_<i>_name for the first numPlayers fields.
 */
package com.Solvano.Menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;

import com.Solvano.Droidzee.Droidzee;
import com.Solvano.Droidzee.R;
import com.Solvano.GameModes.BottomsUp;
import com.Solvano.GameModes.FollowTheLeader;
import com.Solvano.GameModes.HalfAndHalf;
import com.Solvano.GameModes.InsideOut;
import com.Solvano.GameModes.OutsideIn;
import com.Solvano.GameModes.RollDown;
import com.Solvano.GameModes.ShortDroidzee;
import com.Solvano.GameModes.TopDown;

public class PlayerSetup extends Activity {
	private int numPlayers = 2;
	private int gameMode = 0;
	private EditText[] nameFields;
	
	
	/**
	 * Lists the names saved for this mode and count, using Player 1, Player 2 and so on where a
	 * name is missing.
	 */
	private void showContinueDialog() {
		String players = "";
		for (int i = 0; i < numPlayers; i++) {
			SharedPreferences prefs = getSharedPreferences(gameModeName(gameMode) + "_save_state_" + numPlayers, MODE_PRIVATE);
			players += "\n" + prefs.getString("player_" + i + "_name", "Player " + (i + 1));
		}
		
		new AlertDialog.Builder(this)
			.setTitle("Continue Game?")
			.setMessage("Would you like to continue your saved game? Warning! Pressing 'No' will erase your current saved game.\nPlayers:" + players)
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Runs only after onCreate has returned, so nameFields is assigned by then;
					// the names sent come from the text fields, not from the saved names in the
					// message.
					Intent playermode = null;
					switch (gameMode) {
					case 0:
						playermode = new Intent(getBaseContext(), Droidzee.class);
						break;
					case 1:
						playermode = new Intent(getBaseContext(), ShortDroidzee.class);
						break;
					case 2:
						playermode = new Intent(getBaseContext(), TopDown.class);
						break;
					case 4:
						playermode = new Intent(getBaseContext(), InsideOut.class);
						break;
					case 5:
						playermode = new Intent(getBaseContext(), OutsideIn.class);
						break;
					case 6:
						playermode = new Intent(getBaseContext(), HalfAndHalf.class);
						break;
					case 7:
						playermode = new Intent(getBaseContext(), RollDown.class);
						break;
					case 3:
						playermode = new Intent(getBaseContext(), BottomsUp.class);
						break;
					case 8:
						playermode = new Intent(getBaseContext(), FollowTheLeader.class);
						break;
					default:
						playermode = new Intent(getBaseContext(), Droidzee.class);
						break;
					}
					playermode.putExtra("num_players", numPlayers);
					for (int i = 0; i < numPlayers; i++) {
						playermode.putExtra("player_" + i + "_name", nameFields[i].getText().toString());
					}
					// finish() takes this screen off the back stack before the game starts, so
					// leaving the game does not return here.
					finish();
		            startActivityForResult(playermode, 0);
					
				}
				
			})
			.setNegativeButton("No", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Answering No deletes every key in the save-state file and clears the
					// continue flag; commit writes synchronously, so both changes are stored
					// before the dialog closes.
					SharedPreferences temp = getSharedPreferences(gameModeName(gameMode) + "_save_state_" + numPlayers, MODE_PRIVATE); 
					temp.edit().clear().commit();
					SharedPreferences booleanSharedPreferences = getSharedPreferences("player_pref", MODE_PRIVATE); 
					booleanSharedPreferences.edit().putBoolean(gameModeName(gameMode) + "_continue_game_" + numPlayers, false).commit();
					dialog.cancel();
				}
				
			})
		    .show();
	}
	
	/**
	 * Builds the prefix of preference file names and keys: mode 2 with 3 players uses the file Top
	 * Down_save_state_3 and the flag Top Down_continue_game_3. Unknown numbers map to Original and
	 * share mode 0's save slot.
	 */
	private static String gameModeName(int gameMode) {
		String name;
		switch (gameMode) {
		case 0:
			name = "Original";
			break;
		case 2:
			name = "Top Down";
			break;
		case 1:
			name = "Short Droidzee";
			break;
		case 8:
			name = "Follow The Leader";
			break;
		case 3:
			name = "Bottoms Up";
			break;
		case 6:
			name = "Half and Half";
			break;
		case 4:
			name = "Inside Out";
			break;
		case 5:
			name = "Outside In";
			break;
		case 7:
			name = "Roll Down";
			break;
		default:
			name = "Original";
			break;
		}
		return name;
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { 
			this.setTheme(android.R.style.Theme_Holo);
		} else {
			this.setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.player_setup);
		
		if (getIntent().getExtras() != null) {
			numPlayers = getIntent().getExtras().getInt("num_players");
			gameMode = getIntent().getExtras().getInt("game_mode");
		}
		SharedPreferences booleanSharedPreferences = getSharedPreferences("player_pref", MODE_PRIVATE); 
		if (booleanSharedPreferences.getBoolean((gameModeName(gameMode) + "_continue_game_" + numPlayers), false)) {
			showContinueDialog();
		}
		
		// All four fields are fetched whatever the count; rows removed below keep their EditText
		// objects, so the reset loop still reaches them.
		nameFields = new EditText[4];
		nameFields[0] = (EditText)findViewById(R.id.P1Name);
		nameFields[1] = (EditText)findViewById(R.id.P2Name);
		nameFields[2] = (EditText)findViewById(R.id.P3Name);
		nameFields[3] = (EditText)findViewById(R.id.P4Name);
		Button  player_done = (Button)findViewById(R.id.PlayerDone);
		player_done.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				Intent playermode = null;
				// Mode numbers 0–8 each select a game activity; any other value starts the
				// original Droidzee game.
				switch (gameMode) {
				case 0:
					playermode = new Intent(getBaseContext(), Droidzee.class);
					break;
				case 1:
					playermode = new Intent(getBaseContext(), ShortDroidzee.class);
					break;
				case 2:
					playermode = new Intent(getBaseContext(), TopDown.class);
					break;
				case 4:
					playermode = new Intent(getBaseContext(), InsideOut.class);
					break;
				case 5:
					playermode = new Intent(getBaseContext(), OutsideIn.class);
					break;
				case 6:
					playermode = new Intent(getBaseContext(), HalfAndHalf.class);
					break;
				case 7:
					playermode = new Intent(getBaseContext(), RollDown.class);
					break;
				case 3:
					playermode = new Intent(getBaseContext(), BottomsUp.class);
					break;
				case 8:
					playermode = new Intent(getBaseContext(), FollowTheLeader.class);
					break;
				default:
					playermode = new Intent(getBaseContext(), Droidzee.class);
					break;
	            }
				playermode.putExtra("num_players", numPlayers);
				for (int i = 0; i < numPlayers; i++) {
					playermode.putExtra("player_" + i + "_name", nameFields[i].getText().toString());
				}
				finish();
	            startActivityForResult(playermode, 0);
			}
			
		});
		Button  reset = (Button)findViewById(R.id.PlayerReset);
		reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				for (EditText nameField: nameFields) {
					nameField.setText("");
				}
			}
			
		});
		LinearLayout table = (LinearLayout)findViewById(R.id.PlayerLayout);
		// With 3 players row 4 is removed, with 2 players rows 3 and 4, and any other count keeps
		// all four rows.
		if (numPlayers == 3)
			table.removeView((TableRow)findViewById(R.id.PlayerRow4));
		else if (numPlayers == 2) {
			TableRow row4 = (TableRow)findViewById(R.id.PlayerRow4);
			TableRow row3 = (TableRow)findViewById(R.id.PlayerRow3);
			table.removeView(row4);
			table.removeView(row3);
		}
		
		
	}
	    
}
