package org.pj.criterion.core.service;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/** The application's Spring context, built once for the tests that share it. */
public class TestContext {
	private static ApplicationContext context;

	/**
	 * Synchronized so that parallel callers build the context only once. It is never closed and
	 * lives as long as the JVM.
	 */
	public static synchronized ApplicationContext get() {
		if (context == null) {
			context = new ClassPathXmlApplicationContext("applicationContext.xml");
		}
		return context;
	}

	public static Object bean(String name) {
		return get().getBean(name);
	}
}
