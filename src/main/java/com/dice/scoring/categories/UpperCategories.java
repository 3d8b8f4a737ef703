package com.dice.scoring.categories;

/**
 * Names of the six upper categories, ones to sixes.
 */
public final class UpperCategories {
	static final String[] NAMES = { "Ones", "Twos", "Threes", "Fours", "Fives", "Sixes" };

	public final String upperCategoryName(final int index){
		return NAMES[index];
	}
}
