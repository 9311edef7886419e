/*
 * Starts the web application's loader listener on a mock servlet context and checks what it sets
 * up: the Spring root context, the language bundles and the project properties stored as a context
 * attribute. A second start on the same context must fail, and contextDestroyed must close the
 * Spring context.
 */
package org.pj.framework.business.web.startup;

import static org.junit.Assert.*;

import com.hl95.common.action.I18nConfiguration;

import java.util.Locale;

import javax.servlet.ServletContextEvent;

import org.junit.Test;
import org.pj.criterion.core.support.properties.PropertiesManager;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;

public class PlatformLoaderListenerTest {

	@Test
	public void startsSpringLanguagesAndPropertiesThenStops() {
		MockServletContext sc = new MockServletContext();
		// The listener reads the Spring configuration location from this init parameter.
		sc.addInitParameter("contextConfigLocation", "classpath:applicationContext.xml");
		PlatformLoaderListener listener = new PlatformLoaderListener();
		listener.contextInitialized(new ServletContextEvent(sc));

		// The root web application context is found under Spring's standard attribute name.
		ConfigurableApplicationContext ctx = (ConfigurableApplicationContext) sc
				.getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
		assertNotNull(ctx.getBean("sysMenuService"));
		// The same key resolves per locale to the Chinese, English and Korean texts.
		assertEquals("部门管理", I18nConfiguration.getInstance(Locale.CHINA, sc).getString("department.title"));
		assertEquals("Department management", I18nConfiguration.getInstance(Locale.ENGLISH, sc).getString("department.title"));
		assertEquals("부서 관리", I18nConfiguration.getInstance(Locale.KOREAN, sc).getString("department.title"));
		// an unknown language falls back to Chinese
		assertEquals("部门管理", I18nConfiguration.getInstance(Locale.FRENCH, sc).getString("department.title"));
		// The listener stores the properties manager under this attribute name.
		assertEquals("oracle", ((PropertiesManager) sc.getAttribute("IntranetProperties.cfg")).getString("dataBase"));

		try {
			// Spring refuses a second root context while one is registered on the servlet context,
			// and throws IllegalStateException.
			new PlatformLoaderListener().contextInitialized(new ServletContextEvent(sc));
			fail("a second root context is refused");
		} catch (IllegalStateException expected) {
		}
		// The first listener, which started the context, is the one that shuts it down.
		listener.contextDestroyed(new ServletContextEvent(sc));
		assertFalse(ctx.isActive());
	}
}
