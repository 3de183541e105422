/*
 * Reads a UTF-8 CSV file whose first line holds the column titles, fills an SWT Table and a Nebula
 * Grid with the same cells, and turns each widget into one page of an A4 report. The report's
 * preview images are saved as PNG files, numbered from the first requested page. The report is
 * then printed through GTK's file printer to report.pdf in the output folder. An optional page
 * range is set on the report data before the preview and copied into the printer data before
 * printing.
 */
package org.zalsavan.reporting.example;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.zalsavan.reporting.Report;
import org.zalsavan.reporting.ReportData;
import org.zalsavan.reporting.ReportUtil;

/**
 * Shows a CSV file, UTF-8, column titles on its first line, in an SWT Table and a Nebula Grid,
 * converts both into pages of one A4 report, saves its preview as page-N.png and prints it on
 * GTK's "Print to File" printer as report.pdf.
 * <p>
 * Arguments: the CSV file, the output folder, and optionally the first and the last page.
 */
public class CsvReportExample {

	public static void main(String[] args) throws IOException {
		// Only two or four arguments are accepted, because a first page needs a last page. Exit
		// code 2 marks a usage error, and 1 marks a bad file or a missing printer.
		if (args.length != 2 && args.length != 4) {
			System.err.println("usage: CsvReportExample <file.csv> <output folder> [<first page> <last page>]");
			System.exit(2);
		}
		File csv = new File(args[0]);
		File out = new File(args[1]);
		List<String> lines = Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8);
		// An empty file or an empty first line gives no titles; splitting an empty line would
		// still yield one empty title.
		if (lines.isEmpty() || lines.get(0).isEmpty()) {
			System.err.println(csv + ": no column titles");
			System.exit(1);
		}
		out.mkdirs();

		Display display = new Display();
		Shell shell = new Shell(display);
		Table table = new Table(shell, SWT.BORDER);
		Grid grid = new Grid(shell, SWT.BORDER);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		grid.setHeaderVisible(true);
		grid.setLinesVisible(true);
		// The limit -1 keeps trailing empty fields, so "a,b," gives three titles, the last one
		// empty.
		String[] titles = lines.get(0).split(",", -1);
		for (String title : titles) {
			new TableColumn(table, SWT.LEFT).setText(title);
			new GridColumn(grid, SWT.LEFT).setText(title);
		}
		for (String line : lines.subList(1, lines.size())) {
			String[] fields = line.split(",", -1);
			TableItem tableItem = new TableItem(table, SWT.NONE);
			GridItem gridItem = new GridItem(grid, SWT.NONE);
			// Fields past the last title are dropped, and a short row leaves its remaining cells
			// unset.
			for (int i = 0; i < fields.length && i < titles.length; i++) {
				tableItem.setText(i, fields[i]);
				gridItem.setText(i, fields[i]);
			}
		}
		// The Table packs each column to its contents, and the Grid copies that width so both
		// widgets show the same column widths.
		for (int i = 0; i < titles.length; i++) {
			table.getColumn(i).pack();
			grid.getColumn(i).setWidth(table.getColumn(i).getWidth());
		}

		// 210 by 297 millimetres is A4 portrait; with the display as device, the preview is drawn
		// at screen resolution.
		ReportData data = new ReportData(display, 210, 297);
		Report report = new Report(data);
		report.addPage(ReportUtil.convert(table, csv.getName()));
		report.addPage(ReportUtil.convert(grid, csv.getName()));
		// first numbers the saved images: with pages 3 to 5, images[0] becomes page-3.png.
		int first = 1;
		if (args.length == 4) {
			first = Integer.parseInt(args[2]);
			data.setStartPage(first);
			data.setEndPage(Integer.parseInt(args[3]));
		}

		Image[] images = report.preview();
		ImageLoader loader = new ImageLoader();
		// Each image is disposed after saving, since an SWT Image holds operating system
		// resources.
		for (int i = 0; i < images.length; i++) {
			loader.data = new ImageData[] { images[i].getImageData() };
			loader.save(new File(out, "page-" + (first + i) + ".png").getPath(), SWT.IMAGE_PNG);
			images[i].dispose();
		}
		System.out.println("wrote " + images.length + " page images to " + out);

		PrinterData target = null;
		for (PrinterData printerData : Printer.getPrinterList()) {
			// The driver name of GTK's file backend selects the Print to File printer; if several
			// are listed, the last one wins.
			if ("GtkPrintBackendFile".equals(printerData.driver)) {
				target = printerData;
			}
		}
		if (target == null) {
			System.err.println("no \"Print to File\" printer is listed");
			System.exit(1);
		}
		target.printToFile = true;
		target.fileName = new File(out, "report.pdf").getAbsolutePath();
		// Without a range, the printer data keeps the scope it was listed with.
		if (args.length == 4) {
			target.scope = PrinterData.PAGE_RANGE;
			target.startPage = data.getStartPage();
			target.endPage = data.getEndPage();
		}
		Printer printer = new Printer(target);
		// The printer must be set before print, which refuses a report whose device is not a
		// printer.
		data.setPrinter(printer);
		report.print();
		printer.dispose();
		// GTK writes the file from the display's event loop.
		while (display.readAndDispatch()) {
		}
		System.out.println("printed " + target.fileName);
		display.dispose();
	}
}
