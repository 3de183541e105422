/*
 * Checks how ReportData takes its job name and page range from its device. A printer with a page
 * range scope gives that range, and a printer with selection scope gives its start page as both
 * ends. The display gives the job name "default" and a start page of -1. Page numbers below one
 * and a null job name or device are refused.
 */
package org.zalsavan.reporting;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReportDataTest {
	@TempDir
	File folder;

	@Test
	void aPrinterBringsItsJobNameAndPageRange() {
		Printer range = Fixtures.printer(new File(folder, "a.pdf"), PrinterData.PAGE_RANGE, 2, 5);
		ReportData data = new ReportData(range, 210, 297);
		assertEquals(range.getPrinterData().name, data.getJobName());
		assertEquals(2, data.getStartPage());
		assertEquals(5, data.getEndPage());
		Printer selection = Fixtures.printer(new File(folder, "b.pdf"), PrinterData.SELECTION, 3, 9);
		// setDevice reads the range again from the new printer, replacing the 2 to 5 taken from
		// the first one.
		data.setDevice(selection);
		assertSame(selection, data.getDevice());
		assertEquals(3, data.getStartPage());
		assertEquals(3, data.getEndPage());
		// Both printers were created for this test and must be disposed by it.
		range.dispose();
		selection.dispose();
	}

	@Test
	void refusesPageNumbersBelowOneAndNulls() {
		ReportData data = new ReportData(Fixtures.DISPLAY, 210, 297);
		assertEquals("default", data.getJobName());
		assertEquals(-1, data.getStartPage());
		assertThrows(IllegalArgumentException.class, () -> data.setStartPage(0));
		assertThrows(IllegalArgumentException.class, () -> data.setEndPage(0));
		assertThrows(IllegalArgumentException.class, () -> data.setJobName(null));
		assertThrows(IllegalArgumentException.class, () -> data.setDevice(null));
	}
}
