/*
 * Holds one page's layout settings in plain fields; every setter stores its value as given.
 * ReportPage reads the header, line, colour and font settings when it measures and draws, and the
 * tests show that larger top and bottom margins raise the page count.
 */
package org.zalsavan.reporting;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

/**
 * <p>
 * 描述：报表页面数据
 * <p>
 * 功能：保存页边距、单元格间距（以毫米为单位）以及表头、表格线、颜色和字体的设置
 * <p>
 */
public class ReportPageData {

	private int leftMargin;
	private int rightMargin;
	private int topMargin;
	private int bottomMargin;
	private int cellPadding;
	private boolean headerVisible;
	private boolean lineVisible;
	private Color foreground;
	private Color background;
	private Font font;

	/**
	 * 以默认设置构造一个页面数据对象：页边距 10 毫米，单元格间距 1 毫米，显示表头，不显示表格线，
	 * 颜色与字体为 null（使用图形环境自己的设置）。
	 */
	public ReportPageData() {
		// Margins of 10 mm on a 210 mm A4 page leave a body 190 mm wide, which ReportPageTest uses
		// as BODY.
		this.leftMargin = 10;
		this.rightMargin = 10;
		this.topMargin = 10;
		this.bottomMargin = 10;
		// ReportPageTest measures a one-line header row as its text height plus twice this
		// padding.
		this.cellPadding = 1;
		// When this is false, ReportPage counts the header height as 0, so the rows start at the
		// top of the body.
		this.headerVisible = true;
		this.lineVisible = false;
	}

	/**
	 * 获取左边距（毫米）
	 */
	public final int getLeftMargin() {
		return this.leftMargin;
	}

	/**
	 * 设置左边距（毫米）
	 */
	public final void setLeftMargin(int leftMargin) {
		this.leftMargin = leftMargin;
	}

	/**
	 * 获取右边距（毫米）
	 */
	public final int getRightMargin() {
		return this.rightMargin;
	}

	/**
	 * 设置右边距（毫米）
	 */
	public final void setRightMargin(int rightMargin) {
		this.rightMargin = rightMargin;
	}

	/**
	 * 获取上边距（毫米）
	 */
	public final int getTopMargin() {
		return this.topMargin;
	}

	/**
	 * 设置上边距（毫米）
	 */
	public final void setTopMargin(int topMargin) {
		this.topMargin = topMargin;
	}

	/**
	 * 获取下边距（毫米）
	 */
	public final int getBottomMargin() {
		return this.bottomMargin;
	}

	/**
	 * 设置下边距（毫米）
	 */
	public final void setBottomMargin(int bottomMargin) {
		this.bottomMargin = bottomMargin;
	}

	/**
	 * 获取单元格间距（毫米）
	 */
	public final int getCellPadding() {
		return this.cellPadding;
	}

	/**
	 * 设置单元格间距（毫米）
	 */
	public final void setCellPadding(int cellPadding) {
		this.cellPadding = cellPadding;
	}

	/**
	 * 测试是否在每一物理页的第一行输出表头
	 */
	public final boolean isHeaderVisible() {
		return this.headerVisible;
	}

	/**
	 * 设置是否在每一物理页的第一行输出表头
	 */
	public final void setHeaderVisible(boolean headerVisible) {
		this.headerVisible = headerVisible;
	}

	/**
	 * 测试是否在每一列和每一单元格的周围画线
	 */
	public final boolean isLineVisible() {
		// ReportPage draws these lines after each output, in the graphics context's own foreground
		// rather than the cell's.
		return this.lineVisible;
	}

	/**
	 * 设置是否在每一列和每一单元格的周围画线
	 */
	public final void setLineVisible(boolean lineVisible) {
		this.lineVisible = lineVisible;
	}

	/**
	 * 获取页面的前景色，null 表示使用图形环境的前景色
	 */
	public final Color getForeground() {
		// The page foreground is set for the whole body, and a cell's own colour replaces it only
		// while that cell is drawn.
		return this.foreground;
	}

	/**
	 * 设置页面的前景色
	 */
	public final void setForeground(Color foreground) {
		this.foreground = foreground;
	}

	/**
	 * 获取页面的背景色，null 表示使用图形环境的背景色
	 */
	public final Color getBackground() {
		return this.background;
	}

	/**
	 * 设置页面的背景色
	 */
	public final void setBackground(Color background) {
		this.background = background;
	}

	/**
	 * 获取页面的字体，null 表示使用图形环境的字体
	 */
	public final Font getFont() {
		// ReportPage sets a copy of this font on the graphics context and disposes only that copy,
		// so the font given here stays the caller's to dispose.
		return this.font;
	}

	/**
	 * 设置页面的字体
	 */
	public final void setFont(Font font) {
		this.font = font;
	}
}
