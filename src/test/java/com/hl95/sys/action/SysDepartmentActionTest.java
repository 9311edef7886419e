/*
 * Drives the department action end to end through WebWork's dispatcher, against a Spring context
 * started by the platform listener, with a session user built for each request. start must run
 * before any test. It starts the context from applicationContext.xml, initializes the dispatcher
 * and fetches the department service, which is used to check the database directly. Each run call
 * replaces response and stack, so assertions read only the last request. The tests cover searching
 * and paging, failed conversions, viewing, saving under different database settings, deleting,
 * both exports and refusal of requests outside the user's menus.
 */
package com.hl95.sys.action;

import static org.junit.Assert.*;

import com.hl95.sys.entity.SysDepartment;
import com.hl95.sys.entity.SysEmployee;
import com.hl95.sys.service.SysDepartmentService;
import com.opensymphony.webwork.dispatcher.DispatcherUtils;
import com.opensymphony.webwork.dispatcher.mapper.ActionMapping;
import com.opensymphony.xwork.util.OgnlValueStack;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletException;

import org.hibernate.criterion.DetachedCriteria;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.pj.criterion.core.dao.hibernate.support.RestrictionBuild;
import org.pj.criterion.core.support.properties.PropertiesManager;
import org.pj.criterion.core.util.PageUtil;
import org.pj.framework.business.web.session.UserInfo;
import org.pj.framework.business.web.session.UserSession;
import org.pj.framework.business.web.session.UserSessionException;
import org.pj.framework.business.web.startup.PlatformLoaderListener;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/** The department action as WebWork dispatches it, with the Spring context the listener starts. */
public class SysDepartmentActionTest {

	/**
	 * One servlet context serves the whole class. The listener and dispatcher are initialized with
	 * it, and the save test later reads the IntranetProperties.cfg attribute from it.
	 */
	private static final MockServletContext sc = new MockServletContext();
	private static final PlatformLoaderListener listener = new PlatformLoaderListener();
	private static SysDepartmentService service;

	private MockHttpServletResponse response;
	private OgnlValueStack stack;

	@BeforeClass
	public static void start() {
		sc.addInitParameter("contextConfigLocation", "classpath:applicationContext.xml");
		listener.contextInitialized(new ServletContextEvent(sc));
		DispatcherUtils.initialize(sc);
		service = (SysDepartmentService) WebApplicationContextUtils.getWebApplicationContext(sc).getBean("sysDepartmentService");
	}

	@AfterClass
	public static void stop() {
		listener.contextDestroyed(new ServletContextEvent(sc));
	}

	/**
	 * A null role leaves the session without a user, for the refusal test. Otherwise the employee
	 * id is e plus the role, e.g. role 2 gives e2, which the save test expects in createdBy and
	 * updatedBy.
	 */
	static MockHttpServletRequest request(String method, Long role, String language) {
		MockHttpServletRequest request = new MockHttpServletRequest(sc, "POST", "/sys/sysDepartment!" + method + ".dhtml");
		if (role != null) {
			UserInfo user = new UserInfo();
			SysEmployee employee = new SysEmployee();
			employee.setEmpId("e" + role);
			user.setEmployee(employee);
			user.setRoleIds(new Long[] { role });
			user.setLanguagePreference(language);
			user.setHistoryId("0101");
			request.getSession().setAttribute(UserSession.SESSION_NAME, user);
		}
		return request;
	}

	private MockHttpServletResponse run(MockHttpServletRequest request, String method) throws Exception {
		response = new MockHttpServletResponse();
		// The mapping names the action, namespace and method explicitly. The request URI still
		// matters, though, because the refusal test changes it and expects a rejection.
		DispatcherUtils.getInstance().serviceAction(request, response, sc, new ActionMapping("sysDepartment", "/sys", method, null));
		// The dispatcher leaves its value stack on the request, so action properties can be read
		// after the call.
		stack = (OgnlValueStack) request.getAttribute("webwork.valueStack");
		return response;
	}

	private SysDepartment findByName(String name) {
		// Queries by English name directly through the service and returns the first match or
		// null.
		List<SysDepartment> found = service.resultDataQuery(DetachedCriteria.forClass(SysDepartment.class)
				.add(RestrictionBuild.eq("departmentNameEn", name)), PageUtil.createPage(10, 1, 0));
		return found.isEmpty() ? null : found.get(0);
	}

