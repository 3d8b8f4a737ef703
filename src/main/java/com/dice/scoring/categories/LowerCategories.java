package com.dice.scoring.categories;

/**
 * Names of the seven lower categories, 3 of a kind to droidzee. LowerSection titles come from here.
 */
public final class LowerCategories {
	static final String[] NAMES = { "3 of a Kind", "4 of a Kind", "Full House", "Small Straight",
		"Large Straight", "Chance", "Droidzee" };

	public final String lowerCategoryName(final int index){
		return NAMES[index];
	}
}
