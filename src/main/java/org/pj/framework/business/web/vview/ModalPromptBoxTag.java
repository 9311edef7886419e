/*
 * Writes a Bootstrap confirmation modal with a title, a message, a cancel button and a confirm
 * button, followed by a jQuery script wired to the confirm button. The JSP container sets each of
 * the four attributes through its setter, and doStartTag reads them. A null value falls back to a
 * fixed default.
 */
package org.pj.framework.business.web.vview;

import com.opensymphony.webwork.views.jsp.TagUtils;
import com.opensymphony.xwork.util.OgnlValueStack;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class ModalPromptBoxTag extends TagSupport{
	private static final long serialVersionUID = 1L;
	
	protected OgnlValueStack getStack() {
       return TagUtils.getStack(pageContext);
   }
  
	
   public int doEndTag() throws JspException {
       return EVAL_PAGE;
   }

   public int doStartTag() throws JspException {
       // get tag information 
      StringBuilder tag = new StringBuilder();
	   // Without tid the modal id is mpbTag; the script below uses the same expression to hide
	   // this modal.
	   tag.append("<div class=\"modal fade bs-example-modal-sm\" id=\""+(this.getTid()==null?"mpbTag":this.getTid())+"\" tabindex=\"-1\" role=\"dialog\" aria-labelledby=\"mySmallModalLabel\">");
	   tag.append("<div class=\"modal-dialog modal-sm\"><div class=\"modal-content\"><div class=\"modal-header\">");
	   tag.append("<button type=\"button\" class=\"close\" data-dismiss=\"modal\" aria-label=\"Close\"><span aria-hidden=\"true\">&times;</span></button>");
	   tag.append("<h4 class=\"modal-title\" id=\"tagModalLabel\">"+(this.getTtitle() == null?"提示":this.getTtitle())+"</h4></div>");
	   tag.append("<div class=\"modal-body\">"+(this.getTmsg()==null?"确定要这样操作吗？":this.getTmsg())+"</div>");
	   tag.append("<div class=\"modal-footer\"><button type=\"button\" class=\"btn btn-default\" data-dismiss=\"modal\">取消</button>  <button type=\"button\" class=\"btn btn-primary\" id=\""+(this.getTsubBtn()==null?"mpbTag":this.getTsubBtn())+"\">确认</button></div></div></div></div>");
	   // Clicking confirm calls a page function named t plus the button id plus Back; for example,
	   // tsubBtn del calls tdelBack(). Any error it throws, including it being undefined, is
	   // swallowed, so the modal still hides.
	   tag.append("<script>$(\"#"+(this.getTsubBtn()==null?"mpbTag":this.getTsubBtn())+"\").on(\"click\",function(){"+
				" try {t"+(this.getTsubBtn()==null?"mpbTag":this.getTsubBtn())+"Back()} catch (e) {} $(\"#"+(this.getTid()==null?"mpbTag":this.getTid()) +"\").modal('hide');});</script>");
	   
       JspWriter out = pageContext.getOut();
       try{
           out.println(tag.toString());
       }catch(IOException ioException){
           throw new JspException(ioException);
       }
       // The whole dialog comes from attributes, so body content is skipped.
       return SKIP_BODY;
   }
   
   
   /** 弹出框标题text */
   private String ttitle;
   //弹出框提示内容
   private String tmsg;
   //id
   private String tid;
   //确定按钮id
   private String tsubBtn;


public String getTtitle() {
	return ttitle;
}

public void setTtitle(String ttitle) {
	this.ttitle = ttitle;
}

public String getTmsg() {
	return tmsg;
}

public void setTmsg(String tmsg) {
	this.tmsg = tmsg;
}


public String getTid() {
	return tid;
}


public void setTid(String tid) {
	this.tid = tid;
}


public String getTsubBtn() {
	return tsubBtn;
}


public void setTsubBtn(String tsubBtn) {
	this.tsubBtn = tsubBtn;
}
}
