/*
 * Read access to named files inside a remote package, as bytes or a stream.
 */
package com.valderen.remotemanager.data;

import java.io.InputStream;

public interface RemotePackage {
	public byte[] getContent(String filename);
	public InputStream getStream(String filename);
}
