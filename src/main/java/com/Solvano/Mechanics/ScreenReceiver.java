package com.Solvano.Mechanics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps track of whether the screen is on, so a game is not saved again after the screen goes off.
 */
public class ScreenReceiver extends BroadcastReceiver {
	public static boolean screenOn = true;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
			screenOn = false;
		else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()))
			screenOn = true;
	}
}
