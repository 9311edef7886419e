/*
 * Prints a localized property for a JSP page. The value attribute is an expression whose last
 * segment is a property name. doStartTag adds a Zh, En or Ko suffix from the user's language
 * preference, splits the result at the last dot into an object path and a property, and looks the
 * object up on the WebWork value stack. A department object is reloaded through the Spring bean
 * sysDepartmentService and read with BeanUtil, falling back to the Zh property. Anything else is
 * read straight from the stack, falling back to value plus Zh.
 */
package org.pj.framework.business.web.view;

import com.hl95.sys.entity.SysDepartment;
import com.hl95.sys.service.SysDepartmentService;
import com.opensymphony.webwork.views.jsp.TagUtils;
import com.opensymphony.xwork.util.OgnlValueStack;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.pj.criterion.core.util.BeanUtil;
import org.pj.criterion.core.util.StringUtil;
import org.pj.framework.business.web.session.UserInfo;
import org.pj.framework.business.web.session.UserSession;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.WebApplicationContext;

public class PropertyI18nTag extends TagSupport {

    private static final long serialVersionUID = 1L;
    /**
     * Expression of the form path.property without a language suffix, e.g. dept.name.
     */
    private String value;
    private String mailYn;
    private String contactYn;
    //是否返回一个空字符串("")，而不是null  默认是false  返回null
    private boolean emptyStr = false;

    protected OgnlValueStack getStack() {
        return TagUtils.getStack(pageContext);
    }

    public int doEndTag() throws JspException {
        return EVAL_PAGE;
    }

    public int doStartTag() throws JspException {
        OgnlValueStack webworkValueStack = getStack();
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        UserInfo userInfo = UserSession.getUserInfo(request);
        // Blank or zh picks Zh, en picks En and ko picks Ko; any other language keeps the Zh
        // default set just below.
        String language = userInfo.getLanguagePreference();
        //1.获取要显示的字符串
        String returnValue = null;
        //0.0此字段哪个版本的
        String stackKey = value + "Zh";
        if (StringUtils.isBlank(language)) {
            stackKey = value + "Zh";
        } else if (language.equals("zh")) {
            stackKey = value + "Zh";
        } else if (language.equals("en")) {
            stackKey = value + "En";
        } else if (language.equals("ko")) {
            stackKey = value + "Ko";
        }
        //1.0获取stack的Key
        String tempKey = null;
        String tempPkey = null;
        // Example: value dept.name with language en gives stackKey dept.nameEn, object path dept
        // and property nameEn; value name gives no path and property nameEn.
        if (stackKey.lastIndexOf(".") > -1) {
            tempKey = stackKey.substring(0, stackKey.lastIndexOf("."));
            tempPkey = stackKey.substring(stackKey.lastIndexOf(".") + 1);
        } else {
            tempKey = null;
            tempPkey = stackKey;
        }
        //1.1查找对象
        Object tempDept = webworkValueStack.findValue(tempKey == null ? "top" : tempKey);
        // Matches by class name containing the SysDepartment class name, so a runtime subclass
        // whose name extends that name also passes.
        if (tempDept != null && tempDept.getClass().getName().indexOf(SysDepartment.class.getName()) > -1) {
            //1.2 是部门动态部门名称
            SysDepartment dept = (SysDepartment) tempDept;
            if (dept != null) {
                ServletContext servletContext = pageContext.getServletContext();
                ApplicationContext appContext = (ApplicationContext) servletContext.getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
                SysDepartmentService departmentService = (SysDepartmentService) appContext.getBean("sysDepartmentService");
                // Reloads the department by id, so the property is read from the entity the
                // service returns rather than from the object on the stack.
                dept = departmentService.getEntityById(dept.getId());

                // Level 4 departments show their parent's value; if that parent is null, the plain
                // stack lookup further down is used instead.
                if (dept.getDepartmentLevel() == 4) {
                    //1.2.1 部门层级实验室
                    dept = dept.getParentId();
                }
                if (dept != null) {
                    //取答案
                    Object deptValue = BeanUtil.getValue(dept, tempPkey);
                    // Drops the two-character language suffix, so nameEn becomes name and then
                    // nameZh; this works because every suffix chosen above is two characters long.
                    tempPkey = tempPkey.substring(0, tempPkey.length() - 2);
                    //取中文
                    tempPkey = tempPkey + "Zh";
                    // 结果为null 去中文 还是null 就选择 定义值 结果是null 是否给空格 或者null
                    deptValue = ObjectUtils.defaultIfNull(deptValue, BeanUtil.getValue(dept, tempPkey));
                    // emptyStr picks which StringUtil.defaultIfEmpty overload runs: the one given
                    // "" as its default, or the one without a default.
                    if (emptyStr) {
                        //返回空字符串
                        returnValue = StringUtil.defaultIfEmpty(deptValue, "");
                    } else {
                        //返回null
                        returnValue = StringUtil.defaultIfEmpty(deptValue);
                    }
                    //输出
                    JspWriter out = pageContext.getOut();
                    try {
                        out.print(returnValue);
                    } catch (IOException e) {
                        throw new JspException(e);
                    }
                    return SKIP_BODY; // 这里设置为跳过body. or setbocy
                }
            }
        }
        // Reached when the object is not a department or the department has no parent to use; the
        // lookup tries the full suffixed key, e.g. dept.nameEn, and then dept.nameZh.
        tempKey = null;
        tempPkey = null;
        //1.3 不是部门 用默认不是部门不需要返回一个the department
        //1.3.1 取valueStack的值
        Object stackValue = webworkValueStack.findValue(stackKey);
        //如果languagePreference 没找到 找默认中文
        stackValue = ObjectUtils.defaultIfNull(stackValue, webworkValueStack.findValue(value + "Zh"));
        if (emptyStr) {
            //返回空字符串
            returnValue = StringUtil.defaultIfEmpty(stackValue, "");
        } else {
            //返回null
            returnValue = StringUtil.defaultIfEmpty(stackValue);
        }
        //输出
        JspWriter out = pageContext.getOut();
        try {
            out.print(returnValue);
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

    public boolean isEmptyStr() {
        return emptyStr;
    }

    public void setEmptyStr(boolean emptyStr) {
        this.emptyStr = emptyStr;
    }

    public String getContactYn() {
        return contactYn;
    }

    public void setContactYn(String contactYn) {
        this.contactYn = contactYn;
    }

    public String getMailYn() {
        return mailYn;
    }

    public void setMailYn(String mailYn) {
        this.mailYn = mailYn;
    }
}
