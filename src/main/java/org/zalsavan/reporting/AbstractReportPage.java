/*
 * Lays out one report page on a device as three bands, header, body and footer, by taking the
 * margins and band heights away from the page size, then drives the subclass hooks countPage,
 * printBody and ignoreBody. count, print and preview all read the shared ReportContext, so
 * setContext must be called before them. print and preview each draw one physical page per loop
 * pass and advance the context's page number, until the body reports that it has no more content.
 * Pages outside the chosen scope are still walked through the ignore methods, so the content moves
 * on without being drawn.
 */
package org.zalsavan.reporting;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;

/**
 * This class implements the {@link IReportPage} interface which 
 * provides for the capability to print a page of data. 
 */		        
public abstract class AbstractReportPage implements IReportPage {
	private IReportHeader header;
	private IReportFooter footer;
	/**
	 * Margins come from here. It is never null, because both the constructor and setPageData
	 * reject null.
	 */
	private ReportPageData pageData;
	/**
	 * Shared with the owning report. It is null until setContext is called and again after
	 * unsetContext.
	 */
	private ReportContext context;

	public AbstractReportPage() {
		this(new ReportPageData());
	}
	
	public AbstractReportPage(ReportPageData data) {
		setPageData(data);
	}
	
	/**
	 * {@inheritDoc} 
	 */
	public void setContext(ReportContext context) {
		this.context = context;
	}
	
	/**
	 * {@inheritDoc} 
	 */	
	public void unsetContext() {
		this.context = null;
	}
	
	/**
	 * {@inheritDoc} 
	 */	
	public IReportFooter getFooter() {
		return footer;
	}

	/**
	 * {@inheritDoc} 
	 */	
	public void setFooter(IReportFooter footer) {		
		this.footer = footer;
	}

	/**
	 * {@inheritDoc} 
	 */	
	public IReportHeader getHeader() {
		return header;
	}
	
	/**
	 * {@inheritDoc} 
	 */	
	public void setHeader(IReportHeader header) {		
		this.header = header;
	}

	/**
	 * {@inheritDoc} 
	 */	
	public ReportPageData getPageData() {
		return pageData;
	}
	/**
	 * {@inheritDoc} 
	 */	
	public void setPageData(ReportPageData data) {
		if (data == null) {
			throw new IllegalArgumentException("ReportPage pageData not found[null]");
		}
		pageData = data;
	}
	
