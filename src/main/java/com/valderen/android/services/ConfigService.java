package com.valderen.android.services;

/**
 * Remote key/value configuration that can change while the app runs.
 */
public interface ConfigService {

	interface Listener {
		void onConfigChanged(ConfigService service);
	}

	String getString(String key);

	void subscribe(Listener listener);
}
