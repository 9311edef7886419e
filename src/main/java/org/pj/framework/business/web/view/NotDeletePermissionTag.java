/*
 * JSP tag that renders its body only when the session user's roles lack the delete permission. On
 * tag start it takes the root Spring context from the servlet context, gets the menu service bean,
 * reads the user's role ids and history id, and asks the service to check them against the delete
 * permission.
 */
package org.pj.framework.business.web.view;

import com.hl95.sys.service.SysMenuService;
import com.opensymphony.webwork.views.jsp.TagUtils;
import com.opensymphony.xwork.util.OgnlValueStack;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.pj.framework.business.support.Permission;
import org.pj.framework.business.web.session.UserInfo;
import org.pj.framework.business.web.session.UserSession;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.WebApplicationContext;

public class NotDeletePermissionTag extends TagSupport {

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
                // The rest of the page keeps rendering whatever the permission check decided.
                return EVAL_PAGE;
        }
        
        public int doStartTag() throws JspException {
                HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
                ServletContext servletContext = pageContext.getServletContext();
                // Relies on Spring's web setup having stored the root context under this
                // attribute; a null context fails on the next line.
                ApplicationContext ctx = (ApplicationContext)servletContext.getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
                SysMenuService sysMenuService =(SysMenuService)ctx.getBean("sysMenuService");
                UserInfo userInfo = UserSession.getUserInfo(request);
                String historyId = userInfo.getHistoryId();
                Long[] roleIds = userInfo.getRoleIds();
                boolean permission = sysMenuService.validatePermission(roleIds, historyId,Permission.deletePermission);
                // body is shown only when the permission is missing
                if(permission){
                        return SKIP_BODY;
                }
                // The body is written straight to the output without being buffered.
                return EVAL_BODY_INCLUDE;       
        }

}
