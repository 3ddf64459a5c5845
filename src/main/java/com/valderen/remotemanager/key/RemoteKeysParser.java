/*
 * Builds key lookups from parsed XML. Each child tagged key whose type attribute, looked up with
 * hex as the fallback value, equals hex maps its name attribute to its text. A keys element groups
 * such keys under a name, and each named group becomes one selectable option, as in the sample
 * layout below.
 */
package com.valderen.remotemanager.key;

import com.valderen.core.XMLNode;

public class RemoteKeysParser {
	private static final String HEX_KEY_TYPE = "hex";
	private static final String KEY_NAME_PROPERTY = "name";
	private static final String KEY_TYPE_PROPERTY = "type";
	
	
	public static ListOfRemoteKeys keysList(XMLNode rootNode){
		return addKeyToList(new ListOfRemoteKeys(), rootNode);
	}
	
	public static SelectableRemoteKeys selectableRemoteKeys(XMLNode rootNode){
		return addSelectableRemoteKeys(new SelectableRemoteKeys(), rootNode);
	}

	
	public static ListOfRemoteKeys addKeyToList(ListOfRemoteKeys list, XMLNode rootNode){
		// A null root adds nothing and returns the list as given, so callers can pass the result
		// of a failed XML load straight in.
		if (rootNode == null) return list;
		for (XMLNode node : rootNode.nodes) 
		{
			if (node.tag.equals("key")) 
			{
				String keyType = node.attributeValue(KEY_TYPE_PROPERTY, HEX_KEY_TYPE);
				if (keyType.equals(HEX_KEY_TYPE)) 
				{
					String keyName = node.attributeValue(KEY_NAME_PROPERTY);
					list.addRemoteKey(keyName, node.text);
				}
			}
		}
		return list;
	}
		
	/*
		<AllRemotes>
			<keys name="government" type="hex">	
				<key name="key_ok" type="hex">3003</key>
				<key name="key_menu" type="hex">3004</key>
			</keys>
			<keys name="dark" type="hex">	
				<key name="key_ok" type="hex">3008</key>
				<key name="key_menu" type="hex">3009</key>
			</keys>			
		</AllRemotes>
	*/
	public static SelectableRemoteKeys addSelectableRemoteKeys(SelectableRemoteKeys list, XMLNode allRemotesNode){
		if (allRemotesNode != null) {
			for (XMLNode node : allRemotesNode.nodes) 
			{
				if (node.tag.equals("keys")) 
				{
					String name = node.attributeValue(KEY_NAME_PROPERTY);
					// Groups without a name are skipped, and SelectableRemoteKeys ignores a
					// repeated name, so the first group under it wins.
					if (name != null) {
						ListOfRemoteKeys remoteKeys = keysList(node);
						list.addRemoteKeys(name, remoteKeys);
					}
				}
			}
		}
		return list;
	}
	
}
