/*
 * Checks Report's page list with clamped insert positions and preview images of each physical page
 * with header, body and footer. It also covers page range selection, sizing without a page size,
 * and page counts that depend on margins and band heights. Printing through GTK's file printer is
 * checked for page numbers, page ranges, refused nested calls, and recovery after a page throws.
 * Band is the header and footer that records what the context reports while it is drawn.
 */
package org.zalsavan.reporting;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReportTest {
	@TempDir
	File folder;

	/** A header and footer that writes the page number, and keeps what count() answered and its GC. */
	static class Band implements IReportHeader, IReportFooter {
		int height = 10, count;
		GC gc;
		/**
		 * during runs inside output, so a test can call into the report or throw while a page is
		 * being drawn.
		 */
		Runnable during = () -> {};

		public int getHeight() {
			return height;
		}

		public void output(ReportContext context, int x, int y, int width, int height) {
			count = context.getPage().count();
			gc = context.getGraphicsContext();
			during.run();
			ReportUtil.drawString(context.getGraphicsContext(),
					"page " + context.getPageNumber() + " of " + context.getPageCount(), x, y, width, height, 0);
		}

		public void ignore(ReportContext context, int x, int y, int width, int height) {
		}
	}

	@Test
	void keepsPagesAtClampedPositions() {
		Report report = new Report();
		ReportPage a = Fixtures.page(1, "A"), b = Fixtures.page(1, "B"), c = Fixtures.page(1, "C");
		report.addPage(a);
		// Position -5 is clamped to 0 and 9 to the end, which gives the order b, a, c.
		report.addPage(-5, b);
		report.addPage(9, c);
		assertEquals(3, report.getPageCount());
		assertSame(b, report.getPage(0));
		assertSame(a, report.getPage(1));
		assertSame(c, report.getPage(2));
		// An index outside the list returns null rather than throwing.
		assertNull(report.getPage(3));
		assertNull(report.getPage(-1));
		report.removePage(0);
		assertEquals(2, report.getPageCount());
		assertSame(a, report.getPage(0));
		// b was removed at index 0, so it belongs to no report any more and its own preview
		// throws.
		assertThrows(NullPointerException.class, b::preview);
	}

	@Test
	void previewDrawsHeaderBodyAndFooterOnEachPhysicalPage() {
		ReportPage page = Fixtures.page(100, "A");
		page.setHeader(new Band());
		page.setFooter(new Band());
		Image[] images = Fixtures.report(page).preview();
		int margin = ReportUtil.computeHeight(Fixtures.DISPLAY, 10), height = ReportUtil.computeHeight(Fixtures.DISPLAY, 297);
		assertTrue(images.length > 1);
		for (Image image : images) {
			assertEquals(ReportUtil.computeWidth(Fixtures.DISPLAY, 210), image.getBounds().width);
			// The three areas, each one margin high, are the header band below the top margin, the
			// first body rows, and the footer band just above the bottom margin; each must contain
			// dark pixels.
			assertTrue(Fixtures.dark(image, margin, margin, 100, margin) > 0);
			assertTrue(Fixtures.dark(image, margin, 2 * margin, 100, margin) > 0);
			assertTrue(Fixtures.dark(image, margin, height - 2 * margin, 100, margin) > 0);
		}
	}

	@Test
	void previewChoosesAllPagesARangeOrOnePageWithinThePageCount() {
		Report report = Fixtures.report(Fixtures.page(100, "A"), Fixtures.page(1, "B"));
		ReportData data = report.getReportData();
		Image[] all = report.preview();
		// One hundred rows of page A take three physical pages and page B one, four in all.
		assertEquals(4, all.length);
		data.setStartPage(2);
		// An end of 9 past the count is clamped to 4, which gives pages 2 to 4, pixel for pixel
		// equal to all[1] to all[3].
		data.setEndPage(9);
		Image[] range = report.preview();
		assertEquals(3, range.length);
		for (int i = 0; i < range.length; i++) {
			assertArrayEquals(all[i + 1].getImageData().data, range[i].getImageData().data);
		}
		data.setEndPage(2);
		Image[] one = report.preview();
		assertEquals(1, one.length);
		assertArrayEquals(all[1].getImageData().data, one[0].getImageData().data);
		// A start of 7 beyond the count still gives one image, equal to the last page.
		data.setStartPage(7);
		data.setEndPage(7);
		assertArrayEquals(all[3].getImageData().data, report.preview()[0].getImageData().data);
	}

	@Test
	void previewWithoutAPageSizeFillsTheClientArea() {
		// Without report data there is no page size, and the image is as wide as the display's
		// client area.
		Report report = new Report();
		report.addPage(Fixtures.page(2, "A"));
		Image[] images = report.preview();
		assertEquals(1, images.length);
		assertEquals(Fixtures.DISPLAY.getClientArea().width, images[0].getBounds().width);
	}

	@Test
	void countTakesMarginsHeaderAndFooterFromThePage() {
		ReportPage page = Fixtures.page(60, "A");
		Band header = new Band();
		page.setHeader(header);
		Report report = Fixtures.report(page);
		// The count the header sees while drawing equals the number of images. Larger margins, or
		// a 100-high band used as both header and footer, leave less room for the body and raise
		// the count.
		assertEquals(report.preview().length, header.count);
		int plain = header.count;
		page.getPageData().setTopMargin(60);
		page.getPageData().setBottomMargin(60);
		assertEquals(report.preview().length, header.count);
		assertTrue(header.count > plain);
		int margins = header.count;
		header.height = 100;
		page.setFooter(header);
		assertEquals(report.preview().length, header.count);
		assertTrue(header.count > margins);
	}

	@Test
	void printsEveryPageNumberedFromOneAfterAPreview() throws Exception {
		ReportPage first = Fixtures.page(3, "A"), second = Fixtures.page(3, "B");
		first.setFooter(new Band());
		second.setFooter(new Band());
		Report report = Fixtures.report(first, second);
		// Printing after a preview still numbers from 1 and counts two pages, one for each page of
		// three rows.
		report.preview();
		String text = Fixtures.run("pdftotext", Fixtures.print(report, folder, PrinterData.ALL_PAGES, 0, 0).getPath(), "-");
		assertTrue(text.contains("page 1 of 2"), text);
		assertTrue(text.contains("page 2 of 2"), text);
		assertTrue(text.contains("r2c0"), text);
	}

	@Test
	void printsOnlyThePrinterDataPageRange() throws Exception {
		ReportPage page = Fixtures.page(100, "A");
		page.setFooter(new Band());
		// A PAGE_RANGE of 2 to 2 gives a one-page PDF that has the second page's footer only.
		File pdf = Fixtures.print(Fixtures.report(page), folder, PrinterData.PAGE_RANGE, 2, 2);
		String text = Fixtures.run("pdftotext", pdf.getPath(), "-");
		assertTrue(Fixtures.run("pdfinfo", pdf.getPath()).matches("(?s).*Pages:\\s+1\\n.*"));
		assertTrue(text.contains("page 2 of "), text);
		assertFalse(text.contains("page 1 of "), text);
	}

	@Test
	void refusesADeviceThatIsNoPrinterAndAPrintWhilePrinting() throws Exception {
		// Fixtures.report uses the display as device, so print refuses it.
		assertThrows(IllegalStateException.class, Fixtures.report(Fixtures.page(1, "A"))::print);
		ReportPage page = Fixtures.page(1, "A");
		Band header = new Band();
		page.setHeader(header);
		Report report = Fixtures.report(page);
		boolean[] refused = new boolean[2];
		// While the header is being printed, both a preview and a second print are refused with
		// IllegalStateException.
		header.during = () -> {
			refused[0] = assertThrows(IllegalStateException.class, report::preview) != null;
			refused[1] = assertThrows(IllegalStateException.class, report::print) != null;
		};
		Fixtures.print(report, folder, PrinterData.ALL_PAGES, 0, 0);
		assertTrue(refused[0] && refused[1]);
	}

	@Test
	void aPageThatThrowsReleasesThePrinterAndTheReportPreviewsAndPrintsAgain() throws Exception {
		ReportPage page = Fixtures.page(1, "A");
		Band header = new Band();
		header.during = () -> {
			throw new IllegalArgumentException("broken header");
		};
		page.setHeader(header);
		Report report = Fixtures.report(page);
		assertThrows(IllegalArgumentException.class, report::preview);
		Printer printer = Fixtures.printer(new File(folder, "failed.pdf"), PrinterData.ALL_PAGES, 0, 0);
		report.getReportData().setPrinter(printer);
		// The header's exception passes out of print, and the graphics context it saw is disposed
		// afterwards.
		assertThrows(IllegalArgumentException.class, report::print);
		assertTrue(header.gc.isDisposed());
		printer.dispose();
		header.during = () -> {};
		// After the display is set again and the header no longer throws, the same report previews
		// and prints normally.
		report.getReportData().setDevice(Fixtures.DISPLAY);
		assertEquals(1, report.preview().length);
		File pdf = Fixtures.print(report, folder, PrinterData.ALL_PAGES, 0, 0);
		assertTrue(Fixtures.run("pdftotext", pdf.getPath(), "-").contains("r0c0"));
	}
}
