/*
 * Base WebWork action for the web layer: a static block registers BeanUtils converters once per
 * class load, the framework injects the servlet request and response through the two Aware
 * setters, and prepare() logs the request parameters and then runs five empty hooks that
 * subclasses override. Parameter helpers turn blank or empty values into null, value-stack helpers
 * go through the current ActionContext, the i18n helpers pick bean property suffixes or resource
 * strings from the session language, and the write helpers send text straight to the response. The
 * request and response are held per action instance, so any helper that reads them needs the
 * setters to have run first.
 */
package org.pj.criterion.core.action;

import com.hl95.common.action.I18nConfiguration;
import com.opensymphony.webwork.interceptor.ServletRequestAware;
import com.opensymphony.webwork.interceptor.ServletResponseAware;
import com.opensymphony.xwork.ActionContext;
import com.opensymphony.xwork.ActionSupport;
import com.opensymphony.xwork.Preparable;
import com.opensymphony.xwork.util.OgnlValueStack;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.DoubleConverter;
import org.apache.commons.beanutils.converters.FloatConverter;
import org.apache.commons.beanutils.converters.IntegerConverter;
import org.apache.commons.beanutils.converters.LongConverter;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.pj.criterion.core.support.converter.DateConverter;
import org.pj.criterion.core.support.converter.StringConverter;
import org.pj.criterion.core.util.BeanUtil;
import org.pj.criterion.core.util.StringUtil;
import org.pj.framework.business.web.session.UserSession;

/**
 * 系统框架的web层总的控制器: 处理以下事项 1.转换器的使用 2.请求参数的读取 3.值栈的交互 4.国际化 5.web路径
 * @see
 * 1. 写入字符流(各种类型)
 */
@SuppressWarnings("all")
public abstract class CriterionAction extends ActionSupport implements ServletRequestAware, ServletResponseAware, Preparable {
	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger.getLogger(CriterionAction.class);
	static {
		// Runs once when the class is loaded; ConvertUtils keeps a process-wide registry, so these
		// converters apply to every BeanUtils conversion, not only to this action.
		registConverter();
	}
	/**
	 * 获得HTTPRequest请求对象
	 */
	private HttpServletRequest httpServletRequest;
	/**
	 * 获取HTTPResponse返回对象
	 */
	private HttpServletResponse httpServletResponse;

	/**
	 * 系统框架执行方法执行之前执行的动作: 打印请求参数并依次调用全部回调方法
	 */
	public void prepare() throws Exception {
		// Logging comes first so parameters are recorded before any hook runs; the hooks then
		// always run in the fixed order initCallBack, 0, 1, 2, 3, which a subclass overriding
		// several of them can rely on.
		debugWeb();
		initCallBack();
		initCallBack0();
		initCallBack1();
		initCallBack2();
		initCallBack3();
	}

	/**
	 * prepare()方法打印页面的参数
	 */
	protected void debugWeb() {
		// Skips walking the parameter names entirely when debug logging is off.
		if (log.isDebugEnabled()) {
			Enumeration e = this.getHttpServletRequest().getParameterNames();
			String key = null;
			String value = null;
			log.debug("〖**************↓request请求参数↓**************〗\n");
			while (e.hasMoreElements()) {
				key = (String) e.nextElement();
				// Goes through getParameter, so blank values are logged as null and only the first
				// value of a multi-valued parameter is shown.
				value = this.getParameter(key);
				log.debug(new StringBuilder("【\t参数名称[").append(key).append("] ---->> 参数值[").append(value).append("]\t】\n").toString());
			}
			log.debug("〖**************↑request请求参数↑**************〗\n");
		}
	}

