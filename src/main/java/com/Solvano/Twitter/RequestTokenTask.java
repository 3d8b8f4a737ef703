/*
 * Starts Twitter's OAuth sign-in off the main thread. The background step asks the signpost
 * provider for a request token, tied to the app's callback URI. It then opens the returned
 * authorize URL in a browser through the given context.
 */
package com.Solvano.Twitter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;

public final class RequestTokenTask extends AsyncTask<Void, Void, Void>
{
  private Context context;
  private OAuthProvider oauth;
  private OAuthConsumer consumer;
  private String logTag;

  public RequestTokenTask(Context context, OAuthConsumer consumer, OAuthProvider oauth)
  {
    this.logTag = getClass().getName();
    this.context = context;
    this.consumer = consumer;
    this.oauth = oauth;
  }

  private Void openAuthorizePage()
  {
    try
    {
      Log.i(this.logTag, "Retrieving request token from Google servers");
      // The provider signs the request with the consumer and returns the authorize URL. The
      // callback URI is where the flow resumes after the user approves.
      String url = this.oauth.retrieveRequestToken(this.consumer, "x-oauthflow-twitter://callback");
      Log.i(this.logTag, "Popping a browser with the authorize URL : " + url);
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
          | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_FROM_BACKGROUND);
      this.context.startActivity(intent);
    }
    catch (Exception ex)
    {
      // Any exception ends here, whether from the network call or from starting the activity. The
      // task still returns null, so callers get no failure signal.
      Log.e(this.logTag, "Error during OAUth retrieve request token", ex);
    }
    return null;
  }

  @Override
  protected final Void doInBackground(Void... params)
  {
    return openAuthorizePage();
  }
}