	/**
	 * {@inheritDoc} 
	 */	
	public int count() {
		// Builds the same body rectangle as print and preview, then lets the subclass say how many
		// physical pages this page's content fills. Report adds these counts up to get the page
		// total.
		IReport report = context.getReport();
		ReportData reportData = report.getReportData();		
		Device device = context.getDevice();		
		Rectangle clientArea = device.getClientArea ();
		
		// A page width or height of zero or less falls back to the device's client area. A
		// positive value is converted through ReportUtil.
		int pageWidth = reportData.getPageWidth() > 0 ? 
				ReportUtil.computeWidth(device, reportData.getPageWidth())
				: clientArea.width;
		int pageHeight = reportData.getPageHeight() > 0 ?
						ReportUtil.computeHeight(device, reportData.getPageHeight()) 
						: clientArea.height;

		int leftMarginWidth = ReportUtil.computeWidth(device, pageData.getLeftMargin());
		int rightMarginWidth =  ReportUtil.computeWidth(device, pageData.getRightMargin());
		int topMarginHeight = ReportUtil.computeHeight(device, pageData.getTopMargin());
		int bottomMarginHeight = ReportUtil.computeHeight(device, pageData.getBottomMargin());
		int headerHeight = ReportUtil.computeHeight(device, getHeaderHeight());
		int footerHeight = ReportUtil.computeHeight(device, getFooterHeight());
		
		// Example: with a client area at 0,0, a page height of 1000, top and bottom margins of 50,
		// a header of 100 and a footer of 80, bodyY is 150 and bodyHeight is 720.
		int bodyX = clientArea.x + leftMarginWidth;
		int bodyY = clientArea.y + topMarginHeight + headerHeight;
		int bodyWidth = pageWidth - leftMarginWidth - rightMarginWidth;
		int bodyHeight = pageHeight - topMarginHeight - bottomMarginHeight - headerHeight - footerHeight;
		
		return countPage(context, bodyX, bodyY, bodyWidth, bodyHeight);
		
	}
	/**
	 * {@inheritDoc} 
	 */	
	public final void print() {
		IReport report = context.getReport();
		ReportData reportData = report.getReportData();		
		// The device comes from the report data and is cast to Printer, so any device that is not
		// a printer fails here with a ClassCastException.
		Printer printer = (Printer) reportData.getDevice();
		Rectangle clientArea = printer.getClientArea ();

		int pageWidth = reportData.getPageWidth() > 0 ? 
						ReportUtil.computeWidth(printer, reportData.getPageWidth()) 
						: clientArea.width;
		int pageHeight = reportData.getPageHeight() > 0 ? 
						ReportUtil.computeHeight(printer, reportData.getPageHeight()) 
						: clientArea.height;

		int leftMarginWidth = ReportUtil.computeWidth(printer, pageData.getLeftMargin());
		int rightMarginWidth =  ReportUtil.computeWidth(printer, pageData.getRightMargin());
		int topMarginHeight = ReportUtil.computeHeight(printer, pageData.getTopMargin());
		int bottomMarginHeight = ReportUtil.computeHeight(printer, pageData.getBottomMargin());
		int headerHeight = ReportUtil.computeHeight(printer, getHeaderHeight());
		int footerHeight = ReportUtil.computeHeight(printer, getFooterHeight());
		
		int headerX = clientArea.x + leftMarginWidth;
		int headerY = clientArea.y + topMarginHeight;
		int headerWidth = pageWidth - leftMarginWidth - rightMarginWidth;

		int footerX = clientArea.x + leftMarginWidth;
		// The footer sits against the bottom margin. With the numbers from count, footerY is 1000
		// - 50 - 80 = 870.
		int footerY = clientArea.y + pageHeight - bottomMarginHeight - footerHeight;
		int footerWidth = pageWidth - leftMarginWidth - rightMarginWidth;
				
		int bodyX = clientArea.x + leftMarginWidth;
		int bodyY = clientArea.y + topMarginHeight + headerHeight;
		int bodyWidth = pageWidth - leftMarginWidth - rightMarginWidth;
		int bodyHeight = pageHeight - topMarginHeight - bottomMarginHeight - headerHeight - footerHeight;
		
		PrinterData printerData = printer.getPrinterData();
		// scope, startPage and endPage are the SWT printer dialog choices. In the page-range and
		// selection cases they are compared as given, with no clamping to the page count.
		int scope = printerData.scope;
		int start = printerData.startPage;
		int end = printerData.endPage;		
		
	    int pageNumber = context.getPageNumber();
		// The loop stops only when the body returns false or the printer refuses to start a page.
		while (true) {
			if (scope == PrinterData.ALL_PAGES) {
				// SWT's startPage returns false when the page cannot be begun, and printing of
				// this report page stops.
				if (!printer.startPage()) return;
				try {
					printHeader(context, headerX, headerY, headerWidth, headerHeight);
					printFooter(context, footerX, footerY, footerWidth, footerHeight);
					if (!printBody(context, bodyX, bodyY, bodyWidth, bodyHeight)) return;				
				} finally {
					// Runs even when printBody returns false or throws, so the last page started
					// is always ended.
					printer.endPage();
				}
			} else if (scope == PrinterData.PAGE_RANGE) {
				// The range is inclusive. Pages outside it still run the ignore methods, so the
				// body moves past their content without drawing it.
				if (pageNumber >= start && pageNumber <= end) {
					if (!printer.startPage()) return;
					try {
						printHeader(context, headerX, headerY, headerWidth, headerHeight);
						printFooter(context, footerX, footerY, footerWidth, footerHeight);
						if (!printBody(context, bodyX, bodyY, bodyWidth, bodyHeight)) return;				
					} finally {
						printer.endPage();
					}
				} else {
					ignoreHeader(context, headerX, headerY, headerWidth, headerHeight);
					ignoreFooter(context, footerX, footerY, footerWidth, footerHeight);
					if (!ignoreBody(context, bodyX, bodyY, bodyWidth, bodyHeight)) return;				
				}								
			} else if (scope == PrinterData.SELECTION) {
				// In selection scope only the page whose number equals startPage is printed.
				if (pageNumber == start) {
					if (!printer.startPage()) return;
					try {
						printHeader(context, headerX, headerY, headerWidth, headerHeight);
						printFooter(context, footerX, footerY, footerWidth, footerHeight);
						if (!printBody(context, bodyX, bodyY, bodyWidth, bodyHeight)) return;				
					} finally {
						printer.endPage();
					}
				} else {
					ignoreHeader(context, headerX, headerY, headerWidth, headerHeight);
					ignoreFooter(context, footerX, footerY, footerWidth, footerHeight);
					if (!ignoreBody(context, bodyX, bodyY, bodyWidth, bodyHeight)) return;				
				}				
			} 
			
			// Counts physical pages, so one report page can use several numbers.
			context.setPageNumber(++pageNumber);
		}
	}
	
