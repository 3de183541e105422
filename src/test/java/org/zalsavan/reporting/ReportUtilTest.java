/*
 * Checks that ReportUtil turns an SWT Table and a Nebula Grid, each with the same three columns
 * and two rows, into one report page. It also checks that ReportUtil's millimetre and device
 * conversions and its aligned string drawing give the expected numbers. Both widget tests build
 * their widget, then share assertConverted, which renders a preview and prints the report to a PDF
 * in the temporary folder, reading back each word with its position. The drawing tests render
 * expected and actual calls into separate images and compare their raw pixels.
 */
package org.zalsavan.reporting;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReportUtilTest {
	/**
	 * The widths 100, 200 and 100 sum to 400, so the first two columns end at 300/400 = 3/4 of the
	 * body width, the boundary the PDF checks rely on.
	 */
	static final int[] WIDTHS = { 100, 200, 100 };
	static final int[] STYLES = { SWT.LEFT, SWT.RIGHT, SWT.LEFT };

	/**
	 * JUnit makes a fresh directory for each test, so printed PDFs never collide.
	 */
	@TempDir
	File folder;

	@Test
	void convertsATableIntoATitledPageWithPageNumbers() throws Exception {
		Table table = new Table(new Shell(Fixtures.DISPLAY), SWT.NONE);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		for (int i = 0; i < 3; i++) {
			TableColumn column = new TableColumn(table, STYLES[i]);
			column.setText("T" + i);
			column.setWidth(WIDTHS[i]);
		}
		for (int row = 0; row < 2; row++) {
			new TableItem(table, SWT.NONE).setText(new String[] { "r" + row + "c0", "r" + row + "c1", "r" + row + "c2" });
		}
		assertConverted(ReportUtil.convert(table, "title"));
	}

	@Test
	void convertsAGridIntoATitledPageWithPageNumbers() throws Exception {
		Grid grid = new Grid(new Shell(Fixtures.DISPLAY), SWT.NONE);
		grid.setHeaderVisible(true);
		grid.setLinesVisible(true);
		for (int i = 0; i < 3; i++) {
			GridColumn column = new GridColumn(grid, STYLES[i]);
			column.setText("T" + i);
			column.setWidth(WIDTHS[i]);
		}
		for (int row = 0; row < 2; row++) {
			GridItem item = new GridItem(grid, SWT.NONE);
			for (int i = 0; i < 3; i++) {
				item.setText(i, "r" + row + "c" + i);
			}
		}
		assertConverted(ReportUtil.convert(grid, "title"));
	}

	/*
	 * The preview shows the title, the underlined column titles, the rows and the footer; the PDF
	 * holds every text, the columns in proportion to their widths and the middle one right-aligned.
	 */
	private void assertConverted(IReportPage page) throws Exception {
		Report report = Fixtures.report(page);
		Image[] images = report.preview();
		// The 10 mm margin in display pixels, 37 at 96 DPI.
		int margin = ReportUtil.computeHeight(Fixtures.DISPLAY, 10), height = images[0].getBounds().height;
		assertEquals(1, images.length);
		assertTrue(Fixtures.dark(images[0], margin, margin, 100, margin) > 0);
		assertTrue(Fixtures.dark(images[0], margin, 2 * margin, 100, 2 * margin) > 0);
		// The footer is looked for in a band two margins above the bottom edge.
		assertTrue(Fixtures.dark(images[0], 600, height - 2 * margin, 150, margin) > 0);
		Map<String, Double[]> words = new HashMap<String, Double[]>();
		for (Object[] word : Fixtures.words(Fixtures.print(report, folder, PrinterData.ALL_PAGES, 0, 0))) {
			// The first number is a word's left x and the second its right x, in points; a
			// repeated text would keep only its last position.
			words.put((String) word[0], new Double[] { (Double) word[1], (Double) word[2] });
		}
		// 第1页 and 共1页 are the footer's page number and page count.
		for (String text : new String[] { "title", "T0", "T1", "T2", "r0c0", "r0c1", "r0c2", "r1c0", "r1c1", "r1c2", "第1页", "共1页" }) {
			assertTrue(words.containsKey(text), text + " in " + words.keySet());
		}
		// 190 mm of body, in points; the padding is 1 mm.
		double left = words.get("title")[0], body = 190 * 72 / 25.4, padding = 72 / 25.4;
		// With a body of about 538.6 pt, r1c1 should end at left + 403.9 − 2.83 and r1c2 should
		// start at left + 403.9 + 2.83, each within 1 pt.
		assertEquals(left + padding, words.get("r1c0")[0], 1);
		assertEquals(left + body * 3 / 4 - padding, words.get("r1c1")[1], 1);
		assertEquals(left + body * 3 / 4 + padding, words.get("r1c2")[0], 1);
	}

	@Test
	void refusesToConvertNothing() {
		// The casts pick the Table and the Grid overloads.
		assertThrows(IllegalArgumentException.class, () -> ReportUtil.convert((Table) null, "t"));
		assertThrows(IllegalArgumentException.class, () -> ReportUtil.convert((Grid) null, "t"));
	}

	@Test
	void convertsMillimetresRoundingDownAndDevicesTruncating() {
		assertEquals(96, Fixtures.DISPLAY.getDPI().x);
		// 210 mm is 210 / 25.4 × 96 ≈ 793.7 pixels, rounded down to 793; 297 mm gives 1122.5, so
		// 1122.
		assertEquals(793, ReportUtil.computeWidth(Fixtures.DISPLAY, 210));
		assertEquals(1122, ReportUtil.computeHeight(Fixtures.DISPLAY, 297));
		// Rounding goes downward, not toward zero: −1 mm is −3.78 pixels, giving −4.
		assertEquals(-4, ReportUtil.computeWidth(Fixtures.DISPLAY, -1));
		Printer printer = Fixtures.printer(new File(folder, "unused.pdf"), PrinterData.ALL_PAGES, 0, 0);
		// Device-to-device conversion truncates toward zero instead, so −100 gives −312 rather
		// than −313; converting back to the display shrinks 100 to 32.
		assertEquals(312, ReportUtil.computeWidth(Fixtures.DISPLAY, printer, 100));
		assertEquals(-312, ReportUtil.computeHeight(Fixtures.DISPLAY, printer, -100));
		assertEquals(32, ReportUtil.computeWidth(printer, Fixtures.DISPLAY, 100));
		printer.dispose();
		assertThrows(IllegalArgumentException.class, () -> ReportUtil.computeWidth(null, 1));
	}

	@Test
	void drawsStringsRightCentredAndAtTheBottom() {
		GC probe = new GC(Fixtures.DISPLAY);
		Point e = probe.stringExtent("MM");
		probe.dispose();
		// Right and bottom alignment put the text's far corner at x + width = 210 and y + height =
		// 70.
		assertSameDrawing(gc -> gc.drawString("MM", 210 - e.x, 70 - e.y),
				gc -> ReportUtil.drawString(gc, "MM", 10, 10, 200, 60, SWT.RIGHT | SWT.BOTTOM));
		// Centring subtracts half the extent from the box's midpoint (110, 40).
		assertSameDrawing(gc -> gc.drawString("MM", 10 + 100 - e.x / 2, 10 + 30 - e.y / 2),
				gc -> ReportUtil.drawString(gc, "MM", 10, 10, 200, 60, SWT.CENTER | SWT.HORIZONTAL | SWT.VERTICAL));
		// CENTER without HORIZONTAL or VERTICAL leaves the text at the box's top-left corner.
		assertSameDrawing(gc -> gc.drawString("MM", 10, 10),
				gc -> ReportUtil.drawString(gc, "MM", 10, 10, 200, 60, SWT.CENTER));
	}

	private static void assertSameDrawing(Consumer<GC> expected, Consumer<GC> actual) {
		assertArrayEquals(draw(expected), draw(actual));
	}

	private static byte[] draw(Consumer<GC> drawing) {
		// Raw pixel arrays only compare equal for images of the same size, so every drawing uses
		// this fixed 300 × 100 image.
		Image image = new Image(Fixtures.DISPLAY, 300, 100);
		GC gc = new GC(image);
		drawing.accept(gc);
		gc.dispose();
		return image.getImageData().data;
	}
}
