/*
 * Exercises the base action helpers of SysDepartmentAction without a dispatcher: request
 * parameters, value stack access, translation by session language and response writing. setUp
 * loads the real language files into a mock servlet context. It then installs an ActionContext
 * holding a fresh value stack and that context. tearDown clears the thread's ActionContext so it
 * does not carry over into other tests. The session user starts with English, and tests change its
 * language preference in place.
 */
package org.pj.criterion.core.action;

import static org.junit.Assert.*;

import com.hl95.common.action.I18nConfigurationUtil;
import com.hl95.sys.action.SysDepartmentAction;
import com.hl95.sys.entity.SysDepartment;
import com.opensymphony.webwork.WebWorkStatics;
import com.opensymphony.xwork.ActionContext;
import com.opensymphony.xwork.util.OgnlValueStack;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.pj.framework.business.web.session.UserInfo;
import org.pj.framework.business.web.session.UserSession;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;

public class CriterionActionTest {

	private final SysDepartmentAction action = new SysDepartmentAction();
	private final MockHttpServletRequest request = new MockHttpServletRequest();
	private final MockHttpServletResponse response = new MockHttpServletResponse();
	private final UserInfo user = new UserInfo();

	@Before
	public void setUp() {
		MockServletContext sc = new MockServletContext();
		// Languages are loaded into the same servlet context that the ActionContext carries, so
		// resource lookups resolve against these files.
		I18nConfigurationUtil.getInstance(sc).loadLanguage();
		Map<Object, Object> context = new HashMap<Object, Object>();
		context.put(ActionContext.VALUE_STACK, new OgnlValueStack());
		context.put(WebWorkStatics.SERVLET_CONTEXT, sc);
		ActionContext.setContext(new ActionContext(context));
		user.setLanguagePreference("en");
		request.getSession().setAttribute(UserSession.SESSION_NAME, user);
		action.setServletRequest(request);
		action.setServletResponse(response);
	}

	@After
	public void tearDown() {
		ActionContext.setContext(null);
	}

	@Test
	public void readsRequestParameters() {
		request.addParameter("a", "1");
		request.addParameter("blank", " ");
		request.addParameter("many", new String[] { "x", "y" });
		request.addParameter("q", "a&b=c");
		assertEquals("1", action.getParameter("a"));
		// A blank parameter reads as null, yet returnParameters still lists it with an empty
		// value. It also URL-encodes & and = inside values, so a&b=c becomes a%26b%3Dc.
		assertNull(action.getParameter("blank"));
		assertArrayEquals(new String[] { "x", "y" }, action.getParameters("many"));
		assertNull(action.getParameters("none"));
		assertEquals("a=1&blank=&many=x&q=a%26b%3Dc", action.returnParameters());
		// A request with no parameters gives an empty string.
		assertEquals("", new SysDepartmentAction() {
			{
				setServletRequest(new MockHttpServletRequest());
			}
		}.returnParameters());
	}

	@Test
	public void pushesFindsAndPopsValueStackObjects() {
		SysDepartment d = new SysDepartment();
		d.setDepartmentNameEn("pushed");
		action.pushValueStack(d);
		assertEquals("pushed", action.findValueStack("departmentNameEn"));
		assertSame(d, action.popValueStack());
		// Once the object is popped, the name no longer resolves.
		assertNull(action.findValueStack("departmentNameEn"));
	}

	@Test
	public void translatesKeysBeansAndResourcesByTheSessionLanguage() {
		SysDepartment d = new SysDepartment();
		d.setDepartmentNameZh("中文");
		d.setDepartmentNameKo("한국어");
		// For English, departmentName maps to departmentNameEn. Yet with only the Chinese and
		// Korean names set, the test expects the Chinese value from geti18nByBean.
		assertEquals("departmentNameEn", action.geti18n("departmentName"));
		assertEquals("中文", action.geti18nByBean(d, "departmentName"));
		assertNull(action.geti18nByBean(null, "departmentName"));
		assertEquals("Department name", action.geti18nResource("department.name"));
		// An unknown key comes back as # followed by the key.
		assertEquals("#no.such.key", action.geti18nResource("no.such.key"));
		user.setLanguagePreference("ko");
		assertEquals("한국어", action.geti18nByBean(d, "departmentName"));
		assertEquals("부서 이름", action.geti18nResource("department.name"));
		// An unsupported language such as fr maps to the Chinese column.
		user.setLanguagePreference("fr");
		assertEquals("departmentNameZh", action.geti18n("departmentName"));
	}

	@Test
	public void writesTextHtmlXmlAndJson() throws Exception {
		// Each write sets a UTF-8 content type for its kind, and HTML also gets a no-cache header.
		// A new response per call keeps each assertion separate.
		action.writeHtmlByAction("<b>部门</b>");
		assertEquals("text/html;charset=UTF-8", response.getContentType());
		assertEquals("no-cache", response.getHeader("Cache-Control"));
		assertEquals("<b>部门</b>", response.getContentAsString());
		MockHttpServletResponse other = new MockHttpServletResponse();
		action.setServletResponse(other);
		action.writeTextByAction("t");
		assertEquals("text/plain;charset=UTF-8", other.getContentType());
		action.setServletResponse(other = new MockHttpServletResponse());
		action.writeXmlByAction("<x/>");
		assertEquals("text/xml;charset=UTF-8", other.getContentType());
		action.setServletResponse(other = new MockHttpServletResponse());
		action.writeJsonByAction("{}");
		assertEquals("{}", other.getContentAsString());
	}
}
