/*
 * Prints the url attribute with a timestamp parameter a appended and, when the WebWork value stack
 * holds a userId, a userId parameter as well; a blank url prints an empty string.
 */
package org.pj.framework.business.web.view;

import com.opensymphony.webwork.views.jsp.TagUtils;
import com.opensymphony.xwork.util.OgnlValueStack;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringUtils;
import org.pj.criterion.core.util.DateFormatUtil;

public class ResponseEncodeUrl extends TagSupport {

    private static final long serialVersionUID = 1L;
    private String url;

    public int doEndTag() throws JspException {
        return EVAL_PAGE;
    }
    protected OgnlValueStack getStack(){
        return TagUtils.getStack(pageContext);
    }

    public int doStartTag() throws JspException {
        String output = null;
        if (StringUtils.isBlank(this.getUrl()))
            output = "";
        else {
            output=this.getUrl();

            /* 增加时间戳参数和用户userId*/
            if (output.indexOf("?") != -1) {
                // A url that already has a query string gets &a=, otherwise ?a= starts one, e.g.
                // list.do becomes list.do?a= plus the mmssSSS-formatted date, while list.do?p=1
                // becomes list.do?p=1&a= plus that date.
                output += "&a=" + DateFormatUtil.format(DateFormatUtil.getCurrentDate(true), "mmssSSS");
            } else if (output.indexOf("?") == -1)
                output += "?a=" + DateFormatUtil.format(DateFormatUtil.getCurrentDate(true), "mmssSSS");
            OgnlValueStack webworkValueStack = this.getStack();
            Object userId = webworkValueStack.findValue("userId");
            if (userId != null) {
                // Joined with '&' because the timestamp step has just ensured a '?' is present.
                output += "&userId=" + userId.toString();
            }
        }
        JspWriter out = pageContext.getOut();

        try {
            out.print(output);
        } catch (IOException e) {
            throw new JspException(e);
        }
        return SKIP_BODY; // 这里设置为跳过body. or setbocy
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
