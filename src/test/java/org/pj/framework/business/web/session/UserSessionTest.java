/*
 * Checks the session helpers with a mock request. A UserInfo stored under UserSession.SESSION_NAME
 * is read back for login state, language, locale and roles. A session without a user either falls
 * back to defaults or throws UserSessionException.
 */
package org.pj.framework.business.web.session;

import static org.junit.Assert.*;

import java.util.Locale;

import org.junit.Test;
import org.pj.criterion.core.util.RoleManager;
import org.springframework.mock.web.MockHttpServletRequest;

public class UserSessionTest {

	@Test
	public void sessionHoldsTheSignedInUser() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		UserInfo user = new UserInfo();
		user.setLanguagePreference("en");
		user.setCountryPreference("US");
		user.setRoleIds(new Long[] { 2L, 5L });
		request.getSession().setAttribute(UserSession.SESSION_NAME, user);

		assertSame(user, UserSession.getUserInfo(request));
		// A stored user counts as logged in only once its flag is set.
		assertFalse(UserSession.isLoggedIn(request));
		user.setLoggedIn(true);
		assertTrue(UserSession.isLoggedIn(request));
		assertEquals("en", UserSession.getLanguagePrefernce(request));
		// The locale is built from the language and country preferences, so "en" and "US" give
		// Locale.US.
		assertEquals(Locale.US, UserSession.getLocale(request));
		// checkRole tests the number against the user's role ids, 2 and 5.
		assertTrue(RoleManager.checkRole(request, 5));
		assertFalse(RoleManager.checkRole(request, 1));

		UserSession.invalidate(request);
		// invalidate ends the session, so asking for it without creating one gives null.
		assertNull(request.getSession(false));
		try {
			UserSession.getUserInfo(request);
			fail();
		} catch (UserSessionException expected) {
		}
	}

	@Test
	public void sessionWithoutUserFallsBackOrRefuses() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.getSession();
		assertEquals(UserInfo.DEFAULT_LANGUAGE_PREFERENCE, UserSession.getLanguagePrefernce(request));
		assertEquals(UserInfo.DEFAULT_Locale, UserSession.getLocale(request));
		assertFalse(UserSession.isLoggedIn(request));
		try {
			UserSession.getUserInfo(request);
			fail();
		} catch (UserSessionException expected) {
		}
	}
}
