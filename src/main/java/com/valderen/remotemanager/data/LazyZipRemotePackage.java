/*
 * Reads single entries from a zip kept in a DataStore without loading the whole archive. Each
 * getStream call reopens the zip from the store and walks its entries until a non-directory
 * entry's name matches exactly. It then returns the ZipInputStream positioned at that entry's
 * data, and getContent drains that stream into bytes. A missing archive or missing entry gives
 * null.
 */
package com.valderen.remotemanager.data;

import com.valderen.android.storage.DataStore;
import com.valderen.core.QUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class LazyZipRemotePackage implements RemotePackage {
	private final DataStore store;
	private final String zipFile;
	
	public LazyZipRemotePackage(DataStore store, String zipFile) {
		this.store = store;
		this.zipFile = zipFile;
	}
	
	@Override
	public byte[] getContent(String filename) {
		InputStream is = getStream(filename);
		return is != null ? QUtils.bytesFromStream(is) : null;
	}

	@Override
	public InputStream getStream(String filename) {
		InputStream is = store.getStream(zipFile);
		if (is != null) {
			return getZipStream(new ZipInputStream(is), filename);
		}
		return null;
	}

	
	private InputStream getZipStream(ZipInputStream zis, String filename) {
		ZipEntry entry;
		
		try {
			while ((entry = zis.getNextEntry()) != null) {
				if (entry.isDirectory() == false) {
					String name = entry.getName();
					if (name.equals(filename)) {
						// The stream is returned open, so closing it falls to the caller; only the
						// not-found path closes it here.
						return zis;
					}
				}
				zis.closeEntry();
			}
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		try {
			zis.close();
		} catch (IOException ignored) {
		}
		return null;
	}

}
