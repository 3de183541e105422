package org.zalsavan.reporting;

import org.eclipse.swt.graphics.Image;

/**
 * Represents a page of the report
 */
public interface IReportPage {

	/**
	 * set the report page context.
	 * @param context
	 */
	public void setContext(ReportContext context);
	
	/**
	 * unset the report page context.
	 */
	public void unsetContext();
	
	/**
	 * @return the page data of the recevier.
	 */
	public ReportPageData getPageData();

	/**
	 * Set page data for the receiver.
	 * @param pageData
	 */
	public void setPageData(ReportPageData pageData);
	

	/**
	 * @return the footer of the receiver.
	 */
	public IReportFooter getFooter();

	/**
	 * Set footer for the report page.
	 * @param footer
	 */
	public void setFooter(IReportFooter footer);
	

	/**
	 * @return the header of the receiver.
	 */
	public IReportHeader getHeader();

	/**
	 * Set header for the receiver.
	 * @param header
	 */
	public void setHeader(IReportHeader header);
	
	/**
	 * @return page count which is broken down from page of report
	 */
	public int count();
	 
	/**
	 * prints the page.
	 */
	public void print();
	
	/**
	 * preview the page using images.
	 * @return image array.
	 */
	public Image[] preview();

}
