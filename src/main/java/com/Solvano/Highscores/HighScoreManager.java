package com.Solvano.Highscores;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Toast;

import com.Solvano.Twitter.TwitterHelper;
import com.calnevel.storage.BottomsUpScoreStore;
import com.calnevel.storage.DroidzeeScoreStore;
import com.calnevel.storage.HalfAndHalfScoreStore;
import com.calnevel.storage.InsideOutScoreStore;
import com.calnevel.storage.OutsideInScoreStore;
import com.calnevel.storage.RollDownScoreStore;
import com.calnevel.storage.ShortScoreStore;
import com.calnevel.storage.TopDownScoreStore;

import java.util.Calendar;
import java.util.PriorityQueue;

/**
 * Holds the high-score table for one game mode. The queue is loaded from that mode's store when
 * constructed and written back in full by saveScores.
 */
public final class HighScoreManager {
	/**
	 * Ordered by HighScoreEntry.compareTo, so poll() always returns the highest remaining score
	 * first.
	 */
	PriorityQueue<HighScoreEntry> scores;
	/**
	 * Only the store matching gameMode is ever created; the other seven stay null.
	 */
	DroidzeeScoreStore originalDb;
	ShortScoreStore shortDb;
	TopDownScoreStore topDownDb;
	BottomsUpScoreStore bottomsUpDb;
	InsideOutScoreStore insideOutDb;
	OutsideInScoreStore outsideInDb;
	HalfAndHalfScoreStore halfAndHalfDb;
	RollDownScoreStore rolldownDb;
	
	/**
	* Constructor for highscore manager.  Creates a priority queue of scores and populates it from respective game db's.
	* Game modes: 0 original, 1 short, 2 top down, 3 bottoms up, 4 inside out, 5 outside in, 6 half and half, 7 rolldown.
	* @param  Activity for the current activity, and int for the screen mode
	*/
	public HighScoreManager( Activity _activity, int _screenMode ) {
        activity = _activity;
        scores = new PriorityQueue<HighScoreEntry>();
        gameMode = _screenMode;      
        
        // A mode outside 0–7 creates no store and loads nothing, so the queue starts empty and
        // saveScores writes nothing.
        if(gameMode == 0) {
        	originalDb = new DroidzeeScoreStore(activity);
        	loadOriginalScores();
        } else if(gameMode == 3) {
        	bottomsUpDb = new BottomsUpScoreStore(activity);
        	loadBottomsUpScores();
        } else if(gameMode == 6) {
        	halfAndHalfDb = new HalfAndHalfScoreStore(activity);
        	loadHalfAndHalfScores();
        } else if(gameMode == 2) {
        	topDownDb = new TopDownScoreStore(activity);
        	loadTopDownScores();
        } else if(gameMode == 4) {
        	insideOutDb = new InsideOutScoreStore(activity);
        	loadInsideOutScores();
        } else if(gameMode == 5) {
        	outsideInDb = new OutsideInScoreStore(activity);
        	loadOutsideInScores();    
        } else if(gameMode == 7) {
        	rolldownDb = new RollDownScoreStore(activity);
        	loadRolldownScores();
        } else if(gameMode == 1) {
        	shortDb = new ShortScoreStore(activity);
        	loadShortScores();
        }
        
        prefs = PreferenceManager.getDefaultSharedPreferences( activity.getBaseContext() );
        // Handler() binds to the looper of the thread running this constructor, so the "Tweet
        // Sent!" toast runs on that thread.
        handler = new Handler();
        tweetSentRunnable = new Runnable() {
            public void run() {
                Toast.makeText( activity.getBaseContext(), "Tweet Sent!", Toast.LENGTH_LONG).show();            
            }
        };
    }
	
