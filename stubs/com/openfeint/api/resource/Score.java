// Stand-in for the OpenFeint game network's scores (com.openfeint.api.resource.Score).
// Not the real library: submitting adds the score to the leaderboard's list in memory; needs a signed-in player.
package com.openfeint.api.resource;

import com.openfeint.api.OpenFeint;

public class Score {
	public final long score;
	public final String displayText;

	public Score(long score, String displayText) {
		this.score = score;
		this.displayText = displayText;
	}

	public void submitTo(Leaderboard leaderboard, SubmitToCB cb) {
		if (!OpenFeint.isUserLoggedIn()) {
			cb.onFailure("No player is signed in");
			return;
		}
		cb.onSuccess(leaderboard.add(this));
	}

	public abstract static class SubmitToCB {
		public abstract void onSuccess(boolean newHighScore);

		public abstract void onFailure(String exceptionMessage);
	}
}
