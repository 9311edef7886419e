/*
 * Checks the query builders against the department rows in the database of the shared Spring
 * context. Search strings become Hibernate criteria, which run through the department service with
 * a page of up to 100 rows, and the row counts are compared with the known data. Other tests check
 * how a value's prefix and suffix choose a search mode, that the restriction and projection
 * builders refuse blank keys and null values, and how many conditions addOr joins.
 */
package org.pj.criterion.core.util;

import static org.junit.Assert.*;

import com.hl95.sys.entity.SysDepartment;
import com.hl95.sys.service.SysDepartmentService;

import java.util.List;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.junit.Test;
import org.pj.criterion.core.dao.hibernate.support.ProjectionBuild;
import org.pj.criterion.core.dao.hibernate.support.ProjectionBuildException;
import org.pj.criterion.core.dao.hibernate.support.RestrictionBuild;
import org.pj.criterion.core.dao.hibernate.support.RestrictionBuildException;
import org.pj.criterion.core.service.TestContext;
import org.pj.framework.business.support.SearchMode;

public class QueryBuildTest {

	/**
	 * The service comes from TestContext, so every test class that uses it shares one Spring
	 * context and database.
	 */
	private final SysDepartmentService service = (SysDepartmentService) TestContext.bean("sysDepartmentService");

	@SuppressWarnings("unchecked")
	private List<SysDepartment> find(Criterion criterion) {
		// createPage(100, 1, 0) asks for page 1 with 100 rows per page, and every count asserted
		// below stays well under 100.
		return service.resultDataQuery(DetachedCriteria.forClass(SysDepartment.class).add(criterion), PageUtil.createPage(100, 1, 0));
	}

	@Test
	public void searchValuesBecomeCriteriaThatFindTheirRows() {
		assertEquals(2, find(SearchModelUtil.getSearchCriterion("departmentNameEn", "%part%", false)).size());
		assertEquals(1, find(SearchModelUtil.getSearchCriterion("departmentNameEn", "Sales%", false)).size());
		assertEquals(1, find(SearchModelUtil.getSearchCriterion("departmentNameEn", "Head office", false)).size());
		// "<S" finds every English name that sorts before "S", which is three rows.
		assertEquals(3, find(SearchModelUtil.getSearchCriterion("departmentNameEn", "<S", false)).size());
		// '_' of a like search matches itself only
		assertEquals(0, find(SearchModelUtil.getSearchCriterion("departmentNameEn", "%Sales_department%", false)).size());
	}

	@Test
	public void searchModesFollowTheValuePrefixAndSuffix() {
		// A % at both ends picks the anywhere mode, a leading % alone picks LIKE_START, and a
		// trailing % alone picks LIKE_END.
		assertEquals(SearchMode.LIKE_ANYWHERE_MODE, SearchModelUtil.getSearchMode("%abc%"));
		assertEquals(SearchMode.LIKE_START_MODE, SearchModelUtil.getSearchMode("%abc"));
		assertEquals(SearchMode.LIKE_END_MODE, SearchModelUtil.getSearchMode("abc%"));
		// Each comparison prefix picks its own mode, and a value with no prefix or % is an
		// equality search.
		assertEquals(SearchMode.GT_MODE, SearchModelUtil.getSearchMode(">5"));
		assertEquals(SearchMode.GE_MODE, SearchModelUtil.getSearchMode(">=5"));
		assertEquals(SearchMode.LT_MODEM, SearchModelUtil.getSearchMode("<5"));
		assertEquals(SearchMode.LE_MODE, SearchModelUtil.getSearchMode("<=5"));
		assertEquals(SearchMode.EQUAL_MODE, SearchModelUtil.getSearchMode("5"));
		// getSearchValue strips the marks of the mode, so "abc%" gives "abc" and "<=5" gives "5".
		assertEquals("abc", SearchModelUtil.getSearchValue("abc%", SearchMode.LIKE_END_MODE));
		assertEquals("5", SearchModelUtil.getSearchValue("<=5", SearchMode.LE_MODE));
		// The criterion's string form joins property, operator and stripped value with no spaces.
		assertEquals("level>5", SearchModelUtil.getSearchCriterion("level", ">5", false).toString());
		assertEquals("level<=5", SearchModelUtil.getSearchCriterion("level", "<=5", false).toString());
		// A null value yields no criterion at all.
		assertNull(SearchModelUtil.getSearchCriterion("level", null, false));
	}

	@Test
	public void restrictionBuildRefusesBlankKeysAndNullValues() {
		try {
			// A key made only of whitespace counts as blank.
			RestrictionBuild.eq(" ", "x");
			fail();
		} catch (RestrictionBuildException expected) {
		}
		try {
			RestrictionBuild.likeAnyWhere("name", null);
			fail();
		} catch (RestrictionBuildException expected) {
		}
		try {
			RestrictionBuild.between("level", 1, null);
			fail();
		} catch (RestrictionBuildException expected) {
		}
		try {
			ProjectionBuild.sum("");
			fail();
		} catch (ProjectionBuildException expected) {
		}
		// A valid key gives a sum projection that renders as sum(property).
		assertEquals("sum(level)", ProjectionBuild.sum("level").toString());
	}

	@Test
	public void addOrJoinsTwoToFiveConditionsOnly() {
		String[] keys = { "departmentLevel", "departmentLevel" };
		// One operator is applied to each key/value pair: departmentLevel = 1 or = 2, three rows
		// in all.
		assertEquals(3, find(CriteriaFactory.addOr("=", keys, new Object[] { 1, 2 })).size());
		// Operators may differ per pair: = 1 or < 3 matches the same three rows.
		assertEquals(3, find(CriteriaFactory.addOr(new String[] { "=", "<" }, keys, new Object[] { 1, 3 })).size());
		Criterion c = CriteriaFactory.eq("departmentLevel", 1);
		// Five criteria is the largest number addOr joins; one criterion or six give null.
		assertNotNull(CriteriaFactory.addOr(new Criterion[] { c, c, c, c, c }));
		assertNull(CriteriaFactory.addOr(new Criterion[] { c }));
		assertNull(CriteriaFactory.addOr(new Criterion[] { c, c, c, c, c, c }));
		// Value or operator arrays whose length differs from the keys also give null.
		assertNull(CriteriaFactory.addOr("=", keys, new Object[] { 1 }));
		assertNull(CriteriaFactory.addOr(new String[] { "=" }, keys, new Object[] { 1, 2 }));
	}
}