	/**
	* Populates priority queue from original game's score database
	*/
	private void loadOriginalScores() {
		originalDb.open();
		//Populate queue, fetch will only be perform once on start-up
		Cursor c = originalDb.queryScores();
		// An empty result adds no entries, but the cursor and store are still closed below.
		if(c.moveToFirst()) {
			// These are declared outside the row loop, so a column missing from a row keeps the
			// previous row's value. A first row with no score column gets -1.
			String name = "";
			int score = -1;
			String date = "";
			do { // move through all rows
				// Columns are matched by name, so their order does not matter and extra columns
				// are ignored.
				for(int i = 0; i < c.getColumnCount(); i++ ) {
					if( c.getColumnName(i).equals("name") ) {
						name = c.getString(i);
					} else if( c.getColumnName(i).equals("score") ) {
						score = c.getInt(i);
					} else if( c.getColumnName(i).equals("date") ) {
						date = c.getString(i);
					}
				}
				scores.add(new HighScoreEntry(score, name, date));
			}
			while(c.moveToNext());
		}
		// The cursor is closed before its store.
		c.close();
		originalDb.close();
	}
	
	/**
	* Populates priority queue from bottoms up game's score database
	*/
	private void loadBottomsUpScores() {
		// Same row mapping and defaults as loadOriginalScores.
		bottomsUpDb.open();
		//Populate queue, fetch will only be perform once on start-up
		Cursor c = bottomsUpDb.queryScores();
		if(c.moveToFirst()) {
			String name = "";
			int score = -1;
			String date = "";
			do { // move through all rows
				for(int i = 0; i < c.getColumnCount(); i++ ) {
					if( c.getColumnName(i).equals("name") ) {
						name = c.getString(i);
					} else if( c.getColumnName(i).equals("score") ) {
						score = c.getInt(i);
					} else if( c.getColumnName(i).equals("date") ) {
						date = c.getString(i);
					}
				}
				scores.add(new HighScoreEntry(score, name, date));
			}
			while(c.moveToNext());
		}
		c.close();
		bottomsUpDb.close();
	}
	
	/**
	* Populates priority queue from half and half game's score database
	*/
	private void loadHalfAndHalfScores() {
		// Same row mapping and defaults as loadOriginalScores.
		halfAndHalfDb.open();
		//Populate queue, fetch will only be perform once on start-up
		Cursor c = halfAndHalfDb.queryScores();
		if(c.moveToFirst()) {
			String name = "";
			int score = -1;
			String date = "";
			do { // move through all rows
				for(int i = 0; i < c.getColumnCount(); i++ ) {
					if( c.getColumnName(i).equals("name") ) {
						name = c.getString(i);
					} else if( c.getColumnName(i).equals("score") ) {
						score = c.getInt(i);
					} else if( c.getColumnName(i).equals("date") ) {
						date = c.getString(i);
					}
				}
				scores.add(new HighScoreEntry(score, name, date));
			}
			while(c.moveToNext());
		}
		c.close();
		halfAndHalfDb.close();
	}
	
	/**
	* Populates priority queue from top down game's score database
	*/
	private void loadTopDownScores() {
		topDownDb.open();
		//Populate queue, fetch will only be perform once on start-up
		Cursor c = topDownDb.queryScores();
		if(c.moveToFirst()) {
			String name = "";
			int score = -1;
			String date = "";
			do { // move through all rows
				for(int i = 0; i < c.getColumnCount(); i++ ) {
					if( c.getColumnName(i).equals("name") ) {
						name = c.getString(i);
					} else if( c.getColumnName(i).equals("score") ) {
						score = c.getInt(i);
					} else if( c.getColumnName(i).equals("date") ) {
						date = c.getString(i);
					}
				}
				scores.add(new HighScoreEntry(score, name, date));
			}
			while(c.moveToNext());
		}
		c.close();
		topDownDb.close();
	}
	
