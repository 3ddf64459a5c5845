/*
 * A flat map from key name to its hex text; adding a name again replaces its earlier text, and
 * unknown names give null.
 */
package com.valderen.remotemanager.key;

import java.util.HashMap;
import java.util.Map;

public class ListOfRemoteKeys implements RemoteKeys {
	private final Map<String, String> keys;
	
	public ListOfRemoteKeys(){
		this.keys = new HashMap<String, String>();
	}
	
	public void addRemoteKey(String keyName, String content){
		keys.put(keyName, content);
	}

	@Override
	public String hexForKey(String keyName) {
		return this.keys.get(keyName);
	}

}
