/*
 * Static helpers for laying out reports on an SWT device. They convert millimetres, or sizes
 * measured on one device, to pixels of another by DPI, and draw a string aligned inside a
 * rectangle by SWT style bits. They also turn a Nebula Grid or an SWT Table into a report page.
 * Both converters copy the column titles, widths and alignment, the widget-wide colors, font and
 * header and line visibility, then each cell's text, font and colors. They attach a header that
 * draws a title and a footer that prints the page number and count through drawString.
 */
package org.zalsavan.reporting;

import org.zalsavan.reporting.cells.RTextCell;
import org.zalsavan.reporting.columns.RTextColumn;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * 
 * <p>
 * 描述：页面工具类
 * <p>
 */
public class ReportUtil {

	/**
	 * 此构造方法被设置 private 修饰。因为 ReportUtil 是一个工具类，不需要被构造成为一个对象。
	 */
	private ReportUtil() {
	}

	/**
	 * 转换方法用于计算以毫米为单位的宽度在输出设备上的等值宽度
	 */
	public static int computeWidth(Device output, double width) {
		if (output == null) {
			throw new IllegalArgumentException("Output device not found[null]");
		}
		// 25.4 mm make an inch, so millimetres times horizontal DPI over 25.4 give pixels, rounded
		// down: 50 mm at 300 DPI is 590.55, giving 590.
		return (int) Math.floor(width * output.getDPI().x / 25.4);
	}

	/**
	 * 转换方法用于计算输入设备上的宽度在输出设备上的等值宽度。
	 */
	public static int computeWidth(Device input, Device output, double width) {
		if (input == null) {
			throw new IllegalArgumentException("Input device not found[null]");
		}
		if (output == null) {
			throw new IllegalArgumentException("Output device not found[null]");
		}
		// Scales by the ratio of the two horizontal DPIs, and the cast truncates toward zero: 100
		// pixels from a 96 DPI screen become 625 on a 600 DPI printer.
		return (int) (width * output.getDPI().x / input.getDPI().x);
	}

	/**
	 * 转换方法用于计算以毫米为单位的高度在输出设备上的等值高度
	 */
	public static int computeHeight(Device output, double height) {
		if (output == null) {
			throw new IllegalArgumentException("Output device not found[null]");
		}
		// Same as computeWidth but with vertical DPI: 297 mm at 600 DPI is about 7015.7, giving
		// 7015.
		return (int) Math.floor(height * output.getDPI().y / 25.4);
	}

	/**
	 * 转换方法用于计算输入设备上的高度在输出设备上的等值高度。
	 */
	public static int computeHeight(Device input, Device output, double height) {
		if (input == null) {
			throw new IllegalArgumentException("Input device not found[null]");
		}
		if (output == null) {
			throw new IllegalArgumentException("Output device not found[null]");
		}
		return (int) (height * output.getDPI().y / input.getDPI().y);
	}

	/**
	 * 将指定字符输出到当前报告页面上，并且可以指定字符输出的对齐方式。参数： gc – 报告的图形环境 text - 要输出的文本 x –
	 * 负责输出文本的矩形区间的 x 向坐标，输出结果由 alignment 参数标识的对齐方式进行对齐到该 x 向坐标上 y –
	 * 负责输出文本的矩形区间的 y 向坐标值 width – 负责输出文本的矩形区间的宽度值 height– 负责输出文本的矩形区间的高度值
	 * alignment – 文本输出的对齐方式
	 */
	public static void drawString(GC gc, String text, int x, int y, int width,
			int height, int alignment) {
		if (gc == null) {
			throw new IllegalArgumentException("GC not found[null]");
		}
		if (text == null) {
			throw new IllegalArgumentException("Text not found[null]");
		}

		// All offsets come from the text extent measured with the GC's current font; with no
		// matching alignment bits the text starts at x and y.
		Point e = gc.stringExtent(text);
		int nx = x;
		int ny = y;
		// RIGHT is tested first and wins over centering. Centering needs both CENTER and
		// HORIZONTAL, which is why the converters OR HORIZONTAL into column styles. For x 0, width
		// 200 and text 50 wide, right gives 150 and center gives 100 - 25 = 75.
		if ((alignment & SWT.RIGHT) != 0) {
			nx = x + width - e.x;
		} else if ((alignment & SWT.CENTER) != 0
				&& (alignment & SWT.HORIZONTAL) != 0) {
			nx = x + (width / 2 - e.x / 2);
		}
		// BOTTOM wins the same way; vertical centering needs both VERTICAL and CENTER, and halves
		// use integer division, so odd sizes can land a pixel off.
		if ((alignment & SWT.BOTTOM) != 0) {
			ny = y + height - e.y;
		} else if ((alignment & SWT.VERTICAL) != 0
				&& (alignment & SWT.CENTER) != 0) {
			ny = y + (height / 2 - e.y / 2);
		}
		gc.drawString(text, nx, ny);
	}

