/*
 * Answers menu access questions with HQL run on the DAO's HibernateTemplate through the private
 * find helper, which binds named parameters by position from parallel names and values arrays.
 * Permission lookups join SysMenuPermission to SysMenu by role ids and permission name, and three
 * of the four queries count only menus whose useYn is 'Y'.
 */
package com.hl95.sys.service;

import com.hl95.sys.entity.SysMenu;

import java.util.List;

import org.pj.criterion.core.dao.hibernate.CriterionHibernateDao;
import org.pj.criterion.core.service.CriterionService;
import org.pj.framework.business.support.Permission;

/**
 * 菜单服务: 角色的菜单权限
 */
public class SysMenuService extends CriterionService<SysMenu> {

	/**
	 * 取得角色拥有权限的菜单地址
	 * 
	 * @param roleIds
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<String> getMenuUrlListByRoleIds(Long[] roleIds) {
		// This query does not filter on useYn, so URLs of unused menus are also returned; distinct
		// collapses a URL granted through several roles or permissions.
		return find("select distinct p.sysMenu.menuUrl from SysMenuPermission p where p.roleId in (:roleIds)",
				new String[] { "roleIds" }, new Object[] { roleIds });
	}

	/**
	 * 校验角色在使用中的菜单menuId上是否拥有权限
	 * 
	 * @param roleIds
	 * @param menuId
	 * @param permission
	 * @return
	 */
	public boolean validatePermission(Long[] roleIds, String menuId, Permission permission) {
		List<?> count = find("select count(p) from SysMenuPermission p where p.roleId in (:roleIds)"
				+ " and p.permission = :permission and p.sysMenu.menuId = :menuId and p.sysMenu.useYn = 'Y'",
				new String[] { "roleIds", "permission", "menuId" }, new Object[] { roleIds, permission.name(), menuId });
		// A count query yields one row, so get(0) exists; two matching roles give a count of 2 and
		// still return true.
		return ((Number) count.get(0)).longValue() > 0;
	}

	/**
	 * 取得使用中的菜单, 没有时返回null
	 * 
	 * @param menuId
	 * @return
	 */
	public SysMenu getSysMenuByMenuIdUse(String menuId) {
		List<?> menus = find("from SysMenu m where m.menuId = :menuId and m.useYn = 'Y'",
				new String[] { "menuId" }, new Object[] { menuId });
		// If several used menus share a menuId, the first row returned is taken.
		return menus.isEmpty() ? null : (SysMenu) menus.get(0);
	}

	/**
	 * 取得角色拥有权限的使用中的下级菜单
	 * 
	 * @param roleIds
	 * @param parentId 上级菜单主键
	 * @param permission
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<SysMenu> getChildSysMenuByPermission(Long[] roleIds, Long parentId, Permission permission) {
		return find("from SysMenu m where m.parentId.id = :parentId and m.useYn = 'Y' and exists ("
				+ "from SysMenuPermission p where p.sysMenu = m and p.roleId in (:roleIds) and p.permission = :permission)"
				+ " order by m.menuId", new String[] { "parentId", "roleIds", "permission" },
				new Object[] { parentId, roleIds, permission.name() });
	}

	@SuppressWarnings("rawtypes")
	private List find(String hql, String[] names, Object[] values) {
		// The cast requires the DAO to be a CriterionHibernateDao; any other implementation throws
		// ClassCastException here.
		CriterionHibernateDao<SysMenu> dao = (CriterionHibernateDao<SysMenu>) getCriterionDao();
		return dao.getHibernateTemplate().findByNamedParam(hql, names, values);
	}
}
