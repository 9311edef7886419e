/*
 * Base for web actions that view, edit, delete and page through one entity type T using one
 * service of type M. Each request first runs initCallBack, which checks the request URI against
 * the menu URLs of the user's roles, applies packed _setparam values, and resolves the entity
 * class, the service field, the id property name and the id type by reflection. view and edit then
 * read the id from a request parameter named after the entity, load or create the entity, call the
 * subclass hooks in a fixed order, and leave the result in proxyEntity for the view layer. delete
 * converts the selected item strings into typed ids. doGetPageResultEntity builds count and result
 * criteria, lets the subclass restrict them, then pages the query.
 */
package org.pj.framework.business.core.action;

import com.hl95.sys.service.SysMenuService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.criterion.DetachedCriteria;
import org.pj.criterion.core.action.CriterionAction;
import org.pj.criterion.core.entity.IdEntity;
import org.pj.criterion.core.service.CriterionService;
import org.pj.criterion.core.support.properties.PropertiesManager;
import org.pj.criterion.core.util.BeanUtil;
import org.pj.criterion.core.util.DateFormatUtil;
import org.pj.criterion.core.util.GenericsUtils;
import org.pj.criterion.core.util.Page;
import org.pj.criterion.core.util.PageUtil;
import org.pj.criterion.core.util.SearchModelUtil;
import org.pj.framework.business.support.DataBase;
import org.pj.framework.business.support.LobType;
import org.pj.framework.business.support.OracleVersion;
import org.pj.framework.business.web.session.UserInfo;
import org.pj.framework.business.web.session.UserSession;
import org.pj.framework.business.web.session.UserSessionException;
import org.springframework.util.Assert;
import org.springframework.util.ClassUtils;

/**
 * @remarks Action基类
 */
