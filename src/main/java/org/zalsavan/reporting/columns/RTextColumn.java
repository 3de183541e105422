package org.zalsavan.reporting.columns;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import org.zalsavan.reporting.AbstractReportColumn;
import org.zalsavan.reporting.ReportContext;
import org.zalsavan.reporting.ReportPageData;
import org.zalsavan.reporting.ReportUtil;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;

/**
 * <p>
 * A report column that furnishes a block of text. The <tt>\n</tt> character is supported as a new-line indicator;
 * each line is output below the previous one.
 * </p>
 * <p>
 * For example:
 * 
 * <pre>
 * String textString = &quot;abc\ndef&#92;nghi&quot;;
 * RTextColumn textColumn = new RTextColumn(textString);
 * </pre>
 * 
 * </p>
 */
public class RTextColumn extends AbstractReportColumn {
	/**
	 * <p>
	 * Constructs an instance of this class with an empty text value.
	 * </p>
	 */
	public RTextColumn() {
		// An empty string gives a column with no lines to draw; null is rejected by setText.
		this("");
	}

	/**
	 * <p>
	 * Constructs an instance of this class with the specified text.
	 * </p>
	 * 
	 * @param text
	 *            a <tt>String</tt> object.
	 */
	public RTextColumn(String text) {
		// setText throws IllegalArgumentException for null, so text is never null after
		// construction.
		setText(text);
		// -1 means the width is computed from the text
		width = -1;
	}

	/**
	 * <p>
	 * Returns the alignment.
	 * </p>
	 * 
	 * @return the alignment.
	 */
	public int getAlignment() {
		return alignment;
	}

	/**
	 * <p>
	 * Sets the alignment.
	 * </p>
	 * 
	 * @param alignment
	 *            the alignment to set
	 */
	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	/**
	 * <p>
	 * Returns the background color.
	 * </p>
	 * 
	 * @return the background color.
	 */
	public Color getBackground() {
		return this.background;
	}

	/**
	 * <p>
	 * Sets the background color for this column. With null the current background of the graphics context is used.
	 * </p>
	 * 
	 * @param background
	 *            the background to set
	 */
	public void setBackground(Color background) {
		this.background = background;
	}

	/**
	 * <p>
	 * Returns the font.
	 * </p>
	 * 
	 * @return the font.
	 */
	public Font getFont() {
		return this.font;
	}

	/**
	 * <p>
	 * Sets the font for this column. With null the current font of the graphics context is used.
	 * </p>
	 * 
	 * @param font
	 *            the font to set
	 */
	public void setFont(Font font) {
		this.font = font;
	}

	/**
	 * <p>
	 * Returns the foreground color.
	 * </p>
	 * 
	 * @return the foreground color.
	 */
	public Color getForeground() {
		return this.foreground;
	}

	/**
	 * <p>
	 * Sets the foreground color for this column. With null the current foreground of the graphics context is used.
	 * </p>
	 * 
	 * @param foreground
	 *            the foreground to set
	 */
	public void setForeground(Color foreground) {
		this.foreground = foreground;
	}

	/**
	 * <p>
	 * Returns the text.
	 * </p>
	 * 
	 * @return text value.
	 */
	public String getText() {
		return text;
	}

	/**
	 * <p>
	 * Sets the text of this column.
	 * </p>
	 * 
	 * @param text
	 *            a <tt>String</tt> object.
	 */
	public void setText(String text) {
		if (text == null) {
			throw new IllegalArgumentException("Column text not found[null]");
		}
		this.text = text;
	}

