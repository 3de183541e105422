package org.zalsavan.reporting;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

/**
 *
 * <p>
 * 描述：
 * 单元格数据，保存单元格的边框、前景色、背景色以及字体等设置。
 * <p>
 */
public class ReportCellData {

	//the border of left visible or not, default is false
	private boolean leftBorderVisible;
	//the border of right visible or not, default is false
	private boolean rightBorderVisible;
	//the border of top visible or not, default is false
	private boolean topBorderVisible;
	//the border of bottom visible or not, default is false
	private boolean bottomBorderVisible;
	//the color of left border
	private Color leftBorderColor;
	//the color of right border
	private Color rightBorderColor;
	//the color of top border
	private Color topBorderColor;
	//the color of bottom border
	private Color bottomBorderColor;
	//the size of left border
	private int leftBorderSize;
	//the size of right border
	private int rightBorderSize;
	//the size of top border
	private int topBorderSize;
	//the size of bottom border
	private int bottomBorderSize;
	//the background color
	private Color background;
	//the foreground color
	private Color foreground;
	//the font
	private Font font;

	/**
	 * 此构造方法用于构造一个 ReportCellData 对象。
	 * 注意：默认情况下，单元格没有边界、使用默认的前景和背景以及默认字体。
	 */
	public ReportCellData() {
		// Every border starts hidden with a null color, and every size starts at -1 rather than 0.
		// Code reading a size must not treat it as a width until a size has been set; 0 is a value
		// a caller can set on purpose.
		leftBorderVisible = false;
		rightBorderVisible = false;
		topBorderVisible = false;
		bottomBorderVisible = false;
		leftBorderColor = null;
		rightBorderColor = null;
		topBorderColor = null;
		bottomBorderColor = null;
		leftBorderSize = -1;
		rightBorderSize = -1;
		topBorderSize = -1;
		bottomBorderSize = -1;
		background = null;
		foreground = null;
		font = null;

	}

	/**
	 * 此方法设置单元格边框是否可视。参数：visible - 边框是否可视
	 */
	public final void setBorderVisible(boolean visible) {
		// Overwrites all four sides at once, so it also undoes earlier per-side calls. Call it
		// first and adjust single sides afterwards.
		leftBorderVisible = visible;
		rightBorderVisible = visible;
		topBorderVisible = visible;
		bottomBorderVisible = visible;
	}

	/**
	 * 设置单元格边框的颜色。参数：color - 当前单元格的边框颜色
	 */
	public final void setBorderColor(Color color) {
		// A null color is accepted and stored for all four sides, the same as the constructor
		// default.
		leftBorderColor = color;
		rightBorderColor = color;
		topBorderColor = color;
		bottomBorderColor = color;
	}

	/**
	 * 设置单元格边框的大小。参数：size - 当前单元格的边框大小
	 */
	public final void setBorderSize(int size) {
		// The size is not checked, so any int is stored, including negatives. Passing -1 puts
		// every side back to the constructor default.
		leftBorderSize = size;
		rightBorderSize = size;
		topBorderSize = size;
		bottomBorderSize = size;
	}

	/**
	 * 获取单元格的背景色。返回：当前单元格的背景色
	 */
	public final Color getBackground() {
		// Returns the stored Color itself. Nothing in this class disposes colors or fonts, so
		// whoever created them stays responsible for them.
		return background;
	}

	/**
	 * 设置单元格的背景色。参数：background - 当前单元格的背景色
	 */
	public final void setBackground(Color background) {
		this.background = background;
	}

	/**
	 *  获取单元格使用的字体。返回：当前单元格使用的字体
	 */
	public final Font getFont() {
		return font;
	}

	/**
	 * 设置单元格使用的字体。参数：font - 当前单元格使用的字体
	 */
	public final void setFont(Font font) {
		this.font = font;
	}

	/**
	 * 获取单元格的前景色。返回：当前单元格的前景色
	 */
	public final Color getForeground() {
		return foreground;
	}

	/**
	 * 设置单元格的前景色。参数：foreground - 当前单元格的前景色
	 */
	public final void setForeground(Color foreground) {
		this.foreground = foreground;
	}

	/**
	 * 获取当前单元格的底部边框的颜色。返回：当前单元格的底部边框的颜色
	 */
	public final Color getBottomBorderColor() {
		return bottomBorderColor;
	}

	/**
	 * 设置当前单元格的底部边框的颜色。参数：bottomBorderColor - 当前单元格的底部边框的颜色
	 */
	public final void setBottomBorderColor(Color bottomBorderColor) {
		this.bottomBorderColor = bottomBorderColor;
	}

	/**
	 * 获取当前单元格的底边边框的大小。返回：当前单元格的底边边框的大小
	 */
	public final int getBottomBorderSize() {
		return bottomBorderSize;
	}

	/**
	 * 设置当前单元格的底边边框的大小。参数：bottomBorderSize - 当前单元格的底部边框的大小。
	 */
	public final void setBottomBorderSize(int bottomBorderSize) {
		// Per-side size setters do no range check either. A negative value stays as given.
		this.bottomBorderSize = bottomBorderSize;
	}

