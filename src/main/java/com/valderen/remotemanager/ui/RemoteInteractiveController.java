/*
 * Connects a remote package to an interactive view. It parses the package's config.xml into a
 * RemoteConfiguration and gives the view the background image and the button regions. It then
 * turns the view's press and release callbacks into Button values carrying a hex code for a
 * listener. Hex codes come from the configuration first and from a RemoteKeys fallback second.
 * Package and view can be set in either order, since both setters call updateView, which fills the
 * view only once both are present.
 */
package com.valderen.remotemanager.ui;

import android.graphics.Bitmap;

import com.valderen.android.bitmap.BitmapLoader;
import com.valderen.remotemanager.configuration.RemoteConfiguration;
import com.valderen.remotemanager.data.RemotePackage;
import com.valderen.remotemanager.key.RemoteKeys;

import java.io.ByteArrayInputStream;

public class RemoteInteractiveController implements
        RemoteInteractiveView.ButtonsListener {

	private static final String TAG = "RemoteInteractiveController";
    private static final String CONFIG_XML = "config.xml";
    private static final String THUMBNAILS_IMAGE_NAME = "background.jpg";

	private RemotePackage remotePackage;
	private RemoteConfiguration configuration;
	private RemoteInteractiveView view;
	/**
	 * Never null: it starts as the Null instance, and setRemoteKeys replaces null with that
	 * instance.
	 */
	private RemoteKeys remoteKeys = RemoteKeys.Null.instance;
    private Listener listener;

    public RemoteInteractiveController() {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void useRemotePackage(RemotePackage remotePackage) {
        // A null package is ignored, so the previous package and configuration stay in use.
        if (remotePackage != null) {
            this.remotePackage = remotePackage;
            configuration = new RemoteConfiguration(new ByteArrayInputStream(remotePackage.getContent(CONFIG_XML)));
            updateView();
        }
	}

	public void setRemoteKeys(RemoteKeys remoteKeys) {
		this.remoteKeys = remoteKeys == null? RemoteKeys.Null.instance : remoteKeys;
	}

	public void setView(RemoteInteractiveView view) {
		// The old view is detached first so it stops reporting presses to this controller and
		// keeps no stale buttons.
		releaseView();
		this.view = view;
        if (view != null) {
            view.setShowButtons(true);
        }
		updateView();
	}

	public void releaseView() {
		if (view != null) {
			view.clearButtons();
			view.setButtonsListener(null);
			view = null;
		}
	}

	private void updateView() {
		if (this.remotePackage != null && view != null) {
			view.setImageBitmap(backgroundBitmap());
			view.setButtons(configuration.getButtons());
			view.setButtonsListener(this);
		}
	}

    public String getBackgroundImageName() {
        return configuration != null ? configuration.getBackgroundImageName() : null;
    }

    public Bitmap backgroundBitmap() {
        // Needs a package to be set; the image bytes are looked up in the package under the name
        // given by the configuration.
        return BitmapLoader.fromBytes(remotePackage.getContent(getBackgroundImageName())).immediateFetch();
    }

    public interface Listener {
        void remoteButton(boolean pressed, Button button);
    }

    public static class Button {
        public final String name;
        public final String hexKey;

        Button(String name, String hexKey) {
            this.name = name;
            this.hexKey = hexKey;
        }
    }

    @Override
    public void remoteButtonPressed(RemoteInteractiveView view, RemoteInteractiveView.Button button) {
        if (this.listener != null) {
            this.listener.remoteButton(true, buttonFromRemoteButton(button));
        }
    }

    @Override
    public void remoteButtonReleased(RemoteInteractiveView view, RemoteInteractiveView.Button button) {
        if (this.listener != null) {
            this.listener.remoteButton(false, buttonFromRemoteButton(button));
        }
    }

    private Button buttonFromRemoteButton(RemoteInteractiveView.Button button) {
        // The view button's name is the key used to look up the hex code.
        String name = button.getName();
        return new Button(name, buttonHex(name));
    }

	/**
	 * Looks in the configuration first; if it has no entry for, say, "power", the RemoteKeys
	 * fallback is asked, and null comes back when neither knows the key.
	 */
	public String buttonHex(String buttonKey) {
		String hex = configuration != null ? configuration.hexForButton(buttonKey) : null;
		if (hex == null && remoteKeys != null) {
			hex = remoteKeys.hexForKey(buttonKey);
		}
		return hex;
	}

    public String getThumbnailImageName() {
        return THUMBNAILS_IMAGE_NAME;
    }
}
