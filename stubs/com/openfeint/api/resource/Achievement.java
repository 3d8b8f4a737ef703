// Stand-in for the OpenFeint game network's achievements (com.openfeint.api.resource.Achievement).
// Not the real library: progress is kept in memory in this process and needs a signed-in player.
package com.openfeint.api.resource;

import android.util.Log;

import com.openfeint.api.OpenFeint;

import java.util.HashMap;
import java.util.Map;

public class Achievement {
	private static final String TAG = "OpenFeintStandIn";

	/** Percent complete per achievement id; 100 means unlocked. */
	private static final Map<String, Float> progress = new HashMap<String, Float>();

	private final String id;
	public boolean isUnlocked;
	public float percentComplete;

	public Achievement(String id) {
		this.id = id;
		refresh();
	}

	/** Unlocks it for the signed-in player; onSuccess(true) only the first time. */
	public void unlock(UnlockCB cb) {
		if (!OpenFeint.isUserLoggedIn()) {
			cb.onFailure("No player is signed in");
			return;
		}
		boolean newUnlock = store(100f);
		Log.i(TAG, "Achievement " + id + " unlocked" + (newUnlock ? "" : " (already)"));
		cb.onSuccess(newUnlock);
	}

	/** Raises the progress to percent (capped at 100; it never goes down). Needs a signed-in player. */
	public void updateProgression(float percent, UpdateProgressionCB cb) {
		if (!OpenFeint.isUserLoggedIn()) {
			Log.i(TAG, "Achievement " + id + " progress not kept: no player is signed in");
			return;
		}
		boolean newUnlock = store(percent);
		Log.i(TAG, "Achievement " + id + " at " + percentComplete + "%");
		cb.onSuccess(newUnlock);
	}

	/** Keeps the higher progress; answers whether this call unlocked it. */
	private boolean store(float percent) {
		boolean newUnlock;
		synchronized (progress) {
			Float old = progress.get(id);
			float before = old == null ? 0f : old.floatValue();
			float after = Math.max(before, Math.min(100f, percent));
			progress.put(id, after);
			newUnlock = before < 100f && after >= 100f;
		}
		refresh();
		return newUnlock;
	}

	private void refresh() {
		synchronized (progress) {
			Float p = progress.get(id);
			percentComplete = p == null ? 0f : p.floatValue();
		}
		isUnlocked = percentComplete >= 100f;
	}

	public abstract static class UnlockCB {
		public abstract void onSuccess(boolean newUnlock);

		public abstract void onFailure(String exceptionMessage);
	}

	public abstract static class UpdateProgressionCB {
		public abstract void onSuccess(boolean newUnlock);
	}
}
