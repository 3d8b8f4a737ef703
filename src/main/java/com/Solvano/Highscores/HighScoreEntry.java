/*
 * Holds one high-score row of score, name and date, ordered so that higher scores come first.
 */
package com.Solvano.Highscores;

public final class HighScoreEntry implements Comparable{
	private String name;
	private String date;
	private int score;

	public HighScoreEntry() {
		score = 0;
		name = "";
		date = "";
	}

	public HighScoreEntry( int _score, String _name, String _date ) {
		this.score = _score;
		this.name = _name;
		this.date = _date;
	}

	public final String getName() {
		return this.name;
	}
	
	public final String getDate() {
		return this.date;
	}
	
	public final int getScore() {
		return this.score;
	}

	public final int compareTo(Object obj) {
		if (obj instanceof HighScoreEntry) {
			HighScoreEntry otherEntry = (HighScoreEntry) obj; 
			// Other minus this puts higher scores first: this 50 against other 80 gives 30, so
			// this sorts after.
			return otherEntry.score -this.score;
		} else {
			throw new ClassCastException("A HighScoreEntry object expected.");
		}
	}
	
}
