// Stand-in for the OpenFeint game network's cloud storage (com.openfeint.api.resource.CloudStorage).
// Not the real library: the bytes are kept in a map in this process.
package com.openfeint.api.resource;

import java.util.HashMap;
import java.util.Map;

public class CloudStorage {
	private static final Map<String, byte[]> blobs = new HashMap<String, byte[]>();

	public static void save(String key, byte[] data, SaveCB cb) {
		synchronized (blobs) {
			blobs.put(key, data.clone());
		}
		cb.onSuccess();
	}

	/** A key that was never saved answers onFailure. */
	public static void load(String key, LoadCB cb) {
		byte[] data;
		synchronized (blobs) {
			data = blobs.get(key);
		}
		if (data == null)
			cb.onFailure("Nothing saved under " + key);
		else
			cb.onSuccess(data.clone());
	}

	public abstract static class SaveCB {
		public abstract void onSuccess();
	}

	public abstract static class LoadCB {
		public abstract void onSuccess(byte[] data);

		public abstract void onFailure(String exceptionMessage);
	}
}
