/*
 * Prints a paging link for a JSP page. doStartTag evaluates the limit and startIndex attributes as
 * expressions on the WebWork value stack. It turns them into start, limit and startIndex query
 * parameters for the previous or next page, then appends a timestamp parameter and, when the stack
 * holds one, the userId. The page number is 1-based, and start is the zero-based row offset that
 * the private getStartIndex overload derives from it. A blank url prints an empty string and skips
 * all number parsing.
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

public class PagingUrlUtil extends TagSupport {

    private static final long serialVersionUID = 1L;
    private String url;
    /**
     * Holds an OGNL expression, not a number; the value it finds on the stack must parse as an
     * int.
     */
    private String limit;
    /**
     * Also an OGNL expression, naming the current 1-based page.
     */
    private String startIndex;
    /**
     * Compared with prevPage and nextPage; any other value adds no paging parameters.
     */
    private String action;

    /**
     * The WebWork value stack for the current page, reached through the page context; each
     * findValue below evaluates against it.
     */
    protected OgnlValueStack getStack() {
        return TagUtils.getStack(pageContext);
    }

    public int doEndTag() throws JspException {
        return EVAL_PAGE;
    }
    
    /**
     * Converts a 1-based page into a row offset, e.g. page 3 with limit 10 gives 20.
     */
    private int getStartIndex(int currentStart,int limit){
        return (currentStart-1)*limit;
    }

    public int doStartTag() throws JspException {
        String output = null;
        OgnlValueStack webworkValueStack = getStack();
        Object limitValue = webworkValueStack.findValue(this.getLimit());
        Object startIndexValue = webworkValueStack.findValue(this.getStartIndex());

        if (StringUtils.isBlank(this.getUrl())) {
            output = "";
        } else {
            String url = this.getUrl();
            int limitInt = Integer.parseInt(limitValue.toString());
            int startIndexInt = Integer.parseInt(startIndexValue.toString());
            if (this.action.equals("prevPage")) {
                // Example: limit 10 and startIndex 3 give ?start=10&limit=10&startIndex=2 here,
                // and ?start=30&limit=10&startIndex=4 on the nextPage branch.
                url += "?start=" + this.getStartIndex(startIndexInt - 1,limitInt) + "&limit=" + limitInt + "&startIndex=" + (startIndexInt - 1);
            } else if (this.action.equals("nextPage")) { // 下一页
                url += "?start=" + this.getStartIndex(startIndexInt + 1,limitInt) + "&limit=" + limitInt + "&startIndex=" + (startIndexInt + 1);
            }

            /*增加时间戳参数和用户userId*/
            Object userId = webworkValueStack.findValue("userId");
            // After either paging branch the url already has a '?', so the timestamp joins with
            // '&'.
            if (url.indexOf("?") != -1) {
                url += "&a=" + DateFormatUtil.format(DateFormatUtil.getCurrentDate(true), "mmssSSS");
            } else if (url.indexOf("?") == -1) {
                url += "?a=" + DateFormatUtil.format(DateFormatUtil.getCurrentDate(true), "mmssSSS");
            }
            if (userId != null) {
                url += "&userId=" + userId.toString();
            }
            output = url;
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

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(String startIndex) {
        this.startIndex = startIndex;
    }
}
