/*
 * Tests the generic service and Hibernate DAO against the Spring test context. It covers saving,
 * reading and deleting through the service, counting and paging, DAO criteria and named-query
 * lookups, session cleanup on failure, refused arguments and CLOB saving. The DAO field is the
 * object the service itself uses, so both work on one database. Two tests subclass the DAO to
 * record the last session it opened, then check that the session is closed after an exception.
 */
package org.pj.criterion.core.service;

import static org.junit.Assert.*;

import com.hl95.sys.entity.SysDepartment;
import com.hl95.sys.service.SysDepartmentService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.junit.Test;
import org.pj.criterion.core.dao.hibernate.CriterionHibernateDao;
import org.pj.criterion.core.dao.hibernate.HibernateAccessException;
import org.pj.criterion.core.dao.hibernate.support.RestrictionBuild;
import org.pj.criterion.core.exception.DataAccessException;
import org.pj.criterion.core.exception.ServiceCallException;
import org.pj.criterion.core.util.PageUtil;

public class CriterionServiceTest {

	private final SysDepartmentService service = (SysDepartmentService) TestContext.bean("sysDepartmentService");

	@SuppressWarnings("unchecked")
	private final CriterionHibernateDao<SysDepartment> dao = (CriterionHibernateDao<SysDepartment>) service.getCriterionDao();

	private static SysDepartment department(String name, int level) {
		SysDepartment d = new SysDepartment();
		d.setDepartmentNameZh(name);
		d.setDepartmentLevel(level);
		return d;
	}

	@Test
	public void savesFindsUpdatesAndDeletesThroughTheService() {
		SysDepartment d = department("crud", 7);
		service.saveEntity(d);
		assertNotNull(d.getId());
		assertEquals("crud", service.getEntityById(d.getId()).getDepartmentNameZh());
		assertEquals("crud", service.getEntityByIdForUpdate(d.getId()).getDepartmentNameZh());
		d.setDepartmentNameZh("crud2");
		service.updateEntity(d);
		assertEquals("crud2", service.getEntityById(d.getId()).getDepartmentNameZh());
		SysDepartment e = department("crud3", 7);
		service.saveOrUpdate(e);
		List<Long> ids = new ArrayList<Long>();
		for (SysDepartment saved : service.getEntityAll()) {
			ids.add(saved.getId());
		}
		assertTrue(ids.containsAll(Arrays.asList(d.getId(), e.getId())));
		assertEquals("id", service.getIdName(SysDepartment.class));
		// Deletion is tested both by id, cast to Serializable to pick that overload, and by
		// entity.
		service.deleteEntity((Serializable) d.getId());
		service.deleteEntity(service.getEntityById(e.getId()));
		assertNull(service.getEntityById(d.getId()));
		assertNull(service.getEntityById(e.getId()));
	}

	@Test
	public void countsAndPagesCriteria() {
		// Two departments have level 2, so page 2 with a page size of 1 holds exactly one row, id
		// 3.
		DetachedCriteria count = DetachedCriteria.forClass(SysDepartment.class).add(RestrictionBuild.eq("departmentLevel", 2));
		assertEquals(2, service.resultCountQuery(count));
		DetachedCriteria data = DetachedCriteria.forClass(SysDepartment.class).add(RestrictionBuild.eq("departmentLevel", 2));
		// createPage arguments are page size 1, page 2 and a total of 2.
		List<SysDepartment> page2 = service.resultDataQuery(data, PageUtil.createPage(1, 2, 2));
		assertEquals(1, page2.size());
		assertEquals(Long.valueOf(3), page2.get(0).getId());
	}

	@Test
	public void daoFindsByCriteriaAndNamedQueries() {
		assertEquals(2, dao.findByCriteria(RestrictionBuild.eq("departmentLevel", 2)).size());
		assertEquals(2, dao.findByCriteria(Arrays.asList(RestrictionBuild.eq("departmentLevel", 2))).size());
		SysDepartment one = (SysDepartment) dao.findObjectByCriteria(RestrictionBuild.eq("departmentLevel", 1));
		assertEquals(Long.valueOf(1), one.getId());
		// the parent is loaded with its child, usable after the session closed
		assertEquals("总公司", dao.getById(2L).getParentId().getDepartmentNameZh());

		// Named-query parameters pair names with values by position. Level 2 matches two rows, and
		// page 2 of size 1 returns id 3.
		String[] names = { "level" };
		Object[] values = { 2 };
		assertEquals(2, dao.findByNamedQuery("departmentByLevel", names, values).size());
		assertEquals(1, dao.findListByNamedQuery("departmentByLevel", names, values, PageUtil.createPage(1, 2, 2)).size());
		assertEquals(Long.valueOf(3), dao.findByNamedQuery("departmentByLevel", names, values, PageUtil.createPage(1, 2, 2)).get(0).getId());
		assertEquals(Long.valueOf(1), ((SysDepartment) dao.findObjectByNamedQuery("departmentByLevel", names, new Object[] { 1 })).getId());
		// departmentCount is expected to return one number equal to the count of all departments.
		assertEquals(dao.getEntityAll().size(), ((Number) dao.findObjectByNamedQuery("departmentCount")).intValue());
	}

