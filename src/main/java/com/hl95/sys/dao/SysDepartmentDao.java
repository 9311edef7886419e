package com.hl95.sys.dao;

import com.hl95.sys.entity.SysDepartment;

import org.pj.criterion.core.dao.hibernate.CriterionHibernateDao;

/**
 * 部门DAO
 */
public class SysDepartmentDao extends CriterionHibernateDao<SysDepartment> {

}
