/*
 * Exercises the support helpers against real files under a JUnit temporary folder: the CSV writer,
 * the file manager, the POI Excel reader and the properties manager. Each test builds its own
 * inputs, drives the helper through its setters and calls, then checks the result on disk or in
 * the returned values. The file manager test runs its steps in order on shared folders, so each
 * later step depends on what earlier ones left on disk.
 */
package org.pj.criterion.core.support;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.pj.criterion.core.support.csv.CsvManager;
import org.pj.criterion.core.support.csv.CsvManagerException;
import org.pj.criterion.core.support.excel.poi.ReadExcelManagerByPOI;
import org.pj.criterion.core.support.file.FileManager;
import org.pj.criterion.core.support.file.FileManagerException;
import org.pj.criterion.core.support.properties.PropertiesException;
import org.pj.criterion.core.support.properties.PropertiesManager;

public class SupportTest {

	/**
	 * TemporaryFolder creates a fresh root before each test and deletes it afterwards, so no test
	 * sees another test's files.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void csvManagerWritesGbkLines() throws Exception {
		File file = new File(tmp.getRoot(), "out.csv");
		CsvManager csv = new CsvManager();
		// The writer takes its target path through setDirectory, and the later write calls go to
		// that file.
		csv.setDirectory(file.getPath());
		csv.write("部门,");
		csv.writeln(new StringBuilder("level"));
		// A null line still writes a line end, which shows as the empty second line in the
		// expected list.
		csv.writeln((String) null);
		csv.done();
		// The file is read back as GBK, so the Chinese text must round-trip in that charset for
		// the comparison to hold.
		assertEquals(Arrays.asList("部门,level", ""), Files.readAllLines(file.toPath(), java.nio.charset.Charset.forName("GBK")));
		// A writer with no directory set must refuse to write by throwing CsvManagerException.
		try {
			new CsvManager().write("x");
			fail();
		} catch (CsvManagerException expected) {
		}
	}

	@Test
	public void fileManagerMakesListsCopiesCutsRenamesAndDeletes() throws Exception {
		String root = tmp.getRoot().getPath();
		FileManager fm = new FileManager();
		fm.setDirectory(root + "/a/b");
		// newFolder has to create the nested a/b path, since f.txt is written into it on the next
		// line.
		fm.newFolder();
		Files.write(new File(root + "/a/b/f.txt").toPath(), "data".getBytes());
		assertEquals(1, fm.getFileChilds().length);

		fm.copyFile("f.txt", root + "/c");
		// The directory is set again before each operation, so every step starts from a known
		// folder.
		fm.setDirectory(root + "/a/b");
		fm.copyFile("f.txt", root + "/c"); // the second copy gets a new name
		// Two copies of the same file into c leave two entries, so the second copy did not
		// overwrite the first.
		assertEquals(2, new File(root + "/c").list().length);

		fm.setDirectory(root + "/a/b");
		fm.cutFile("f.txt", root + "/d");
		assertFalse(new File(root + "/a/b/f.txt").exists());
		assertEquals("data", new String(Files.readAllBytes(new File(root + "/d/f.txt").toPath())));

		// renameTo acts on the path held as the directory, so that path is pointed at the file
		// itself, not at its folder.
		fm.setDirectory(root + "/d/f.txt");
		fm.renameTo(new File(root + "/d/g.txt"));
		assertTrue(new File(root + "/d/g.txt").isFile());

		fm.setDirectory(root + "/d");
		fm.cutFileOverride("g.txt", root + "/d"); // onto itself: the data stays
		assertEquals("data", new String(Files.readAllBytes(new File(root + "/d/g.txt").toPath())));
		Files.write(new File(root + "/d/noext").toPath(), "x".getBytes());
		fm.setDirectory(root + "/d");
		fm.copyFile("noext", root + "/d"); // a name without extension gets a new name too
		// d now holds g.txt, noext and the renamed copy of noext, which makes three entries.
		assertEquals(3, new File(root + "/d").list().length);

		fm.setDirectory(root + "/c");
		// With true, the folder itself is removed and not only its contents, as the exists check
		// shows.
		fm.deleteAllFolder(true);
		assertFalse(new File(root + "/c").exists());
		// A blank directory makes newFolder throw FileManagerException.
		fm.setDirectory(" ");
		try {
			fm.newFolder();
			fail();
		} catch (FileManagerException expected) {
		}
	}

	/**
	 * Writes a one-sheet workbook named data: row 0 holds "name" and 2.5, and row 1 holds only
	 * "second", so the sheet spans 2 rows and 2 columns.
	 */
	private File workbook(Workbook wb, String name) throws Exception {
		Sheet sheet = wb.createSheet("data");
		Row row = sheet.createRow(0);
		row.createCell(0).setCellValue("name");
		row.createCell(1).setCellValue(2.5);
		sheet.createRow(1).createCell(0).setCellValue("second");
		File file = new File(tmp.getRoot(), name);
		FileOutputStream out = new FileOutputStream(file);
		wb.write(out);
		// Closing the stream finishes the file before the reader opens it.
		out.close();
		return file;
	}