	/**
	* Populates priority queue from inside out game's score database   
	*/
	private void loadInsideOutScores() {
		insideOutDb.open();
		//Populate queue, fetch will only be perform once on start-up
		Cursor c = insideOutDb.queryScores();
		if(c.moveToFirst()) {
			String name = "";
			int score = -1;
			String date = "";
			do { // move through all rows
				for(int i = 0; i < c.getColumnCount(); i++ ) {
					if( c.getColumnName(i).equals("name") ) {
						name = c.getString(i);
					} else if( c.getColumnName(i).equals("score") ) {
						score = c.getInt(i);
					} else if( c.getColumnName(i).equals("date") ) {
						date = c.getString(i);
					}
				}
				scores.add(new HighScoreEntry(score, name, date));
			}
			while(c.moveToNext());
		}
		c.close();
		insideOutDb.close();
	}
	
	/**
	* Populates priority queue from outside in game's score database.
	*/
	private void loadOutsideInScores() {
		outsideInDb.open();
		//Populate queue, fetch will only be perform once on start-up
		Cursor c = outsideInDb.queryScores();
		if(c.moveToFirst()) {
			String name = "";
			int score = -1;
			String date = "";
			do { // move through all rows
				for(int i = 0; i < c.getColumnCount(); i++ ) {
					if( c.getColumnName(i).equals("name") ) {
						name = c.getString(i);
					} else if( c.getColumnName(i).equals("score") ) {
						score = c.getInt(i);
					} else if( c.getColumnName(i).equals("date") ) {
						date = c.getString(i);
					}
				}
				scores.add(new HighScoreEntry(score, name, date));
			}
			while(c.moveToNext());
		}
		c.close();
		outsideInDb.close();
	}
	
	/**
	* Populates priority queue from rolldown game's score database.
	*/
	private void loadRolldownScores() {
		rolldownDb.open();
		//Populate queue, fetch will only be perform once on start-up
		Cursor c = rolldownDb.queryScores();
		if(c.moveToFirst()) {
			String name = "";
			int score = -1;
			String date = "";
			do { // move through all rows
				for(int i = 0; i < c.getColumnCount(); i++ ) {
					if( c.getColumnName(i).equals("name") ) {
						name = c.getString(i);
					} else if( c.getColumnName(i).equals("score") ) {
						score = c.getInt(i);
					} else if( c.getColumnName(i).equals("date") ) {
						date = c.getString(i);
					}
				}
				scores.add(new HighScoreEntry(score, name, date));
			}
			while(c.moveToNext());
		}
		c.close();
		rolldownDb.close();
	}
	
	/**
	* Populates priority queue from short game's score database.
	*/
	private void loadShortScores() {
		shortDb.open();
		//Populate queue, fetch will only be perform once on start-up
		Cursor c = shortDb.queryScores();
		if(c.moveToFirst()) {
			String name = "";
			int score = -1;
			String date = "";
			do { // move through all rows
				for(int i = 0; i < c.getColumnCount(); i++ ) {
					if( c.getColumnName(i).equals("name") ) {
						name = c.getString(i);
					} else if( c.getColumnName(i).equals("score") ) {
						score = c.getInt(i);
					} else if( c.getColumnName(i).equals("date") ) {
						date = c.getString(i);
					}
				}
				scores.add(new HighScoreEntry(score, name, date));
			}
			while(c.moveToNext());
		}
		c.close();
		shortDb.close();
	}
	
	/**
	* Saves scores to bottoms up game db.
	*/
	private void saveBottomsUpScores() {
		// Every save method calls deleteDatabase before open. Keep that order when changing store
		// calls.
		bottomsUpDb.deleteDatabase();
		bottomsUpDb.open();
		// poll() empties scores, so a copy is taken first and put back once writing is done.
		PriorityQueue<HighScoreEntry> temp = new PriorityQueue<HighScoreEntry>(scores);
		// Rows are inserted highest score first, because that is the poll order.
		while(!scores.isEmpty()) {
			HighScoreEntry element = scores.poll(); 
			bottomsUpDb.insertScore(element.getName(), element.getScore(), element.getDate());
		}
		scores = temp;
		bottomsUpDb.close();
	}
	
