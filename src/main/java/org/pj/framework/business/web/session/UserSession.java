/*
 * Static helpers read the user's UserInfo from the current HTTP session, where it is stored under
 * SESSION_NAME. Every helper calls getSession(false), so none of them ever creates a session.
 * getUserInfo and invalidate treat a missing session as a login timeout and throw
 * UserSessionException. isLoggedIn, getLanguagePrefernce and getLocale instead fall back to false
 * or to the UserInfo defaults.
 */
package org.pj.framework.business.web.session;

import java.io.Serializable;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class UserSession implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Attribute key for the UserInfo object in the HttpSession; every lookup in this class uses
	 * it.
	 */
	public static final String SESSION_NAME = "userSession";
	
	public static UserInfo getUserInfo(HttpServletRequest req) throws UserSessionException {
		HttpSession session = req.getSession(false);
		if (session == null) {
			throw new UserSessionException("登陆超时,用户Session失效,请重新登陆!");
		}
		// The attribute is cast to UserInfo, so any other type stored under this key makes the
		// call fail with ClassCastException.
		UserInfo userInfo = (UserInfo) session.getAttribute(UserSession.SESSION_NAME);	
		if (userInfo == null) {			
			throw new UserSessionException("登陆超时,用户Session失效,请重新登陆!");
		}		
		return userInfo;
	}
	
	public static boolean isLoggedIn(HttpServletRequest req) throws UserSessionException {
		HttpSession session = req.getSession(false);
		if (session == null) {
			return false;
		}
		// True only when the session exists, holds a UserInfo, and that UserInfo reports itself
		// logged in; a stored but logged-out UserInfo gives false.
		if ((session != null) && (session.getAttribute(UserSession.SESSION_NAME) != null) &&
				((UserInfo)session.getAttribute(UserSession.SESSION_NAME)).isLoggedIn()) {			
			return true;
		} else {
			return false;
		}		
	}
	
	public static String getLanguagePrefernce(HttpServletRequest req) throws UserSessionException {
		HttpSession session = req.getSession(false);
		if (session == null) {
			return UserInfo.DEFAULT_LANGUAGE_PREFERENCE;
		}
		if ((session != null) && (session.getAttribute(UserSession.SESSION_NAME) != null)) {			
			return ((UserInfo)session.getAttribute(UserSession.SESSION_NAME)).getLanguagePreference();
		} else {
			return UserInfo.DEFAULT_LANGUAGE_PREFERENCE;
		}	
	}
	
	public static Locale getLocale(HttpServletRequest req) throws UserSessionException {
		HttpSession session = req.getSession(false);
		if (session == null) {
			return UserInfo.DEFAULT_Locale;
		}
		if ((session != null) && (session.getAttribute(UserSession.SESSION_NAME) != null)) {			
			return ((UserInfo)session.getAttribute(UserSession.SESSION_NAME)).getLocale();
		} else {
			return UserInfo.DEFAULT_Locale;
		}	
	}
	
	/**
	 * Ends the whole session and drops every attribute in it, not only the UserInfo.
	 */
	public static void invalidate(HttpServletRequest req) throws UserSessionException {
		HttpSession session = req.getSession(false);
		if (session == null) {
			throw new UserSessionException("登陆超时,用户Session失效,请重新登陆!");
		}
		if (session != null) {
			session.invalidate();
			session = null;
		}	
	}
}
