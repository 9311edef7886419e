/*
 * Provides generic entity operations over a CriterionDao that must be injected through
 * setCriterionDao before any call. Every public method first checks that the dao is set, throwing
 * DataAccessException if not, then checks its arguments and delegates. A null id or query argument
 * throws ServiceCallException, while a null entity in the save, update and delete methods is only
 * logged and the call returns. The two clob methods do not delegate: they take a Hibernate session
 * from the dao, run their own transaction, lock the row with LockMode.UPGRADE, write clobs through
 * BeanUtil, commit, and close the session in every case.
 */
package org.pj.criterion.core.service;

import java.io.Serializable;
import java.sql.Clob;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Hibernate;
import org.hibernate.LockMode;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.pj.criterion.core.dao.CriterionDao;
import org.pj.criterion.core.entity.IdEntity;
import org.pj.criterion.core.exception.DataAccessException;
import org.pj.criterion.core.exception.ServiceCallException;
import org.pj.criterion.core.util.BeanUtil;
import org.pj.criterion.core.util.Page;

/**
 * HibernateCriterion 服务类
 * 
 *
 */
public class CriterionService<T extends IdEntity> {

    private static final Logger log = Logger.getLogger(CriterionService.class);

    /**
     * DAO操作对象
     */
    private CriterionDao<T> criterionDao;

    public CriterionDao<T> getCriterionDao() {
        return criterionDao;
    }

    /**
     * Every operation checks this field and throws DataAccessException while it is unset, so
     * injection must happen before first use.
     */
    public void setCriterionDao(CriterionDao<T> criterionDao) {
        this.criterionDao = criterionDao;
    }

    /**
     * 根据对象id获取对象
     * 
     * @param id
     *            查询对象id
     * @return 查询对象
     */
    public T getEntityById(Serializable id) {
        // 验证criterionDao对象
        if (criterionDao == null) {
            // A missing dao is reported as DataAccessException, which keeps wiring errors apart
            // from bad caller input, reported as ServiceCallException.
            throw new DataAccessException("CriterionDao对象不能为null!");
        }

        // 验证id
        if (id == null) {
            throw new ServiceCallException("查询对象id不能为null!");
        }

        return criterionDao.getEntityObject(id);
    }

    /**
     * 根据对象id获取对象 for update
     * 
     * @param id
     *            查询对象id
     * @return 查询对象
     */
    public T getEntityByIdForUpdate(Serializable id) {

        // 验证criterionDao对象
        if (criterionDao == null) {
            throw new DataAccessException("CriterionDao对象不能为null!");
        }

        // 验证id
        if (id == null) {
            throw new ServiceCallException("查询对象id不能为null!");
        }

        // Same checks as getEntityById; the only difference is that this calls the dao's
        // for-update lookup.
        return criterionDao.getEntityObjectForUpdate(id);
    }

    /**
     * 获取对象所对应表所有记录
     * 
     * @return 查询结果
     */
    public List<T> getEntityAll() {

        // 验证criterionDao对象
        if (criterionDao == null) {
            throw new DataAccessException("CriterionDao对象不能为null!");
        }

        return criterionDao.getEntityAll();
    }

    /**
     * 持久化该对象
     * 
     * @param entity
     *            对象信息
     */
    public void saveEntity(T entity) {

        // 验证criterionDao对象
        if (criterionDao == null) {
            throw new DataAccessException("CriterionDao对象不能为null!");
        }

        if (entity == null) {
            // A null entity is not treated as an error: the call returns normally after a warning
            // and nothing reaches the dao.
            log.warn("保存对象 entity不能为null! 保存失败");
            return;
        }
        criterionDao.saveEntity(entity);
    }

    /**
     * 更新对象
     * 
     * @param entity
     *            更新对象
     */
    public void updateEntity(T entity) {

        // 验证criterionDao对象
        if (criterionDao == null) {
            throw new DataAccessException("CriterionDao对象不能为null!");
        }

        if (entity == null) {
            log.warn("更新对象 entity不能为null! 更新失败");
            return;
        }
        criterionDao.updateEntity(entity);
    }

