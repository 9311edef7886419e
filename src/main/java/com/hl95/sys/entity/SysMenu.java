/*
 * Menu entity with a business menu code, names in three languages, a URL, a parent menu link and a
 * Y/N usage flag; the service matches menus by menuId and useYn = 'Y'.
 */
package com.hl95.sys.entity;

import org.pj.criterion.core.entity.IdEntity;

/**
 * 系统菜单
 */
public class SysMenu extends IdEntity {

	private static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * 菜单编号, 即UserInfo.historyId
	 */
	private String menuId;

	private String menuNameZh;

	private String menuNameEn;

	private String menuNameKo;

	/**
	 * 菜单地址 eg: /sys/sysDepartment.dhtml
	 */
	private String menuUrl;

	/**
	 * 上级菜单
	 */
	private SysMenu parentId;

	/**
	 * 是否使用(Y/N)
	 */
	private String useYn;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * The service looks menus up by this code rather than by id, and orders child menus by it as a
	 * string.
	 */
	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getMenuNameZh() {
		return menuNameZh;
	}

	public void setMenuNameZh(String menuNameZh) {
		this.menuNameZh = menuNameZh;
	}

	public String getMenuNameEn() {
		return menuNameEn;
	}

	public void setMenuNameEn(String menuNameEn) {
		this.menuNameEn = menuNameEn;
	}

	public String getMenuNameKo() {
		return menuNameKo;
	}

	public void setMenuNameKo(String menuNameKo) {
		this.menuNameKo = menuNameKo;
	}

	public String getMenuUrl() {
		return menuUrl;
	}

	public void setMenuUrl(String menuUrl) {
		this.menuUrl = menuUrl;
	}

	/**
	 * Returns the parent SysMenu entity; the service's child lookup compares its id with a primary
	 * key.
	 */
	public SysMenu getParentId() {
		return parentId;
	}

	public void setParentId(SysMenu parentId) {
		this.parentId = parentId;
	}

	public String getUseYn() {
		return useYn;
	}

	public void setUseYn(String useYn) {
		this.useYn = useYn;
	}
}
