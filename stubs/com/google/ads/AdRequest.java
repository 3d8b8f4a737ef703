// Stand-in for AdMob's ad request (com.google.ads.AdRequest).
// Not the real library: carries nothing; the app only builds one with no settings.
package com.google.ads;

public class AdRequest {
	public AdRequest() {
	}
}
