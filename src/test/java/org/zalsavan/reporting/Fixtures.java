package org.zalsavan.reporting;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Display;
import org.zalsavan.reporting.cells.RTextCell;
import org.zalsavan.reporting.columns.RTextColumn;

/** What the tests share: the display, pages, GTK's "Print to File" printer and readers of its output. */
final class Fixtures {
	static final Display DISPLAY = Display.getDefault();

	/** A page of one column per title and the given rows, cell texts "r{row}c{column}". */
	static ReportPage page(int rows, String... titles) {
		RTextColumn[] columns = new RTextColumn[titles.length];
		for (int i = 0; i < titles.length; i++) {
			columns[i] = new RTextColumn(titles[i]);
		}
		ReportPage page = new ReportPage(columns);
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < titles.length; column++) {
				page.addCell(new RTextCell("r" + row + "c" + column), row, column);
			}
		}
		return page;
	}

	/** An A4 report on the display. */
	static Report report(IReportPage... pages) {
		Report report = new Report(new ReportData(DISPLAY, 210, 297));
		for (IReportPage page : pages) {
			report.addPage(page);
		}
		return report;
	}

	static Printer printer(File pdf, int scope, int start, int end) {
		for (PrinterData data : Printer.getPrinterList()) {
			if ("GtkPrintBackendFile".equals(data.driver)) {
				data.printToFile = true;
				data.fileName = pdf.getAbsolutePath();
				data.scope = scope;
				data.startPage = start;
				data.endPage = end;
				return new Printer(data);
			}
		}
		throw new AssertionError("no Print to File printer");
	}

	/** Prints the report on a new Print to File printer and returns the PDF. */
	static File print(Report report, File folder, int scope, int start, int end) throws IOException {
		File pdf = new File(folder, "report.pdf");
		Printer printer = printer(pdf, scope, start, end);
		report.getReportData().setPrinter(printer);
		report.print();
		printer.dispose();
		// GTK writes the file from the display's event loop.
		for (long until = System.currentTimeMillis() + 10000; System.currentTimeMillis() < until
				&& !new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).trim().endsWith("%%EOF");) {
			DISPLAY.readAndDispatch();
		}
		return pdf;
	}

	static String run(String... command) throws Exception {
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		process.waitFor();
		return out;
	}

	/** The words of the PDF's pages as {xMin, xMax} by text, in pdftotext -bbox's order. */
	static List<Object[]> words(File pdf) throws Exception {
		List<Object[]> words = new ArrayList<Object[]>();
		Matcher m = Pattern.compile("xMin=\"([\\d.]+)\" yMin=\"[\\d.]+\" xMax=\"([\\d.]+)\" yMax=\"[\\d.]+\">([^<]*)<")
				.matcher(run("pdftotext", "-bbox", pdf.getPath(), "-"));
		while (m.find()) {
			words.add(new Object[] { m.group(3), Double.valueOf(m.group(1)), Double.valueOf(m.group(2)) });
		}
		return words;
	}

	/** The number of dark pixels of the image in the rectangle. */
	static int dark(Image image, int x, int y, int width, int height) {
		ImageData data = image.getImageData();
		int count = 0;
		for (int i = x; i < x + width; i++) {
			for (int j = y; j < y + height; j++) {
				RGB rgb = data.palette.getRGB(data.getPixel(i, j));
				count += rgb.red + rgb.green + rgb.blue < 384 ? 1 : 0;
			}
		}
		return count;
	}

	private Fixtures() {
	}
}
