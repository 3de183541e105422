/*
 * Holds a column's ReportCellData and rejects null in both the constructor and the setter;
 * subclasses supply the height, width and output.
 */
package org.zalsavan.reporting;

public abstract class AbstractReportColumn implements IReportColumn {
	private ReportCellData cellData;

	public AbstractReportColumn () {
		// Only this no-argument constructor turns on a bottom border of size 3. A ReportCellData
		// passed in is kept as it is.
		this(new ReportCellData());
		cellData.setBottomBorderVisible(true);
		cellData.setBottomBorderSize(3);
	}
	
	public AbstractReportColumn (ReportCellData cData) {
		if (cData == null) {
			throw new IllegalArgumentException("Report page column data not found[null]");
		}
		this.cellData = cData;
	}
	
	public ReportCellData getCellData() {
		return cellData;
	}
	
	public void setCellData(ReportCellData cellData) {
		if (cellData == null) {
			throw new IllegalArgumentException("Report column data not found[null]");
		}
		this.cellData = cellData;
	}	
}
