/*
 * A JSP tag that renders a hidden table row listing the child menus of one parent that the user's
 * roles may view. The parent id comes from the "id" expression on the WebWork value stack. The
 * user's language preference picks the menu-name property.
 * sysMenuService.getChildSysMenuByPermission returns the children filtered by role ids and
 * Permission.viewPermission, and each child becomes a row whose click calls reloadMain with that
 * menu's URL.
 */
package org.pj.framework.business.web.view;

import com.hl95.sys.entity.SysMenu;
import com.hl95.sys.service.SysMenuService;
import com.opensymphony.webwork.views.jsp.TagUtils;
import com.opensymphony.xwork.util.OgnlValueStack;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.pj.criterion.core.util.BeanUtil;
import org.pj.framework.business.support.Permission;
import org.pj.framework.business.web.session.UserInfo;
import org.pj.framework.business.web.session.UserSession;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.WebApplicationContext;

public class LeftMenuPermissionTag extends TagSupport {

        private static final long serialVersionUID = 1L;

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
                OgnlValueStack webworkValueStack = getStack();
                // The cast requires the found value to be a Long or null; a value of any other
                // type throws ClassCastException.
                Long parentId = (Long)webworkValueStack.findValue("id");
                HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
                ServletContext servletContext = pageContext.getServletContext();
                ApplicationContext ctx = (ApplicationContext)servletContext.getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
                SysMenuService sysMenuService =(SysMenuService)ctx.getBean("sysMenuService");
                UserInfo userInfo = UserSession.getUserInfo(request);
    			// Read from UserInfo rather than through UserSession.getLanguagePrefernce as the
    			// other tags do. It must be non-null, because the comparisons below call equals on
    			// it.
    			String language = userInfo.getLanguagePreference();
    			// An unrecognized code keeps "Zh", and the key is appended to "menuName" to pick
    			// the property, so "ko" reads menuNameKo.
    			String key = "Zh";
				if (language.equals("zh")) {
					key = "Zh";
				} else if (language.equals("en")) {
					key = "En";
				} else if (language.equals("ko")) {
					key = "Ko";
				}
    			String menuName = null;
                List<SysMenu> leftMenus = sysMenuService.getChildSysMenuByPermission(userInfo.getRoleIds(), parentId, Permission.viewPermission);
                StringBuilder sb = new StringBuilder();
                // The row id joins "child" and the parent id, so parent 12 gives "child12"; the
                // row starts hidden through display:none.
                sb.append("<tr id=\"child"+parentId+"\" style=\"display:none;\" />\n");
                sb.append("<td height=\"5\">\n");
                sb.append("<table width=\"169\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\"> \n");
                // An empty result still writes the hidden wrapper row, holding an empty inner
                // table.
                for(SysMenu menu:leftMenus){
                	// The cast requires the name property to hold a String.
                	menuName = (String)BeanUtil.getValue(menu,"menuName"+key);
                	sb.append("<tr>\n");
                	sb.append("<td width=\"10\">&nbsp;</td>\n");
                	sb.append("<td width=\"20\"><img src=\"/images/intranet/left/and.jpg\" width=\"10\" height=\"9\"></td>\n");
                	sb.append("<td width=\"135\" class=\"an301\" style=\"cursor: pointer;\" ");
                	// The menu URL is placed inside the single-quoted reloadMain argument exactly
                	// as stored.
                	sb.append("onclick=\"javascrpit:reloadMain('"+menu.getMenuUrl()+"');\">");	
                	sb.append(menuName+"</td>\n");
                	sb.append("</tr>\n");	
                }
                sb.append("</table></td>");
                sb.append("</tr>");
        		JspWriter out = pageContext.getOut();
                try {
					out.println(sb.toString());
				} catch (IOException e) {
					// Wraps the writer's IOException so the JSP engine reports a tag failure.
					throw new JspException(e);
				}		
                return SKIP_BODY;       
        }

}