	/**
	 * <p>
	 * Sets a fixed width for this column. Without a fixed width, the width equals the width of the text plus the left
	 * and right cell padding.
	 * </p>
	 * 
	 * @param width
	 *            fixed width of this column.
	 * @throws IllegalArgumentException if width is less than 0.
	 */
	public void setWidth(int width) {
		// Zero is a valid fixed width. Because negative values are rejected, this setter cannot
		// switch the column back to a width computed from the text.
		if (width < 0) {
			throw new IllegalArgumentException("Column width is less than 0");
		}
		this.width = width;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getWidth(ReportContext context) {
		if (context == null) throw new IllegalArgumentException("ReportPage context not font[null]");

		GC gc = context.getGraphicsContext();
		// A fixed width is returned as set, with no padding added.
		if (width >= 0) return width;
		else {
			ReportPageData data = context.getPage().getPageData();
			int hCellPaddingPixels = ReportUtil.computeWidth(context.getDevice(), data.getCellPadding());
			// The text is measured with the column font, as getHeight and output use it. Text 80 px
			// wide with 4 px padding gives 88.
			Font oldFont = gc.getFont();
			Font newFont = null;
			if (font != null) {
				newFont = new Font(context.getDevice(), font.getFontData());
				gc.setFont(newFont);
			}
			int textWidth = gc.stringExtent(text).x;
			if (font != null) {
				gc.setFont(oldFont);
				newFont.dispose();
			}
			return textWidth + (hCellPaddingPixels * 2);
		}
	}

	/**
	 * <p>
	 * Returns the height of this column in pixels.
	 * </p>
	 * 
	 * @param context
	 *            object for this report process.
	 * @return the column height in pixels.
	 */
	@Override
	public int getHeight(ReportContext context) {
		if (context == null) {
			throw new IllegalArgumentException("ReportPage context not font[null]");
		}

		if (text == null) {
			return 0;
		}

		int lineCount = 0;

		ReportPageData data = context.getPage().getPageData();
		int vCellPaddingPixels = ReportUtil.computeHeight(context.getDevice(), data.getCellPadding());
		// The same reader-based split as in output, so the line count matches the number of lines
		// drawn.
		BufferedReader reader = new BufferedReader(new StringReader(text));
		try {
			String line = reader.readLine();
			while (line != null) {
				lineCount++;
				line = reader.readLine();
			}
		} catch (IOException e) {
			// this will never happen
		}

		GC gc = context.getGraphicsContext();
		Font oldFont = gc.getFont();
		Font newFont = null;

		// Modify Gc according to settings
		if (font != null) {
			// The font is applied before measuring so the height agrees with what output draws.
			newFont = new Font(context.getDevice(), font.getFontData());
			gc.setFont(newFont);
		}

		// Each line takes its extent height plus top padding, and one extra padding closes the
		// bottom; 2 lines, height 12, padding 3 gives (12+3)*2+3 = 33.
		int height = (gc.stringExtent(text).y + vCellPaddingPixels) * lineCount + vCellPaddingPixels;

		// Restore resources
		if (font != null) {
			gc.setFont(oldFont);
			newFont.dispose();
		}
		return height;
	}

	/**
	 * <p>
	 * Outputs column using the specified context object.
	 * </p>
	 * 
	 * @param context
	 *            object for this report process.
	 * @param x
	 *            absolute horizontal coordinate
	 * @param y
	 *            absolute vertical coordinate
	 * @param width
	 *            width of the output area
	 * @param height
	 *            height of the output area
	 */
	@Override
	public void output(ReportContext context, int x, int y, int width, int height) {
		if (context == null) {
			throw new IllegalArgumentException("ReportPage context not font[null]");
		}

		GC gc = context.getGraphicsContext();

		// Store old gc resources
		Font oldFont = gc.getFont();
		// The previous font and colors are kept so the shared graphics context is handed back as
		// it was found on every exit path.
		Color oldBackground = gc.getBackground(), oldForeground = gc.getForeground();

		Font newFont = null;
		Color newBackground = null, newForeground = null;

		// Modify Gc according to settings
		if (font != null) {
			// A copy is made on the report device from the font data; only that copy is disposed
			// below, and the configured font stays with the caller.
			newFont = new Font(context.getDevice(), font.getFontData());
			gc.setFont(newFont);
		}
		if (background != null) {
			newBackground = new Color(context.getDevice(), background.getRGB());
			gc.setBackground(newBackground);
		}
		if (foreground != null) {
			newForeground = new Color(context.getDevice(), foreground.getRGB());
			gc.setForeground(newForeground);
		}

		// Output text
		ReportPageData data = context.getPage().getPageData();
		int hCellPaddingPixels = ReportUtil.computeWidth(context.getDevice(), data.getCellPadding());
		int vCellPaddingPixels = ReportUtil.computeHeight(context.getDevice(), data.getCellPadding());

		// The extent height of the whole text is the per-line advance; each line moves y down by
		// the vertical padding plus this height.
		int fontHeight = gc.stringExtent(text).y;

		BufferedReader reader = new BufferedReader(new StringReader(text));
		try {
			String line = reader.readLine();
			while (line != null) {
				if (alignment != 0) {
					// The box handed to ReportUtil.drawString is the output area minus padding on
					// both sides.
					ReportUtil.drawString(gc, line, x + hCellPaddingPixels, y + vCellPaddingPixels, width
							- (hCellPaddingPixels * 2), height - (vCellPaddingPixels * 2), alignment);
				}
				else {
					gc.drawString(line, x + hCellPaddingPixels, y + vCellPaddingPixels);
				}
				y += vCellPaddingPixels;
				line = reader.readLine();
				y += fontHeight;
			}
		}
		catch (IOException e) {
			// Restore resources
			if (font != null) {
				gc.setFont(oldFont);
				newFont.dispose();
			}
			if (background != null) {
				gc.setBackground(oldBackground);
				newBackground.dispose();
			}
			if (foreground != null) {
				gc.setForeground(oldForeground);
				newForeground.dispose();
			}
			return;
		}
		catch (Throwable e) {
			// Restore resources before passing the failure on
			if (font != null) {
				gc.setFont(oldFont);
				newFont.dispose();
			}
			if (background != null) {
				gc.setBackground(oldBackground);
				newBackground.dispose();
			}
			if (foreground != null) {
				gc.setForeground(oldForeground);
				newForeground.dispose();
			}
			throw e;
		}

		// Restore resources
		if (font != null) {
			gc.setFont(oldFont);
			newFont.dispose();
		}
		if (background != null) {
			gc.setBackground(oldBackground);
			newBackground.dispose();
		}
		if (foreground != null) {
			gc.setForeground(oldForeground);
			newForeground.dispose();
		}
	}
	private String text;
	private Color foreground, background;
	private Font font;
	private int alignment;
	/**
	 * -1 means the width is computed from the text; only the constructor sets this value.
	 */
	private int width;
}
