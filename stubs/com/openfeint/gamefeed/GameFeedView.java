// Stand-in for the OpenFeint game network's game feed bar (com.openfeint.gamefeed.GameFeedView).
// Not the real library: an empty view with no feed; the options map is not acted on.
package com.openfeint.gamefeed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public class GameFeedView extends View {
	public GameFeedView(Context context, Map<String, Object> options) {
		super(context);
	}

	/** Adds this view to the given layout, which must be a ViewGroup. */
	public void addToLayout(View layout) {
		if (layout instanceof ViewGroup)
			((ViewGroup) layout).addView(this);
		else
			Log.w("OpenFeintStandIn", "Game feed not added: " + layout + " is not a ViewGroup");
	}
}
