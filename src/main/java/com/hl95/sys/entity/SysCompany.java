/*
 * Company entity with no fields of its own beyond IdEntity.
 */
package com.hl95.sys.entity;

import org.pj.criterion.core.entity.IdEntity;

/**
 * 公司(登录用户信息UserInfo中保存)
 */
public class SysCompany extends IdEntity {

	private static final long serialVersionUID = 1L;

}
