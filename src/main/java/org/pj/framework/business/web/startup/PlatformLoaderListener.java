/*
 * Ties a PlatformLoader to the servlet container's lifecycle. On startup it makes the loader
 * through an overridable factory and initializes it with the servlet context. On shutdown it
 * closes the web application context through the loader's context loader.
 */
package org.pj.framework.business.web.startup;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * PlateformLoader 监听器
 * 
 * @see PlatformLoader
 *
 */
public class PlatformLoaderListener implements ServletContextListener {

	/**
	 * Platform 加载器
	 */
	private PlatformLoader platformLoader;

	/**
	 * 初始化加载器
	 */
	public void contextInitialized(ServletContextEvent event) {
		platformLoader = createPlatformLoader();
		platformLoader.init(event.getServletContext());
	}

	/**
	 * 创建{PlateformLoader}
	 */
	protected PlatformLoader createPlatformLoader() {
		return new PlatformLoader();
	}

	public PlatformLoader getPlatformLoader() {
		return platformLoader;
	}

	public void contextDestroyed(ServletContextEvent event) {
		// Stays null if startup never ran or creating the loader threw, so shutdown then closes
		// nothing.
		if (this.platformLoader != null) {
			this.platformLoader.getContextLoader().closeWebApplicationContext(event.getServletContext());
		}
	}

}
