/*
 * Acts on the user's Twitter account through twitter4j, using the OAuth access token and secret
 * saved in shared preferences. Each call builds a fresh client and sets the consumer credentials
 * and the stored token. It then either posts a status or checks the token by fetching account
 * settings.
 */
package com.Solvano.Twitter;

import android.content.SharedPreferences;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

public final class TwitterHelper
{
  public static void postStatus(SharedPreferences prefs, String status)
    throws TwitterException
  {
    // Uses the same preference keys as isLoggedIn. Any TwitterException from updateStatus is
    // thrown to the caller.
    String token = prefs.getString("oauth_token", "");
    String secret = prefs.getString("oauth_token_secret", "");
    String consumerKey = "YOUR_CONSUMER_KEY";
    String consumerSecret = "YOUR_CONSUMER_SECRET";
    AccessToken accessToken = new AccessToken(token, secret);
    Twitter twitter = new TwitterFactory().getInstance();
    twitter.setOAuthConsumer(consumerKey, consumerSecret);
    twitter.setOAuthAccessToken(accessToken);
    twitter.updateStatus(status);
  }

  public static boolean isLoggedIn(SharedPreferences prefs)
  {
    boolean loggedIn = false;
    // A single space marks a missing key, so the check below skips the network call when either
    // value was never saved.
    String token = prefs.getString("oauth_token", " ");
    String secret = prefs.getString("oauth_token_secret", " ");
    String consumerKey = "YOUR_CONSUMER_KEY";
    String consumerSecret = "YOUR_CONSUMER_SECRET";
    if ((!token.equals(" ")) && (!secret.equals(" ")))
    {
      AccessToken accessToken = new AccessToken(token, secret);
      Twitter twitter = new TwitterFactory().getInstance();
      twitter.setOAuthConsumer(consumerKey, consumerSecret);
      twitter.setOAuthAccessToken(accessToken);
      try
      {
        // Succeeds only when the stored token is still valid.
        twitter.getAccountSettings();
        // Any TwitterException, whether a rejected token or a network error, leaves loggedIn
        // false.
        loggedIn = true;
      }
      catch (TwitterException ex)
      {
      }
    }
    return loggedIn;
  }
}