	/**
	* Saves scores to half and half game db.  
	*/
	private void saveHalfAndHalfScores() {
		// Same copy, drain and restore pattern as saveBottomsUpScores.
		halfAndHalfDb.deleteDatabase();
		halfAndHalfDb.open();
		PriorityQueue<HighScoreEntry> temp = new PriorityQueue<HighScoreEntry>(scores);
		while(!scores.isEmpty()) {
			HighScoreEntry element = scores.poll(); 
			halfAndHalfDb.insertScore(element.getName(), element.getScore(), element.getDate());
		}
		scores = temp;
		halfAndHalfDb.close();
	}
	
	/** 
	* Saves scores to top down game db.
	*/
	private void saveTopDownScores() {
		// Same copy, drain and restore pattern as saveBottomsUpScores.
		topDownDb.deleteDatabase();
		topDownDb.open();
		PriorityQueue<HighScoreEntry> temp = new PriorityQueue<HighScoreEntry>(scores);
		while(!scores.isEmpty()) {
			HighScoreEntry element = scores.poll(); 
			topDownDb.insertScore(element.getName(), element.getScore(), element.getDate());
		}
		scores = temp;
		topDownDb.close();
	}
	
	/** 
	* Saves scores to inside out game db. 
	*/
	private void saveInsideOutScores() {
		insideOutDb.deleteDatabase();
		insideOutDb.open();
		PriorityQueue<HighScoreEntry> temp = new PriorityQueue<HighScoreEntry>(scores);
		while(!scores.isEmpty()) {
			HighScoreEntry element = scores.poll(); 
			insideOutDb.insertScore(element.getName(), element.getScore(), element.getDate());
		}
		scores = temp;
		insideOutDb.close();
	}
	
	/** 
	* Saves scores to outside in game db.
	*/
	private void saveOutsideInScores() {
		outsideInDb.deleteDatabase();
		outsideInDb.open();
		PriorityQueue<HighScoreEntry> temp = new PriorityQueue<HighScoreEntry>(scores);
		while(!scores.isEmpty()) {
			HighScoreEntry element = scores.poll(); 
			outsideInDb.insertScore(element.getName(), element.getScore(), element.getDate());
		}
		scores = temp;
		outsideInDb.close();
	}
	
	/** 
	* Saves scores to rolldown game db. 
	*/
	private void saveRolldownScores() {
		rolldownDb.deleteDatabase();
		rolldownDb.open();
		PriorityQueue<HighScoreEntry> temp = new PriorityQueue<HighScoreEntry>(scores);
		while(!scores.isEmpty()) {
			HighScoreEntry element = scores.poll(); 
			rolldownDb.insertScore(element.getName(), element.getScore(), element.getDate());
		}
		scores = temp;
		rolldownDb.close();
	}
	
	/** 
	* Saves scores to short game db. 
	*/
	private void saveShortScores() {
		shortDb.deleteDatabase();
		shortDb.open();
		PriorityQueue<HighScoreEntry> temp = new PriorityQueue<HighScoreEntry>(scores);
		while(!scores.isEmpty()) {
			HighScoreEntry element = scores.poll(); 
			shortDb.insertScore(element.getName(), element.getScore(), element.getDate());
		}
		scores = temp;
		shortDb.close();
	}
	
	/**
	* Performs write from priority queue to global score db.
	*/
	public final void saveScores() {
		// Mode 0 is saved inline with the same copy, drain and restore pattern as the helper
		// methods.
		if(gameMode == 0) {
			originalDb.deleteDatabase();
			originalDb.open();
			PriorityQueue<HighScoreEntry> temp = new PriorityQueue<HighScoreEntry>(scores);
			while(!scores.isEmpty()) {
				HighScoreEntry element = scores.poll(); 
				originalDb.insertScore(element.getName(), element.getScore(), element.getDate());
			}
			scores = temp;
			originalDb.close();
		} else if(gameMode == 3) {
			saveBottomsUpScores();
		} else if(gameMode == 6) {
			saveHalfAndHalfScores();
		} else if(gameMode == 2) {
			saveTopDownScores();
		} else if(gameMode == 4) {
			saveInsideOutScores();
		} else if(gameMode == 5) {
			saveOutsideInScores();    
		} else if(gameMode == 7) {
			saveRolldownScores();
		} else if(gameMode == 1) {
			saveShortScores();
		}
	}
    
