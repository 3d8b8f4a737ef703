// Stand-in for the OpenFeint game network's player record (com.openfeint.api.resource.User).
// Not the real library: the player lives in memory only.
package com.openfeint.api.resource;

public class User {
	public String name;
	public long gamerScore;

	public User(String name) {
		this.name = name;
	}

	/** Nothing to fetch: the player is already in memory, so this answers at once. */
	public void load(LoadCB cb) {
		cb.onSuccess();
	}

	public abstract static class LoadCB {
		public abstract void onSuccess();
	}
}
