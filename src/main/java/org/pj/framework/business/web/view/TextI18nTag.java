/*
 * Prints the message for the value key from an I18nConfiguration obtained for the logged-in user's
 * locale and the servlet context. An unknown key prints as the key prefixed with '#', e.g.
 * login.title shows as #login.title.
 */
package org.pj.framework.business.web.view;

import com.hl95.common.action.I18nConfiguration;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.pj.framework.business.web.session.UserInfo;
import org.pj.framework.business.web.session.UserSession;
import org.pj.framework.business.web.session.UserSessionException;

public class TextI18nTag extends TagSupport {

    private static final long serialVersionUID = 1L;
    private String value;

    public int doEndTag() throws JspException {
        return EVAL_PAGE;
    }

    public int doStartTag() throws UserSessionException {

        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        UserInfo userInfo = UserSession.getUserInfo(request);
        // The locale is taken from the session's UserInfo, so each user sees messages in their own
        // stored locale.
        Locale locale = userInfo.getLocale();
        // 获取上下文
        ServletContext servletContext = pageContext.getServletContext();

        I18nConfiguration i18n = I18nConfiguration.getInstance(locale, servletContext);
        Object outPutString = i18n.getString(value);
        JspWriter out = pageContext.getOut();
        // A null lookup becomes the '#' marker, so something is always printed for the key.
        if (outPutString == null) {
            outPutString = "#" + value;
        }
        try {
            out.print(outPutString.toString());
        } catch (IOException e) {
        }
        // Body skipped; doEndTag then lets the rest of the page continue.
        return SKIP_BODY;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
