package com.valderen.android.bitmap;

import android.widget.ImageView;

/**
 * Puts what a BitmapLoader decodes into an ImageView. Call on the main thread.
 */
public class BitmapTargetLoader {
	private final BitmapLoader<?> loader;

	private BitmapTargetLoader(BitmapLoader<?> loader) {
		this.loader = loader;
	}

	public static BitmapTargetLoader with(BitmapLoader<?> loader) {
		return new BitmapTargetLoader(loader);
	}

	public void into(ImageView view) {
		view.setImageBitmap(loader.immediateFetch());
	}
}
