package com.game.scoring.sheet;

import com.dice.scoring.categories.LowerCategories;

/**
 * 3 of a kind, 4 of a kind, full house, small straight, large straight, chance and droidzee.
 */
public final class LowerSection extends ScoreSection {
	private final LowerCategories categories = new LowerCategories();

	public LowerSection(){
		super(7);
	}

	public final String getTitle(final int index){
		return categories.lowerCategoryName(index);
	}
}
