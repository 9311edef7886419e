/*
 * A JSP tag that writes a clickable img element whose source is chosen by language. The language
 * comes from the session preference and defaults to "zh" when null. The value attribute is the
 * image file name inside that language's folder, and the id attribute becomes the element id.
 */
package org.pj.framework.business.web.view;

import com.opensymphony.webwork.views.jsp.TagUtils;
import com.opensymphony.xwork.util.OgnlValueStack;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.pj.framework.business.web.session.UserSession;

public class ImageI18nTag extends TagSupport {

		private static final long serialVersionUID = 1L;
		private String value;
		/**
		 * Declares its own id field, hiding the one TagSupport holds; getId and setId below read
		 * and write this one.
		 */
		private String id ;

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

						HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
						String language = UserSession.getLanguagePrefernce(request);
						String imgSrc = "/images/intranet/button";
						// Only null gets the default; any other string, including an unlisted
						// code, is used as the folder name as it is.
						if(language ==null){
							language = "zh";
						}
						String imgBuild = "<img id=\""+this.getId()+"\" ";
						// With language "en" and value "save.gif", src becomes
						// "/images/intranet/button/en/save.gif".
						imgBuild += " src=\""+imgSrc+ "/"+ language +"/"+value+"\"";
						imgBuild += " style=\"cursor:pointer;\" />";		
						JspWriter out = pageContext.getOut();
						try {
								out.print(imgBuild);
						} catch (IOException e) {
								throw new JspException(e);
						}
				
			// The element is the whole output, so any body is skipped.
			return SKIP_BODY;
		}

		public String getValue() {
				return value;
		}

		public void setValue(String value) {
				this.value = value;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	

}
