package org.zalsavan.reporting;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.zalsavan.reporting.util.FailSafeIterator;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.GC;

/**
 * Per-report state handed to headers and footers while pages are output. Page, page number, page
 * count and graphics context change only through the package-private setters below.
 */
public class ReportContext {

	//the report this context belongs to
	private Report report;
	//the report context attributes
	private Map<Object, Object> attributes;
	//the current page count
	private int pageCount;
	//the current page number
	private int pageNumber;
	
	/**
	 * Null until the package sets a page. The same holds for the graphics context.
	 */
	private IReportPage page;
	
	private GC graphicsContext;

	ReportContext(Report report) {

		this.report = report;
		this.attributes = new HashMap<Object, Object>();
		// Page numbers start at 1. The count stays 0 until setPageCount is called, so a footer
		// drawn before that shows a total of 0.
		this.pageNumber = 1;
		this.pageCount = 0;
	}

	/**
	 * 返回当前正在打印的页，它就是当前页码对应的页面
	 */
	public IReportPage getPage() {
		return page;
	}

	/**
	 * 返回当前页面的图形环境。返回：当前图形环境
	 */
	public GC getGraphicsContext() {
		return this.graphicsContext;
	}

	/**
	 * 返回当前报告上下文所属的报告。返回：报告上下文所属报告
	 */
	public IReport getReport() {
		return this.report;
	}

	/**
	 * 获取当前页码，默认情况下，页码从一开始。返回：当前页码
	 */
	public int getPageNumber() {
		return this.pageNumber;
	}

	/**
	 * 返回当前报告的总页数。返回：当前报告的总页数
	 */
	public int getPageCount() {
		return this.pageCount;
	}

	/**
	 * Returns the <code>Device</code> that the receiver draws to.
	 */
	public Device getDevice() {
		// Read through the report data on every call, so a device changed there is seen here at
		// once.
		return this.report.getReportData().getDevice();
	}

	/**
	 * 此方法设置名称为 name 的属性值 value，这些属性信息用于保存用户处理过程中的相关信息。
	 * 参数：name - 指定属性名称 value - 指定属性值
	 */
	public void setAttribute(Object name, Object value) {
		// Null names and values are both rejected. A null from getAttribute therefore always means
		// the name is absent.
		if (name == null) {
			throw new IllegalArgumentException("Attribute name not found");
		}
		if (value == null) {
			throw new IllegalArgumentException("Attribute value not found");
		}
		this.attributes.put(name, value);
	}

	/**
	 * 此方法用于删除由用户设置的相关属性值。参数：name - 指定属性名称
	 */
	public void removeAttribute(Object name) {
		if (name == null) {
			throw new IllegalArgumentException("Attribute name not found");
		}
		this.attributes.remove(name);
	}

	/**
	 * 此方法返回由用户使用 setAttribute(Object, Object) 方法设置的名称为 name 的属性值。
	 * 参数：name - 指定属性名称
	 */
	public Object getAttribute(Object name) {
		if (name == null) {
			throw new IllegalArgumentException("Attribute name not found");
		}
		return this.attributes.get(name);
	}

	/**
	 * 此方法返回由用户设置的相关属性 Iterator 类型的键。
	 */
	public Iterator<Object> attributeKeys() {
		return new FailSafeIterator<Object>(this.attributes.keySet(), true);
	}

	void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	void setGraphicsContext(GC graphicsContext) {
		this.graphicsContext = graphicsContext;
	}
	
	void setPage(IReportPage page){
		this.page=page;
	}
	
	
}
