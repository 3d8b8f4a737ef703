// Stand-in for the OAuth library's provider client (com.game.lib.oauth.OAuthClient).
// Not the original library: it hands on to oauth.signpost's DefaultOAuthProvider (HttpURLConnection).
// retrieveRequestToken(consumer, callbackUrl) answers the authorize URL;
// retrieveAccessToken(consumer, verifier) puts the access token and secret into the consumer.
package com.game.lib.oauth;

import oauth.signpost.basic.DefaultOAuthProvider;

public class OAuthClient extends DefaultOAuthProvider {
	private static final long serialVersionUID = 1L;

	public OAuthClient(String requestTokenUrl, String accessTokenUrl, String authorizeUrl) {
		super(requestTokenUrl, accessTokenUrl, authorizeUrl);
	}
}