	/**
	 * 获取当前单元格左边边框的颜色。返回：当前单元格左边边框的颜色
	 */
	public final Color getLeftBorderColor() {
		return leftBorderColor;
	}

	/**
	 * 设置当前单元格的左边边框的颜色。参数：leftBorderColor - 当前单元格左边边框的颜色
	 */
	public final void setLeftBorderColor(Color leftBorderColor) {
		this.leftBorderColor = leftBorderColor;
	}

	/**
	 * 获取当前单元格的左边边框的大小。返回：当前单元格的左边边框的大小
	 */
	public final int getLeftBorderSize() {
		return leftBorderSize;
	}

	/**
	 * 设置当前单元格的左边边框的大小。参数：leftBorderSize - 当前单元格的左边边框的大小
	 */
	public final void setLeftBorderSize(int leftBorderSize) {
		this.leftBorderSize = leftBorderSize;
	}

	/**
	 * 获取当前单元格的右边边框的颜色。返回：当前单元格的右边边框的颜色
	 */
	public final Color getRightBorderColor() {
		return rightBorderColor;
	}

	/**
	 * 设置当前单元格的右边边框的颜色。参数：rightBorderColor - 当前单元格的右边边框的颜色
	 */
	public final void setRightBorderColor(Color rightBorderColor) {
		this.rightBorderColor = rightBorderColor;
	}

	/**
	 * 获取当前单元格的右边边框的大小。返回：当前单元格的右边边框的大小
	 */
	public final int getRightBorderSize() {
		return rightBorderSize;
	}

	/**
	 * 设置当前单元格的右边边框的大小。参数：rightBorderSize - 当前单元格的右边边框的大小
	 */
	public final void setRightBorderSize(int rightBorderSize) {
		this.rightBorderSize = rightBorderSize;
	}

	/**
	 * 获取当前单元格的顶边边框的颜色。返回：当前单元格的顶边边框的颜色
	 */
	public final Color getTopBorderColor() {
		return topBorderColor;
	}

	/**
	 * 设置当前单元格的顶边边框的颜色。参数：topBorderColor - 当前单元格的顶边边框的颜色
	 */
	public final void setTopBorderColor(Color topBorderColor) {
		this.topBorderColor = topBorderColor;
	}

	/**
	 * 获取当前单元格的顶边边框的大小。返回：当前单元格的顶边边框的大小
	 */
	public final int getTopBorderSize() {
		return topBorderSize;
	}

	/**
	 * 设置当前单元格的顶边边框的大小。参数：topBorderSize - 当前单元格的顶边边框的大小
	 */
	public final void setTopBorderSize(int topBorderSize) {
		this.topBorderSize = topBorderSize;
	}

	/**
	 *  测试当前单元格的底边边框是否可视。返回：如果当前单元格的底边边框可视返回 <code>true</code>，否则为 <code> 
	 * false </code> 
	 */
	public final boolean getBottomBorderVisible() {
		// Boolean getters use the get prefix rather than is, so bean-style lookups must use these
		// names.
		return bottomBorderVisible;
	}

	/**
	 * 设置当前单元格的底边边框是否可视。参数：bottomBorderVisible - 单元格的底边边框是否可视
	 */
	public final void setBottomBorderVisible(boolean bottomBorderVisible) {
		this.bottomBorderVisible = bottomBorderVisible;
	}

	/**
	 *  测试当前单元格的左边边框是否可视。返回：如果当前单元格的左边边框可视返回 <code>true</code>，否则为 <code> 
	 * false </code> 
	 */
	public final boolean getLeftBorderVisible() {
		return leftBorderVisible;
	}

	/**
	 * 设置当前单元格的左边边框是否可视。参数：leftBorderVisible - 单元格的左边边框是否可视
	 */
	public final void setLeftBorderVisible(boolean leftBorderVisible) {
		this.leftBorderVisible = leftBorderVisible;
	}

	/**
	 *  测试当前单元格的右边边框是否可视。返回：如果当前单元格的右边边框可视返回 <code>true</code>，否则为 <code> 
	 * false </code> 
	 */
	public final boolean getRightBorderVisible() {
		return rightBorderVisible;
	}

	/**
	 * 设置当前单元格的右边边框是否可视。参数：rightBorderVisible - 单元格的右边边框是否可视
	 */
	public final void setRightBorderVisible(boolean rightBorderVisible) {
		this.rightBorderVisible = rightBorderVisible;
	}

	/**
	 *  测试当前单元格的顶边边框是否可视。返回：如果当前单元格的顶边边框可视返回 <code>true</code>，否则为 <code> 
	 * false </code> 
	 */
	public final boolean getTopBorderVisible() {
		return topBorderVisible;
	}

	/**
	 * 设置当前单元格的顶边边框是否可视。参数：topBorderVisible - 单元格的顶边边框是否可视
	 */
	public final void setTopBorderVisible(boolean topBorderVisible) {
		this.topBorderVisible = topBorderVisible;
	}

}
