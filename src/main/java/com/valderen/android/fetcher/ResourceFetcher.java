/*
 * Turns a key into a promise of its resource, as ResourceFetchManager uses it.
 */
package com.valderen.android.fetcher;

import com.valderen.core.Promise;

public interface ResourceFetcher<T> {
	Promise<T> fetch(String key);
}
