/*
 * Links one role id to one menu with a permission name; the service compares this field with
 * Permission.name(), so it must hold the exact enum constant name.
 */
package com.hl95.sys.entity;

import org.pj.criterion.core.entity.IdEntity;

/**
 * 角色的菜单权限: 角色roleId在菜单sysMenu上拥有权限permission(Permission枚举名)
 */
public class SysMenuPermission extends IdEntity {

	private static final long serialVersionUID = 1L;

	private Long id;

	private SysMenu sysMenu;

	/**
	 * Only the role's numeric key is stored, not a role entity.
	 */
	private Long roleId;

	private String permission;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public SysMenu getSysMenu() {
		return sysMenu;
	}

	public void setSysMenu(SysMenu sysMenu) {
		this.sysMenu = sysMenu;
	}

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}
}
