/*
 * Employee entity carrying only an employee number, with a getter and setter, besides what
 * IdEntity provides.
 */
package com.hl95.sys.entity;

import org.pj.criterion.core.entity.IdEntity;

/**
 * 员工(登录用户信息UserInfo中保存)
 */
public class SysEmployee extends IdEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 员工编号, 保存实体时写入createdBy/updatedBy
	 */
	private String empId;

	public String getEmpId() {
		return empId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}
}
