package com.game.scoring.sheet;

import com.Solvano.Droidzee.Die;

/**
 * One section of a score sheet: a score and the five dice it was scored with for each category.
 * A score below 0 marks an unfilled category, and -1 a die that was not recorded.
 */
abstract class ScoreSection {
	private final int[] scores;
	private final int[][] dice;

	ScoreSection(final int size){
		scores = new int[size];
		dice = new int[size][5];
		for(int i = 0; i < size; i++)
			reset(i);
	}

	public final void score(final int index, final int value, final Die[] scoredDice){
		scores[index] = value;
		for(int d = 0; d < 5; d++)
			dice[index][d] = scoredDice == null ? -1 : scoredDice[d].getValue();
	}

	/**
	 * Copies the dice, so the caller may reuse its buffer.
	 */
	public final void setScore(final int index, final int value, final int[] scoredDice){
		scores[index] = value;
		System.arraycopy(scoredDice, 0, dice[index], 0, 5);
	}

	public final int getScore(final int index){
		return scores[index];
	}

	public final int[] getDice(final int index){
		return dice[index];
	}

	public final boolean isFilled(final int index){
		return scores[index] >= 0;
	}

	public final void clear(final int index){
		reset(index);
	}

	public final void reset(final int index){
		scores[index] = -1;
		java.util.Arrays.fill(dice[index], -1);
	}

	public final int size(){
		return scores.length;
	}

	/**
	 * The sum of the filled categories.
	 */
	public int getTotal(){
		int total = 0;
		for(int score : scores)
			if(score >= 0)
				total += score;
		return total;
	}
}
