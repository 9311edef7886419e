/*
 * Base class for Excel reading that only holds the file, its xls/xlsx suffix, and sheet and cell
 * positions set through setters; subclasses do the reading.
 */
package org.pj.criterion.core.support.excel;

import java.io.File;

/**
 * Excel读取基类: 保存要读取的文件、工作表与单元格位置
 */
public abstract class ExceManager {

	/**
	 * Excel文件
	 */
	protected File file;
	/**
	 * 文件后缀: xls 或 xlsx
	 */
	protected String fileSuffix;
	/**
	 * 工作表索引, -1表示未设置
	 */
	protected int sheetIndex = -1;
	/**
	 * 工作表名称
	 */
	protected String sheetName;
	/**
	 * 单元格行索引, -1表示未设置
	 */
	protected int cellRow = -1;
	/**
	 * 单元格列索引, -1表示未设置
	 */
	protected int cellCol = -1;

	public void setFile(File file) {
		this.file = file;
	}

	public void setFileSuffix(String fileSuffix) {
		this.fileSuffix = fileSuffix;
	}

	/**
	 * The setters accept any int, including -1 to mark a position unset again.
	 */
	public void setSheetIndex(int sheetIndex) {
		this.sheetIndex = sheetIndex;
	}

	public void setSheetName(String sheetName) {
		this.sheetName = sheetName;
	}

	public void setCellRow(int cellRow) {
		this.cellRow = cellRow;
	}

	public void setCellCol(int cellCol) {
		this.cellCol = cellCol;
	}
}
