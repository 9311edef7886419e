/*
 * Checks small utilities without touching the database: page arithmetic, the date converter
 * registered for bean conversion, reflection helpers on entities, the string and date helpers used
 * by tags and searches, and MsgUtil's numbered messages.
 */
package org.pj.criterion.core.util;

import static org.junit.Assert.*;

import com.hl95.sys.entity.SysDepartment;
import com.hl95.sys.entity.SysMenu;

import java.net.URLDecoder;
import java.util.Date;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.ConvertUtils;
import org.junit.Test;
import org.pj.criterion.core.action.CriterionAction;
import org.pj.criterion.core.support.converter.DateConverter;

public class UtilTest {

	@Test
	public void pagesBeginAtTheFirstRowOfTheCurrentPage() {
		// With ten rows per page on page 3 of 25 rows, the begin index is (3-1)*10 = 20, and 25
		// rows need three pages.
		Page page = PageUtil.createPage(10, 3, 25);
		assertEquals(20, page.getBeginIndex());
		assertEquals(10, page.getEveryPage());
		assertEquals(3, page.getTotalPage());
		assertEquals(0, PageUtil.createPage(10, 1, 0).getBeginIndex());
	}

	@Test
	public void dateConverterParsesItsPatternAndPassesDatesThrough() {
		// Registers the project's converters with ConvertUtils, so the next line converts the
		// String to a Date through them.
		CriterionAction.registConverter();
		Date date = (Date) ConvertUtils.convert("2024-02-29", Date.class);
		// A leap day parses, and a date-only pattern leaves the time at midnight.
		assertEquals("2024-02-29 00:00", DateFormatUtil.format(date, "yyyy-MM-dd HH:mm"));
		DateConverter converter = new DateConverter("yyyy-MM-dd");
		// A value that is already a Date comes back as the same object.
		assertSame(date, converter.convert(Date.class, date));
		// Blank and null strings convert to null rather than failing.
		assertNull(converter.convert(Date.class, " "));
		assertNull(converter.convert(Date.class, null));
		try {
			// Text that does not fit the pattern raises ConversionException.
			converter.convert(Date.class, "29/02/2024");
			fail();
		} catch (ConversionException expected) {
		}
	}

	@Test
	public void beanUtilReadsAndWritesPropertiesAndFieldsOfSuperclasses() throws Exception {
		SysDepartment d = new SysDepartment();
		BeanUtil.setValue(d, "departmentNameEn", "x");
		// Setting an unknown property is accepted without an error.
		BeanUtil.setValue(d, "noSuchProperty", "x");
		assertEquals("x", BeanUtil.getValue(d, "departmentNameEn"));
		assertNull(BeanUtil.getValue(d, "departmentNameFr"));
		assertNull(BeanUtil.getValue(null, "departmentNameEn"));
		assertEquals(Long.class, BeanUtil.getPropertyType(SysDepartment.class, "id"));
		assertEquals("x", BeanUtil.forceGetProperty(d, "departmentNameEn"));
		// A SysDepartment has one field of its own type and none of type SysMenu.
		assertEquals(1, BeanUtil.getFieldsByType(d, SysDepartment.class).size());
		assertEquals(0, BeanUtil.getFieldsByType(d, SysMenu.class).size());
		try {
			BeanUtil.getDeclaredField(d, "nothing");
			fail();
		} catch (NoSuchFieldException expected) {
		}
	}

	@Test
	public void stringRulesOfTheTagsAndSearches() {
		// Text longer than the limit is cut to the limit and gets "...", while text exactly at the
		// limit is left as it is.
		assertEquals("abcdef...", StringUtil.limitLength("abcdefg", 6));
		assertEquals("abcdef", StringUtil.limitLength("abcdef", 6));
		assertEquals("", StringUtil.limitLength(null, 6));
		assertNull(StringUtil.defaultIfEmpty(""));
		assertEquals("-", StringUtil.defaultIfEmpty(null, "-"));
		// The outer % wildcards are kept, while the inner "_" and backslash are escaped.
		assertEquals("%a\\_b\\\\%", StringUtil.escapeSQLLike("%a_b\\%"));
		assertEquals("Network lab", StringUtil.removeHTMLAttribute("<b class=\"x\">Network</b> lab"));
		assertNull(DateFormatUtil.parse("x", "yyyy"));
		assertEquals("", DateFormatUtil.format(null, "yyyy"));
		// getCurrentDate(false) gives today with the time set to midnight.
		assertEquals("00:00", DateFormatUtil.format(DateFormatUtil.getCurrentDate(false), "HH:mm"));
	}

	@Test
	public void msgUtilGivesUrlEncodedNumberedMessages() throws Exception {
		// Message texts come URL-encoded in UTF-8, and an unknown number gives the unknown-error
		// text.
		assertEquals("操作成功", URLDecoder.decode(MsgUtil.msgDes(0), "utf-8"));
		assertEquals("未知错误", URLDecoder.decode(MsgUtil.msgDes(99), "utf-8"));
		MsgUtil.msgLogOut("logged under the caller's class", UtilTest.class);
	}
}