	/**
	 * 返回页面的参数串(key=value&key=value)
	 */
	protected String returnParameters() {
		String paraNames = "";
		Enumeration e = this.getHttpServletRequest().getParameterNames();
		String key = null;
		String value = null;
		while (e.hasMoreElements()) {
			key = (String) e.nextElement();
			// Blank values come back null from getParameter and become "" here, so encode never
			// gets null; e.g. a="x y" and b="  " build "a=x+y&b=&". Keys are appended without
			// encoding.
			value = StringUtils.defaultString(this.getParameter(key));
			paraNames += key + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8) + "&";
		}
		// With no parameters the string is empty, and substring(0, -1) below would throw.
		if (paraNames.length() == 0) {
			return paraNames;
		}
		// Drops the trailing '&', turning "a=x+y&b=&" into "a=x+y&b=".
		return paraNames.substring(0, paraNames.length() - 1);
	}

	/**
	 * 后续CriterionAction提供重载使用
	 */
	protected void initCallBack() {
	}

	/**
	 * Further empty hooks; prepare() calls them right after initCallBack.
	 */
	protected void initCallBack0() {
	}

	protected void initCallBack1() {
	}

	protected void initCallBack2() {
	}

	protected void initCallBack3() {
	}

	/**
	 * 用于获取HttpServletRequest对象 com.opensymphony.webwork.interceptor.ServletRequestAware
	 * 
	 * @param request
	 */
	public void setServletRequest(HttpServletRequest request) {
		// Must be set before getParameter, getParameters or setAttribute are used, since those
		// read the field directly.
		this.httpServletRequest = request;
	}

	/**
	 * 用于获取HttpServletResponse返回对象 com.opensymphony.webwork.interceptor.ServletResponseAware
	 * 
	 * @param response
	 */
	public void setServletResponse(HttpServletResponse response) {
		this.httpServletResponse = response;
	}

	public HttpServletRequest getHttpServletRequest() {
		return this.httpServletRequest;
	}

	public HttpServletResponse getHttpServletResponse() {
		return this.httpServletResponse;
	}

	/**
	 * 返回ServletContext
	 * 
	 * @return
	 */
	public ServletContext getWebServletContext() {
		ActionContext context = ActionContext.getContext();
		// The ServletContext is taken from the ActionContext map under WebWork's dispatcher key
		// rather than from the request.
		return (ServletContext) context.get("com.opensymphony.xwork.dispatcher.ServletContext");
	}

	/**
	 * 从httpServletRequest中取参数, 空白值返回null
	 * 
	 * @param parameterName request.getParameter(parameterName);
	 * @return
	 */
	public String getParameter(String parameterName) {
		String value = httpServletRequest.getParameter(parameterName);
		// Whitespace-only input such as "  " yields null, so callers test only for null; non-blank
		// values are not trimmed, so " a " stays " a ".
		if (StringUtils.isBlank(value))
			return null;
		return value;
	}

	/**
	 * 从httpServletRequest中取多参数, 无值返回null
	 * 
	 * @param parameterName request.getParameterValues(parameterName);
	 * @return
	 */
	public String[] getParameters(String parameterName) {
		String[] value = httpServletRequest.getParameterValues(parameterName);
		// A missing parameter and an empty array both map to null; the elements themselves are not
		// checked for blanks.
		if (value == null)
			return null;
		if (value.length == 0)
			return null;
		return value;
	}

	/**
	 * 转换器的使用 StringConverter, IntegerConverter, LongConverter,
	 * FloatConverter DoubleConverter, DateConverter
	 * 在初始化CriterionAction时使用此方法
	 */
	public static void registConverter() {
		ConvertUtils.register(new StringConverter(), String.class);
		// A null default makes the BeanUtils number converters return null on unconvertible input
		// instead of throwing; the same holds for Long, Float and Double below.
		ConvertUtils.register(new IntegerConverter(null), Integer.class);
		ConvertUtils.register(new LongConverter(null), Long.class);
		ConvertUtils.register(new FloatConverter(null), Float.class);
		ConvertUtils.register(new DoubleConverter(null), Double.class);
		ConvertUtils.register(new DateConverter("yyyy-MM-dd"), Date.class);
	}

	/**
	 * 获得此项目的根路径
	 * 
	 * @return
	 */
	public String getWebRootPath() {
		return getWebServletContext().getRealPath("/");
	}

	/**
	 * 设置HttpServletRequest中的属性
	 * 
	 * @param key
	 * @param object
	 */
	public void setAttribute(String key, Object object) {
		this.httpServletRequest.setAttribute(key, object);
	}

	/***************************************************************************
	 * jsp与OGNL与ValueStack的交互结合
	 **************************************************************************/
	/**
	 * 压入值栈一个对象
	 * 
	 * @param object
	 */
	public void pushValueStack(Object object) {
		OgnlValueStack valueStack = ActionContext.getContext().getValueStack();
		// The pushed object sits on top of the current request's value stack, so OGNL lookups see
		// its properties first until popValueStack removes it.
		valueStack.push(object);
	}

	/**
	 * 弹出值栈顶的object并返回
	 * 
	 * @return
	 */
	public Object popValueStack() {
		OgnlValueStack valueStack = ActionContext.getContext().getValueStack();
		return valueStack.pop();
	}

	/**
	 * 根据OGNL的表达式查属性(表达式：person.addresses[0].address)
	 * 
	 * @param expression
	 * @return
	 */
	public Object findValueStack(String expression) {
		OgnlValueStack valueStack = ActionContext.getContext().getValueStack();
		// findValue searches the stack from the top down and returns the first object that
		// resolves the expression.
		return valueStack.findValue(expression);
	}


	/***************************************************************************
	 * 国际化转换
	 **************************************************************************/
	/**
	 * 获取指定语言环境:语言环境信息存放在Session
	 */
	public String getLanguagePrefernce() {
		return UserSession.getLanguagePrefernce(this.getHttpServletRequest());
	}

	public Locale getSessionLocale() {
		return UserSession.getLocale(this.getHttpServletRequest());
	}
	
	/**
	 * 获取指定语言环境中的属性值, 没有时取中文属性值
	 * 
	 * @param entity
	 * @param key
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public String geti18nByBean(Object entity, String key) {
		Object returnString = null;
		if (entity == null) {
			return StringUtil.defaultIfEmpty(returnString);
		}
		String returnKey = this.geti18n(key);
		// Example: key "name" with language "en" reads property "nameEn"; when that is null, the
		// next line falls back to "nameZh".
		returnString = BeanUtil.getValue(entity, returnKey);
		// The "Zh" lookup is evaluated on every call, even when the localized value was found,
		// because both arguments are computed before defaultIfNull runs.
		returnString = ObjectUtils.defaultIfNull(returnString, BeanUtil.getValue(entity, key + "Zh"));
		return StringUtil.defaultIfEmpty(returnString);
	}

	/**
	 * 获取指定语言环境中的属性key：
	 * 追加指定语言环境与key返回字符串：如Name：（语言环境zh） 返回内容NameZh
	 * zh = "Zh";
	 * en = "En";
	 * ko = "Ko";
	 * 其他语言环境返回中文key
	 * 
	 * @param key
	 * @return
	 */
	public String geti18n(String key) {
		String language = getLanguagePrefernce();
		// Matching is exact and case-sensitive: "ko" gives "nameKo", while "EN" or "ja" fall
		// through to the "Zh" suffix.
		if (language.equals("zh")) {
			return key + "Zh";
		} else if (language.equals("en")) {
			return key + "En";
		} else if (language.equals("ko")) {
			return key + "Ko";
		}
		return key + "Zh";
	}

	/**
	 * 获取指定语言环境中的资源文件值, 没有时返回"#"+key
	 * 
	 * @param key
	 * @return
	 */
	public String geti18nResource(String key) {
		Locale locale = UserSession.getLocale(this.getHttpServletRequest());
		I18nConfiguration i18n = I18nConfiguration.getInstance(locale, this.getWebServletContext());
		String outPutString = i18n.getString(key);

		// A null or blank resource becomes "#" + key, e.g. "#login.title", so a missing entry
		// shows up on the page instead of rendering empty.
		if (StringUtils.isBlank(outPutString)) {
			outPutString = new StringBuilder().append("#").append(key).toString();
		}
		return outPutString;
	}

	/****************************************************************************
	 * @methodName: 写入字符流
	 * @param text
	 * @param contentType
	 */
	private void writeByAction(String text, String contentType) {
		// The content type is set before getWriter so the writer uses its UTF-8 charset; no-cache
		// keeps these direct responses from being reused by the browser.
		httpServletResponse.setContentType(contentType);
		httpServletResponse.setHeader("Cache-Control", "no-cache");
		PrintWriter pw = null;
		try {
			pw = httpServletResponse.getWriter();
			pw.write(text);
			// Closing the writer commits the response, so nothing can be written or forwarded
			// after this call.
			pw.close();
		} catch (IOException e) {
			// An IOException from getWriter is only logged as a warning; the caller gets no
			// failure signal.
			log.warn(e.getMessage(), e);
		}
	}

	/**
	 * 直接写入字符流："text/plain;charset=UTF-8"
	 * 
	 * @param text
	 */
	protected void writeTextByAction(String text) {
		// The four write helpers differ only in MIME type; each sends UTF-8.
		this.writeByAction(text, "text/plain;charset=UTF-8");
	}

	/**
	 * 直接写入字符流："text/html;charset=UTF-8"
	 * 
	 * @param text
	 */
	protected void writeHtmlByAction(String text) {
		this.writeByAction(text, "text/html;charset=UTF-8");
	}

	/**
	 * 直接写入字符流："text/xml;charset=UTF-8"
	 * 
	 * @param text
	 */
	protected void writeXmlByAction(String text) {
		this.writeByAction(text, "text/xml;charset=UTF-8");
	}

	/**
	 * 直接写入字符流："application/json;charset=UTF-8"
	 * 
	 * @param text
	 */
	protected void writeJsonByAction(String text) {
		this.writeByAction(text, "application/json;charset=UTF-8");
	}

}
