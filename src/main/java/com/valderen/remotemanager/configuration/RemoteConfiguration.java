/*
 * Parses one remote's XML description from a stream in the constructor, then answers queries about
 * it. The layout node supplies the background image name and the rectangle buttons, and the keys
 * node, parsed once at construction, maps button names to hex codes.
 */
package com.valderen.remotemanager.configuration;

import com.valderen.core.XMLNode;
import com.valderen.remotemanager.key.RemoteKeys;
import com.valderen.remotemanager.key.RemoteKeysParser;
import com.valderen.remotemanager.ui.RemoteInteractiveView.Button;
import com.valderen.remotemanager.ui.RemoteInteractiveView.ButtonBuilder;

import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class RemoteConfiguration {

	private static final String BUTTON_X_PROPERTY = "x";
	private static final String BUTTON_Y_PROPERTY = "y";
	private static final String BUTTON_W_PROPERTY = "width";
	private static final String BUTTON_H_PROPERTY = "height";
	private static final String BUTTON_NAME_PROPERTY = "name";

	private static final String LAYOUT_IMAGE_PROPERTY = "image";

	private static final String DEFAULT_LAYOUT_IMAGE = "background.jpg";

	private final XMLNode xml;
	private final RemoteKeys keys;

	public RemoteConfiguration(InputStream in) {
		this.xml = XMLNode.parse(in);
		// The keys are parsed eagerly, so later hexForButton calls reuse this single RemoteKeys.
		this.keys = RemoteKeysParser.keysList(xml.nodeWithTag("keys"));
	}

	public String getBackgroundImageName() {
		XMLNode layout = layoutNode();
		// The name falls back to "background.jpg" both when there is no layout node and when the
		// layout has no image attribute.
		return (layout != null) ?
				layout.attributeValue(LAYOUT_IMAGE_PROPERTY, DEFAULT_LAYOUT_IMAGE) :
				DEFAULT_LAYOUT_IMAGE;
	}

	public List<Button> getButtons() {
		XMLNode layout = layoutNode();
		if (layout != null) {
			List<Button> buttons = new LinkedList<Button>();
			// Only children tagged "rect" become buttons. Every other child is skipped.
			for (XMLNode button : layout.nodes) {
				Button b = createButton(button);
				if (b != null) {
					buttons.add(b);
				}
			}
			return buttons;
		} else {
			return Collections.emptyList();
		}
	}

	private Button createButton(XMLNode node) {
		if (node.tag.equals("rect")) {
			return createRectButton(node);
		}
		return null;
	}

	private Button createRectButton(XMLNode node) {
		ButtonBuilder builder = new ButtonBuilder(node.attributeValue(BUTTON_NAME_PROPERTY, "button"));
		int x = node.attributeInteger(BUTTON_X_PROPERTY);
		int y = node.attributeInteger(BUTTON_Y_PROPERTY);
		// Width and height are turned into right and bottom edges. For example, x=10, y=20,
		// width=30, height=40 gives (10, 20, 40, 60), and a missing name becomes "button".
		return builder.buildRect(x,
				y,
				x + node.attributeInteger(BUTTON_W_PROPERTY),
				y + node.attributeInteger(BUTTON_H_PROPERTY));
	}

	public String hexForButton(String button) {
		return keys.hexForKey(button);
	}

	private XMLNode layoutNode() {
		return xml.nodeWithTag("layout");
	}
}
