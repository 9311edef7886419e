/*
 * Holds one language's text resources, kept in the ServletContext under ATTRIBUTE_PREFIX plus a
 * language code; getInstance picks the locale's entry or else the default language's, and
 * getString reads keys from it.
 */
package com.hl95.common.action;

import java.util.Locale;
import java.util.Properties;

import javax.servlet.ServletContext;

import org.pj.framework.business.web.session.UserInfo;

/**
 * 一种系统语言的资源文本, 启动时由I18nConfigurationUtil加载到ServletContext
 */
public class I18nConfiguration {

	/**
	 * ServletContext中属性名的前缀, 后接语言(zh, en, ko)
	 */
	public static final String ATTRIBUTE_PREFIX = I18nConfiguration.class.getName() + ".";

	private final Properties texts;

	public I18nConfiguration(Properties texts) {
		this.texts = texts;
	}

	/**
	 * 取得指定语言环境的资源文本, 未加载的语言取中文
	 * 
	 * @param locale
	 * @param servletContext
	 * @return
	 */
	public static I18nConfiguration getInstance(Locale locale, ServletContext servletContext) {
		// Only the language part of the locale forms the key, so zh_CN and zh_TW resolve to the
		// same attribute.
		Object i18n = servletContext.getAttribute(ATTRIBUTE_PREFIX + locale.getLanguage());
		if (i18n == null) {
			i18n = servletContext.getAttribute(ATTRIBUTE_PREFIX + UserInfo.DEFAULT_LANGUAGE_PREFERENCE);
		}
		return (I18nConfiguration) i18n;
	}

	/**
	 * 取得资源文本, 没有时返回null
	 * 
	 * @param key
	 * @return
	 */
	public String getString(String key) {
		return texts.getProperty(key);
	}
}
