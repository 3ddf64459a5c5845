/*
 * A button whose hit area is a fixed axis-aligned rectangle.
 */
package com.valderen.remotemanager.ui.buttons;

import android.graphics.Rect;

public class RectButton extends NamedButton {
	private final Rect rect;

	public RectButton(String name, int left, int top, int right, int bottom) {
		super(name);
		rect = new Rect(left, top, right, bottom);
	}

	@Override
	public boolean isPointInside(int x, int y) {
		// Left and top are inside, right and bottom are not: with (0,0,10,10), (0,0) hits and
		// (10,5) misses.
		return rect.contains(x, y);
	}

	@Override
	public Rect getBoundingRect() {
		// Returns a copy, so callers can't move the button.
		return new Rect(rect);
	}
}
