/*
 * Looks up the hex code for a named key; the Null variant answers null for every name.
 */
package com.valderen.remotemanager.key;

public interface RemoteKeys {
	public String hexForKey(String keyName);
	
	public static class Null implements RemoteKeys {
		public static final RemoteKeys.Null instance = new RemoteKeys.Null();

		@Override
		public String hexForKey(String keyName) {
			return null;
		}
		
	}
}
