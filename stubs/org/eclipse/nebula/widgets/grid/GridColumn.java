/*
 * A stand-in for Nebula Grid's column, which no package registry here serves: an SWT Item with
 * text, width and style, added to its grid.
 */
package org.eclipse.nebula.widgets.grid;

import org.eclipse.swt.widgets.Item;

public class GridColumn extends Item {
	private int width;

	public GridColumn(Grid parent, int style) {
		super(parent, style);
		parent.columns.add(this);
	}

	@Override
	protected void checkSubclass() {
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