    /**
     * 对象持久化或更新
     * 
     * @param entity
     *            持久化或更新对象
     */
    public void saveOrUpdate(T entity) {

        // 验证criterionDao对象
        if (criterionDao == null) {
            throw new DataAccessException("CriterionDao对象不能为null!");
        }

        if (entity == null) {
            log.warn("持久化对象 entity不能为null! 持久化失败");
            return;
        }
        criterionDao.saveOrUpdate(entity);
    }

    /**
     * 根据查询条件查询获取记录总数
     * 
     * @param obj
     *            查询条件
     * @return 记录总数
     */
    public int resultCountQuery(Object obj) {

        // 验证criterionDao对象
        if (criterionDao == null) {
            throw new DataAccessException("CriterionDao对象不能为null!");
        }

        // 验证查询条件
        if (obj == null) {
            // Counting needs a non-null condition object, which is passed to the dao as is.
            throw new ServiceCallException("获取记录总数时 对象 obj不能为null!");
        }

        return criterionDao.resultCountQuery(obj);
    }

    /**
     * 根据查询条件和分页信息获取记录的当前页记录
     * 
     * @param obj
     *            查询条件
     * @param page
     *            分页信息
     * @return 当前页记录
     */
    public List<T> resultDataQuery(Object obj, Page page) {

        // 验证criterionDao对象
        if (criterionDao == null) {
            throw new DataAccessException("CriterionDao对象不能为null!");
        }

        // 验证查询条件
        if (obj == null) {
            throw new ServiceCallException("获取记录总数时 对象 obj不能为null!");
        }

        // 验证Page对象
        if (page == null) {
            throw new ServiceCallException("获取记录总数时 对象 page不能为null!");
        }

        // Any exception from the dao, checked or unchecked, is logged with its stack and rethrown
        // as ServiceCallException with the original as cause.
        try {
            return criterionDao.resultDataQuery(obj, page);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new ServiceCallException("分页查询出错!", e);
        }
    }

    /**
     * 根据对象id删除对象
     * 
     * @param id
     *            删除对象id
     */
    public void deleteEntity(Serializable id) {
        // 验证criterionDao对象
        if (criterionDao == null) {
            throw new DataAccessException("CriterionDao对象不能为null!");
        }

        // Unlike deleteEntity(T), a null id throws instead of being ignored.
        if (id == null) {
            throw new ServiceCallException("删除对象id不能为null!");
        }
        criterionDao.deleteEntity(id);
    }

    /**
     * 删除对象
     * 
     * @param entity
     *            要删除对象
     */
    public void deleteEntity(T entity) {

        // 验证criterionDao对象
        if (criterionDao == null) {
            throw new DataAccessException("CriterionDao对象不能为null!");
        }

        if (entity == null) {
            log.warn("删除对象entity不能为null! 删除失败");
            return;
        }
        criterionDao.deleteEntity(entity);
    }

    /**
     * 获取表id字段名称
     * 
     * @param entityClass
     *            对象所对应PO类
     * @return 指定表主键
     */
    public String getIdName(@SuppressWarnings("rawtypes") Class entityClass) {
        // 验证criterionDao对象
        if (criterionDao == null) {
            throw new DataAccessException("CriterionDao对象不能为null!");
        }

        // 验证表对应PO类
        if (entityClass == null) {
            throw new ServiceCallException("entityClass不能为null!");
        }

        return criterionDao.getIdName(entityClass);
    }

