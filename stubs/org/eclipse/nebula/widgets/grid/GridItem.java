/*
 * A stand-in for Nebula Grid's item, which no package registry here serves: an SWT Item with a
 * text per column, added to its grid; its font and colours are the grid's own.
 */
package org.eclipse.nebula.widgets.grid;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Item;

public class GridItem extends Item {
	private final Grid parent;
	private final Map<Integer, String> texts = new HashMap<Integer, String>();

	public GridItem(Grid parent, int style) {
		super(parent, style);
		this.parent = parent;
		parent.items.add(this);
	}

	@Override
	protected void checkSubclass() {
	}

	public void setText(int column, String text) {
		texts.put(column, text);
	}

	public String getText(int column) {
		return texts.getOrDefault(column, "");
	}

	public Font getFont(int column) {
		return parent.getFont();
	}

	public Color getBackground(int column) {
		return parent.getBackground();
	}

	public Color getForeground(int column) {
		return parent.getForeground();
	}
}
