package org.zalsavan.reporting;

import java.util.LinkedList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Resource;
import org.eclipse.swt.printing.Printer;

/**
 * This class provides a default implementation of {@link IReport} interface that defines a printable
 * report.  A report consists of report pages.
 */
public class Report implements IReport {
	private ReportContext context;
	private ReportData data;
	private LinkedList<IReportPage> pages;
	/**
	 * While true, both print and preview reject further calls.
	 */
	private boolean printing = false;
	
	public Report () {
		this(new ReportData());
	}
	
	public Report (ReportData data) {
		setReportData(data);
		pages = new LinkedList<IReportPage>();
		context = new ReportContext(this);
	}
	
	/**
	 * {@inheritDoc} 
	 */
	public void setReportData(ReportData data) {
		if (data == null) {
			throw new IllegalArgumentException("Report data not found[null]");
		}
		this.data = data;
	}
	
	/**
	 * {@inheritDoc} 
	 */
	public ReportData getReportData() {
		return data;
	}

	/**
	 * {@inheritDoc} 
	 */
	public void addPage(IReportPage newPage) {
		addPage(pages.size(), newPage);
	}

	/**
	 * {@inheritDoc} 
	 */
	public void addPage(int position, IReportPage newPage) {
		// Out-of-range positions are clamped to the head or tail instead of throwing. Every added
		// page shares this report's context.
		if (position <= 0) {
			pages.addFirst(newPage);
		} else if (position >= pages.size()) {
			pages.addLast(newPage);
		} else {
			pages.add(position, newPage);
		}
		newPage.setContext(context);
	}

	/**
	 * {@inheritDoc} 
	 */
	public IReportPage getPage(int position) {
		// An out-of-range position returns null rather than throwing.
		if (position >=  0 && position < pages.size()) {
			return pages.get(position);			
		}
		return null;
	}

	/**
	 * {@inheritDoc} 
	 */
	public void removePage(int position) {
		if (position >=  0 && position < pages.size()) {
			IReportPage page = pages.remove(position);
			page.unsetContext();
		}
	}

	/**
	 * {@inheritDoc} 
	 */
	public int getPageCount() {
		return pages.size();
	}

	/**
	 * {@inheritDoc} 
	 */
	public void print() {
		// A Printer device and a non-null job name are required; otherwise an exception is thrown
		// before the job starts.
		Device device = data.getDevice();
		if (device instanceof Printer) {
			Printer printer = (Printer) device;
			String jobName = data.getJobName();
			if (jobName  == null) {
				throw new IllegalArgumentException("Printer job name not found[null]");
			}
			if (printing) {
				throw new IllegalStateException("Printer is working... Please wait for a moment and try again.");
			}
			
			printing = true;
			try {
				// If the job does not start, nothing is printed and the flag is reset.
				if (printer.startJob(jobName)) {
					GC printerGC = null;
					boolean printed = false;
					try {
						int style = data.isRightToLeft() ? SWT.RIGHT_TO_LEFT : SWT.LEFT_TO_RIGHT;
						printerGC = new GC(printer, style);
						context.setGraphicsContext(printerGC);
						context.setPageNumber(1);
						
						// The first pass sums every report page's physical page count, so the total is in
						// the context before any page prints.
						int pageCount = 0;
						for (IReportPage p: pages) {
							context.setPage(p);
							pageCount += p.count();
							context.setPage(null);
						}
						context.setPageCount(pageCount);

						for (IReportPage p: pages) {
							context.setPage(p);					
							p.print();
							context.setPage(null);
							// Adds the final increment that the page's print loop skips when it returns.
							context.setPageNumber(context.getPageNumber() + 1);
						}
						printed = true;
					} finally {
						// A page that throws still gets its GC disposed, and its job cancelled.
						context.setGraphicsContext(null);
						if (printerGC != null) {
							printerGC.dispose();
						}
						if (printed) {
							printer.endJob();
						} else {
							printer.cancelJob();
						}
					}
				}
			} finally {
				printing = false;
			}
		} else {
			throw new IllegalStateException("Report device is not a printer");
		}		
	}

	/**
	 * {@inheritDoc} 
	 */	
	public Image[] preview() {
		if (printing) {
			throw new IllegalStateException("Printer is working... Please wait for a moment and try again.");
		}
		printing = true;
		context.setPageNumber(1);
		LinkedList<Image> imageList = new LinkedList<Image>();
		GC deviceGC = null, pageImageGC = null;
		Image pageImage = null;
		try {
			Device device = data.getDevice();
			int style = data.isRightToLeft() ? SWT.RIGHT_TO_LEFT : SWT.LEFT_TO_RIGHT;
			deviceGC = new GC(device, style);
			
			int pageCount = 0;
			// A throwaway image the size of the report page, or of the device's client area where no page
			// size is set, supplies a GC for counting. It is disposed once the total is known.
			Rectangle clientArea = device.getClientArea();
			pageImage = new Image(device, data.getPageWidth() > 0 ? data.getPageWidth() : clientArea.width,
					data.getPageHeight() > 0 ? data.getPageHeight() : clientArea.height);
			pageImageGC = new GC(pageImage);
			context.setGraphicsContext(pageImageGC);
			for (IReportPage p: pages) {
				context.setPage(p);
				pageCount += p.count();
				context.setPage(null);
			}
			context.setPageCount(pageCount);
			pageImageGC.dispose();
			pageImage.dispose();

			// Page previews render into their own images; this device GC serves only the pages they
			// skip. A page's preview leaves the context's GC unset, so each page is handed it anew.
			for (IReportPage p: pages) {
				context.setGraphicsContext(deviceGC);		
				context.setPage(p);					
				Image[] images = p.preview();
				for (Image image : images ) {
					imageList.addLast(image);						
				}			
				context.setPage(null);
				context.setPageNumber(context.getPageNumber() + 1);
			}
		} catch (RuntimeException | Error e) {
			// The images of the pages already previewed are never returned.
			for (Image image : imageList) {
				image.dispose();
			}
			throw e;
		} finally {
			// What a throw left is released here; disposing a resource twice does nothing.
			context.setGraphicsContext(null);
			for (Resource resource : new Resource[] { pageImageGC, pageImage, deviceGC }) {
				if (resource != null) {
					resource.dispose();
				}
			}
			printing = false;
		}
		
		return imageList.toArray(new Image[imageList.size()]);		
	}
}
