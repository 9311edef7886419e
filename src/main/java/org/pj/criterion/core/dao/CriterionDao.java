package org.pj.criterion.core.dao;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Session;
import org.pj.criterion.core.entity.IdEntity;
import org.pj.criterion.core.util.Page;

/**
 * 实体的基本数据访问接口
 * <p/>
 * T-->泛类型中extends=要求(必须继承IdEntity,或则其子类)
 * @see(1)支持第3方hibernate Session的访问
 */
public interface CriterionDao<T extends IdEntity> {
	/**
	 * 根据ID获得EnTity Object
	 * 
	 * @param id
	 * @return
	 */
	public T getEntityObject(Serializable id);

	/**
	 * 根据ID获得EnTity Object(针对更新考虑)，使用此方法要在关闭连接资源前操作
	 * 
	 * @param id
	 * @return
	 */
	public T getEntityObjectForUpdate(Serializable id);

	/**
	 * 获得当前的hibernate Session对象
	 * 
	 * @return Session
	 */
	public Session getHibernateSession();

	/**
	 * 获得全部EnTity Object
	 * 
	 * @return
	 */
	public List<T> getEntityAll();

	/**
	 * 保存EnTity Object
	 * 
	 * @param entityObject
	 */
	public void saveEntity(T entityObject);

	/**
	 * 更新EnTity Object
	 * 
	 * @param entityObject
	 */
	public void updateEntity(T entityObject);

	/**
	 * 删除EnTity Object 能删除持久态对象或脱管对象
	 * 
	 * @param entityObject
	 */
	public void deleteEntity(T entityObject);

	/**
	 * 根据ID删除EnTity Object
	 * 
	 * @param id
	 */
	public void deleteEntity(Serializable id);

	/**
	 * 保存或更新实例
	 * 
	 * @param entityObject
	 */
	public void saveOrUpdate(T entityObject);

	/**
	 * 此方法与通用分页相关：统计查询到的总记录数
	 * 
	 * @param obj Hibernate.Criteria
	 * @return 查询到的总记录
	 */
	public int resultCountQuery(Object obj);

	/**
	 * 此方法与通用分页相关：当前页码的查页集：List.page
	 * 
	 * @param obj Hibernate.Criteria
	 * @param page
	 * @return 此页码数据集：List.page
	 */
	public List<T> resultDataQuery(Object obj, Page page);

	/**
	 * 获得当前entity 主键属性名称---->> 注意:主键只能有一个
	 * @param clazz		实体类 
	 * @return
	 */
	public String getIdName(Class clazz);
	
	
	
}
