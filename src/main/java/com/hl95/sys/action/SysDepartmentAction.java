/*
 * Web action for departments. It builds the listing query from an optional name search, pages it,
 * and can write the same listing as a CSV download. searchModelCallBack adds the search condition
 * to both the count and result criteria and orders the results. list fixes the paging bounds and
 * fetches the page. export runs list first and then writes the rows it fetched. sysDepartment is
 * the form object handed to the base action through getFromBean.
 */
package com.hl95.sys.action;

import com.hl95.sys.entity.SysDepartment;
import com.hl95.sys.service.SysDepartmentService;

import java.io.File;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.pj.criterion.core.support.csv.CsvManager;
import org.pj.criterion.core.util.PageConstant;
import org.pj.criterion.core.util.SearchModelUtil;
import org.pj.framework.business.core.action.BusinessAction;

/**
 * 部门管理: 列表(查询, 分页), 查看, 保存, 删除, 导出
 */
public class SysDepartmentAction extends BusinessAction<SysDepartment, SysDepartmentService> {

	private static final long serialVersionUID = 1L;

	private SysDepartmentService sysDepartmentService;

	/**
	 * 表单对象
	 */
	private SysDepartment sysDepartment = new SysDepartment();

	/**
	 * 查询的部门名称(当前语言), eg: %part%
	 */
	private String searchName;

	@Override
	public void searchModelCallBack() {
		// A blank search adds no condition. Otherwise the column comes from geti18n for the
		// session language, e.g. departmentNameEn for English. The same Criterion goes to both
		// queries so the total count matches the rows being paged.
		Criterion criterion = StringUtils.isBlank(searchName) ? null
				: SearchModelUtil.getSearchCriterion(geti18n("departmentName"), searchName, false);
		if (criterion != null) {
			getPageCountCriteria().add(criterion);
			getPageResultCriteria().add(criterion);
		}
		// Only the result query is ordered by id; the count does not need an order, and a fixed
		// order keeps page contents stable between requests.
		getPageResultCriteria().addOrder(Order.asc("id"));
	}

	@Override
	protected SysDepartment getFromBean() {
		return sysDepartment;
	}

	/**
	 * 部门列表
	 */
	public String list() {
		// A limit of zero or less falls back to the default page size, and a negative start is
		// reset to the first row.
		if (getLimit() <= 0) {
			setLimit(PageConstant.everyPageSize);
		}
		if (getStart() < 0) {
			setStart(0);
		}
		setProxyEntityList(doGetPageResultEntity());
		return SUCCESS;
	}

	/**
	 * 把列表中的部门导出为CSV文件
	 */
	public String export() throws Exception {
		// Reusing list applies the same search and paging, so the CSV holds exactly the rows list
		// would show.
		list();
		File file = File.createTempFile("sysDepartment", ".csv");
		CsvManager csv = new CsvManager();
		csv.setDirectory(file.getPath());
		csv.writeln("id," + geti18nResource("department.name") + "," + geti18nResource("department.level"));
		for (SysDepartment department : getProxyEntityList()) {
			// Only the name is CSV-escaped, since id and level are numbers. A null name is written
			// as an empty field rather than the text null.
			csv.writeln(department.getId() + "," + StringEscapeUtils.escapeCsv(StringUtils.defaultString(geti18nByBean(department, "departmentName"))) + ","
					+ department.getDepartmentLevel());
		}
		csv.done();
		doExportCsv(file);
		// NONE tells the framework to render no view, since the response already carries the file.
		return NONE;
	}

	public SysDepartmentService getSysDepartmentService() {
		return sysDepartmentService;
	}

	public void setSysDepartmentService(SysDepartmentService sysDepartmentService) {
		this.sysDepartmentService = sysDepartmentService;
	}

	public SysDepartment getSysDepartment() {
		return sysDepartment;
	}

	public void setSysDepartment(SysDepartment sysDepartment) {
		this.sysDepartment = sysDepartment;
	}

	public String getSearchName() {
		return searchName;
	}

	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}
}