    /**
     * 持久化含有clob字段的对象
     * 
     * @param entity
     *            持久化对象
     * @param clobProperty
     *            字段名称
     * @param clobObject
     *            字段值
     */
    public void doSaveEntityWithClob(T entity, String[] clobProperty,
                                     StringBuilder[] clobObject) {

        // 验证criterionDao对象
        if (criterionDao == null) {
            throw new DataAccessException("CriterionDao对象不能为null!");
        }

        // 验证持久化对象
        if (entity == null) {
            log.warn("保存对象entity不能为null!保存失败");
            return;
        }

        // 验证含clob属性名称
        if (clobProperty == null) {
            log.warn("clobProperty不能为null!保存失败");
            return;
        }

        // 验证clob属性值
        if (clobObject == null) {
            log.warn("clobObject不能为null! 保存失败");
            return;
        }

        // 比较clobProperty与clobObject长度是否一致，不一致不予保存
        if (clobProperty.length != clobObject.length) {
            // The arrays are paired by position: clobObject[i] is the value for clobProperty[i].
            // For example, {"content","remark"} needs exactly two builders, and a length mismatch
            // returns before any session is opened.
            log.warn("clobProperty与clobObject不能完全对应! 保存失败");
            return;
        }

        // 为clobProperty初始化空串

        Clob newClob = Hibernate.createClob(" ");
        // Every listed property gets the same placeholder clob holding one space, so the first
        // insert writes a non-null value to each clob column before the real content is set.
        for (String property : clobProperty) {

            // 对需保存对象的clob属性进行赋值
            BeanUtil.setValue(entity, property, newClob);
        }

        // This method owns the session taken from the dao and closes it in finally, whether the
        // commit succeeds or fails.
        Session session = criterionDao.getHibernateSession();
        Transaction tx = session.beginTransaction();

        try {
            // 首先保存对象
            session.save(entity);
            // Flushing sends the INSERT now, so the row exists in the database when the following
            // refresh re-reads it under an UPGRADE lock.
            session.flush();

            // for update
            session.refresh(entity, LockMode.UPGRADE);

            // 获取需要保存大字段的值进行保存
            int index = 0;
            // index advances in step with clobProperty. A null element in clobObject throws
            // NullPointerException, a RuntimeException, which rolls the transaction back.
            for (String property : clobProperty) {

                // 对需保存对象的clob属性进行赋值
                BeanUtil.setValue(entity, property, Hibernate.createClob(clobObject[index].toString()));

                index++;
            }

            // 再次保存并提交事务
            session.saveOrUpdate(entity);
            // The commit writes the real clob values into the locked row, and the lock taken by
            // refresh is held until this point.
            tx.commit();
        } catch (RuntimeException e) {
            // Only RuntimeException is caught; the transaction is rolled back and the same
            // exception is rethrown to the caller.
            tx.rollback();
            throw e;
        } finally {
            session.close();
        }
    }

    /**
     * 更新含有clob字段的对象
     * 
     * @param entityClass
     *            更新对象所对应PO类
     * @param id
     *            更新对象id
     * @param clobProperty
     *            clob字段名称
     * @param clobObject
     *            clob字段值
     */
    public void doUpdateEntityWithClob(@SuppressWarnings("rawtypes") Class entityClass,
                                       Serializable id, String[] clobProperty, StringBuilder[] clobObject) {

        // 验证criterionDao对象
        if (criterionDao == null) {
            throw new DataAccessException("CriterionDao对象不能为null!");
        }

        // 验证主键id
        if (id == null) {
            // Only id is checked before the session opens. A null clobProperty or clobObject
            // instead fails with NullPointerException inside the try, which rolls back.
            log.warn("id不能为null!更新失败");
            return;
        }

        Session session = criterionDao.getHibernateSession();
        Transaction tx = session.beginTransaction();

        try {
            // 取出需更新对象 for update
            T updateEntity = (T) session.load(entityClass, id, LockMode.UPGRADE);
            // The entity is loaded with an UPGRADE lock, then refreshed under the same lock, so
            // the properties are overwritten on the current row state.
            session.flush();

            // for update
            session.refresh(updateEntity, LockMode.UPGRADE);

            // 获取需要保存大字段的值进行保存

            int index = 0;
            // This uses the same positional pairing as doSaveEntityWithClob. If clobObject is
            // shorter than clobProperty, ArrayIndexOutOfBoundsException triggers a rollback.
            for (String property : clobProperty) {

                // 对需保存对象的clob属性进行赋值
                BeanUtil.setValue(updateEntity, property,
                    Hibernate.createClob(clobObject[index].toString()));
                index++;
            }

            // 再次保存并提交事务
            session.saveOrUpdate(updateEntity);
            tx.commit();
        } catch (RuntimeException e) {
            tx.rollback();
            throw e;
        } finally {
            session.close();
        }
    }

}