	public static IReportPage convert(Grid grid, final String title) {

		if (grid == null) {
			throw new IllegalArgumentException("Table not found[null]");
		}
		// One report column for each grid column, copying its header text and width; a grid with
		// no columns gets no cells for any of its rows.
		RTextColumn[] cols = new RTextColumn[grid.getColumnCount()];
		for (int i = 0, len = grid.getColumnCount(); i < len; i++) {
			GridColumn col = grid.getColumn(i);
			cols[i] = new RTextColumn(col.getText());
			cols[i].setWidth(col.getWidth());
			// Adding HORIZONTAL lets a CENTER column style trigger horizontal centering in
			// drawString; a RIGHT style already aligns right.
			cols[i].setAlignment(col.getStyle() | SWT.HORIZONTAL);
		}
		ReportPage page = new ReportPage(cols);
		ReportPageData data = page.getPageData();

		// Footer of height 10 that draws the page number and page count, read from the context at
		// output time, right-aligned and vertically centered; ignore draws nothing.
		page.setFooter(new IReportFooter() {

			public int getHeight() {

				return 10;
			}

			public void output(ReportContext context, int x, int y, int width,
					int height) {
				GC gc = context.getGraphicsContext();
				ReportUtil.drawString(gc, "第" + context.getPageNumber() + "页 / 共"
						+ context.getPageCount() + "页", x, y, width, height,
						SWT.RIGHT | SWT.VERTICAL | SWT.CENTER);
			}

			public void ignore(ReportContext context, int x, int y, int width,
					int height) {

			}
		});
		// Header of height 10 that draws the captured title at the left edge, vertically centered,
		// and skips a null or empty title; ignore draws nothing.
		page.setHeader(new IReportHeader() {

			public int getHeight() {
				return 10;
			}

			public void ignore(ReportContext context, int x, int y, int width,
					int height) {

			}

			public void output(ReportContext context, int x, int y, int width,
					int height) {
				if (title == null || title.equals("")) {
					return;
				}
				GC gc = context.getGraphicsContext();
				ReportUtil.drawString(gc, title, x, y, width, height,
						SWT.VERTICAL | SWT.CENTER);
			}
		});
		// These widget-wide values become the page defaults; the per-cell values below are set
		// separately.
		data.setHeaderVisible(grid.getHeaderVisible());
		data.setLineVisible(grid.getLinesVisible());
		data.setForeground(grid.getForeground());
		data.setBackground(grid.getBackground());
		data.setFont(grid.getFont());
		// Each cell takes the item's own font and colors for that column.
		for (int row = 0, rowCount = grid.getItemCount(); row < rowCount; row++) {
			GridItem item = grid.getItem(row);
			for (int column = 0; column < cols.length; column++) {
				GridColumn col = grid.getColumn(column);
				RTextCell cell = new RTextCell(item.getText(column));
				cell.setAlignment(col.getStyle() | SWT.HORIZONTAL);
				cell.setBackground(item.getBackground(column));
				cell.setForeground(item.getForeground(column));
				cell.setFont(item.getFont(column));
				// Cells use the grid's own row and column index, so the page keeps the grid's
				// order.
				page.addCell(cell, row, column);
			}
		}
		return page;
	}

	public static IReportPage convert(Table table, final String title) {

		if (table == null) {
			throw new IllegalArgumentException("Table not found[null]");
		}
		// Same steps as the Grid version, reading from an SWT Table and its columns and items.
		RTextColumn[] cols = new RTextColumn[table.getColumnCount()];
		for (int i = 0, len = table.getColumnCount(); i < len; i++) {
			TableColumn col = table.getColumn(i);
			cols[i] = new RTextColumn(col.getText());
			cols[i].setWidth(col.getWidth());
			cols[i].setAlignment(col.getStyle() | SWT.HORIZONTAL);
		}
		ReportPage page = new ReportPage(cols);
		ReportPageData data = page.getPageData();

		// Same footer and header as the Grid version: the page number and count at the right, the
		// title at the left.
		page.setFooter(new IReportFooter() {

			public int getHeight() {

				return 10;
			}

			public void output(ReportContext context, int x, int y, int width,
					int height) {
				GC gc = context.getGraphicsContext();
				ReportUtil.drawString(gc, "第" + context.getPageNumber() + "页 / 共"
						+ context.getPageCount() + "页", x, y, width, height,
						SWT.RIGHT | SWT.VERTICAL | SWT.CENTER);
			}

			public void ignore(ReportContext context, int x, int y, int width,
					int height) {

			}
		});
		page.setHeader(new IReportHeader() {

			public int getHeight() {
				return 10;
			}

			public void ignore(ReportContext context, int x, int y, int width,
					int height) {

			}

			public void output(ReportContext context, int x, int y, int width,
					int height) {
				if (title == null || title.equals("")) {
					return;
				}
				GC gc = context.getGraphicsContext();
				ReportUtil.drawString(gc, title, x, y, width, height,
						SWT.VERTICAL | SWT.CENTER);
			}
		});
		data.setHeaderVisible(table.getHeaderVisible());
		data.setLineVisible(table.getLinesVisible());
		data.setForeground(table.getForeground());
		data.setBackground(table.getBackground());
		data.setFont(table.getFont());
		for (int row = 0, rowCount = table.getItemCount(); row < rowCount; row++) {
			TableItem item = table.getItem(row);
			for (int column = 0; column < cols.length; column++) {
				TableColumn col = table.getColumn(column);
				// Each cell copies its item's text, colors and font for this column, and takes the
				// column's alignment plus HORIZONTAL.
				RTextCell cell = new RTextCell(item.getText(column));
				cell.setAlignment(col.getStyle() | SWT.HORIZONTAL);
				cell.setBackground(item.getBackground(column));
				cell.setForeground(item.getForeground(column));
				cell.setFont(item.getFont(column));
				page.addCell(cell, row, column);
			}
		}
		return page;
	}

}
