/*
 * Renders a breadcrumb bar for the menu the logged-in user last visited, as a JSP tag with no
 * body. doStartTag gets the menu service from the Spring root context, loads the menu whose id is
 * the session's history id, and picks a language suffix. It then calls getParentMenuName, which
 * fills menuNames from that menu up through its parents, and writes the names out in reverse, root
 * first. menuNames is instance state, so it is rebuilt on each doStartTag before the recursive
 * walk appends to it.
 */
package org.pj.framework.business.web.vview;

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

/**
 * 当前历史菜单父级标签
 */
public class HistoryToolBarTag extends TagSupport{
	private static final long serialVersionUID = 1L;
	
	protected OgnlValueStack getStack() {
       return TagUtils.getStack(pageContext);
   }
  
	private String menuToolbar = null ;
	/**
	 * 菜单名称栈
	 */
	private List<String> menuNames=null;
   public int doEndTag() throws JspException {
       return EVAL_PAGE;
   }

   public int doStartTag() throws JspException {
       HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
       
       ServletContext servletContext = pageContext.getServletContext();
       ApplicationContext context = (ApplicationContext) servletContext.getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
       SysMenuService sysMenuService = (SysMenuService)context.getBean("sysMenuService");
       
       UserInfo userBaseInfo = UserSession.getUserInfo(request);
       
       String currentMenuId = userBaseInfo.getHistoryId();
       SysMenu currentMenu = sysMenuService.getSysMenuByMenuIdUse(currentMenuId);
       //取得地址语言首选
	   String language = UserSession.getLanguagePrefernce(request);
	   // Any preference other than blank, zh, en or ko keeps the initial Zh, so the suffix is
	   // always Zh, En or Ko and selects the menuNameZh, menuNameEn or menuNameKo property read
	   // later.
	   String languageCode = "Zh";
	   if(StringUtils.isBlank(language)){
		   languageCode="Zh";//默认首选中文
	   }else if (language.equals("zh")) {
		   languageCode = "Zh";
	   }else if (language.equals("en")) {
		   languageCode = "En";
	   }else if (language.equals("ko")) {
		   languageCode = "Ko";
	   }
	   
	   StringBuilder tag = new StringBuilder();
	   menuToolbar = " ";
	   menuNames = new ArrayList<String>();
	   tag.append("<div class=\"page-bar\">");
       tag.append("<ul class=\"page-breadcrumb\">\n");
       // When no menu matches the history id, the bar is still written, with an empty list.
       if(currentMenu!=null){
    	   //把路径菜单放入栈管理
    	   getParentMenuName(currentMenu,languageCode);
    	   // menuNames holds the leaf first, so walking from the end prints the root first. For
    	   // leaf C under B under root A the list is [C, B, A], and the output is A with the home
    	   // icon and an arrow, then B with an arrow, then C with no arrow.
    	   for(int i= menuNames.size()-1;i>=0;i--){
    		   if(i == menuNames.size()-1){
    			   tag.append("<li><span class=\"glyphicon glyphicon-home\" aria-hidden=\"true\"></span> <a>"+menuNames.get(i)+"</a>"+"<span class=\"glyphicon glyphicon-menu-right\" aria-hidden=\"true\"></span></li>" );
    		   }else if(i==0){
    			   tag.append("<li><a>"+menuNames.get(i)+"</a>"+"</li>" );
    			   break; //到这里说明已经没有创建元素。 直接跳出循环
    		   }else{
    			   tag.append("<li><a>"+menuNames.get(i)+"</a>"+"<span class=\"glyphicon glyphicon-menu-right\" aria-hidden=\"true\"></span></li>" );
    		   }
    	   }
       }
       tag.append("</ul></div> \n");
       
       
       JspWriter out = pageContext.getOut();
       try{
           out.println(tag.toString());
       }catch(IOException ioException){
           throw new JspException(ioException);
       }
       return SKIP_BODY;
   }
   
   
   /**
    * 递归获得父级菜单
    */
   private void getParentMenuName(SysMenu menu, String languageCode){
	   // Reads the language-specific name property by reflection; a null value becomes an empty
	   // item, so each menu in the chain still gets one entry.
	   menuNames.add(BeanUtil.getValue(menu, "menuName"+languageCode) ==null?"":BeanUtil.getValue(menu, "menuName"+languageCode).toString());
	   // Recursion stops at the first menu with no parent, so the last entry is the root.
	   if(menu.getParentId()!=null){
		   getParentMenuName(menu.getParentId(),languageCode);
	   }
   }
}
