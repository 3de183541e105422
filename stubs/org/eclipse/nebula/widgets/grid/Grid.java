/*
 * A stand-in for Nebula Grid, which no package registry here serves: only the members that
 * org.zalsavan.reporting calls. It keeps its columns and items and draws nothing of its own.
 */
package org.eclipse.nebula.widgets.grid;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

public class Grid extends Composite {
	final List<GridColumn> columns = new ArrayList<GridColumn>();
	final List<GridItem> items = new ArrayList<GridItem>();
	private boolean headerVisible;
	private boolean linesVisible;

	public Grid(Composite parent, int style) {
		super(parent, style);
	}

	@Override
	protected void checkSubclass() {
	}

	public int getColumnCount() {
		return columns.size();
	}

	public GridColumn getColumn(int index) {
		return columns.get(index);
	}

	public int getItemCount() {
		return items.size();
	}

	public GridItem getItem(int index) {
		return items.get(index);
	}

	public boolean getHeaderVisible() {
		return headerVisible;
	}

	public void setHeaderVisible(boolean visible) {
		headerVisible = visible;
	}

	public boolean getLinesVisible() {
		return linesVisible;
	}

	public void setLinesVisible(boolean visible) {
		linesVisible = visible;
	}
}
