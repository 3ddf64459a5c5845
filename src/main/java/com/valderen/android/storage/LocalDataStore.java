/*
 * Maps each key to a file path under root and stores, reads, tests or deletes that file; getStream
 * returns null when the file can't be opened.
 */
package com.valderen.android.storage;

import com.valderen.core.Logger;
import com.valderen.core.QUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * A DataStore of files under a root directory, one file per key.
 */
public class LocalDataStore implements DataStore {
	private final File root;

	public LocalDataStore(File root) {
		this.root = root;
	}

	@Override
	public InputStream getStream(String key) {
		try {
			return new FileInputStream(new File(root, key));
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	@Override
	public void remove(String key) {
		new File(root, key).delete();
	}

	@Override
	public void store(String key, InputStream stream) {
		File file = new File(root, key);
		// Creates missing parent directories, so keys with subpaths such as a/b.png can be stored.
		file.getParentFile().mkdirs();
		try {
			// REPLACE_EXISTING overwrites an earlier value; on an I/O error the partly written
			// file is deleted.
			Files.copy(stream, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			Logger.e("Storing %s failed: %s", key, e);
			file.delete();
		} finally {
			try {
				// The stream is closed whether or not the copy succeeded, so callers must not
				// reuse it.
				stream.close();
			} catch (IOException ignored) {
			}
		}
	}

	@Override
	public void store(String key, byte[] data) {
		store(key, new ByteArrayInputStream(data));
	}

	@Override
	public boolean contains(String key) {
		// isFile() is false for directories, so a key naming a folder does not count as stored.
		return new File(root, key).isFile();
	}

	@Override
	public byte[] get(String key) {
		return QUtils.bytesFromStream(getStream(key));
	}
}
