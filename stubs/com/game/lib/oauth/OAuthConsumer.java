// Stand-in for the OAuth library's consumer (com.game.lib.oauth.OAuthConsumer).
// Not the original library: it hands on to oauth.signpost's DefaultOAuthConsumer (OAuth 1.0a,
// HMAC-SHA1 signed Authorization headers), which keeps the token and secret it is given.
package com.game.lib.oauth;

import oauth.signpost.basic.DefaultOAuthConsumer;

public class OAuthConsumer extends DefaultOAuthConsumer {
	private static final long serialVersionUID = 1L;

	public OAuthConsumer(String consumerKey, String consumerSecret) {
		super(consumerKey, consumerSecret);
	}
}
