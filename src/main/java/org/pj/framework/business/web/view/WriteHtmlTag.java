/*
 * Writes the stack value of the value attribute into the page as-is, with no escaping, followed by
 * a line separator; a missing value or a String equal to "null" prints &nbsp; instead.
 */
package org.pj.framework.business.web.view;

import com.opensymphony.webwork.views.jsp.TagUtils;
import com.opensymphony.xwork.util.OgnlValueStack;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class WriteHtmlTag extends TagSupport {

    private static final long serialVersionUID = 1L;
    private String value;

    protected OgnlValueStack getStack() {
        return TagUtils.getStack(pageContext);
    }

    public int doEndTag() throws JspException {
        return EVAL_PAGE;
    }
    public int doStartTag() throws JspException {
        
        OgnlValueStack webworkValueStack = getStack();
        // value is an OGNL expression evaluated against the WebWork value stack of the current
        // page.
        Object v = webworkValueStack.findValue(this.getValue());
        JspWriter out = pageContext.getOut();
        StringBuilder html = new StringBuilder();
        if(v == null){
            html.append("&nbsp;");
        }else if(v.equals("null")){
            html.append("&nbsp;");
        }else{
            html.append(v.toString());
        }
        try {
            // println rather than print, so a line break follows the output.
            out.println(html.toString());
        } catch (IOException e) {
            throw new JspException(e);
        }
        return SKIP_BODY; // 这里设置为跳过body. or setbocy
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
