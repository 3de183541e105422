package org.zalsavan.reporting;

/**
 * Represents footer of report page.
 */
public interface IReportFooter extends IReportable {

	/**
	 * The value is converted through ReportUtil.computeHeight, like the page margins.
	 */
	public int getHeight();
	public void ignore(ReportContext context, int x, int y, int width, int height);
}
