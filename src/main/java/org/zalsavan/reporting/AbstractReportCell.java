/*
 * Base for report cells that keeps the spans given at construction and a cell data object, which
 * starts as a fresh default.
 */
package org.zalsavan.reporting;

public abstract class AbstractReportCell implements IReportCell {
	private ReportCellData cellData;
	private int hSpan;
	private int vSpan;

	/**
	 * Spans are not checked here; ReportPage clamps them to the column count and to the page's
	 * last row.
	 */
	public AbstractReportCell (int hSpan, int vSpan) {
		this.hSpan = hSpan;
		this.vSpan = vSpan;
		this.cellData = new ReportCellData();
	}

	public int getHorizontalSpan() {
		return hSpan;
	}

	public int getVerticalSpan() {
		return vSpan;
	}

	public ReportCellData getCellData() {
		return cellData;
	}

	/**
	 * Refusing null keeps getCellData non-null for the page's drawing code.
	 */
	public void setCellData(ReportCellData cellData) {
		if (cellData == null) {
			throw new IllegalArgumentException("Report cell data not found[null]");
		}
		this.cellData = cellData;
	}
}