	@Test
	public void listsSearchedDepartmentsPageByPage() throws Exception {
		MockHttpServletRequest request = request("list", 1L, "en");
		// The search matches two departments. With page size 1 and row offset 1 the second match
		// is shown, reported as page 2 of a total of 2.
		request.addParameter("searchName", "%part%");
		request.addParameter("limit", "1");
		request.addParameter("start", "1");
		assertEquals("/WEB-INF/jsp/sys/sysDepartmentList.jsp", run(request, "list").getForwardedUrl());
		List<?> list = (List<?>) stack.findValue("proxyEntityList");
		assertEquals(1, list.size());
		assertEquals("Sales department", ((SysDepartment) list.get(0)).getDepartmentNameEn());
		assertEquals(2, stack.findValue("page.totalCount"));
		assertEquals(2, stack.findValue("page.currentPage"));
	}

	@Test
	public void listsAllDepartmentsForASearchWithNoValue() throws Exception {
		MockHttpServletRequest request = request("list", 1L, "en");
		// The test expects this value to add no condition, so the total equals the count of all
		// departments.
		request.addParameter("searchName", "<=");
		assertEquals("/WEB-INF/jsp/sys/sysDepartmentList.jsp", run(request, "list").getForwardedUrl());
		assertEquals(service.getEntityAll().size(), stack.findValue("page.totalCount"));
	}

	@Test
	public void sendsNumbersThatDoNotConvertBackToTheListAndSavesNothing() throws Exception {
		MockHttpServletRequest request = request("list", 1L, "en");
		// A limit that cannot be converted to a number redirects back to the list. The same
		// happens for a non-numeric level on edit, and nothing is saved.
		request.addParameter("limit", "abc");
		assertEquals("/sys/sysDepartment!list.dhtml", run(request, "list").getRedirectedUrl());
		request = request("edit", 1L, "en");
		request.addParameter("sysDepartment.departmentNameEn", "Not a level");
		request.addParameter("sysDepartment.departmentLevel", "abc");
		assertEquals("/sys/sysDepartment!list.dhtml", run(request, "edit").getRedirectedUrl());
		assertNull(findByName("Not a level"));
	}

	@Test
	public void viewsOneDepartment() throws Exception {
		// Role 2 with Chinese selected views department 5. Its parent is expected to be 研发部, read
		// through the proxy entity's parentId.
		MockHttpServletRequest request = request("view", 2L, "zh");
		request.addParameter("sysDepartment.id", "5");
		assertEquals("/WEB-INF/jsp/sys/sysDepartmentView.jsp", run(request, "view").getForwardedUrl());
		assertEquals("研发部", stack.findValue("proxyEntity.parentId.departmentNameZh"));
	}

	private void edit(String id, String name) throws Exception {
		edit(1L, id, name);
	}

	/**
	 * Every edit posts level 3 and parent 2. A null id creates a department and any other id
	 * updates that one; success redirects to the list.
	 */
	private void edit(long role, String id, String name) throws Exception {
		MockHttpServletRequest request = request("edit", role, "en");
		if (id != null) {
			request.addParameter("sysDepartment.id", id);
		}
		request.addParameter("sysDepartment.departmentNameEn", name);
		request.addParameter("sysDepartment.departmentLevel", "3");
		request.addParameter("sysDepartment.parentId.id", "2");
		assertEquals("/sys/sysDepartment!list.dhtml", run(request, "edit").getRedirectedUrl());
	}

