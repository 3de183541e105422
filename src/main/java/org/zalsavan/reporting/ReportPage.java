package org.zalsavan.reporting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;

/**
 * A report page that lays out a table: a header row of columns and rows of cells, flowed over as
 * many physical pages as the rows need. Sizes are device pixels of the context's device, measured
 * on the context's graphics context.
 */
public class ReportPage extends AbstractReportPage {
	private IReportColumn[] columns;
	/**
	 * rows.get(row)[column] is the cell added at that place, or null.
	 */
	private List<IReportCell[]> rows;
	/**
	 * The first row of the next physical page; back to 0 once the last page is done.
	 */
	private int currentRow;

	public ReportPage(IReportColumn[] columns) {
		if (columns == null) {
			throw new IllegalArgumentException("Report page columns not found[null]");
		}
		this.columns = columns;
		this.rows = new ArrayList<IReportCell[]>();
	}

	/**
	 * Adds a cell that covers its horizontal and vertical span from the given row and column.
	 */
	public void addCell(IReportCell cell, int row, int column) {
		while (rows.size() <= row) {
			rows.add(new IReportCell[columns.length]);
		}
		rows.get(row)[column] = cell;
	}

	@Override
	protected boolean printBody(ReportContext context, int x, int y, int width, int height) {
		return body(context, x, y, width, height, true);
	}

	@Override
	protected boolean ignoreBody(ReportContext context, int x, int y, int width, int height) {
		return body(context, x, y, width, height, false);
	}

	@Override
	protected int countPage(ReportContext context, int x, int y, int width, int height) {
		GC gc = context.getGraphicsContext();
		Font oldFont = gc.getFont();
		Font font = useFont(context, getPageData().getFont());
		int count = 0, row = 0;
		do {
			row = endRow(context, row, height);
			count++;
		} while (row < rows.size());
		restoreFont(gc, oldFont, font);
		return count;
	}

	/*
	 * Outputs, or only walks past, the rows of one physical page; true while rows remain.
	 */
	private boolean body(ReportContext context, int x, int y, int width, int height, boolean print) {
		ReportPageData data = getPageData();
		GC gc = context.getGraphicsContext();
		Font oldFont = gc.getFont();
		Color oldForeground = gc.getForeground(), oldBackground = gc.getBackground();
		Font font = useFont(context, data.getFont());
		try {
			int end = endRow(context, currentRow, height);
			if (print) {
				if (data.getForeground() != null) {
					gc.setForeground(data.getForeground());
				}
				if (data.getBackground() != null) {
					gc.setBackground(data.getBackground());
				}
				draw(context, x, y, width, end);
			}
			currentRow = end < rows.size() ? end : 0;
			return currentRow != 0;
		} finally {
			gc.setForeground(oldForeground);
			gc.setBackground(oldBackground);
			restoreFont(gc, oldFont, font);
		}
	}

	private void draw(ReportContext context, int x, int y, int width, int end) {
		// The column widths are scaled so that together they fill the body width.
		int[] edges = new int[columns.length + 1];
		long total = 0, sum = 0;
		for (int i = 0; i < columns.length; i++) {
			edges[i + 1] = measure(context, columns[i].getCellData(), columns[i]::getWidth);
			total += edges[i + 1];
		}
		edges[0] = x;
		for (int i = 1; i <= columns.length; i++) {
			sum += edges[i];
			edges[i] = x + (int) (total > 0 ? sum * width / total : 0);
		}
		boolean lines = getPageData().isLineVisible();
		int headerHeight = headerHeight(context);
		for (int i = 0; headerHeight > 0 && i < columns.length; i++) {
			output(context, columns[i], columns[i].getCellData(), lines, edges[i], y, edges[i + 1] - edges[i], headerHeight);
		}
		int[] tops = new int[end - currentRow + 1];
		tops[0] = y + headerHeight;
		for (int row = currentRow; row < end; row++) {
			tops[row - currentRow + 1] = tops[row - currentRow] + rowHeight(context, row);
		}
		for (int row = currentRow; row < end; row++) {
			IReportCell[] cells = rows.get(row);
			for (int i = 0; i < cells.length; i++) {
				if (cells[i] != null) {
					int right = Math.min(i + cells[i].getHorizontalSpan(), columns.length);
					int bottom = Math.min(row + cells[i].getVerticalSpan(), end) - currentRow;
					int top = tops[row - currentRow];
					output(context, cells[i], cells[i].getCellData(), lines, edges[i], top, edges[right] - edges[i], tops[bottom] - top);
				}
			}
		}
	}

