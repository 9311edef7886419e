/*
 * Role entity with no fields of its own beyond IdEntity.
 */
package com.hl95.sys.entity;

import org.pj.criterion.core.entity.IdEntity;

/**
 * 角色(登录用户信息UserInfo中保存)
 */
public class SysRole extends IdEntity {

	private static final long serialVersionUID = 1L;

}
