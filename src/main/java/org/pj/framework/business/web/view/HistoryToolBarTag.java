/*
 * Renders the page header table with the current menu's title and a breadcrumb trail. doStartTag
 * looks up the current menu by the session's history id and picks a language suffix from the
 * session preference. It then builds a fixed HTML table: the title cell shows the menu name in
 * that language, and the right cell shows a home image followed by the menu chain from root to
 * current. getParentMenuName fills menuNames from the current menu up through its parents, and
 * doStartTag reads that list backwards into menuToolbar. Both fields are reset at the start of
 * each doStartTag, and getParentMenuName must run after that reset.
 */
package org.pj.framework.business.web.view;

import com.hl95.sys.entity.SysMenu;
import com.hl95.sys.service.SysMenuService;
import com.opensymphony.webwork.views.jsp.TagUtils;
import com.opensymphony.xwork.util.OgnlValueStack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringUtils;
import org.pj.criterion.core.util.BeanUtil;
import org.pj.framework.business.web.session.UserInfo;
import org.pj.framework.business.web.session.UserSession;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.WebApplicationContext;

public class HistoryToolBarTag extends TagSupport {

    private static final long serialVersionUID = 1L;

    // menu path html code
    private String menuToolbar = null;

    /**
     * Menu names gathered child first and root last.
     */
    private List<String> menuNames = null;

    /**
     * Get the webwork ValueStack.
     */
    protected OgnlValueStack getStack() {
        return TagUtils.getStack(this.pageContext);
    }

    /**
     * Nothing to do at the end of the tag.
     */
    public int doEndTag() throws JspException {
        return EVAL_PAGE;
    }

    public int doStartTag() throws JspException {

        HttpServletRequest request = (HttpServletRequest) pageContext
                .getRequest();
        ServletContext servletContext = pageContext.getServletContext();
        ApplicationContext ctx = (ApplicationContext) servletContext
                .getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
        SysMenuService sysMenuService = (SysMenuService) ctx
                .getBean("sysMenuService");
        UserInfo userInfo = UserSession.getUserInfo(request);
        // Requires a logged-in session, since the user info is dereferenced without a check.
        String historyId = userInfo.getHistoryId();
        
        // May return null; the title and breadcrumb code below both check currentMenu before use.
        SysMenu currentMenu = sysMenuService.getSysMenuByMenuIdUse(historyId);
        // get language key
        String language = UserSession.getLanguagePrefernce(request);
        // Blank and unrecognized preferences both keep "Zh", so "fr" gives "Zh". The suffix is
        // appended to "menuName" to form the property read through BeanUtil, so "en" reads
        // menuNameEn.
        String languageKey = "Zh";
        if (StringUtils.isBlank(language)) {
            languageKey = "Zh";
        } else if (language.equals("zh")) {
            languageKey = "Zh";
        } else if (language.equals("en")) {
            languageKey = "En";
        } else if (language.equals("ko")) {
            languageKey = "Ko";
        }
        StringBuilder sb = new StringBuilder();
        // Reset on every call because the container may reuse a tag handler instance, and stale
        // names would otherwise accumulate.
        menuToolbar = " ";
        menuNames = new ArrayList<String>();
        sb
                .append("<table width=\"100%\" height=\"44\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n");
        sb.append("<tr>\n");
        sb
                .append("<td align=\"left\" valign=\"top\" background=\"/images/intranet/main/maintop2.jpg\">\n");
        sb
                .append("<table  width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\"><tr><td height=\"8\"><font style=\"font-size:6px;\">&nbsp;</font></td></tr></table>\n");

        sb.append("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
        sb.append("<tr>\n");
        sb
                .append("<td width=\"10\"><img src=\"/images/intranet/main/right_top_nav.jpg\" /></td>\n");
        sb
                .append("<td style=\"font-weight:bold;color:000;font-size:15px;\">"
                        + (currentMenu == null ? "" : BeanUtil.getValue(currentMenu, "menuName"
                                + languageKey)) + "</td>\n");
        sb
                .append("<td width=\"200\" align=\"right\" valign=\"middle\" style=\"color: #000;font-size: 12px;padding-right: 15px;\" class=\"right-nav\">\n");
        sb.append("<img src=\"/images/intranet/main/home.jpg\" >\n");
        if (currentMenu != null) {
            getParentMenuName(currentMenu, languageKey);
            // Reading the list backwards puts the root first. Names gathered as [Edit, Users,
            // System] produce " &gtSystem&gtUsers&gtEdit".
            for (int i = menuNames.size() - 1; i >= 0; i--) {
                menuToolbar += "&gt" + menuNames.get(i);
            }
        }
        sb.append(menuToolbar + "&nbsp;</td>\n");
        sb.append("</tr>\n");
        sb.append("</table>\n");
        sb.append("</td>\n");
        sb.append("</tr>\n");
        sb.append("</table>  \n");
        JspWriter out = pageContext.getOut();
        try {
            out.println(sb.toString());
        } catch (IOException e) {
            throw new JspException(e);
        }
        return SKIP_BODY;
    }

    // get the parent menus name
    private void getParentMenuName(SysMenu currentMenu, String languageKey) {
        // A null name is added as an empty string, so every level of the chain still adds one
        // entry.
        menuNames.add(BeanUtil.getValue(currentMenu,
                "menuName" + languageKey) == null ? "" : BeanUtil.getValue(
                currentMenu, "menuName" + languageKey).toString());
        // getParentId yields the parent SysMenu itself, and the recursion stops at the first menu
        // whose parent is null, so the chain must end at a root.
        if (currentMenu.getParentId() != null) {
            getParentMenuName(currentMenu.getParentId(), languageKey);
        }
    }
}
