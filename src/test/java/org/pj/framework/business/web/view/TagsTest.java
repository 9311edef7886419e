/*
 * Runs the JSP tags on mock requests and checks what they decide or write. A static block
 * registers the shared Spring context as the root web application context and loads the languages
 * once. Each test pushes values onto a WebWork value stack and puts a UserInfo in the session,
 * then runs a tag through start, which returns doStartTag's result, or through output, which
 * returns what the tag wrote. The results depend on the menus, roles and departments in the test
 * database.
 */
package org.pj.framework.business.web.view;

import static org.junit.Assert.*;

import com.hl95.common.action.I18nConfigurationUtil;
import com.hl95.sys.entity.SysDepartment;
import com.hl95.sys.service.SysDepartmentService;
import com.hl95.sys.service.SysMenuService;
import com.opensymphony.xwork.util.OgnlValueStack;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.junit.Test;
import org.pj.criterion.core.service.TestContext;
import org.pj.framework.business.web.session.UserInfo;
import org.pj.framework.business.web.session.UserSession;
import org.pj.framework.business.web.vview.ModalPromptBoxTag;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;

public class TagsTest {

	/**
	 * Static, so the context and loaded languages are shared by every test in the class.
	 */
	private static final MockServletContext sc = new MockServletContext();
	static {
		// The tags look up services through the root web application context attribute, so the
		// shared test context is placed there.
		sc.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, TestContext.get());
		I18nConfigurationUtil.getInstance(sc).loadLanguage();
	}

	/**
	 * JUnit creates a new instance for each test method, so each test gets its own stack.
	 */
	private final OgnlValueStack stack = new OgnlValueStack();
	/**
	 * Each start call replaces this field, so output reads only what the last tag wrote.
	 */
	private MockHttpServletResponse response;

	private UserInfo user(long role, String language, String historyId) {
		UserInfo user = new UserInfo();
		user.setRoleIds(new Long[] { role });
		user.setLanguagePreference(language);
		// The history id is the menu id the tags treat as the current page.
		user.setHistoryId(historyId);
		return user;
	}

	/** Runs the tag for the user with the value stack; returns doStartTag's result. */
	private int start(TagSupport tag, UserInfo user) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest(sc);
		request.getSession().setAttribute(UserSession.SESSION_NAME, user);
		// The tags read their values from the stack stored under this request attribute.
		request.setAttribute("webwork.valueStack", stack);
		response = new MockHttpServletResponse();
		// UTF-8 lets the Chinese and Korean output read back intact.
		response.setCharacterEncoding("UTF-8");
		MockPageContext pageContext = new MockPageContext(sc, request, response);
		tag.setPageContext(pageContext);
		int result = tag.doStartTag();
		// Every tag must let the rest of the page run after its end tag.
		assertEquals(Tag.EVAL_PAGE, tag.doEndTag());
		// Flushing the page writer moves the tag's output into the mock response before it is
		// read.
		pageContext.getOut().flush();
		return result;
	}

	private String output(TagSupport tag, UserInfo user) throws Exception {
		start(tag, user);
		return response.getContentAsString();
	}

	@Test
	public void permissionTagsShowTheirBodyByTheRolesPermissions() throws Exception {
		// Role 1 holds create, edit and delete on menu 0101 and role 2 holds none of them, as the
		// assertions show.
		UserInfo editor = user(1, "zh", "0101");
		UserInfo viewer = user(2, "en", "0101");
		TagSupport[] granted = { new CreatePermissionTag(), new EditPermissionTag(), new DeletePermissionTag() };
		TagSupport[] missing = { new NotCreatePermissionTag(), new NotEditPermissionTag(), new NotDeletePermissionTag() };
		for (int i = 0; i < granted.length; i++) {
			// Each granted tag and its Not counterpart decide opposite ways for the same user.
			assertEquals(Tag.EVAL_BODY_INCLUDE, start(granted[i], editor));
			assertEquals(Tag.SKIP_BODY, start(missing[i], editor));
			assertEquals(Tag.SKIP_BODY, start(granted[i], viewer));
			assertEquals(Tag.EVAL_BODY_INCLUDE, start(missing[i], viewer));
		}
		// no permission on a menu that is not in use
		assertEquals(Tag.SKIP_BODY, start(new CreatePermissionTag(), user(1, "zh", "9999")));
	}

	@Test
	public void toolbarsNameTheCurrentMenuAndItsParents() throws Exception {
		// The toolbar writes the current menu's name and a trail of its parents separated by
		// "&gt".
		assertTrue(output(new HistoryToolBarTag(), user(1, "zh", "0101")).contains("部门管理</td>"));
		assertTrue(response.getContentAsString().contains("&gt系统管理&gt部门管理&nbsp;"));
		// For menu 9999, which is not in use, the title cell stays empty.
		assertTrue(output(new HistoryToolBarTag(), user(1, "zh", "9999")).contains("font-size:15px;\"></td>"));
		// The vview toolbar renders the trail as links in the user's language, with the parent
		// before the current menu.
		String breadcrumb = output(new org.pj.framework.business.web.vview.HistoryToolBarTag(), user(2, "en", "0101"));
		assertTrue(breadcrumb, breadcrumb.matches("(?s).*<a>System</a>.*<li><a>Department management</a></li>.*"));
		// No list item is written when the menu is not in use.
		assertFalse(output(new org.pj.framework.business.web.vview.HistoryToolBarTag(), user(1, "en", "9999")).contains("<li>"));
	}

	@Test
	public void leftMenuListsTheChildrenTheRolesMayView() throws Exception {
		SysMenuService menus = (SysMenuService) TestContext.bean("sysMenuService");
		// The left menu lists the children of the menu on top of the stack, here the parent of
		// 0101.
		stack.push(menus.getSysMenuByMenuIdUse("0101").getParentId());
		String html = output(new LeftMenuPermissionTag(), user(2, "ko", "0101"));
		// Role 2 may view the department page, so its link is written with the Korean name.
		assertTrue(html, html.contains("reloadMain('/sys/sysDepartment.dhtml');\">부서 관리</td>"));
		// Role 3 may view none of those children, so no link is written.
		assertFalse(output(new LeftMenuPermissionTag(), user(3, "ko", "0101")).contains("reloadMain"));
	}

	@Test
	public void propertyTagShowsLaboratoriesByTheirParentAndFallsBackToChinese() throws Exception {
		PropertyI18nTag tag = new PropertyI18nTag();
		tag.setValue("departmentName");
		// Department 5 is pushed so the tag reads departmentName in the user's language; French
		// has no name of its own and falls back to Chinese.
		stack.push(((SysDepartmentService) TestContext.bean("sysDepartmentService")).getEntityById(5L));
		assertEquals("R&D department", output(tag, user(1, "en", "0101")));
		assertEquals("研发部", output(tag, user(1, "fr", "0101")));
		stack.pop();
		SysDepartmentService service = (SysDepartmentService) TestContext.bean("sysDepartmentService");
		SysDepartment chineseOnly = new SysDepartment();
		chineseOnly.setDepartmentNameZh("仅中文");
		// The department is saved before use and deleted afterwards, so the database keeps only
		// its earlier rows.
		service.saveEntity(chineseOnly);
		stack.push(chineseOnly);
		// With only the Chinese name set, an English request falls back to it.
		assertEquals("仅中文", output(tag, user(1, "en", "0101")));
		service.deleteEntity(chineseOnly);
		Map<String, Object> form = new HashMap<String, Object>();
		form.put("titleZh", "标题");
		stack.push(form);
		tag.setValue("titleEn");
		// A missing value prints as the text "null" unless emptyStr is set, in which case it
		// prints as an empty string.
		assertEquals("null", output(tag, user(1, "en", "0101")));
		tag.setEmptyStr(true);
		assertEquals("", output(tag, user(1, "en", "0101")));
		// A base name gets the language suffix and falls back to the Zh key, so "title" in English
		// finds only titleZh.
		tag.setValue("title");
		assertEquals("标题", output(tag, user(1, "en", "0101")));
	}

	@Test
	public void pagingUrlsLeadToThePreviousAndNextPage() throws Exception {
		Map<String, Object> page = new HashMap<String, Object>();
		// The limit of 2 and current page of 2 are read from the stack by the names given to
		// setLimit and setStartIndex.
		page.put("limit", 2);
		page.put("current", 2);
		stack.push(page);
		PagingUrlUtil tag = new PagingUrlUtil();
		tag.setLimit("limit");
		tag.setStartIndex("current");
		tag.setAction("nextPage");
		tag.setUrl("/sys/sysDepartment!list.dhtml");
		// nextPage moves from page 2 to page 3, so start = 2*2 = 4 and startIndex = 3; only the
		// prefix before the a= parameter is compared.
		assertTrue(output(tag, null).startsWith("/sys/sysDepartment!list.dhtml?start=4&limit=2&startIndex=3&a="));
		tag.setAction("prevPage");
		tag.setUrl("/sys/sysDepartment!list.dhtml");
		// prevPage from page 2 gives page 1, so start = 0 and startIndex = 1.
		assertTrue(output(tag, null).startsWith("/sys/sysDepartment!list.dhtml?start=0&limit=2&startIndex=1&a="));
		ResponseEncodeUrl url = new ResponseEncodeUrl();
		url.setUrl("/a.dhtml?x=1");
		assertTrue(output(url, null).startsWith("/a.dhtml?x=1&a="));
		// A blank URL writes nothing.
		url.setUrl(" ");
		assertEquals("", output(url, null));
	}

	@Test
	public void textAndFormattingTagsHandleMissingValues() throws Exception {
		TextI18nTag text = new TextI18nTag();
		text.setValue("department.title");
		assertEquals("Department management", output(text, user(1, "en", "0101")));
		text.setValue("no.key");
		// An unknown key is written as the key with a leading "#".
		assertEquals("#no.key", output(text, user(1, "en", "0101")));

		DateFormatTag date = new DateFormatTag();
		date.setValue("missing");
		date.setPattern("yyyy");
		// With defCurrent false a missing value writes nothing; with true the tag writes the
		// current date in the pattern, here the year.
		date.setDefCurrent("false");
		assertEquals("", output(date, null));
		date.setDefCurrent("true");
		assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)), output(date, null));
		// A date given as text is parsed and written out again in the pattern.
		stack.push(java.util.Collections.singletonMap("day", "2024-02-29"));
		date.setValue("day");
		date.setPattern("yyyy-MM-dd");
		assertEquals("2024-02-29", output(date, null));

		WriteHtmlTag html = new WriteHtmlTag();
		html.setValue("missing");
		// A missing value gives a non-breaking space from the HTML tag, and nothing from the tag
		// that strips HTML or from the length tag.
		assertEquals("&nbsp;", output(html, null).trim());
		WriteRemoveHtmlTag removeHtml = new WriteRemoveHtmlTag();
		removeHtml.setValue("missing");
		assertEquals("", output(removeHtml, null).trim());
		StringLengthUtil length = new StringLengthUtil();
		length.setValue("missing");
		assertEquals("", output(length, null));

		ImageI18nTag image = new ImageI18nTag();
		image.setId("b");
		image.setValue("save.gif");
		// The image path includes the user's language folder, ko here.
		assertTrue(output(image, user(1, "ko", "0101")).contains("src=\"/images/intranet/button/ko/save.gif\""));
		ModalPromptBoxTag modal = new ModalPromptBoxTag();
		assertTrue(output(modal, null).contains("id=\"mpbTag\""));
	}
}
