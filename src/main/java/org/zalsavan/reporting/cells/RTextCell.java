package org.zalsavan.reporting.cells;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import org.zalsavan.reporting.AbstractReportCell;
import org.zalsavan.reporting.ReportContext;
import org.zalsavan.reporting.ReportPageData;
import org.zalsavan.reporting.ReportUtil;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;

/**
 * A report cell that furnishes a block of text. The <tt>&#92;n</tt> character is supported as a new-line indicator;
 * each line is output below the previous one.<br>
 * <br>
 * For a concrete example on how to use this class have a look at next code block, that will create a cell with text
 * <tt>"Hello world"</tt>:<br>
 * 
 * <pre>
 * RTextCell textCell = new RTextCell(&quot;Hello world&quot;);
 * </pre>
 * 
 */
public class RTextCell extends AbstractReportCell {
	/**
	 * Constructs an instance of this class with an empty text value, one column wide and one row high.
	 */
	public RTextCell() {
		// An empty string is accepted and draws nothing, because the line reader yields no lines
		// for it; null is rejected by setText.
		this("", 1, 1);
	}

	/**
	 * Constructs an instance of this class one column wide and one row high.
	 * 
	 * @param text
	 *            a <tt>String</tt> object.
	 */
	public RTextCell(String text) {
		this(text, 1, 1);
	}

	/**
	 * Constructs an instance of this class with an specified width and height.
	 * 
	 * @param text
	 *            a <tt>String</tt> object.
	 * @param hSpan
	 *            horizontal span of this cell as number of columns occupied
	 * @param vSpan
	 *            vertical span of this cell as number of rows occupied
	 */
	public RTextCell(String text, int hSpan, int vSpan) {
		super(hSpan, vSpan);

		// setText throws IllegalArgumentException for null, so after construction text is never
		// null.
		setText(text);
		// Alignment 0 draws each line at the padded top-left with gc.drawString; any other value
		// passes the padded box to ReportUtil.drawString.
		alignment = 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void output(ReportContext context, int x, int y, int width, int height) {
		if (context == null) {
			throw new IllegalArgumentException("Report context not font[null]");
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
			// here, and the cell's own font stays with the caller.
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
		// Padding is applied on both sides, so a 100 px wide cell with 5 px padding gives
		// ReportUtil.drawString a 90 px wide box.
		int hCellPaddingPixels = ReportUtil.computeWidth(context.getDevice(), data.getCellPadding());
		int vCellPaddingPixels = ReportUtil.computeHeight(context.getDevice(), data.getCellPadding());

		// The extent height of the whole text is the per-line advance; with 2 px padding and a
		// height of 15, lines are drawn at y+2, y+19, y+36.
		int fontHeight = gc.stringExtent(text).y;

		// readLine splits on \n, \r or \r\n, and a trailing terminator adds no empty line.
		BufferedReader reader = new BufferedReader(new StringReader(text));
		try {
			String line = reader.readLine();
			while (line != null) {
				if (alignment != 0) {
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

	/**
	 * {@inheritDoc}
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
		}
		catch (IOException e) {
			// reading from a StringReader does not fail
		}

		GC gc = context.getGraphicsContext();
		Font oldFont = gc.getFont();
		Font newFont = null;

		// Modify Gc according to settings
		if (font != null) {
			newFont = new Font(context.getDevice(), font.getFontData());
			gc.setFont(newFont);
		}

		// Each line takes its extent height plus top padding, and one extra padding closes the
		// bottom; 3 lines, height 15, padding 2 gives (15+2)*3+2 = 53.
		int height = (gc.stringExtent(text).y + vCellPaddingPixels) * lineCount + vCellPaddingPixels;

		// Restore resources
		if (font != null) {
			gc.setFont(oldFont);
			newFont.dispose();
		}
		return height;
	}

	/**
	 * Returns the alignment.
	 * 
	 * @return the alignment.
	 */
	public int getAlignment() {
		return alignment;
	}

	/**
	 * Sets the alignment.
	 * 
	 * @param alignment
	 *            the alignment to set
	 */
	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	/**
	 * Returns the background.
	 * 
	 * @return the background.
	 */
	public Color getBackground() {
		return background;
	}

	/**
	 * Sets the background color.
	 * 
	 * @param background
	 *            the background to set
	 */
	public void setBackground(Color background) {
		this.background = background;
	}

	/**
	 * Returns the font.
	 * 
	 * @return the font.
	 */
	public Font getFont() {
		return font;
	}

	/**
	 * Sets the font.
	 * 
	 * @param font
	 *            the font to set
	 */
	public void setFont(Font font) {
		this.font = font;
	}

	/**
	 * Returns the foreground.
	 * 
	 * @return the foreground.
	 */
	public Color getForeground() {
		return foreground;
	}

	/**
	 * Sets the foreground.
	 * 
	 * @param foreground
	 *            the foreground to set
	 */
	public void setForeground(Color foreground) {
		this.foreground = foreground;
	}

	/**
	 * Returns the text.
	 * 
	 * @return the text.
	 */
	public String getText() {
		return text;
	}

	/**
	 * Sets the text.
	 * 
	 * @param text
	 *            the text to set
	 */
	public void setText(String text) {
		if (text == null) {
			throw new IllegalArgumentException("Cell text not found[null]");
		}
		this.text = text;
	}

	private Color foreground, background;

	private int alignment;

	private Font font;

	private String text;
}
