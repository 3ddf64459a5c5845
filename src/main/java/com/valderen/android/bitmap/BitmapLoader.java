package com.valderen.android.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image, optionally scaled down to fit a size.
 *
 * @param <T> the kind of view the image is meant for
 */
public abstract class BitmapLoader<T> {

	/** @return the decoded image, null when the data is no image */
	public abstract Bitmap immediateFetch();

	/** @return a loader that scales the image down to fit; 0 leaves a side unlimited */
	public abstract BitmapLoader<T> limit(int maxWidth, int maxHeight);

	/** @throws NullPointerException for null data */
	public static <T> Request<T> fromBytes(byte[] bytes) {
		if (bytes == null) {
			throw new NullPointerException("no image data");
		}
		return new Request<T>(bytes, 0, 0);
	}

	public static class Request<T> extends BitmapLoader<T> {
		private final byte[] bytes;
		private final int maxWidth;
		private final int maxHeight;

		Request(byte[] bytes, int maxWidth, int maxHeight) {
			this.bytes = bytes;
			this.maxWidth = maxWidth;
			this.maxHeight = maxHeight;
		}

		@Override
		public Request<T> limit(int maxWidth, int maxHeight) {
			return new Request<T>(bytes, maxWidth, maxHeight);
		}

		@Override
		public Bitmap immediateFetch() {
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			if (bitmap == null) {
				return null;
			}
			float scale = 1;
			if (maxWidth > 0) {
				scale = Math.min(scale, maxWidth / (float) bitmap.getWidth());
			}
			if (maxHeight > 0) {
				scale = Math.min(scale, maxHeight / (float) bitmap.getHeight());
			}
			if (scale >= 1) {
				return bitmap;
			}
			return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
					Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		}
	}
}
