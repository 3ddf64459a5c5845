package com.valderen.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class QUtils {

	/**
	 * Reads the stream to its end (for a zip stream: to the end of the current entry) and closes it.
	 *
	 * @return the bytes read, null for a null stream or a read error
	 */
	public static byte[] bytesFromStream(InputStream in) {
		if (in == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		try {
			int read;
			// With a non-empty buffer, read returns at least 1 or -1, so the > 0 test ends the
			// loop only at the end of the stream.
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			Logger.e("Read failed: %s", e);
			// A failed read returns null, not the bytes read so far. The finally block still
			// closes the stream.
			return null;
		} finally {
			try {
				in.close();
			} catch (IOException ignored) {
			}
		}
		return out.toByteArray();
	}
}