	/**
	 * {@inheritDoc} 
	 */		
	public final Image[] preview() {
		Device device = context.getDevice();
		// The graphics context held on entry is kept for the skipped pages, which draw nothing but
		// still need a GC.
		GC deviceGC = context.getGraphicsContext();
		
	    ReportData reportData = context.getReport().getReportData();
		// Preview takes its page limits from the report data, not from printer data.
		int start = reportData.getStartPage();
		int end = reportData.getEndPage();

		Rectangle clientArea = device.getClientArea();
		int pageWidth = reportData.getPageWidth() > 0 ? 
						ReportUtil.computeWidth(device, reportData.getPageWidth())
						: clientArea.width;
		int pageHeight = reportData.getPageHeight() > 0 ?
						ReportUtil.computeHeight(device, reportData.getPageHeight()) 
						: clientArea.height;
		
		int leftMarginWidth = ReportUtil.computeWidth(device, pageData.getLeftMargin());
		int rightMarginWidth =  ReportUtil.computeWidth(device, pageData.getRightMargin());
		int topMarginHeight = ReportUtil.computeHeight(device, pageData.getTopMargin());
		int bottomMarginHeight = ReportUtil.computeHeight(device, pageData.getBottomMargin());
		int headerHeight = ReportUtil.computeHeight(device, getHeaderHeight());
		int footerHeight = ReportUtil.computeHeight(device, getFooterHeight());
		
		int headerX = clientArea.x + leftMarginWidth;
		int headerY = clientArea.y + topMarginHeight;
		int headerWidth = pageWidth - leftMarginWidth - rightMarginWidth;

		int footerX = clientArea.x + leftMarginWidth;
		int footerY = clientArea.y + pageHeight - bottomMarginHeight - footerHeight;
		int footerWidth = pageWidth - leftMarginWidth - rightMarginWidth;
				
		int bodyX = clientArea.x + leftMarginWidth;
		int bodyY = clientArea.y + topMarginHeight + headerHeight;
		int bodyWidth = pageWidth - leftMarginWidth - rightMarginWidth;
		int bodyHeight = pageHeight - topMarginHeight - bottomMarginHeight - headerHeight - footerHeight;		
		
		Image[] images = new Image[0];
		
	    int pageNumber = context.getPageNumber();
	    int pageCount = context.getPageCount();
	    // Example: start 0 and end 0 give ALL_PAGES; start 3 and end 3 give SELECTION; start 2 and
	    // end 5 give PAGE_RANGE. The scope is chosen before the clamping below.
	    int scope = start < 1 && end < 1 ? PrinterData.ALL_PAGES 
	    		: start == end ? PrinterData.SELECTION : PrinterData.PAGE_RANGE; 

	    // Clamps to 1..pageCount. Example: with pageCount 4, start 0 and end 6 become 1 and 4;
	    // start 5 and end 5 stay SELECTION and both become 4.
	    start = start < 1 ? 1 : (start > pageCount ? pageCount : start);
	    end = end < 1 ? pageCount : (end > pageCount ? pageCount : end);	    
	    while (true) {        
			if (scope == PrinterData.ALL_PAGES) {
				// The array grows by one image for each drawn page. The new image is the full page
				// size, and the returned images belong to the caller.
				Image[] swapImages = new Image[images.length + 1];
				System.arraycopy(images, 0, swapImages, 0, images.length);
				swapImages[images.length] = new Image(device, pageWidth, pageHeight);
				images = swapImages;

				int style = reportData.isRightToLeft() ? SWT.RIGHT_TO_LEFT : SWT.LEFT_TO_RIGHT;
				// Each image gets its own GC with the report's text direction. Header, footer and
				// body draw through the context, so they land on that image.
				GC imageGC = new GC(images[images.length - 1], style);
				context.setGraphicsContext(imageGC);
				try {
					printHeader(context, headerX, headerY, headerWidth, headerHeight);
					printFooter(context, footerX, footerY, footerWidth, footerHeight);
					// When the body has no more content, the images so far are returned, including
					// this final page.
					if (!printBody(context, bodyX, bodyY, bodyWidth, bodyHeight)) return images;				
				} finally {
					// The context's GC is cleared before the image GC is disposed, so no later
					// call can draw through a disposed GC.
					context.setGraphicsContext(null);
					imageGC.dispose();
				}
			} else if (scope == PrinterData.PAGE_RANGE) {
				if (pageNumber >= start && pageNumber <= end) {
					Image[] swapImages = new Image[images.length + 1];
					System.arraycopy(images, 0, swapImages, 0, images.length);
					swapImages[images.length] = new Image(device, pageWidth, pageHeight);
					images = swapImages;

					int style = reportData.isRightToLeft() ? SWT.RIGHT_TO_LEFT : SWT.LEFT_TO_RIGHT;
					GC imageGC = new GC(images[images.length - 1], style);
					context.setGraphicsContext(imageGC);
					try {
						printHeader(context, headerX, headerY, headerWidth, headerHeight);
						printFooter(context, footerX, footerY, footerWidth, footerHeight);
						if (!printBody(context, bodyX, bodyY, bodyWidth, bodyHeight)) return images;				
					} finally {
						context.setGraphicsContext(null);
						imageGC.dispose();
					}
				} else {
					// Skipped pages get back the GC held on entry, because the image branch left
					// the context's GC null.
					context.setGraphicsContext(deviceGC);
					ignoreHeader(context, headerX, headerY, headerWidth, headerHeight);
					ignoreFooter(context, footerX, footerY, footerWidth, footerHeight);
					if (!ignoreBody(context, bodyX, bodyY, bodyWidth, bodyHeight)) return images;				
				}								
			} else if (scope == PrinterData.SELECTION) {
				if (pageNumber == start) {
					Image[] swapImages = new Image[images.length + 1];
					System.arraycopy(images, 0, swapImages, 0, images.length);
					swapImages[images.length] = new Image(device, pageWidth, pageHeight);
					images = swapImages;

					int style = reportData.isRightToLeft() ? SWT.RIGHT_TO_LEFT : SWT.LEFT_TO_RIGHT;
					GC imageGC = new GC(images[images.length - 1], style);
					context.setGraphicsContext(imageGC);
					try {
						printHeader(context, headerX, headerY, headerWidth, headerHeight);
						printFooter(context, footerX, footerY, footerWidth, footerHeight);
						if (!printBody(context, bodyX, bodyY, bodyWidth, bodyHeight)) return images;				
					} finally {
						context.setGraphicsContext(null);
						imageGC.dispose();
					}
					
				} else {
					context.setGraphicsContext(deviceGC);
					ignoreHeader(context, headerX, headerY, headerWidth, headerHeight);
					ignoreFooter(context, footerX, footerY, footerWidth, footerHeight);
					if (!ignoreBody(context, bodyX, bodyY, bodyWidth, bodyHeight)) return images;				
				}				
			} 
			
			// Advances once per physical page, whether the page was drawn or skipped.
			context.setPageNumber(++pageNumber);
		}
	}
	
