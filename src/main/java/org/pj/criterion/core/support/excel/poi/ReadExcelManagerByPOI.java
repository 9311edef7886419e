/*
 * Reads an Excel workbook with Apache POI and returns sheets, rows, columns and single cells as
 * POI objects or as plain Java values. The file, its suffix and the selectors sheetIndex,
 * sheetName, cellRow and cellCol are inherited fields, and -1 marks an index as unset. The
 * workbook is loaded lazily on first access, using the XSSF reader for an "xlsx" suffix and HSSF
 * for anything else. The current sheet is chosen lazily in the same way, from the index or else
 * the name. getValue turns a cell into a value, and getResult maps an array of cells to a list
 * through it.
 */
package org.pj.criterion.core.support.excel.poi;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.pj.criterion.core.support.excel.ExceManager;
import org.pj.criterion.core.support.excel.ExcelException;

public class ReadExcelManagerByPOI  extends ExceManager{
	
	/**
	 * 工作簿
	 */
	private Workbook wb;
	/**
	 * 工作表
	 */
	private Sheet sheet;

	
	/**
	 * 获取POI对象
	 */
	public void getWorkBook(){
		boolean isE2007 = false; // 判断是否是excel2007格式
		InputStream input = null;
		try {
			// Only the exact lowercase "xlsx" selects XSSF; "XLSX" or any other suffix falls
			// through to HSSF.
			if ("xlsx".equals(this.fileSuffix)) {
				isE2007 = true;
			}
			input = new FileInputStream(this.file);
			// 根据文件格式(2003或者2007)来初始化
			if (isE2007) {
				wb = new XSSFWorkbook(input);
			} else {
				wb = new HSSFWorkbook(input);
			}
		} catch (Exception e) {
			// Clearing wb makes the next lazy accessor try the load again instead of reusing an
			// earlier workbook.
			wb = null;
			throw new ExcelException("读取Excel文件" + this.file + "时出错", e);
		} finally {
			if (input != null) {
				try {
					// The stream is closed whether loading succeeded or failed; a failure to close
					// is only printed, not rethrown.
					input.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}
	/**
	 * 重置内存
	 */
	public void closeWorkBook(){
		// Only the workbook reference is dropped; the cached sheet field keeps its value.
		if(wb!=null){
			wb=null;
		}
	}
	/**
	 * 获取WorkBook下Sheets数量
	 * @return
	 */
	public int getSheetCount(){
		if(wb==null){
			getWorkBook();
		}
		return wb.getNumberOfSheets();
	}
	/**
	 * 读取WorkBook下所有Sheets
	 * @return
	 */
	public Sheet[] getSheets(){
		if(wb==null){
			getWorkBook();
		}
		int wbSize=wb.getNumberOfSheets();
		Sheet[] sheets=new Sheet[wbSize];
		
		for(int i=0;i<wbSize;i++){
			sheets[i]=wb.getSheetAt(i);
		}
		return sheets;
	}
	/**
	 * 获取工作表名称
	 * @return
	 */
	public String getSheetName(){
		if(this.sheet==null){
			this.getSheet();
		}
		return sheet.getSheetName();
	}
	/**
	 * 获取工作表列数
	 * @return
	 */
	public int getSheetColumns(){
		if(this.sheet==null){
			this.getSheet();
		}
		Row row=sheet.getRow(0);
		// Counts only the cells defined in row 0, so a header with cells in columns A and C gives
		// 2, not 3.
		return row==null?0:row.getPhysicalNumberOfCells();	
	}


	/**
	 * 获取工作表行数
	 * @return
	 */
	public int getSheetRows(){
		if(this.sheet==null){
			this.getSheet();
		}
		// getLastRowNum is zero-based, so a sheet whose last row has index 9 reports 10, with
		// missing rows in between still counted.
		return sheet.getLastRowNum()+1;
	}


	/**
	 * 读取列内容
	 * @return
	 */
	public Cell[] getCellColumn(){
		if(this.sheet==null){
			this.getSheet();
		}
		if(this.cellCol!=-1){
			int rowNum=sheet.getLastRowNum()+1;
			Cell[] cells=new Cell[rowNum];
			for(int z=0;z<rowNum;z++){
				Row row=sheet.getRow(z);
				// A missing row leaves a null slot, so the array index always equals the row
				// index.
				cells[z]=row==null?null:row.getCell(cellCol);
			}
			return cells;
		}
		return null;
	}
	/**
	 * 读取行内容
	 * @return
	 */
	public Cell[] getCellRow(){
		if(this.sheet==null){
			this.getSheet();
		}
		if(this.cellRow!=-1){
			Row row=sheet.getRow(cellRow);
			// getLastCellNum is one past the last cell index, or negative when the row has no
			// cells, so a missing or empty row yields an empty array; a row with cells at 0 and 4
			// gives length 5, with nulls for the undefined cells.
			Cell[] cells=new Cell[row==null||row.getLastCellNum()<0?0:row.getLastCellNum()];
			for(int j=0;j<cells.length;j++){
				cells[j]=row.getCell(j);
			}
			return cells;
		}
		return null;
	}
	/**
	 * 获取Sheet
	 */
	public  void getSheet(){
		if(wb==null){
			getWorkBook();
		}
		// sheetIndex takes precedence over sheetName; when both are unset, sheet stays null.
		if(sheetIndex!=-1){
			sheet=wb.getSheetAt(sheetIndex);
		}else if(sheetName!=null){
			sheet=wb.getSheet(sheetName);
		}
	}
	/**
	 * 获取指定的cell
	 * @return
	 */
	public Cell getCell(){
		if(this.sheet==null){
			this.getSheet();
		}
		if(this.cellRow!=-1 && this.cellCol!=-1){
			Row row=sheet.getRow(cellRow);
			if(row!=null){
				return row.getCell(cellCol);
			}
		}
		return null;
	}
	/**
	 * 获取Cell Value
	 * @return
	 */
	public Object getValue(Cell cell){
		// A missing cell reads as an empty string, the same as a blank cell.
		if(cell==null){
			return "";
		}
		switch(cell.getCellType()){
			case Cell.CELL_TYPE_NUMERIC:  
				return cell.getNumericCellValue();
			case Cell.CELL_TYPE_STRING:  
				return cell.getStringCellValue();
			case Cell.CELL_TYPE_FORMULA:  
				String value="";
				// A formula is read as a number first; if POI throws because the cached result is
				// not numeric, the rich text is used instead. Either way a String comes back, e.g.
				// "3.0" for =1+2.
				try{
					value=String.valueOf(cell.getNumericCellValue());
				}catch(IllegalStateException e){
					value=String.valueOf(cell.getRichStringCellValue());
				}
				return value;
			case Cell.CELL_TYPE_BLANK:	
				return "";
			case Cell.CELL_TYPE_BOOLEAN:	
				return cell.getBooleanCellValue();
			case Cell.CELL_TYPE_ERROR:	
			default:
				return cell.toString();
		}
	}
	
	/**
	 * 读取行或列数据
	 * @return
	 */
	public List getResult(Cell[] cells){
		// Each cell, including a null one, adds exactly one entry, so list positions match array
		// positions.
		List resultList=new ArrayList();
		if(cells.length>0){
			Cell cell=null;
			for(int i=0;i<cells.length;i++){
				cell=cells[i];
				resultList.add(getValue(cell));
			}
			return resultList;
		}else{
			return resultList;
		}
	}
	
	/**
	 * 设置sheetIndex
	 * @param sheetIndex
	 */
	@Override
	public void setSheetIndex(int sheetIndex){
		this.sheetIndex=sheetIndex;
		// Unlike the lazy getters, setting an index loads the workbook and selects the sheet at
		// once.
		if(wb==null){
			getWorkBook();
		}
		sheet=wb.getSheetAt(sheetIndex);
	}

}
