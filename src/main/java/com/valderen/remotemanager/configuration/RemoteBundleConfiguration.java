/*
 * Reads a bundle description XML tree into lookup tables. The constructor collects locales from
 * the values children, builds a RemoteInfo for each named remote from every remotes group, and
 * maps asset names to paths from every assets group. TV ids and values file names are instead
 * computed from the tree on each call. A path is built as the group's directory plus the name,
 * with an extension where one applies, and gets a "{storage}" prefix when the group has a storage
 * attribute. Thumbnail paths are not parsed; they are supplied later through storeThumbnails.
 */
package com.valderen.remotemanager.configuration;

import com.valderen.core.XMLNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RemoteBundleConfiguration {

	private static final String LOCALE = "locale";
	private static final String NAME = "name";
	private static final String STORAGE = "storage";
	private static final String MANUFACTURE = "manufacture";
	private static final String COUNTRY = "country";
	private static final String CATEGORIES = "category";

	private static final String TAG = "BundleConfig";

	private final XMLNode root;
	private final Set<String> locales;
	/**
	 * Keyed by the remote's name attribute. If a later remote has the same name, it overwrites the
	 * earlier entry.
	 */
	private final Map<String, RemoteInfo> remotesInfo = new HashMap<String, RemoteInfo>();
	private final Map<String, String> assetPath = new HashMap<String, String>();

    private static final String TVS_EXT = ".xml";
    private static final String LOCALE_EXT = ".xml";
    private static final String REMOTE_EXT = ".zip";

	/**
	 * Empty until storeThumbnails replaces it with the caller's map.
	 */
	private Map<String, String> remoteThumbnailsPath =  new HashMap<String, String>();

	public RemoteBundleConfiguration(XMLNode root) {
		this.root = root;
		// Each parse step reads root on its own. The maps it fills are already built by their
		// field initializers before this body runs.
		locales = parseLocales();
		parseRemotes();
		parseAssets();
	}

	public XMLNode values() {
		// Only one values node and one tvs node are consulted. Assets and remotes, by contrast,
		// may appear as several groups.
		return root.nodeWithTag("values");
	}

	public XMLNode tvs() {
		return root.nodeWithTag("tvs");
	}

	public List<XMLNode> assets() { return nodesWithTag(root, "assets"); }

	private void parseAssets() {
		for (XMLNode assetsNode : assets()) {
			String path = directoryPath(assetsNode);
			String storage = assetsNode.attributeValue(STORAGE);
			for (XMLNode node : assetsNode.nodes) {
				String assetName = node.attributeValue(NAME);
				if (assetName != null) {
					// For example, storage "sd", path "img" and name "logo.png" give
					// "{sd}img/logo.png". A duplicate asset name overwrites the earlier path.
					assetPath.put(assetName, pathForStorage(storage, path + assetName));
				}
			}
		}
	}

	public void storeThumbnails(Map<String, String> thumbnails) {
		// Keeps the given map itself, so later changes the caller makes to it show up in the
		// thumbnail lookups.
		remoteThumbnailsPath = thumbnails;
	}

	/**
	 * Returns the live key set of the map, not a copy.
	 */
	public Set<String> listOfAssets() { return assetPath.keySet(); }

	public Set<String> listOfRemoteThumbnailsAssets() { return remoteThumbnailsPath.keySet(); }

	public String pathOfAsset(String name) {
		return assetPath.get(name);
	}

	public String pathRemoteThumbnail(String name) { return remoteThumbnailsPath.get(name); }

	public List<String> assetFilenames() {
		return new ArrayList<String>(assetPath.values());
	}

	public List<String> remoteThumbnailsFilenames() { return new ArrayList<String>(remoteThumbnailsPath.values()); }

	public List<String> valuesFilenamesForLocale(String locale) {
		List<String> fileNames = new LinkedList<String>();
		XMLNode values = values();
		if (values != null) {
			String path = directoryPath(values);
			for (XMLNode node : values.nodes) {
				// A null locale selects every values file, whatever its locale attribute.
				if (locale == null || locale.equals(node.attributeValue(LOCALE))) {
					String name = node.attributeValue(NAME);
					if (name != null) {
						// For example, path "lang" and name "strings_en" give
						// "lang/strings_en.xml". No storage prefix is added here.
						fileNames.add(path + name + LOCALE_EXT);
					}
				}
			}
		}
		return fileNames;
	}

	private Set<String> parseLocales() {
		Set<String> locales = new HashSet<String>();
		XMLNode values = values();
		if (values != null) {
			for (XMLNode node : values.nodes) {
				String locale = node.attributeValue(LOCALE);
				if (locale != null) {
					locales.add(locale);
				}
			}
		}
		return locales;
	}

	private List<XMLNode> allRemotesNodes() {
		return nodesWithTag(root,"remotes");
	}

	private List<XMLNode> nodesWithTag(XMLNode parent, String tag) {
		List<XMLNode> nodes = new LinkedList<XMLNode>();
		for (XMLNode node : parent.nodes) {
			// Only direct children are checked, and the tag must match exactly.
			if (node.tag.equals(tag)) {
				nodes.add(node);
			}
		}
		return nodes;
	}

	private void parseRemotes() {
		List<XMLNode> nodes = allRemotesNodes();
		for (XMLNode remotesNode : nodes) {
			String path = directoryPath(remotesNode);
			String storage = remotesNode.attributeValue(STORAGE);
			// Group-level defaults apply to every remote in the group, and each remote's own
			// attribute overrides them.
			String manufacture = remotesNode.attributeValue(MANUFACTURE, "Unknown");
			String country = remotesNode.attributeValue(COUNTRY, "Unknown");
			String categories = remotesNode.attributeValue(CATEGORIES, "");
			for (XMLNode node : remotesNode.nodes) {
				String name = node.attributeValue(NAME);
				if (name != null) {
					// For example, storage "cloud", path "remotes" and name "tv1" give the zip
					// path "{cloud}remotes/tv1.zip".
					remotesInfo.put(name, new RemoteInfo(pathForStorage(storage, path +
							name + RemoteBundleConfiguration.REMOTE_EXT),
                            node.attributeValue(MANUFACTURE, manufacture),
                            node.attributeValue(COUNTRY, country),
                            node.attributeValue(CATEGORIES, categories)));
				}
			}
		}
	}

	private String pathForStorage(String storage, String path) {
		// With a null storage, the path is returned unchanged.
		return storage != null ? "{" + storage + "}" + path : path;
	}

	/* =======================================================================================
	 * VALUES
	 * ==================================================================================== */

	public Set<String> supportedLocales() {
		return locales;
	}

	/* =======================================================================================
	 * REMOTES
	 * ==================================================================================== */

	public List<String> remoteIds() {
		// The order follows HashMap iteration and is not specified. RemoteManager sorts its own
		// copy of the remote names.
		return new ArrayList<String>(remotesInfo.keySet());
	}

	public RemoteInfo remoteInfo(String remoteId) {
		return remotesInfo.get(remoteId);
	}

	public List<String> remoteFilenames() {
		List<String> filenames = new ArrayList<String>();
		for (RemoteInfo info : remotesInfo.values()) {
			filenames.add(info.path);
		}
		return filenames;
	}

	public String getRemoteZipPath(String remoteId) {
		if (remotesInfo.containsKey(remoteId)) {
			return remotesInfo.get(remoteId).path;
		}
		return null;
	}

	/* =======================================================================================
	 * TVS
	 * ==================================================================================== */

	public List<String> tvIds() {
		return namesList(tvs());
	}

	public List<String> tvFilenames() {
		return filesList(tvs(), TVS_EXT);
	}

	/* =======================================================================================
	 * HELPERS
	 * ==================================================================================== */

	private List<String> namesList(XMLNode node) {
		// Gives bare names, with no directory and no extension.
		return resourceList(node, "", "");
	}

	private List<String> filesList(XMLNode node, String extension) {
		// A null node gives an empty list through resourceList.
		return resourceList(node, node != null ? directoryPath(node) : "", extension);
	}

	private String directoryPath(XMLNode node) {
		// A missing path attribute gives "", which is returned unchanged, so names get no
		// directory prefix.
		return directoryPath(node.attributeValue("path", ""));
	}

	private List<String> resourceList(XMLNode node, String path, String extension) {
		List<String> list = new LinkedList<String>();
		if (node == null) return list;
		for (XMLNode n : node.nodes) {
			String id = n.attributeValue(NAME);
			if (id != null) {
				list.add(path + id + extension);
			}
		}
		return list;
	}

	// appends "/" to a non-empty path that doesn't end with it
	private String directoryPath(String path) {
		if (path != null && path.length() > 0  && !path.endsWith("/")) {
			path += "/";
		}
		return path;
	}

	/* =======================================================================================
	 * ERRORS
	 * ==================================================================================== */

	public void failedDownloadOfResource(String filename) {
		for (Map.Entry<String, RemoteInfo> entry : remotesInfo.entrySet()) {
			if (entry.getKey().equals(filename) || entry.getValue().path.equals(filename)) {
				String remoteName = entry.getKey();
			}
		}
	}
}
