/*
 * Holds per-user state for a web session: the user's organisation and role entities, login flag,
 * locale preferences, mail-notification state and a few identifiers. It is a plain serializable
 * bean whose setters store values without validation or copying. getLocale is the only derived
 * value, built fresh from the two preference strings.
 */
package org.pj.framework.business.web.session;

import com.hl95.sys.entity.SysAdmin;
import com.hl95.sys.entity.SysCompany;
import com.hl95.sys.entity.SysDepartment;
import com.hl95.sys.entity.SysEmployee;
import com.hl95.sys.entity.SysRole;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class UserInfo implements Serializable {
	
	/**
	 * Fixed at 1; instances serialized under this value fail to deserialize if it changes.
	 */
	private static final long serialVersionUID = 1L;
	
	public final static String DEFAULT_LANGUAGE_PREFERENCE = "zh";
	public final static String DEFAULT_COUNTRY_PREFERENCE = "CN";
	
	private SysEmployee employee;
	private SysDepartment department;
	private SysCompany sysCompany;
	private SysAdmin admin;
	private SysRole role;
	private Long selectionMenu;
	/**
	 * Starts false; only setLoggedIn changes it.
	 */
	private boolean isLoggedIn = false;
	private Long[] roleIds;
	/**
	 * No default, so getCharset returns null until set.
	 */
	private String charset;
	/**
	 * Built from the two preference constants, which are compile-time constants and so are fixed
	 * before this initializer runs; yields zh_CN.
	 */
	public final static Locale DEFAULT_Locale = new Locale(DEFAULT_LANGUAGE_PREFERENCE,DEFAULT_COUNTRY_PREFERENCE);
	/**
	 * Both preferences start at the defaults, so getLocale equals DEFAULT_Locale until a setter
	 * runs.
	 */
	private String languagePreference = DEFAULT_LANGUAGE_PREFERENCE;
	private String countryPreference = DEFAULT_COUNTRY_PREFERENCE;
	private String historyId;//当前登陆历史表主键
	private String receiveMailYn = "N";//当前用户是否有接收新邮件(Y代表有)
	private List<String> existMailIds;//当前存在的邮件id
	
	
	public String getReceiveMailYn() {
		return receiveMailYn;
	}
	public void setReceiveMailYn(String receiveMailYn) {
		this.receiveMailYn = receiveMailYn;
	}
	public List<String> getExistMailIds() {
		return existMailIds;
	}
	public void setExistMailIds(List<String> existMailIds) {
		this.existMailIds = existMailIds;
	}
	public String getCountryPreference() {
		return countryPreference;
	}

	public void setCountryPreference(String countryPreference) {
		this.countryPreference = countryPreference;
	}

	public boolean isLoggedIn() {
		return isLoggedIn;
	}

	public void setLoggedIn(boolean isLoggedIn) {
		this.isLoggedIn = isLoggedIn;
	}

	public String getLanguagePreference() {
		return languagePreference;
	}

	public void setLanguagePreference(String languagePreference) {
		this.languagePreference = languagePreference;
	}
	
	/**
	 * Built anew on each call, so setter changes show at once: language en with the default
	 * country gives en_CN, and a null preference makes the Locale constructor throw
	 * NullPointerException.
	 */
	public Locale getLocale() {
		return new Locale(getLanguagePreference(),getCountryPreference());
	}

	public SysDepartment getDepartment() {
		return department;
	}

	public void setDepartment(SysDepartment department) {
		this.department = department;
	}

	public SysEmployee getEmployee() {
		return employee;
	}

	public void setEmployee(SysEmployee employee) {
		this.employee = employee;
	}

	public SysRole getRole() {
		return role;
	}

	public void setRole(SysRole role) {
		this.role = role;
	}
	
	public Long getSelectionMenu() {
		return selectionMenu;
	}
	public void setSelectionMenu(Long selectionMenu) {
		this.selectionMenu = selectionMenu;
	}

	public SysAdmin getAdmin() {
		return admin;
	}
	public void setAdmin(SysAdmin admin) {
		this.admin = admin;
	}

	/**
	 * Returns the stored array itself, so changes to its elements alter this session's role ids.
	 */
	public Long[] getRoleIds() {
		return roleIds;
	}

	public void setRoleIds(Long[] roleIds) {
		this.roleIds = roleIds;
	}
	public String getHistoryId() {
		return historyId;
	}
	public void setHistoryId(String historyId) {
		this.historyId = historyId;
	}
	public SysCompany getSysCompany() {
		return sysCompany;
	}
	public void setSysCompany(SysCompany sysCompany) {
		this.sysCompany = sysCompany;
	}
	public String getCharset() {
		return charset;
	}
	public void setCharset(String charset) {
		this.charset = charset;
	}
}
