package com.hl95.sys.service;

import com.hl95.sys.entity.SysDepartment;

import org.pj.criterion.core.service.CriterionService;

/**
 * 部门服务
 */
public class SysDepartmentService extends CriterionService<SysDepartment> {

}
