package org.zalsavan.reporting;

/**
 * Represents a column data for the report.
 */
public interface IReportColumn extends IReportable {

	/**
	 * @param context
	 * @return height of the receiver.
	 */
	public int getHeight(ReportContext context);
	
	/**
	 * @return data of the cell.
	 */
	public ReportCellData getCellData();

	/**
	 * @param cellData
	 */
	public void setCellData(ReportCellData cellData);

	/**
	 * @param context
	 * @return width of the column. 
	 */
	public int getWidth(ReportContext context);
}
