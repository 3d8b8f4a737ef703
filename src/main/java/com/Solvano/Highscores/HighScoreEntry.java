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

	/**
	 * _times is stored as the score.
	 */
	public HighScoreEntry( int _times, String _name, String _date ) {
		this.score = _times;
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

	/**
	 * Higher scores sort first. For example, this.score 120 against 90 gives 90 - 120 = -30, so
	 * 120 comes before 90.
	 */
	public final int compareTo(Object obj) {
		if (obj instanceof HighScoreEntry) {
			HighScoreEntry otherHighScoreStructure = (HighScoreEntry) obj; 
			return otherHighScoreStructure.score -this.score;
		} else {
			throw new ClassCastException("A HighScoreStructure object expected.");
		}
	}
	
}
