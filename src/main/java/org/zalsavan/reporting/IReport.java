package org.zalsavan.reporting;

import org.eclipse.swt.graphics.Image;

/**
 * A Report consists of report pages.
 *
 */
public interface IReport {

	
	/**
	 * Set that report data for the receiver.
	 * @param data
	 */
	public void setReportData(ReportData data);

	/**
	 * @return the report data of the receiver.
	 */
	public ReportData getReportData(); 
	
	/**
	 * add the report page.
	 * @param newPage
	 */
	public void addPage(IReportPage newPage);
	
	/**
	 * add the report page that located at 'position' in the report page list.
	 * @param position
	 * @param newPage
	 */
	public void addPage(int position, IReportPage newPage);
	
	/**
	 * @param position 
	 * @return report page that located at 'position' in the report page list.
	 */
	public IReportPage getPage(int position);
	
	/**
	 * remove the report page that located at 'position' in the report page list.
	 * @param position
	 */
	public void removePage(int position);

	/**
	 * @return the number of report page of the receiver.
	 */
	public int getPageCount();
	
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
