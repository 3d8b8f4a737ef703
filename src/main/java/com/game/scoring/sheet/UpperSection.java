package com.game.scoring.sheet;

/**
 * Ones to sixes. A sum of 63 or more earns the 35 bonus, which the total includes.
 */
public final class UpperSection extends ScoreSection {
	public UpperSection(){
		super(6);
	}

	@Override
	public final int getTotal(){
		int total = super.getTotal();
		return total >= 63 ? total + 35 : total;
	}
}
