/*
 * Checks ReportPage's layout by counting dark pixels in preview images and by reading the text of
 * printed PDFs. It covers column widths scaled to the body, spanned cells, right alignment, cell
 * backgrounds and lines, rows flowed whole over physical pages under a repeated header, and the
 * measured sizes of text cells and columns.
 */
package org.zalsavan.reporting;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.printing.PrinterData;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.zalsavan.reporting.cells.RTextCell;
import org.zalsavan.reporting.columns.RTextColumn;

class ReportPageTest {
	/**
	 * MARGIN is the default 10 mm margin and BODY the 190 mm between both margins of an A4 page,
	 * both in display pixels.
	 */
	static final int MARGIN = ReportUtil.computeWidth(Fixtures.DISPLAY, 10), BODY = ReportUtil.computeWidth(Fixtures.DISPLAY, 190);
	static final int PAD = ReportUtil.computeHeight(Fixtures.DISPLAY, 1);

	@TempDir
	File folder;

	@Test
	void laysOutSpansAlignmentCellDataAndLinesByHand() {
		RTextColumn[] columns = { new RTextColumn("one"), new RTextColumn("two"), new RTextColumn("three") };
		// The widths total 400 and are scaled to BODY, so each of the first two columns takes a
		// quarter and "three" starts at the middle, MARGIN + BODY / 2.
		columns[0].setWidth(100);
		columns[1].setWidth(100);
		columns[2].setWidth(200);
		ReportPage page = new ReportPage(columns);
		page.getPageData().setLineVisible(true);
		RTextCell wide = new RTextCell("wide", 2, 1), right = new RTextCell("right");
		wide.getCellData().setBackground(Fixtures.DISPLAY.getSystemColor(SWT.COLOR_RED));
		right.setAlignment(SWT.RIGHT);
		page.addCell(wide, 0, 0);
		page.addCell(right, 0, 2);
		Image image = Fixtures.report(page).preview()[0];
		GC gc = new GC(image);
		// The header row is one text line plus padding above and below, so the data row starts at
		// top.
		int row = gc.stringExtent("x").y + 2 * PAD, top = MARGIN + row, third = MARGIN + BODY / 2;
		gc.dispose();
		// A 10 by 10 square inside the red cell that spans the first two columns counts all 100
		// pixels as dark, because red's channel sum of 255 is below 384.
		assertEquals(100, Fixtures.dark(image, MARGIN + BODY / 4, top + 2, 10, 10));
		assertEquals(100, Fixtures.dark(image, third - 12, top + 2, 10, 10));
		// The one-pixel column at the middle is the line between the wide cell and "right", dark
		// over all 10 rows.
		assertEquals(10, Fixtures.dark(image, third, top + 2, 1, 10));
		// The left quarter of the third column stays white, because "right" is drawn only at its
		// right end.
		assertEquals(0, Fixtures.dark(image, third + 2, top + 2, BODY / 4, row - 4));
		assertTrue(Fixtures.dark(image, MARGIN + BODY - BODY / 8, top + 2, BODY / 8 - 2, row - 4) > 0);
	}

	@Test
	void rowsFlowWholeOntoFurtherPagesUnderTheRepeatedHeaderRow() throws Exception {
		ReportPage page = Fixtures.page(100, "A", "B");
		Report report = Fixtures.report(page);
		Image[] images = report.preview();
		assertTrue(images.length > 1);
		// underlined looks for a solid dark line across the body near the top of a page, which the
		// second page shows only while the header row is visible.
		assertTrue(underlined(images[1]));
		List<Integer> rows = new ArrayList<Integer>();
		File pdf = Fixtures.print(report, folder, PrinterData.ALL_PAGES, 0, 0);
		assertTrue(Fixtures.run("pdfinfo", pdf.getPath()).matches("(?s).*Pages:\\s+[2-9]\\n.*"));
		Matcher m = Pattern.compile("r(\\d+)c0").matcher(Fixtures.run("pdftotext", pdf.getPath(), "-"));
		while (m.find()) {
			rows.add(Integer.valueOf(m.group(1)));
		}
		// Each of the 100 rows appears exactly once and in order, so no row is split or repeated
		// across pages.
		assertEquals(100, rows.size());
		for (int i = 0; i < rows.size(); i++) {
			assertEquals(i, rows.get(i));
		}
		page.getPageData().setHeaderVisible(false);
		// Printing made the printer the device, so the display is set again before the next
		// preview.
		report.getReportData().setDevice(Fixtures.DISPLAY);
		assertFalse(underlined(report.preview()[1]));
	}

	private static boolean underlined(Image image) {
		for (int y = MARGIN; y < 3 * MARGIN; y++) {
			if (Fixtures.dark(image, MARGIN + 1, y, BODY - 2, 1) == BODY - 2) {
				return true;
			}
		}
		return false;
	}

	@Test
	void aRowTallerThanTheBodyGoesAloneAndTheRunEnds() {
		ReportPage page = Fixtures.page(1, "A");
		// Eighty lines make this row taller than the body; it still takes a page of its own, so
		// the rows fill pages 1, 2 and 3.
		page.addCell(new RTextCell("tall\n".repeat(80)), 1, 0);
		page.addCell(new RTextCell("after"), 2, 0);
		assertEquals(3, Fixtures.report(page).preview().length);
	}

	@Test
	void textHeightsCountLinesAndWidthsAreFixedOrMeasuredInTheColumnFont() {
		ReportPage page = Fixtures.page(0, "A");
		ReportContext context = new ReportContext(Fixtures.report(page));
		context.setPage(page);
		GC gc = new GC(new Image(Fixtures.DISPLAY, 10, 10));
		context.setGraphicsContext(gc);
		// "\r\n" counts as one line break and the trailing break adds no line. Each of the three
		// lines takes one line height plus PAD, and a last PAD closes the cell.
		assertEquals((gc.stringExtent("a\nb\r\nc\n").y + PAD) * 3 + PAD, new RTextCell("a\nb\r\nc\n").getHeight(context));
		RTextColumn column = new RTextColumn("Title\nsecond");
		assertEquals((gc.stringExtent("Title\nsecond").y + PAD) * 2 + PAD, column.getHeight(context));
		Font big = new Font(Fixtures.DISPLAY, "Sans", 20, SWT.NORMAL);
		column.setText("Title");
		column.setFont(big);
		gc.setFont(big);
		int width = gc.stringExtent("Title").x + 2 * ReportUtil.computeWidth(Fixtures.DISPLAY, 1);
		// Resetting the font shows that getWidth applies the column's own font: the text width in
		// the big font plus 1 mm on each side.
		gc.setFont(null);
		assertEquals(width, column.getWidth(context));
		column.setWidth(50);
		assertEquals(50, column.getWidth(context));
	}
}
