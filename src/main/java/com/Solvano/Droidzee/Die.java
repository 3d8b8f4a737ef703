/*
 * Holds one die's face value and a held flag. roll replaces the face, and the held flag is only
 * stored and reported for callers.
 */
package com.Solvano.Droidzee;

public  final class Die {
	
	private int value;
	private boolean held;
	
	public Die(){
		// Starts at -1, outside the 1 to 6 range that roll produces, until the first roll.
		value = -1;
		held = false;
	}
	
	public final int getValue(){
		return value;
	}
	
	public final int setValue(final int i){
		this.value = i;
		return value;
	}
	
	public final boolean setHeld(final boolean h){
		this.held = h;
		return held;
	}
	
	public final boolean isHeld(){
		return held;
	}
	
	//picks a random number between 1 and 6
	public final int roll(){
	
		// Example: Math.random() of 0.5 gives 3.0, which truncates to 3, plus 1 is 4; a draw just
		// under 1 gives 5 plus 1, so 6.
		value = (int)(Math.random() * 6) + 1;
		return value;
	}
}