	@Test
	public void excelReaderReadsXlsAndXlsx() throws Exception {
		// The same checks run for the binary xls format (HSSF) and the XML xlsx format (XSSF).
		for (String suffix : new String[] { "xls", "xlsx" }) {
			ReadExcelManagerByPOI reader = new ReadExcelManagerByPOI();
			reader.setFile(workbook("xls".equals(suffix) ? new HSSFWorkbook() : new XSSFWorkbook(), "t." + suffix));
			reader.setFileSuffix(suffix);
			assertEquals(1, reader.getSheetCount());
			reader.setSheetIndex(0);
			assertEquals("data", reader.getSheetName());
			assertEquals(2, reader.getSheetRows());
			assertEquals(2, reader.getSheetColumns());
			reader.setCellRow(0);
			// Row 0 yields its values typed: the text cell as a String and the numeric cell as the
			// Double 2.5.
			List<?> row = reader.getResult(reader.getCellRow());
			assertEquals(Arrays.asList("name", 2.5), row);
			reader.setCellCol(0);
			// With column 0 selected, the column reads down both rows: "name", then "second".
			assertEquals(Arrays.asList("name", "second"), reader.getResult(reader.getCellColumn()));
			assertEquals("name", reader.getValue(reader.getCell()));
			// Row 5 lies past the two written rows, so the result is an empty list rather than an
			// error.
			reader.setCellRow(5);
			assertEquals(0, reader.getResult(reader.getCellRow()).size());
		}
	}

	@Test
	public void propertiesManagerGivesTypedAndPlatformValues() {
		PropertiesManager pm = new PropertiesManager("project.properties");
		assertEquals("oracle", pm.getString("dataBase"));
		// setString changes the loaded values in memory, and "12" is then read back as an int, a
		// long and a double.
		pm.setString("size", "12");
		assertEquals(12, pm.getInt("size"));
		assertEquals(12L, pm.getLong("size"));
		assertEquals(12.0, pm.getDouble("size"), 0);
		pm.setString("upload.linux", "files/up");
		// A relative platform value is prefixed with the given base, so "files/up" under "/web/"
		// gives "/web/files/up". Only the upload.linux key is set, so the assertion holds where
		// that key is the one chosen.
		assertEquals("/web/files/up", pm.getStringAutoPlatform("upload", "/web/"));
		pm.setString("upload.linux", "/data/up");
		// A value that already starts with "/" is returned unchanged.
		assertEquals("/data/up", pm.getStringAutoPlatform("upload", "/web/"));
		try {
			// A missing key throws PropertiesException instead of returning null.
			pm.getString("missing");
			fail();
		} catch (PropertiesException expected) {
		}
		try {
			// A properties file that is not on the classpath fails at construction with
			// PropertiesException.
			new PropertiesManager("missing.properties");
			fail();
		} catch (PropertiesException expected) {
		}
	}
}