	@Test
	public void namedQueriesCloseTheirSessionWhenTheyFail() {
		// A one-element array lets the anonymous subclass record the session it opened.
		final Session[] opened = new Session[1];
		CriterionHibernateDao<SysDepartment> recording = new CriterionHibernateDao<SysDepartment>() {
			@Override
			public Session getHibernateSession() {
				return opened[0] = super.getHibernateSession();
			}
		};
		// The recording DAO is wired to the shared session factory by hand.
		recording.setSessionFactory((SessionFactory) TestContext.bean("sessionFactory"));
		try {
			// Level 2 matches two rows, which this single-object lookup is expected to reject with
			// HibernateException.
			recording.findObjectByNamedQuery("departmentByLevel", new String[] { "level" }, new Object[] { 2 });
			fail();
		} catch (HibernateException expected) {
		}
		assertFalse(opened[0].isOpen());
		try {
			recording.findByNamedQuery("noSuchQuery");
			fail();
		} catch (HibernateException expected) {
		}
		assertFalse(opened[0].isOpen());
	}

	@Test
	public void refusesMissingDaoIdsAndUnmappedClasses() {
		try {
			// A service with no DAO set, a null id and a class without a Hibernate mapping are
			// each refused with their own exception.
			new CriterionService<SysDepartment>().getEntityAll();
			fail();
		} catch (DataAccessException expected) {
		}
		try {
			service.getEntityById(null);
			fail();
		} catch (ServiceCallException expected) {
		}
		try {
			service.getIdName(String.class);
			fail();
		} catch (HibernateAccessException expected) {
		}
	}

	@Test
	public void savesAndUpdatesClobFields() throws Exception {
		final Session[] opened = new Session[1];
		CriterionHibernateDao<ClobEntity> clobDao = new CriterionHibernateDao<ClobEntity>() {
			@Override
			public Session getHibernateSession() {
				return opened[0] = super.getHibernateSession();
			}
		};
		clobDao.setSessionFactory((SessionFactory) TestContext.bean("sessionFactory"));
		CriterionService<ClobEntity> clobService = new CriterionService<ClobEntity>();
		clobService.setCriterionDao(clobDao);

		ClobEntity entity = new ClobEntity();
		entity.setName("lob");
		// Field names and text builders are paired by position, so content receives first text.
		clobService.doSaveEntityWithClob(entity, new String[] { "content" }, new StringBuilder[] { new StringBuilder("first text") });
		assertEquals("first text", content(clobService, entity.getId()));

		clobService.doUpdateEntityWithClob(ClobEntity.class, entity.getId(), new String[] { "content" },
				new StringBuilder[] { new StringBuilder("second text") });
		assertEquals("second text", content(clobService, entity.getId()));

		// a failure closes the session and rolls the transaction back
		try {
			// Id 999 is expected to have no row, so the update fails and the recorded session must
			// be closed afterwards.
			clobService.doUpdateEntityWithClob(ClobEntity.class, 999L, new String[] { "content" }, new StringBuilder[] { new StringBuilder() });
			fail();
		} catch (HibernateException expected) {
		}
		assertFalse(opened[0].isOpen());
		try {
			// A null text builder throws NullPointerException, and the session is still expected
			// to be closed.
			clobService.doSaveEntityWithClob(new ClobEntity(), new String[] { "content" }, new StringBuilder[] { null });
			fail();
		} catch (NullPointerException expected) {
		}
		assertFalse(opened[0].isOpen());
	}

	private static String content(CriterionService<ClobEntity> service, Serializable id) throws Exception {
		// Opens its own session, closed in finally, to read the stored CLOB back.
		org.hibernate.Session session = service.getCriterionDao().getHibernateSession();
		try {
			ClobEntity e = (ClobEntity) session.get(ClobEntity.class, id);
			Hibernate.initialize(e);
			// Clob.getSubString is 1-based, so reading from 1 for the full length returns the
			// whole text.
			return e.getContent().getSubString(1, (int) e.getContent().length());
		} finally {
			session.close();
		}
	}
}
