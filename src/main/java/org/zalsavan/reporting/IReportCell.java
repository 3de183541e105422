package org.zalsavan.reporting;

/**
 * Represents a cell data for the report.
 */
public interface IReportCell extends IReportable{

	/**
	 * @param context
	 * @return report cell height.
	 */
	public int getHeight(ReportContext context);
	
	/**
	 * @return report cell data.
	 */
	public ReportCellData getCellData();

	/**
	 * @param cellData
	 */
	public void setCellData(ReportCellData cellData);

	/**
	 * @return the report cell's horizontal span count.
	 */
	public int getHorizontalSpan();
	
	/**
	 * @return the report cell's vertical span count. 
	 */
	public int getVerticalSpan();
}
