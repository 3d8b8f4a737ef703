/*
 * Keeps one player's scorecard: an upper and a lower section that do the scoring and totals, plus
 * a filled-cell count, a roll counter for the current turn, a seat index and a display name.
 * Scoring goes straight to the sections without touching the filled count, so callers pair
 * scoreUpper or scoreLower with incrementFilled, while clearUpper and clearLower decrement the
 * count themselves. The roll listener compares getTurn with three and getFilledCount with the
 * game's round total to decide whether a tap rolls.
 */
package com.Solvano.Droidzee;

public final class PlayerScore {
	private com.game.scoring.sheet.UpperSection upperScores;
	private com.game.scoring.sheet.LowerSection lowerScores;
	private Die[] dice;
	/**
	 * Neither scoreUpper nor scoreLower updates this count; incrementFilled, the two clear methods
	 * and setFilledCount keep it in step with the sections.
	 */
	private int filledCount;
	private int turn;
	private int index;
	private String name;
	
	public PlayerScore(final int i, final String n){
		this.dice = new Die[5];
		this.upperScores = new com.game.scoring.sheet.UpperSection();
		this.lowerScores = new com.game.scoring.sheet.LowerSection();
		this.filledCount = 0;
		this.turn = 0;
		this.index = i;
		this.name = n;
		// A blank or whitespace-only name falls back to a seat label, so index 2 gives "Player 3";
		// a null name throws on trim.
		if(name.trim().equals(""))
			name = "Player " + (index + 1);
	}
	
	public PlayerScore(){
		this.dice = new Die[5];
		this.upperScores = new com.game.scoring.sheet.UpperSection();
		this.lowerScores = new com.game.scoring.sheet.LowerSection();
		this.filledCount = 0;
		this.index = 0;
		this.turn = 0;
		// The index here is always 0, so the name is always "Player 1".
		this.name = "Player " + (index + 1);
	}
	
	public final String getName(){
		return name;
	}
	
	public final int getIndex(){
		return index;
	}
	
	public final int getUpperScore(final int index){
		return upperScores.getScore(index);
	}
	
	public final void scoreUpper(final int index, final int kind, final Die[] dice){
		this.upperScores.score(index, kind, dice);
	}
	
	public final void clearUpper(final int index){
		this.upperScores.clear(index);
		// The count drops by one whatever the cell held, which offsets the incrementFilled made
		// when the cell was scored.
		this.filledCount--;
	}

	public final int getLowerScore(final int index){
		return this.lowerScores.getScore(index);
	}

	public final void scoreLower(final int index, final int kind, final Die[] dice){
		this.lowerScores.score(index, kind, dice);
	}
	
	public final void clearLower(final int index){
		this.lowerScores.clear(index);
		// Same rule as clearUpper: one decrement per clear, with no check that the cell was
		// filled.
		this.filledCount--;
	}
	
	public final boolean isUpperFilled(final int index){
		return (this.upperScores.isFilled(index));
	}
	
	public final boolean isLowerFilled(final int index){
		return (this.lowerScores.isFilled(index));
	}
	
	public final int getUpperTotal(){
		return (this.upperScores.getTotal());
	}
	
	public final int getLowerTotal(){
		return (this.lowerScores.getTotal());
	}
	
	public final int getTotal(){
		// The sum of the two section totals, so any bonus counts only if a section's getTotal
		// includes it.
		return (this.lowerScores.getTotal() + this.upperScores.getTotal());
	}
	
	public final int getFilledCount(){
		return this.filledCount;
	}
	
	public final void incrementFilled(){
		this.filledCount++;
	}
	
	public final void setFilledCount(final int total){
		this.filledCount = total;
	}
	
	public final void advanceTurn(){
		this.turn++;
	}
	
	public final void setTurn(final int t){
		this.turn = t;
	}
	
	public final void resetTurn(){
		this.turn = 0;
	}
	
	public final int getTurn(){
		return this.turn;
	}

	public final com.game.scoring.sheet.LowerSection getLowerScores() {
		return this.lowerScores;
	}

	public final com.game.scoring.sheet.UpperSection getUpperScores() {
		return this.upperScores;
	}
}