	/**
	 * Each header and footer helper does nothing when no band is set.
	 */
	void ignoreFooter(ReportContext context, int x, int y, int width, int height) {
		if (footer != null) {
			footer.ignore(context, x, y, width, height);		
		}
	}
	void ignoreHeader(ReportContext context, int x, int y, int width, int height) {
		if (header != null) { 
			header.ignore(context, x, y, width, height);
		}
	}
	
	/**
	 * A missing footer or header counts as height 0, so the body takes over that space.
	 */
	int getFooterHeight() {
		if (footer != null) {
			return footer.getHeight();		
		}
		return 0;
	}
	int getHeaderHeight() {
		if (header != null) { 
			return header.getHeight();
		}
		return 0;
	}
	void printFooter(ReportContext context, int x, int y, int width, int height) {
		if (footer != null) {
			footer.output(context, x, y, width, height);		
		}
	}
	void printHeader(ReportContext context, int x, int y, int width, int height) {
		if (header != null) { 
			header.output(context, x, y, width, height);
		}
	}

	/**
	 * Draws as much body content as fits in the rectangle. true sends print and preview on to
	 * another physical page; false ends the loop after this page.
	 */
	protected abstract boolean printBody(ReportContext context, int x, int y, int width, int height);
	/**
	 * Moves past one page's worth of body content without drawing it. The return value has the
	 * same meaning as for printBody.
	 */
	protected abstract boolean ignoreBody(ReportContext context, int x, int y, int width, int height);
	/**
	 * Returns how many physical pages the body content needs at this rectangle size.
	 */
	protected abstract int countPage(ReportContext context, int x, int y, int width, int height);
}
