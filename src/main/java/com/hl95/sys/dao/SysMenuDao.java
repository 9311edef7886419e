package com.hl95.sys.dao;

import com.hl95.sys.entity.SysMenu;

import org.pj.criterion.core.dao.hibernate.CriterionHibernateDao;

/**
 * 菜单DAO
 */
public class SysMenuDao extends CriterionHibernateDao<SysMenu> {

}
