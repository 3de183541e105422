/*
 * Holds the settings a report is printed or drawn with: the target device, page width and height,
 * job name, page range and right-to-left flag. Every constructor ends in either the Device or the
 * Printer constructor. A Printer, given directly or as a Device, also supplies the job name and
 * page range from its PrinterData. Later setters can overwrite single values.
 */
package org.zalsavan.reporting;

import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Display;

/**
 * 
 * <p>
 * 描述：打印时的报表数据
 * <p>
 * 功能：设置报表打印的一些数据
 * <p>
 */
public class ReportData {

    private boolean rightToLeft;
    private int pageHeight;
    private int pageWidth;
    private Device device;
    private String jobName;
    private int startPage;
    private int endPage;

    /**
     * 以默认显示设备构造一个打印数据对象
     */
    public ReportData() {
        // Both sizes are stored as -1 unchanged, since the size setters do no checks.
        this(-1, -1);
    }

    /**
     * 以默认显示设备与指定页面尺寸构造一个打印数据对象。
     * 注意：页面的高度与宽度都是以像素为单位，你可以借助 ReportUtil 类对页面的尺寸进行微调。
     */
    public ReportData(int pageWidth, int pageHeight) {
        // Display.getDefault() supplies the screen, so no PrinterData is read: the job name stays
        // "default" and both page-range ends stay -1.
        this(Display.getDefault(), pageWidth, pageHeight);
    }

    /**
     * 以指定打印机构造一个打印数据对象。
     */
    public ReportData(Printer printer) {
        this(printer, -1, -1);
    }

    /**
     * 以指定打印机与指定页面尺寸构造一个打印数据对象。
     * 注意：页面的高度与宽度都是以像素为单位，你可以借助 ReportUtil 类对页面的尺寸进行微调。
     */
    public ReportData(Printer printer, int pageWidth, int pageHeight) {
        // On this path setPrinter is the only place that sets the job name and page range.
        this.setPrinter(printer);
        this.setPageWidth(pageWidth);
        this.setPageHeight(pageHeight);
    }

    public ReportData(Device device, int pageWidth, int pageHeight) {
        // defaults first, so that a printer device can override them
        this.jobName = "default";
        this.startPage = -1;
        this.endPage = -1;
        this.rightToLeft = false;
        // A null device throws here, before any page size is stored.
        this.setDevice(device);
        this.setPageWidth(pageWidth);
        this.setPageHeight(pageHeight);
    }

    /**
     * 测试返回这个报表标题是否从右到左。返回值：如果这个报表打印是从右到左返回true，否则为false
     */
    public final boolean isRightToLeft() {
        return this.rightToLeft;
    }

    /**
     * 设置报表是从右到左或者从左到右。
     */
    public final void setRightToLeft(boolean rightToLeft) {
        this.rightToLeft = rightToLeft;
    }

    /**
     * 获取报表页面高度
     */
    public final int getPageHeight() {
        return this.pageHeight;
    }

    /**
     * 设置报表页面高度
     */
    public final void setPageHeight(int pageHeight) {
        this.pageHeight = pageHeight;
    }

    /**
     * 获取报表页面宽度。
     */
    public final int getPageWidth() {
        return this.pageWidth;
    }

    /**
     * 设置报表页面宽度
     */
    public final void setPageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
    }

    /**
     * 获取打印机、图像或屏幕
     */
    public final Device getDevice() {
        return this.device;
    }

    /**
     * 设置打印机,图像或屏幕
     */
    public final void setDevice(Device device) {
        if (device == null) {
            throw new IllegalArgumentException("Report device not found[null]");
        }
        // A Printer goes through setPrinter so its PrinterData is read too; any other device, such
        // as an Image or the Display, is only stored.
        if (device instanceof Printer) {
            this.setPrinter((Printer) device);
        } else {
            this.device = device;
        }
    }

    /**
     * 设置指定的打印机
     */
    public final void setPrinter(Printer printer) {
        if (printer == null) {
            throw new IllegalArgumentException("Report printer not found[null]");
        }

        this.device = printer;
        PrinterData data = printer.getPrinterData();
        // A null printer name keeps the job name set earlier, which is "default" when reached from
        // the Device constructor.
        if (data.name != null) {
            this.jobName = data.name;
        }
        // Maps the print scope to a page range. All pages gives -1 for both ends. A range of 2 to
        // 5 gives start 2 and end 5. A selection starting at page 3 gives 3 to 3, a single page.
        // Any other scope leaves the range unchanged.
        if (data.scope == PrinterData.ALL_PAGES) {
            this.startPage = -1;
            this.endPage = -1;
        } else if (data.scope == PrinterData.PAGE_RANGE) {
            this.startPage = data.startPage;
            this.endPage = data.endPage;
        } else if (data.scope == PrinterData.SELECTION) {
            this.startPage = data.startPage;
            this.endPage = data.startPage;
        }
    }

    /**
     * 获取打印的结束页码
     */
    public final int getEndPage() {
        return this.endPage;

    }

    /**
     * 设置打印页结束页码
     */
    public final void setEndPage(int endPage) {
        // Only 1 or more is accepted, so the -1 all-pages value can come back only through a
        // constructor or setPrinter; the value is not compared with the start page.
        if (endPage < 1) {
            throw new IllegalArgumentException("End page is less than 1");
        }
        this.endPage = endPage;
    }

    /**
     * 获得打印作业名称
     */
    public final String getJobName() {
        return this.jobName;
    }

    /**
     * 设置打印作业名称。参数：jobName - 指定打印作业名称
     */
    public final void setJobName(String jobName) {
        if (jobName == null) {
            throw new IllegalArgumentException(
                    "The job name of report printer not found[null]");
        }
        this.jobName = jobName;

    }

    /**
     * 获取打印页的开始页码
     */
    public final int getStartPage() {
        return this.startPage;
    }

    /**
     * 设置打印页的开始页码
     */
    public final void setStartPage(int startPage) {
        // Same rule as setEndPage: 1 or more, not compared with the end page.
        if (startPage < 1) {
            throw new IllegalArgumentException("Start page is less than 1");
        }
        this.startPage = startPage;
    }
}
