/*
 * Parses an XML stream with the platform DOM parser and copies the root element into a tree of
 * XMLNode, recursing through child elements in the constructor. Lookups then read only this copy:
 * nodeWithTag searches direct children, and the attribute helpers read the copied attribute map,
 * with defaults.
 */
package com.valderen.core;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * An XML element: its tag, its trimmed text, its attributes and its child elements in document order.
 */
public class XMLNode {
	public final String tag;
	public final String text;
	public final List<XMLNode> nodes;
	private final Map<String, String> attributes = new HashMap<String, String>();

	private XMLNode(Element element) {
		tag = element.getTagName();
		NamedNodeMap attrs = element.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			attributes.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
		}
		List<XMLNode> children = new ArrayList<XMLNode>();
		StringBuilder content = new StringBuilder();
		NodeList list = element.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			Node child = list.item(i);
			// Comments and processing instructions are skipped; text and CDATA pieces are joined,
			// even when child elements separate them.
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				children.add(new XMLNode((Element) child));
			} else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
				content.append(child.getNodeValue());
			}
		}
		nodes = Collections.unmodifiableList(children);
		// Trimmed only after joining: <a> x <b/> y </a> gives "x  y", keeping the inner spaces.
		text = content.toString().trim();
	}

	/**
	 * @return the document's root element, or null when the stream holds no well-formed XML
	 */
	public static XMLNode parse(InputStream in) {
		try {
			return new XMLNode(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
		} catch (Exception e) {
			Logger.e("XML parse failed: %s", e);
			return null;
		} finally {
			try {
				// The stream is closed on success and on failure alike.
				in.close();
			} catch (Exception ignored) {
			}
		}
	}

	public XMLNode nodeWithTag(String tag) {
		// Only direct children are searched and the first match wins; returns null when no child
		// has the tag.
		for (XMLNode node : nodes) {
			if (node.tag.equals(tag)) {
				return node;
			}
		}
		return null;
	}

	public String attributeValue(String name) {
		return attributes.get(name);
	}

	public String attributeValue(String name, String defaultValue) {
		String value = attributes.get(name);
		return value != null ? value : defaultValue;
	}

	/**
	 * @return the attribute as an integer, 0 when absent or not a number
	 */
	public int attributeInteger(String name) {
		try {
			// " 42 " gives 42 after trimming; "4.2" or an absent attribute gives 0.
			return Integer.parseInt(attributeValue(name, "0").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