public abstract class BusinessAction<T extends IdEntity, M extends CriterionService<T>>
		extends CriterionAction {
	private static final long serialVersionUID = 1L;
	private static final Logger log = Logger
			.getLogger(BusinessAction.class);
	// 一些常量视图
	protected String VIEW = "view";

	/**
	 * Result name returned by edit(); subclasses may replace it through setEDIT.
	 */
	protected String EDIT = "edit";

	/**
	 * Result name returned by delete().
	 */
	protected String DELETE = "delete";

	// ~ 代理模型对象定义 (主要用在struts参数传递需要做绑定模型对象的引用)
	private Class<T> entityClass;

	/**
	 * Entity produced by view() or edit(), exposed so the rendered page can read it.
	 */
	private T proxyEntity;

	private List<T> proxyEntityList;

	// ~ 业务模型接口定义
	private M entityService;

	// ~ 主键定义
	private Class idClass;

	/**
	 * Set in initCallBack from the service; joined with the entity name to form the id request
	 * parameter.
	 */
	private String idName;

	/**
	 * When non-blank, initCallBack0 copies it into the session's user info.
	 */
	private String historyId;

	// ~ 编辑(更新，删除) 页面权限
	private boolean editExecutePermission = true;
	
	/**
	 * When false, view() skips loading and hands the hooks a fresh blank instance instead.
	 */
	private boolean viewExecutePermission = true;

	// ~ 一些分页处理属性
	private DetachedCriteria pageCountCriteria;

	/**
	 * Rebuilt on every doGetPageResultEntity call, separately from pageCountCriteria, so count and
	 * data queries do not share state.
	 */
	private DetachedCriteria pageResultCriteria;

	/**
	 * Created lazily by initPage and then reused; a page set beforehand is never recomputed.
	 */
	private Page page; // 分页对象

	/**
	 * Both start and limit stay at -1 unless request binding or _setparam sets them.
	 */
	private int start = -1;

	private int limit = -1;

	private String dir;

	private String sort;

	/**
	 * String ids of the rows chosen for deletion, converted by getDeleteEntity using idClass.
	 */
	private String[] itemlist;

	/**
	 * 是否包含Blob,Clob大字段处理
	 */
	private boolean includeLob = false;

	/**
	 * edit() compares this with LobType.clob; only that value leads to a write in the Oracle 9i
	 * lob branch.
	 */
	private LobType lobType;

	/**
	 * 本pojo Clob大字段名
	 */
	private String[] clobProperty;

	/**
	 * Clob临时大字段名
	 */
	private String[] clobTempProperty;

	/**
	 * Blob字段名数组
	 */
	private String[] blobProperty;

	/**
	 * Clob字段值数组
	 */
	private StringBuilder[] clobObject;

	/**
	 * 封装blob字段为数组
	 */
	private List<byte[]> blobObject;

	/**
	 * 本pojo中的主键名称
	 */
	private String pkName = "id";

	/**
	 * When null, validateInf grants access as soon as the URI has parsed, without checking any
	 * menu.
	 */
	private SysMenuService sysMenuService;

	private String _msg = "";
	private String _aparam = "";
	
	/**
	 * Set by edit(): "u" when an existing entity was loaded, "s" when a new one was created.
	 */
	private String _doAction="";	

	public void set_doAction(String _doAction) {
		this._doAction = _doAction;
	}

	public String get_doAction() {
		return _doAction;
	}

	public String get_msg() {
		return _msg;
	}

	public void set_msg(String _msg) {
		this._msg = _msg;
	}

	public String get_aparam() {
		return _aparam;
	}

	public void set_aparam(String _aparam) {
		this._aparam = _aparam;
	}

	public SysMenuService getSysMenuService() {
		return sysMenuService;
	}

	public void setSysMenuService(SysMenuService sysMenuService) {
		this.sysMenuService = sysMenuService;
	}

	/**
	 * 校验当前请求的模块/动作是否在用户角色的菜单权限内
	 */
	private boolean validateInf() {
		// Any exception, such as a missing session or an action segment with neither "!" nor
		// ".dhtml", makes the check fail instead of propagating.
		try {
			String url = getHttpServletRequest().getRequestURI();
			// For a URI like "/sys/user!list.dhtml" the split gives "", "sys", "user!list.dhtml",
			// so index 1 is the module segment and index 2 the action segment.
			String[] urlsplit = url.split("/");
			if (urlsplit.length < 3)
				return false;

			String sName = urlsplit[1];
			String aName = urlsplit[2];
			// Cuts the method suffix or the extension: "user!list.dhtml" and "user.dhtml" both
			// become "user".
			if (aName.indexOf("!") != -1) {
				aName = aName.substring(0, aName.indexOf("!"));
			} else {
				aName = aName.substring(0, aName.indexOf(".dhtml"));
			}

			// Placed after parsing, so a malformed URI is rejected even when no menu service is
			// set.
			if (sysMenuService == null)
				return true;

			UserInfo userInfo = UserSession.getUserInfo(getHttpServletRequest());
			Long[] roleIds = userInfo.getRoleIds();
			List<String> mList = sysMenuService.getMenuUrlListByRoleIds(roleIds);
			// Roles with no menu URLs are denied.
			if (mList != null && mList.size() > 0) {
					for (String menuUrl : mList) {
						String murl = org.apache.commons.lang.StringUtils
								.defaultIfEmpty(menuUrl, "");						
						// A leading slash is dropped so index 0 of the split is the module; an
						// entry without a slash cannot hold both parts and is skipped.
						murl = murl.startsWith("/") ? murl.substring(1) : murl;
						if (murl.indexOf("/") == -1)
							continue;

						if (murl.indexOf("!") != -1) {
							murl = murl.substring(0, murl.indexOf("!"));
						} else if (murl.indexOf(".dhtml") != -1) {
							murl = murl.substring(0, murl.indexOf(".dhtml"));
						}
						String[] msplit = murl.split("/");
						String rsName = org.apache.commons.lang.StringUtils
								.defaultIfEmpty(msplit[0], "");
						String raName = org.apache.commons.lang.StringUtils
								.defaultIfEmpty(msplit[1], "");

						// The first menu URL whose module and action both match grants access; the
						// part after "!" is ignored, so every method of a permitted action passes.
						if (org.apache.commons.lang.StringUtils
								.isNotBlank(rsName)
								&& rsName.equals(sName)
								&& org.apache.commons.lang.StringUtils
										.isNotBlank(raName)
								&& raName.equals(aName))
							return true;
					}
					return false;
			}
			return false;
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * Turns a failed check into UserSessionException, ending the request before any parameter is
	 * applied.
	 */
	private void procValidateInf() {
		if (!validateInf()) {
			throw new UserSessionException("错误的操作,请重新登陆!");
		}
	}

	/**
	 * Entries in _setparam are separated by "_a@b_" and written as key=value:
	 * "start=2_a@b_limit=10" sets start 2 and limit 10 and exposes both as request attributes. An
	 * entry without "=", or a non-numeric start or limit, is logged and skipped, and for "a=b=c"
	 * only "b" is kept.
	 */
	private void autoParam() {
		try {
			String parameter = getParameter("_setparam");
			if (StringUtils.isNotBlank(parameter)) {				
				String[] entitys = parameter.split("_a@b_");				
				if (entitys != null) {
					for (String entity : entitys) {
						try {
							String ekey = entity.split("=")[0];
							String evalue = entity.split("=")[1];
							if ("start".equals(ekey)) {
								setStart(Integer.parseInt(evalue));
							} else if ("limit".equals(ekey)) {
								setLimit(Integer.parseInt(evalue));
							}
							setAttribute(ekey, evalue);
						} catch (Exception e) {
							log.warn("错误的参数 _setparam: " + entity, e);
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Runs validation first, then _setparam, then resolves the generic types, so no request value
	 * is applied for an unauthorised request.
	 */
	@Override
	protected void initCallBack() {
		procValidateInf();
		autoParam();
		// Treats start as a 1-based page number: start 3 with limit 10 gives _beginNum 20; start 0
		// or -1 gives 0.
		if (getStart() > 0) {
			setAttribute("_beginNum", ((getStart() - 1) * getLimit()));
		} else {
			setAttribute("_beginNum", 0);
		}
		// The entity class is the first generic argument that the concrete subclass gives this
		// class.
		setEntityClass(GenericsUtils.getSuperClassGenricType(getClass()));
		// Finds the action's fields typed as the second generic argument; exactly one is required,
		// otherwise Assert throws IllegalArgumentException.
		List<Field> fields = BeanUtil.getFieldsByType(this,
				GenericsUtils.getSuperClassGenricType(getClass(), 1));
		Assert.isTrue(fields.size() == 1,
				"BusinessAction 子类只能包含1个CriterionService,\n 目前包含" + fields.size()
						+ "个CriterionService ");
		try {
			// The service is read reflectively from that field, so a subclass only needs to
			// declare and inject it.
			entityService = (M) BeanUtil.forceGetProperty(this, fields.get(0).getName());
			Assert.notNull(entityService,
					"BusinessAction 子类的CriterionService对象为null ");
			setIdName(entityService.getIdName(entityClass));
			setIdClass(BeanUtil.getPropertyType(entityClass, getIdName()));
		} catch (NoSuchFieldException e) {
			log.error(e.getMessage(), e);
		}
	}

	/**
	 * A class named "SysUser" gives "sysUser"; getEntityListName adds "s", giving "sysUsers".
	 */
	protected String getEntityName() {
			return StringUtils.uncapitalize(ClassUtils.getShortName(getEntityClass()));
	}

	protected String getEntityListName() {
		return StringUtils.uncapitalize(ClassUtils
				.getShortName(getEntityClass()))
				+ "s";
	}
	
	/**
	 * [保存|修改]的时候设置实体FormBean的字段值
	 * @param entity 视图对象
	 * @param object 模型对象
	 */
	protected void bindEntity(Object entity,Object object){		
		// Order matters: useYn defaults to "N" on the form bean before copying, so the default
		// reaches the entity. created and createdBy are read before copyProperties overwrites them
		// with the form's values, then restored, falling back to now and the current employee when
		// the entity had none. updated is stamped on every call. The session lookup sits outside
		// the try, so its exceptions propagate, while any later failure is only logged and can
		// leave the entity partly updated.
		if(entity != null){
			UserInfo userInfo = UserSession.getUserInfo(getHttpServletRequest());
			try {
				String useYn = (String)BeanUtil.getValue(entity, "useYn");
				if(StringUtils.isBlank(useYn)){
					BeanUtil.setValue(entity, "useYn", "N");
				}
				Object created = BeanUtil.getValue(object, "created");
				Object createdBy = BeanUtil.getValue(object, "createdBy");
				BeanUtils.copyProperties(object, entity);
				entity = null;
				BeanUtil.setValue(object,"created",ObjectUtils.defaultIfNull(created,DateFormatUtil.getCurrentDate(true)));
				BeanUtil.setValue(object,"createdBy",ObjectUtils.defaultIfNull(createdBy,userInfo.getEmployee().getEmpId()));
				BeanUtil.setValue(object,"updated",DateFormatUtil.getCurrentDate(true));
				BeanUtil.setValue(object,"updatedBy",userInfo.getEmployee().getEmpId());
			} catch (Exception e) {
				log.warn(e.getMessage(), e);
			}
		}
	}
	

	
	/**
	 * [保存|修改]的时候设置实体FormBean的字段值
	 * @param object
	 */
	protected void bindEntity(Object object){
		// Stamps the same audit fields on the object itself with no copy; created and createdBy
		// are kept when already set.
		if(object != null){
			UserInfo userInfo = UserSession.getUserInfo(getHttpServletRequest());
			try {
				String useYn = (String)BeanUtil.getValue(object, "useYn");
				if(StringUtils.isBlank(useYn)){
					BeanUtil.setValue(object, "useYn", "N");
				}
				BeanUtil.setValue(object,"created",ObjectUtils.defaultIfNull(BeanUtil.getValue(object,"created"),DateFormatUtil.getCurrentDate(true)));
				BeanUtil.setValue(object,"createdBy",ObjectUtils.defaultIfNull(BeanUtil.getValue(object,"createdBy"),userInfo.getEmployee().getEmpId()));
				BeanUtil.setValue(object,"updated",DateFormatUtil.getCurrentDate(true));
				BeanUtil.setValue(object,"updatedBy",userInfo.getEmployee().getEmpId());
			} catch (Exception e) {
				log.warn(e.getMessage(), e);
			}
		}
	}
	
	/**
	 * [保存|修改]的时候设置实体FormBean的字段值
	 * @param object
	 */
	protected void bindEntityNotByEmp(Object object){
		// Stamps only useYn and the dates and never touches the session, so it works without a
		// logged-in employee.
		if(object != null){
			try {
				String useYn = (String)BeanUtil.getValue(object, "useYn");
				if(StringUtils.isBlank(useYn)){
					BeanUtil.setValue(object, "useYn", "N");
				}
				BeanUtil.setValue(object,"created",ObjectUtils.defaultIfNull(BeanUtil.getValue(object,"created"),DateFormatUtil.getCurrentDate(true)));
				BeanUtil.setValue(object,"updated",DateFormatUtil.getCurrentDate(true));
			} catch (Exception e) {
				log.warn(e.getMessage(), e);
			}
		}
		
	}

	/**
	 * Reads the parameter named by getEntityIdName, for example "sysUser.id", and converts it to
	 * idClass; a NumberFormatException is rethrown as IllegalArgumentException.
	 */
	protected Serializable getEntityId() {
		String idString = getParameter(getEntityIdName());
		try {
			return (Serializable)ConvertUtils.convert(idString,getIdClass());
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Wrong when get id from request");
		}
	}

	// ~ 框架Call-back方法

	public String view() throws Exception {
		UserSession.getUserInfo(getHttpServletRequest());
		T object = null;
		// Without an id parameter nothing is loaded and the hooks receive null.
		if (StringUtils.isNotBlank(getParameter(getEntityIdName()) ) ) {
			extendsBeforView(getEntityId());
			// With view permission off the object is a blank instance, or null when entityClass is
			// unset.
			if(getViewExecutePermission()){
				object = doGetEntity();
			}else{
				if(entityClass!=null){
					object = entityClass.newInstance();
				}
			}
		}

		// proxyEntity is set between the two hooks, so lastCallBack sees it filled and
		// viewCallBack does not.
		viewCallBack(object);
		this.setProxyEntity(object);
		lastCallBack(object);
		return getVIEW();
	}
	
	public void extendsBeforView(Serializable id){
		
	}

	/**
	 * Loads by the request id; public so subclasses can override how the entity is found.
	 */
	public T doGetEntity() {
		Serializable id = getEntityId();
		return entityService.getEntityById(id);
	}

	public void viewCallBack(T object) throws Exception {

	}

	public void lastCallBack(T object) throws Exception {

	}

	/**
	 * 基于模型的提交动作 1.新建模型 / 加载 2.保存数据(struts popurate 模型信息) 3.扩展函数
	 */
	public String edit() throws Exception {
		// Loads the entity when the id parameter is present, otherwise creates one.
		// extendsBeforEdit sees it before the form is merged, extendsEdit after the merge and
		// before saving, editCallBack after saving.
		T object = null;

		// 有主键，就是加载实体
		if (StringUtils.isNotBlank(getParameter(getEntityIdName()) )  ) {
			object = doGetEntity();
			this.set_doAction("u");
			
		} else { // 没有主键，新建实体
			object = this.doNewEntity();
			this.set_doAction("s");
		}
		

		extendsBeforEdit(object);
		bindEntity(getFromBean(),object);
		extendsEdit(object);
		
		// With edit permission off nothing is saved, but the merge and every hook still run.
		if (this.isEditExecutePermission()) {
			// The database type comes from the "IntranetProperties.cfg" servlet context attribute.
			// SQL Server, MySQL and Oracle 10g save through saveOrUpdate; any other dataBase or
			// oracleVersion value saves nothing.
			PropertiesManager pm = (PropertiesManager) this.getWebServletContext().getAttribute("IntranetProperties.cfg");
			String dataBase = pm.getString("dataBase");
			if(dataBase.equals(DataBase.sqlserver.toString()) || dataBase.equals(DataBase.mysql.toString())){
				doSaveEntity(object);
			}else if(dataBase.equals(DataBase.oracle.toString())){
				String oracleVersion = pm.getString("oracleVersion");
				if(oracleVersion.equals(OracleVersion.oracle10g.toString())){
					doSaveEntity(object);
				}else if(oracleVersion.equals(OracleVersion.oracle9i.toString())){
					if(!this.isIncludeLob()){
						doSaveEntity(object);
					}else{
						// The lob path needs the primary key property to be declared on the
						// entity.
						try {
							BeanUtil.getDeclaredField(object, this.getPkName());
						} catch (Exception e) {
							throw new Exception("处理lob对象时候因为找不到实体主键而失败");
						}
						Object idObject = BeanUtil.getValue(object, this.getPkName());
						// Each clobTempProperty expression is evaluated on the value stack with
						// the entity pushed, giving one StringBuilder per expression in the same
						// order; a null result appends the text "null".
						if (this.clobTempProperty != null) {
							int index = 0;
							this.pushValueStack(object);
							this.clobObject = new StringBuilder[this.clobTempProperty.length];
							StringBuilder sb = null;
							for (String expression : this.clobTempProperty) {
								sb = new StringBuilder();
								sb.append(this.findValueStack(expression));
								this.clobObject[index] = sb;
								index++;
							}
							this.popValueStack();
						}
						// A null id inserts the row with its clob values in one service call; an
						// existing id is saved normally, then its clob columns are updated by id.
						if (idObject == null) {// 主键ID为空，添加记录
							if (this.lobType.equals(LobType.clob)) {
								entityService.doSaveEntityWithClob(object,this.clobProperty, this.clobObject);
							}
						} else {// 主键ID不为空，更新记录
							if (this.lobType.equals(LobType.clob)) {
								this.doSaveEntity(object);
								entityService.doUpdateEntityWithClob(this.getEntityClass(),
										(Serializable) idObject, this.clobProperty,this.clobObject);
							}
						}
					}
				}
			}			
		}

		editCallBack(object);
		setProxyEntity(object);
		return getEDIT();
	}
	
	public void extendsBeforEdit(T object) throws Exception{
		
	}
	
	public void extendsBeforDelete(Serializable[] ids) throws Exception{
		
	}

	/**
	 * 扩展
	 * 
	 * @param object
	 */
	public void extendsEdit(T object) throws Exception {

	}

	/**
	 * 对于已经处理能恢复的 结果，做进一步渲染
	 * 
	 * @param object
	 */
	public void editCallBack(T object) throws Exception {

	}

	/**
	 * 如果编辑的时候没有获得实体那么就需要新建实体，可以扩展此函数
	 */
	public T doNewEntity() {		
		// Returns null when instantiation fails, after logging; subclasses can override to supply
		// defaults.
		T object = null;
		try {
			object =  getEntityClass().newInstance();
		} catch (Exception e) {
			log.error("不能创建Entity对象 [[EtityAction.doNewEntity()]]", e);
		}
		return object;
	}

	/**
	 * Plain save used by every non-lob branch of edit().
	 */
	public void doSaveEntity(T object) {
		entityService.saveOrUpdate(object);
	}

	/**
	 * 删除动作
	 */
	public String delete() throws Exception {
		// extendsBeforDelete runs even when ids is null. For each id, doDeleteCall runs before
		// doDeleteEntity; both are skipped when edit permission is off, but deleteCallBack always
		// runs.
		Serializable[] ids = getDeleteEntity();
		extendsBeforDelete(ids);
		if ((ids!=null) && this.isEditExecutePermission()) {
			for (Serializable id : ids) {
				doDeleteCall(id);
				doDeleteEntity(id);
			}
		}

		deleteCallBack();
		return getDELETE();
	}

	/**
	 * 如果需要删除的对象有变化，可以intercept
	 */
	public Serializable[] getDeleteEntity() {

			// Returns null when nothing was selected; otherwise each string becomes an idClass
			// value, so {"3","7"} with a Long id gives [3L, 7L].
			String[] selects = this.getItemlist();
			Serializable[] ids = null;
			if (selects != null) {
				ids = new Serializable[selects.length];
				int index = 0;
				for (String item : this.getItemlist()) {
					ids[index] = (Serializable)ConvertUtils.convert(item,getIdClass());
					index++;
				}
				return ids;
			}
			return ids;

	}

	public void deleteCallBack() {

	}

	/**
	 * 删除连带的操作可以intercept 在删除实体之前的支持
	 */
	public void doDeleteCall(Serializable id) {

	}

	/**
	 * 使用主键删除实体，可重载此函数
	 * 
	 * @param id
	 */
	public void doDeleteEntity(Serializable id) {
		entityService.deleteEntity(id);
	}
	
	public void doDeleteEntity(T entity) {
		entityService.deleteEntity(entity);
	}

	/**
	 * 分页查询初始化Criteria
	 */
	public void initPageCriteria() {
		// Two separate criteria objects so that counting and fetching rows do not interfere.
		this.pageCountCriteria = SearchModelUtil
				.getDetachedCriteria(getEntityClass());
		this.pageResultCriteria = SearchModelUtil
				.getDetachedCriteria(getEntityClass());
	}

	/**
	 * Here start is a row offset: start 20 with limit 10 gives page 3. limit must not be zero or
	 * the division throws ArithmeticException; the total comes from the count criteria.
	 */
	public void initPage() {
		if (this.page == null)
			this.page = PageUtil.createPage(getLimit(), getStart() / getLimit()
					+ 1, entityService
					.resultCountQuery(getPageCountCriteria()));
	}

	public List<T> doGetPageResultEntity() {
		// Criteria are created first and the subclass restricts them before initPage counts, so
		// the count and the rows use the same filters.
		initPageCriteria();
		this.searchModelCallBack();
		initPage();
		return entityService.resultDataQuery(this
				.getPageResultCriteria(), page);
	}

	/**
	 * Called after both criteria are fresh and before the count runs; this is where subclasses add
	 * restrictions and ordering.
	 */
	public abstract void searchModelCallBack();

	/**
	 * Failure to store historyId on the session user is reported as an expired login.
	 */
	@Override
	protected void initCallBack0() {
		if(StringUtils.isNotBlank(getHistoryId())){
			UserInfo userInfo = UserSession.getUserInfo(getHttpServletRequest());
			try{
				userInfo.setHistoryId(getHistoryId());
			}catch(Exception e){
				throw new UserSessionException("登陆超时,用户Session失效,请重新登陆!");
			}
		}
	}

	@Override
	protected void initCallBack1() {		
		super.initCallBack1();
	}

	public Class<T> getEntityClass() {
		return entityClass;
	}

	public void setEntityClass(Class<T> entityClass) {
		this.entityClass = entityClass;
	}

	public M getEntityService() {
		return entityService;
	}

	public void setEntityService(M entityService) {
		this.entityService = entityService;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public DetachedCriteria getPageCountCriteria() {
		return pageCountCriteria;
	}

	public void setPageCountCriteria(DetachedCriteria pageCountCriteria) {
		this.pageCountCriteria = pageCountCriteria;
	}

	public DetachedCriteria getPageResultCriteria() {
		return pageResultCriteria;
	}

	public void setPageResultCriteria(DetachedCriteria pageResultCriteria) {
		this.pageResultCriteria = pageResultCriteria;
	}

	public String getDELETE() {
		return DELETE;
	}

	public void setDELETE(String delete) {
		DELETE = delete;
	}

	public String getEDIT() {
		return EDIT;
	}

	public void setEDIT(String edit) {
		EDIT = edit;
	}

	public String getVIEW() {
		return VIEW;
	}

	public void setVIEW(String view) {
		VIEW = view;
	}

	public Class getIdClass() {
		return idClass;
	}

	public void setIdClass(Class idClass) {
		this.idClass = idClass;
	}

	public String getIdName() {
		return idName;
	}

	public void setIdName(String idName) {
		this.idName = idName;
	}

	/**
	 * Form object bound from the request; edit() copies its properties into the entity, and a null
	 * bean makes the merge a no-op.
	 */
	protected abstract T getFromBean();

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public T getProxyEntity() {
		return proxyEntity;
	}

	public void setProxyEntity(T proxyEntity) {
		this.proxyEntity = proxyEntity;
	}

	/**
	 * 返回完整的实体 + id 的名称.
	 */
	public String getEntityIdName() {
		// With entity class "SysUser" and id property "id" this returns "sysUser.id".
		return getEntityName() + "." + getIdName();
	}

	public String[] getItemlist() {
		return itemlist;
	}

	public void setItemlist(String[] itemlist) {
		this.itemlist = itemlist;
	}

	public List<T> getProxyEntityList() {
		return proxyEntityList;
	}

	public void setProxyEntityList(List<T> proxyEntityList) {
		this.proxyEntityList = proxyEntityList;
	}

	public String getHistoryId() {
		return historyId;
	}

	public void setHistoryId(String historyId) {
		this.historyId = historyId;
	}

	public boolean isEditExecutePermission() {
		return editExecutePermission;
	}

	public void setEditExecutePermission(boolean editExecutePermission) {
		this.editExecutePermission = editExecutePermission;
	}

	/**
	 * Streams the file as a download named after the file, in 4062-byte chunks flushed one at a
	 * time. Errors are printed rather than thrown, and the file is deleted in finally whether or
	 * not the copy succeeded; a path that is not a regular file writes nothing.
	 */
	public void doExportExcel(File file) {
		String tempName = "expData.xls";
		try {
			tempName = file.getName();
		} catch (Exception e) {
			;
		}

		getHttpServletResponse().setContentType("application/vnd.ms-excel");
		getHttpServletResponse().setHeader("Content-disposition",
				"attachment; filename=" + tempName);
		byte b[] = new byte[4062];
		BufferedInputStream fin = null;
		BufferedOutputStream outs = null;
		try {
			if (file.isFile()) {
				fin = new BufferedInputStream(new FileInputStream(file));
				outs = new BufferedOutputStream(getHttpServletResponse()
						.getOutputStream());
				int read = 0;
				while ((read = fin.read(b)) > 0) {
					outs.write(b, 0, read);
					outs.flush();
				}
			}
		} catch (Exception exception) {
			System.out.println("REPORT Exception Occured");
			exception.printStackTrace();
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (Exception e) {
					;
				}
			}
			if (outs != null) {
				try {
					outs.close();
				} catch (Exception e) {
					;
				}
			}
			file.delete();
		}
	}

	/**
	 * Same streaming and delete-after-send as doExportExcel, but always named expData.csv and sent
	 * as a generic binary type.
	 */
	public void doExportCsv(File file) {
		getHttpServletResponse().setContentType("application/octet-stream");// download
		getHttpServletResponse().setHeader("Content-disposition",
				"attachment; filename=expData.csv");
		byte b[] = new byte[4062];
		BufferedInputStream fin = null;
		BufferedOutputStream outs = null;
		try {
			if (file.isFile()) {
				fin = new BufferedInputStream(new FileInputStream(file));
				outs = new BufferedOutputStream(getHttpServletResponse()
						.getOutputStream());
				int read = 0;
				while ((read = fin.read(b)) > 0) {
					outs.write(b, 0, read);
					outs.flush();
				}
			}
		} catch (Exception exception) {
			System.out.println("REPORT Exception Occured");
			exception.printStackTrace();
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (Exception e) {
					;
				}
			}
			if (outs != null) {
				try {
					outs.close();
				} catch (Exception e) {
					;
				}
			}
			file.delete();
		}
	}

	/**
	 * @return includeLob
	 */
	public boolean isIncludeLob() {
		return includeLob;
	}

	/**
	 * @param includeLob
	 *            要设置的 includeLob
	 */
	public void setIncludeLob(boolean includeLob) {
		this.includeLob = includeLob;
	}

	/**
	 * @return lobType
	 */
	public LobType getLobType() {
		return lobType;
	}

	/**
	 * @param lobType
	 *            要设置的 lobType
	 */
	public void setLobType(LobType lobType) {
		this.lobType = lobType;
	}

	/**
	 * 获取本pojo的主键名称
	 * 
	 * @return pkName
	 */
	public String getPkName() {
		return pkName;
	}

	/**
	 * 设置本pojo的主键名称
	 * 
	 * @param pkName
	 *            要设置的 pkName
	 */
	public void setPkName(String pkName) {
		this.pkName = pkName;
	}

	/**
	 * 获取blobObject
	 * 
	 * @return blobObject
	 */
	public List<byte[]> getBlobObject() {
		return blobObject;
	}

	/**
	 * 设置blobObject
	 * 
	 * @param blobObject
	 */
	public void setBlobObject(List<byte[]> blobObject) {
		this.blobObject = blobObject;
	}

	/**
	 * 获取blobProperty
	 * 
	 * @return blobProperty
	 */
	public String[] getBlobProperty() {
		return blobProperty;
	}

	/**
	 * 设置blobProperty
	 * 
	 * @param blobProperty
	 */
	public void setBlobProperty(String[] blobProperty) {
		this.blobProperty = blobProperty;
	}

	/**
	 * 获取clobObject
	 * 
	 * @return clobObject
	 */
	public StringBuilder[] getClobObject() {
		return clobObject;
	}

	/**
	 * 设置clobObject
	 * 
	 * @param clobObject
	 */
	public void setClobObject(StringBuilder[] clobObject) {
		this.clobObject = clobObject;
	}

	/**
	 * 获取clobProperty
	 * 
	 * @return clobProperty
	 */
	public String[] getClobProperty() {
		return clobProperty;
	}

	/**
	 * 设置clobProperty
	 * 
	 * @param clobProperty
	 */
	public void setClobProperty(String[] clobProperty) {
		this.clobProperty = clobProperty;
	}

	/**
	 * 获取clobTempProperty
	 * 
	 * @return clobTempProperty
	 */
	public String[] getClobTempProperty() {
		return clobTempProperty;
	}

	/**
	 * 设置clobTempProperty
	 * 
	 * @param clobTempProperty
	 */
	public void setClobTempProperty(String[] clobTempProperty) {
		this.clobTempProperty = clobTempProperty;
	}

	public boolean getViewExecutePermission() {
		return viewExecutePermission;
	}

	public void setViewExecutePermission(boolean viewExecutePermission) {
		this.viewExecutePermission = viewExecutePermission;
	}

	
	
}
