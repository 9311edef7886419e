/*
 * A JSP tag that prints a date formatted with the pattern attribute. The value attribute is
 * evaluated as an expression on the WebWork value stack. A Date result is formatted directly, and
 * any other object is first parsed from its toString with the same pattern. A null result prints
 * either the current date or an empty string, as defCurrent decides. The text goes to the page
 * writer and any body is skipped.
 */
package org.pj.framework.business.web.view;

import com.opensymphony.webwork.views.jsp.TagUtils;
import com.opensymphony.xwork.util.OgnlValueStack;

import java.io.IOException;
import java.util.Date;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.pj.criterion.core.util.DateFormatUtil;

public class DateFormatTag extends TagSupport {
        private static final long serialVersionUID = 1L;
        /**
         * An expression looked up on the value stack, not the date text itself.
         */
        private String value;
        private String pattern;
        /**
         * Compared with "true" exactly, so "TRUE" or "false" both make a missing value print as an
         * empty string.
         */
        private String defCurrent="true";
        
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
                // A null result, whatever its cause, takes the default branch below.
                Object v =  webworkValueStack.findValue(getValue());
                String resultDate=null;
                if (v==null) {
                        if (defCurrent.equals("true")) {
                                resultDate = DateFormatUtil.format(DateFormatUtil.getCurrentDate(true),pattern);
                        } else {
                                resultDate = "";
                        }
                    
                } else {
                        Date date = null ;
                        if (v instanceof Date) {
                                date = (Date)v;
                        } else {
                                // Non-Date values are parsed and then reprinted with the same
                                // pattern, so a string must already be laid out in that pattern to
                                // parse.
                                date = DateFormatUtil.parse(v.toString(), getPattern());
                        }
                        resultDate = DateFormatUtil.format(date,getPattern());
                }               
                JspWriter out = pageContext.getOut();
                try {
                        out.print(resultDate);
                } catch (IOException e) {
                        // Wraps the writer's IOException so the JSP engine reports it as a tag
                        // failure.
                        throw new JspException(e);
                }               
                // The tag writes its own output, so any body content is ignored.
                return SKIP_BODY;
        }

        public String getValue() {
                return value;
        }

        public void setValue(String value) {
                this.value = value;
        }

        public String getPattern() {
                return pattern;
        }

        public void setPattern(String pattern) {
                this.pattern = pattern;
        }
        public String getDefCurrent() {
                return defCurrent;
        }
        public void setDefCurrent(String defCurrent) {
                this.defCurrent = defCurrent;
        }
        
        
}