	/**
	* Adds score to queue.  If the queue holds 10 or more scores, only the top 9 are kept before the new score is added.
	* @param  int for the score, and String for the name 
	*/
	public final void addScore(int _score, String _name) {
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DATE);
		// Calendar.MONTH starts at 0 for January, so 1 is added to get the usual month number.
		String date = (cal.get(Calendar.MONTH) + 1) + "/" + day + "/" + cal.get(Calendar.YEAR);
		HighScoreEntry newEntry;
		
		// At 10 or more entries the table is cut down to make room, so it never grows past 10 from
		// here.
		if(scores.size() >= 10) {
			PriorityQueue<HighScoreEntry> temp = new PriorityQueue<HighScoreEntry>();
			//remove lowest score
			int j = 0;
			// Nine polls take the nine highest entries and everything left behind is dropped. For
			// example, 12 entries become 9, then 10 with the new one.
			while(j < 9) {
				temp.add(scores.poll());
				j++;
			}
			
			//add new score
			newEntry = new HighScoreEntry(_score, _name, date);
			// The new entry is added without being compared to the dropped ones.
			// qualifiesForHighScore is the check that decides whether it belongs.
			temp.add(newEntry);
			scores = temp;
		} else {
			//add new score
			newEntry = new HighScoreEntry(_score, _name, date);
			// Below 10 entries nothing is dropped. For example, 4 entries become 5.
			scores.add(newEntry);
		}
	}
    
	/**
	* Dialog for name entry on qualified high score.  Takes name entered from edittext box.
	* @param  Context of the game board, and int for the final game score
	*/
	public final void showHighScoreDialog( Context context, final int score ) {
		AlertDialog.Builder alert = new AlertDialog.Builder( context );

		//update pending high score, in case user decides to tweet the score
		pendingScore = score;
		
		alert.setTitle("High Score!");
		alert.setMessage("You achieved a high score of " + score + "." + " Please enter your name.");

		// Set an EditText view to get user input 
		final EditText input = new EditText(context);
		input.setMaxLines(1);
		input.setSingleLine(true);
		alert.setView(input);
		
		final HighScoreManager manager = this;
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				boolean shouldUpdateHighScores = true;
				
				String name = input.getText().toString();
				name = name.trim();

				// A blank name closes this dialog and opens a fresh one with the same score.
				// Nothing is added until a non-blank name is given.
				if(name == null || name.trim().equals("")){
					// empty name: close and ask again
					dialog.cancel();
					shouldUpdateHighScores = false;
					manager.showHighScoreDialog( context, score );
				}

				if( shouldUpdateHighScores ) {
					// A stored name never contains a comma. For example, "A,B" is saved as
					// "A.|.B".
					if( name.contains(",") ) {
						name = name.replaceAll(",", ".|.");
					}
					// addScore must come before saveScores, since the save writes out whatever the
					// queue holds at that moment.
					manager.addScore(score, name);
					manager.saveScores();
				}
			} // end of onClick
		});
	
		//tweet option: asks for the name again (without a tweet button) and tweets the score
		alert.setNeutralButton("Tweet", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				AlertDialog.Builder nameDialog = new AlertDialog.Builder( context );
				manager.pendingScore = score;
				nameDialog.setTitle("High Score!");
				nameDialog.setMessage("You achieved a high score of " + score + "." + " Please enter your name.");
				final EditText nameInput = new EditText(context);
				nameInput.setMaxLines(1);
				nameInput.setSingleLine(true);
				nameDialog.setView(nameInput);
				nameDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface nameEntry, int button) {
						boolean shouldUpdateHighScores = true;
						
						String name = nameInput.getText().toString();
						name = name.trim();

						// A blank name here reopens the main dialog, which has the Tweet button,
						// not this name-only dialog.
						if(name == null || name.trim().equals("")){
							nameEntry.cancel();
							shouldUpdateHighScores = false;
							manager.showHighScoreDialog( context, score );
						}

						if( shouldUpdateHighScores ) {
							if( name.contains(",") ) {
								name = name.replaceAll(",", ".|.");
							}
							manager.addScore(score, name);
							manager.saveScores();
						}
					}
				});
				nameDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface nameEntry, int button) {
						//cancel button
					}
				});
				nameDialog.show();
				// The tweet goes out as soon as this dialog opens, using pendingScore, without
				// waiting for the name. The name never appears in the tweet.
				manager.tweetScore();
			}   
		});
		
		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//cancel button
			}
		});

		alert.show();
	}
    
	/**
	* Determines if a score qualifies for the top 10 high scores.
	* @param  int current score
	* @return boolean telling if the score qualifies    
	*/
	public final boolean qualifiesForHighScore( int score ) {
		boolean hasHighScore = false;
		// With fewer than 10 entries, every score qualifies, including 0 or negative scores.
		if(scores.size() >= 10) {
			PriorityQueue<HighScoreEntry> temp = new PriorityQueue<HighScoreEntry>();
			int lowestScore = Integer.MAX_VALUE;
			// The queue only gives quick access to the highest score, so finding the lowest means
			// draining every entry.
			while(!scores.isEmpty()) {
				HighScoreEntry element = scores.poll();
				int prevScore = element.getScore();
				if( lowestScore > prevScore ) {
					lowestScore = prevScore;
				}
				temp.add(element); 
			}
			// A tie does not qualify. If the lowest is 50, a score of 50 returns false and 51
			// returns true.
			if( score > lowestScore ) {
				hasHighScore = true;
			}
			// The drained queue is replaced by the rebuilt one, so the table is unchanged after
			// the check.
			scores = temp;

		} else {
			hasHighScore = true;
		}      
		return hasHighScore;
	}
	
	/** 
	* Tweets message for score.  Launches thread to handle posting the tweet.
	*/
	public final void tweetScore( ) {
		if ( TwitterHelper.isLoggedIn( prefs ) ) {
        	// The score is copied before the thread starts, so a later change to pendingScore does
        	// not alter this tweet.
        	final int score = pendingScore;
        	Thread thread = new Thread(){
        		public void run(){
    				try {
    					// An unknown mode leaves the mode name empty in the message.
    					String modeString = "";
    					if(gameMode == 0) {
    						modeString = "Original";
    			        } else if(gameMode == 1) {
    			        	modeString = "Short";
    			        } else if(gameMode == 2) {
    			        	modeString = "Top Down";
    			        } else if(gameMode == 3) {
    			        	modeString = "Bottoms Up";
    			        } else if(gameMode == 4) {
    			        	modeString = "Inside Out";
    			        } else if(gameMode == 5) {
    			        	modeString = "Outside In";
    			        } else if(gameMode == 6) {
    			        	modeString = "Half & Half";
    			        } else if(gameMode == 7) {
    			        	modeString = "Rolldown";
    			        }
    					TwitterHelper.postStatus( prefs, "I just scored a " + score + " in " + modeString + " Droidzee. #droidzee" ); 
    					// The toast is posted through handler because Toast must not be shown from
    					// this background thread.
    					handler.post(tweetSentRunnable);   // post confirmation on UI thread
    				}
    				catch ( Exception e ) {
    					e.printStackTrace();
    				}
    				
        		}
        	};
        	thread.start();
        	
		} else {
			// This dialog is shown only when no account is linked. Failures while posting do not
			// reach it.
			AlertDialog.Builder errorDialog = new AlertDialog.Builder( activity );
			errorDialog.setTitle("Error");
			errorDialog.setMessage("Your tweet was unsuccessful.  Please check your data connection or link your twitter account in settings.\n");
			errorDialog.setPositiveButton("Close", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			errorDialog.show();
		}
	}

	Activity activity;
	int pendingScore;
	int gameMode;
	
	// some twitter stuff
	SharedPreferences prefs;
	Handler handler;
	Runnable tweetSentRunnable;
}
