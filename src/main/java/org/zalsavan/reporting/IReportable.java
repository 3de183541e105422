package org.zalsavan.reporting;

/**
 * Represents items that can be output.
 */
public interface IReportable {

	/**
	 * print that output.
	 * @param context 
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void output(ReportContext context, int x, int y, int width, int height);

}
