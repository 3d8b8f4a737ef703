// Stand-in for the OpenFeint game network's leaderboards (com.openfeint.api.resource.Leaderboard).
// Not the real library: each board is a list of scores in memory in this process.
package com.openfeint.api.resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Leaderboard {
	private static final Map<String, List<Score>> boards = new HashMap<String, List<Score>>();

	private final String id;

	public Leaderboard(String id) {
		this.id = id;
	}

	/** The scores submitted to this board so far, oldest first (a copy). */
	public List<Score> getScores() {
		synchronized (boards) {
			List<Score> scores = boards.get(id);
			return scores == null ? new ArrayList<Score>() : new ArrayList<Score>(scores);
		}
	}

	/** Adds the score; answers whether it beats every earlier one. */
	boolean add(Score score) {
		synchronized (boards) {
			List<Score> scores = boards.get(id);
			if (scores == null) {
				scores = new ArrayList<Score>();
				boards.put(id, scores);
			}
			boolean best = true;
			for (Score s : scores)
				if (s.score >= score.score)
					best = false;
			scores.add(score);
			return best;
		}
	}
}
