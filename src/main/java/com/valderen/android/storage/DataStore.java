package com.valderen.android.storage;

import java.io.InputStream;

/**
 * Named binary resources; keys are relative paths.
 */
public interface DataStore {
	/** @return a stream of the stored resource, null when absent */
	InputStream getStream(String key);

	void remove(String key);

	void store(String key, InputStream stream);

	void store(String key, byte[] data);

	boolean contains(String key);

	/** @return the stored bytes, null when absent */
	byte[] get(String key);
}
