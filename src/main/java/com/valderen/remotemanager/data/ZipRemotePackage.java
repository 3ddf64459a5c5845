/*
 * Unpacks a whole zip stream into memory at construction and closes the stream once done. Each
 * non-directory entry's bytes are kept in a map under its entry name. Lookups then come straight
 * from the map, and getStream wraps the stored bytes in a new stream on each call. An I/O error
 * stops loading, but entries read before it stay available.
 */
package com.valderen.remotemanager.data;

import android.content.res.Resources;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipRemotePackage implements RemotePackage {
	private Map<String, byte[]> files = new HashMap<String, byte[]>();
	private static final String TAG = "ZipRemotePackage";
	private static final int BUFFER_SIZE = 8192;
		
	public ZipRemotePackage(Resources resources, int resourcesId) {
		this(resources.openRawResource(resourcesId));
	}
	
	public ZipRemotePackage(InputStream is) {
		ZipInputStream zis = new ZipInputStream(is);
		loadPackage(zis);
	}

	private void loadPackage(ZipInputStream zis) {
		ZipEntry entry;
		
		try {
			while ((entry = zis.getNextEntry()) != null) {
				if (entry.isDirectory() == false) {
					long entrySize = entry.getSize();
					// getSize gives -1 when the size is unknown, and sizes above int range are
					// also passed as -1, so in both cases loadFile reads to the entry's end.
					loadFile(entry.getName(), entrySize <= Integer.MAX_VALUE ? (int)entrySize : -1, zis);
				}
				zis.closeEntry();
			}
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try {
				zis.close();
			} catch (IOException ignored) {
			}
		}
	}

	private void loadFile(String filename, int size, ZipInputStream zis)
			throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream(size > 0 ? Math.min(size, BUFFER_SIZE) : BUFFER_SIZE);
		byte[] buffer = new byte[BUFFER_SIZE];
		int offset = 0;
		int read;
		while ((size < 0 || offset < size)
				&& (read = zis.read(buffer, 0, size < 0 ? buffer.length : Math.min(buffer.length, size - offset))) > 0) {
			out.write(buffer, 0, read);
			offset += read;
		}

		// A known-size entry is kept only if exactly that many bytes arrived; a short entry is
		// logged and left out, so getContent returns null for it.
		if (size < 0 || offset == size) {
			files.put(filename, out.toByteArray());
			Log.d(TAG, "Loaded '" + filename + "' with size: " + offset);
		} else {
			Log.d(TAG, "Failed loading '" + filename + "' only " + offset
					+ "bytes loaded out of " + size + "bytes");
		}
	}

	@Override
	public byte[] getContent(String filename) {
		return files.get(filename);
	}

	@Override
	public InputStream getStream(String filename) {
		byte[] data = getContent(filename);
		return data != null ? new ByteArrayInputStream(data) : null;
	}
}
