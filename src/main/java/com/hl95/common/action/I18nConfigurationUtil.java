/*
 * Loads each supported language's UTF-8 properties file from the classpath and stores it in the
 * ServletContext as one attribute per language code. getInstance only wraps the given context, and
 * loadLanguage must run before any lookup of texts. Loading stops at the first missing or
 * unreadable file, and the languages before it stay stored.
 */
package com.hl95.common.action;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;

/**
 * 系统语言加载器: 启动时读取classpath下各语言的资源文件(UTF-8)并存放到ServletContext
 */
public class I18nConfigurationUtil {
	private static final Logger log = Logger.getLogger(I18nConfigurationUtil.class);

	/**
	 * 系统支持的语言
	 */
	public static final String[] LANGUAGES = { "zh", "en", "ko" };

	private final ServletContext servletContext;

	private I18nConfigurationUtil(ServletContext servletContext) {
		this.servletContext = servletContext;
	}

	public static I18nConfigurationUtil getInstance(ServletContext servletContext) {
		return new I18nConfigurationUtil(servletContext);
	}

	/**
	 * 加载全部系统语言: /i18n/language_[语言].properties
	 */
	public void loadLanguage() {
		for (String language : LANGUAGES) {
			String fileName = "/i18n/language_" + language + ".properties";
			Properties texts = new Properties();
			// The leading slash resolves from the classpath root, so for en the file read is
			// /i18n/language_en.properties.
			InputStream is = getClass().getResourceAsStream(fileName);
			if (is == null) {
				throw new IllegalStateException("找不到语言文件 " + fileName);
			}
			try {
				// A UTF-8 reader is used because Properties.load on a bare stream assumes
				// ISO-8859-1, which would garble Chinese and Korean text.
				texts.load(new InputStreamReader(is, "UTF-8"));
			} catch (IOException e) {
				throw new IllegalStateException("读取语言文件 " + fileName + " 出错", e);
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					log.warn(e.getMessage(), e);
				}
			}
			servletContext.setAttribute(I18nConfiguration.ATTRIBUTE_PREFIX + language, new I18nConfiguration(texts));
			log.info("已加载系统语言 " + language + ": " + texts.size());
		}
	}
}