	/*
	 * The end, exclusive, of the rows that fit a body of the given height from row 'from'; at least
	 * one row, so that every page moves on.
	 */
	private int endRow(ReportContext context, int from, int height) {
		int room = height - headerHeight(context);
		int row = from;
		while (row < rows.size()) {
			room -= rowHeight(context, row);
			if (room < 0 && row > from) {
				break;
			}
			row++;
		}
		return row;
	}

	private int headerHeight(ReportContext context) {
		int height = 0;
		for (int i = 0; getPageData().isHeaderVisible() && i < columns.length; i++) {
			height = Math.max(height, measure(context, columns[i].getCellData(), columns[i]::getHeight));
		}
		return height;
	}

	/*
	 * A row is as tall as the tallest cell that starts in it with a vertical span of 1.
	 */
	private int rowHeight(ReportContext context, int row) {
		int height = 0;
		for (IReportCell cell : rows.get(row)) {
			if (cell != null && cell.getVerticalSpan() == 1) {
				height = Math.max(height, measure(context, cell.getCellData(), cell::getHeight));
			}
		}
		return height;
	}

	private static int measure(ReportContext context, ReportCellData data, ToIntFunction<ReportContext> size) {
		GC gc = context.getGraphicsContext();
		Font oldFont = gc.getFont();
		Font font = useFont(context, data.getFont());
		int value = size.applyAsInt(context);
		restoreFont(gc, oldFont, font);
		return value;
	}

	/*
	 * Outputs a column or cell with its cell data applied around it, and hands the GC back as it
	 * was found.
	 */
	private static void output(ReportContext context, IReportable item, ReportCellData data, boolean lines,
			int x, int y, int width, int height) {
		GC gc = context.getGraphicsContext();
		Font oldFont = gc.getFont();
		Color oldForeground = gc.getForeground(), oldBackground = gc.getBackground();
		if (data.getBackground() != null) {
			gc.setBackground(data.getBackground());
			gc.fillRectangle(x, y, width, height);
		}
		if (data.getForeground() != null) {
			gc.setForeground(data.getForeground());
		}
		Font font = useFont(context, data.getFont());
		item.output(context, x, y, width, height);
		border(gc, data.getLeftBorderVisible(), data.getLeftBorderColor(), data.getLeftBorderSize(), x, y, x, y + height);
		border(gc, data.getTopBorderVisible(), data.getTopBorderColor(), data.getTopBorderSize(), x, y, x + width, y);
		border(gc, data.getRightBorderVisible(), data.getRightBorderColor(), data.getRightBorderSize(),
				x + width - 1, y, x + width - 1, y + height);
		border(gc, data.getBottomBorderVisible(), data.getBottomBorderColor(), data.getBottomBorderSize(),
				x, y + height - 1, x + width, y + height - 1);
		restoreFont(gc, oldFont, font);
		gc.setForeground(oldForeground);
		gc.setBackground(oldBackground);
		if (lines) {
			gc.drawRectangle(x, y, width, height);
		}
	}

	private static void border(GC gc, boolean visible, Color color, int size, int x1, int y1, int x2, int y2) {
		if (visible) {
			Color oldForeground = gc.getForeground();
			int oldLineWidth = gc.getLineWidth();
			if (color != null) {
				gc.setForeground(color);
			}
			if (size >= 0) {
				gc.setLineWidth(size);
			}
			gc.drawLine(x1, y1, x2, y2);
			gc.setForeground(oldForeground);
			gc.setLineWidth(oldLineWidth);
		}
	}

	/*
	 * Sets a copy of the font, where not null, on the context's GC, and hands the copy back for
	 * restoreFont to dispose.
	 */
	private static Font useFont(ReportContext context, Font font) {
		if (font == null) {
			return null;
		}
		Font copy = new Font(context.getDevice(), font.getFontData());
		context.getGraphicsContext().setFont(copy);
		return copy;
	}

	private static void restoreFont(GC gc, Font oldFont, Font copy) {
		gc.setFont(oldFont);
		if (copy != null) {
			copy.dispose();
		}
	}
}
