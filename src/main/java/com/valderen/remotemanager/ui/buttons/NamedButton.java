package com.valderen.remotemanager.ui.buttons;

import android.graphics.Rect;

import com.valderen.remotemanager.ui.RemoteInteractiveView;

/**
 * A button of a remote's layout, with its name and its bounds in background-image pixels.
 */
public abstract class NamedButton implements RemoteInteractiveView.Button {
	private final String name;

	protected NamedButton(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	public abstract Rect getBoundingRect();
}
