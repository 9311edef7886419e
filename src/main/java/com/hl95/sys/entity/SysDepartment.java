/*
 * Department entity with a name per language, a level, a link to its parent department, a Y/N
 * usage flag and created/updated audit fields, exposed through plain getters and setters.
 */
package com.hl95.sys.entity;

import java.util.Date;

import org.pj.criterion.core.entity.IdEntity;

/**
 * 部门
 */
public class SysDepartment extends IdEntity {

	private static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * The Chinese, English and Korean names match the zh, en and ko language codes used for
	 * resource lookup.
	 */
	private String departmentNameZh;

	private String departmentNameEn;

	private String departmentNameKo;

	/**
	 * 部门层级, 4为实验室(显示上级部门名称)
	 */
	private int departmentLevel;

	/**
	 * 上级部门
	 */
	private SysDepartment parentId;

	/**
	 * 是否使用(Y/N)
	 */
	private String useYn;

	private Date created;

	private String createdBy;

	private Date updated;

	private String updatedBy;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDepartmentNameZh() {
		return departmentNameZh;
	}

	public void setDepartmentNameZh(String departmentNameZh) {
		this.departmentNameZh = departmentNameZh;
	}

	public String getDepartmentNameEn() {
		return departmentNameEn;
	}

	public void setDepartmentNameEn(String departmentNameEn) {
		this.departmentNameEn = departmentNameEn;
	}

	public String getDepartmentNameKo() {
		return departmentNameKo;
	}

	public void setDepartmentNameKo(String departmentNameKo) {
		this.departmentNameKo = departmentNameKo;
	}

	public int getDepartmentLevel() {
		return departmentLevel;
	}

	/**
	 * Stores any int without checks; a new department has level 0 until this is called.
	 */
	public void setDepartmentLevel(int departmentLevel) {
		this.departmentLevel = departmentLevel;
	}

	/**
	 * Returns the parent entity itself rather than a key, so callers read its fields directly,
	 * e.g. getParentId().getDepartmentNameZh() for a level 4 department.
	 */
	public SysDepartment getParentId() {
		return parentId;
	}

	public void setParentId(SysDepartment parentId) {
		this.parentId = parentId;
	}

	public String getUseYn() {
		return useYn;
	}

	/**
	 * Stores the value unchecked; nothing here limits it to Y or N.
	 */
	public void setUseYn(String useYn) {
		this.useYn = useYn;
	}

	public Date getCreated() {
		return created;
	}

	/**
	 * Audit fields are plain values that nothing in this class fills in.
	 */
	public void setCreated(Date created) {
		this.created = created;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public Date getUpdated() {
		return updated;
	}

	public void setUpdated(Date updated) {
		this.updated = updated;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}
}
