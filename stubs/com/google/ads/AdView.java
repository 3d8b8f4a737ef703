// Stand-in for AdMob's banner view (com.google.ads.AdView).
// Not the real library: no ad service; it shows a grey box and counts the ads asked for.
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private int requestCount;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.LTGRAY);
	}

	public void loadAd(AdRequest request) {
		requestCount++;
		Log.i("AdMobStandIn", "Ad requested (none shown), request " + requestCount);
	}

	/** How many times loadAd was called on this view. */
	public int getRequestCount() {
		return requestCount;
	}
}
