/*
 * Holds several named key sets and answers lookups from the one currently selected. Names keep
 * their insertion order for listing and indexing. The first set added becomes the selection, and
 * select switches only to a name already added, so an empty instance answers null for every key.
 */
package com.valderen.remotemanager.key;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectableRemoteKeys implements RemoteKeys {

	private Map<String, RemoteKeys> allRemoteKeys = new HashMap<String, RemoteKeys>();
	private String selected;

	public void addRemoteKeys(@NonNull String remoteName, @NonNull RemoteKeys remoteKeys){
		if (allRemoteKeys.containsKey(remoteName) == false) {
			remoteNames.add(remoteName);
			allRemoteKeys.put(remoteName, remoteKeys);
			
			if (selected == null) selected = remoteName;
		}
	}

	private List<String> remoteNames = new ArrayList<String>();

	public List<String> listOfOptions(){
		return new ArrayList<>(remoteNames);
	}
	
	public String nameAtIndex(int position){
		return remoteNames.get(position);
	}
	
	public boolean select(@NonNull String remoteName){
		RemoteKeys keys = allRemoteKeys.get(remoteName);
		if (keys != null) {
			selected = remoteName;
			return true;
		}
		
		return false;
	}

	@Override
	public String hexForKey(String keyName) {
		if (selected != null) {
			RemoteKeys keys = allRemoteKeys.get(selected);
			return keys.hexForKey(keyName);
		}
		return null;
	}

}