	@Test
	public void createsUpdatesAndDeletesDepartmentsOnEachDatabasePath() throws Exception {
		// The database settings live in the properties manager held by the servlet context, so
		// changing them switches the save path for the next requests.
		PropertiesManager pm = (PropertiesManager) sc.getAttribute("IntranetProperties.cfg");
		edit(null, "Created");
		SysDepartment created = findByName("Created");
		assertEquals("e1", created.getCreatedBy());
		assertEquals("e1", created.getUpdatedBy());
		assertNotNull(created.getCreated());
		// A new department is expected to start with useYn N and both createdBy and updatedBy set
		// to the creating employee.
		assertEquals("N", created.getUseYn());
		assertEquals(Long.valueOf(2), created.getParentId().getId());

		// Updating as role 2 changes updatedBy to e2 but keeps created and createdBy from the
		// first save.
		edit(2L, created.getId().toString(), "Updated 10g");
		SysDepartment updated = findByName("Updated 10g");
		assertEquals(created.getId(), updated.getId());
		assertEquals(created.getCreated(), updated.getCreated());
		assertEquals("e1", updated.getCreatedBy());
		assertEquals("e2", updated.getUpdatedBy());
		// The finally block restores the default database settings, so later requests run on the
		// default path even if an edit fails.
		try {
			pm.setString("oracleVersion", "oracle9i");
			edit(created.getId().toString(), "Updated 9i");
			assertEquals(created.getId(), findByName("Updated 9i").getId());
			pm.setString("dataBase", "sqlserver");
			edit(null, "Created sqlserver");
			pm.setString("dataBase", "mysql");
			edit(null, "Created mysql");
		} finally {
			pm.setString("dataBase", "oracle");
			pm.setString("oracleVersion", "oracle10g");
		}
		SysDepartment second = findByName("Created sqlserver");
		SysDepartment third = findByName("Created mysql");

		MockHttpServletRequest request = request("delete", 1L, "en");
		// One delete request removes several departments, given as repeated itemlist values.
		request.addParameter("itemlist", new String[] { created.getId().toString(), second.getId().toString(), third.getId().toString() });
		assertEquals("/sys/sysDepartment!list.dhtml", run(request, "delete").getRedirectedUrl());
		assertNull(findByName("Updated 9i"));
		assertNull(findByName("Created sqlserver"));
		assertNull(findByName("Created mysql"));
	}

	@Test
	public void exportsTheListAsCsvAttachment() throws Exception {
		MockHttpServletRequest request = request("export", 1L, "en");
		request.addParameter("searchName", "Sales%");
		run(request, "export");
		assertEquals("attachment; filename=expData.csv", response.getHeader("Content-disposition"));
		// The expected line endings follow the platform separator, and the bytes are decoded as
		// GBK, the encoding this test expects the export to use.
		assertEquals("id,Department name,Level\r\n3,Sales department,2\r\n".replace("\r\n", System.lineSeparator()),
				new String(response.getContentAsByteArray(), "GBK"));
	}

	@Test
	public void exportsExcelFilesAndDeletesThem() throws Exception {
		// Called directly on a bare action with only a response set. The file's bytes are expected
		// to be sent with the Excel content type, and the file deleted afterwards.
		SysDepartmentAction action = new SysDepartmentAction();
		action.setServletResponse(response = new MockHttpServletResponse());
		File file = File.createTempFile("departments", ".xls");
		Files.write(file.toPath(), new byte[] { 1, 2, 3 });
		action.doExportExcel(file);
		assertEquals("attachment; filename=" + file.getName(), response.getHeader("Content-disposition"));
		assertEquals("application/vnd.ms-excel", response.getContentType());
		assertArrayEquals(new byte[] { 1, 2, 3 }, response.getContentAsByteArray());
		assertFalse(file.exists());
	}

	/**
	 * A refused request surfaces as a ServletException from the dispatcher whose root cause is
	 * UserSessionException.
	 */
	private void assertRefused(MockHttpServletRequest request) throws Exception {
		try {
			run(request, "list");
			fail();
		} catch (ServletException e) {
			assertTrue(e.getRootCause() instanceof UserSessionException);
		}
	}

	@Test
	public void refusesRequestsOutsideTheUsersMenus() throws Exception {
		// Role 3 lacks this menu, and a null role has no user. A URI naming another action is
		// refused even with a host header that contains this action's path, while role 2 is
		// allowed.
		assertRefused(request("list", 3L, "en"));
		assertRefused(request("list", null, null));
		MockHttpServletRequest otherAction = request("list", 1L, "en");
		otherAction.setRequestURI("/sys/sysMenu!list.dhtml");
		assertRefused(otherAction);
		otherAction.addHeader("host", "localhost:8080/sys/sysDepartment.dhtml");
		assertRefused(otherAction);
		assertNotNull(run(request("list", 2L, "en"), "list").getForwardedUrl());
	}
}
