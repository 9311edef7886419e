/*
 * Generic Hibernate DAO that reads, pages, counts and writes entities of one type T through
 * Spring's HibernateTemplate, with an entity class fixed at construction and used by every id
 * lookup and every Criterion-based query. Named-query methods open their own Session, bind values
 * by name, run the query and close that Session in a finally block, while the criteria, id and
 * write methods go through the template and the session it manages. Paging is split over two
 * calls: resultCountQuery returns the total row count of a DetachedCriteria, and resultDataQuery
 * fetches one page of it using the offset and size from a Page. Many read methods log the runtime
 * class of their result at debug level before returning it.
 */
package org.pj.criterion.core.dao.hibernate;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.metadata.ClassMetadata;
import org.pj.criterion.core.dao.CriterionDao;
import org.pj.criterion.core.entity.IdEntity;
import org.pj.criterion.core.util.GenericsUtils;
import org.pj.criterion.core.util.Page;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * 支持类类型<T>的基本框架.
 * 
 * @param <T>
 */
public class CriterionHibernateDao<T extends IdEntity> extends HibernateDaoSupport implements CriterionDao<T> {

	/**
	 * Shared by all instances; each debug block below checks isDebugEnabled first, so the
	 * StringBuffer messages are only built when debug output is on.
	 */
	private static final Logger log = Logger.getLogger(CriterionHibernateDao.class);

	/**
	 * 实体类型 取自子类声明的泛型参数
	 */
	private Class<T> entityClass;

	/**
	 * Resolves entityClass once, from the runtime class of this instance via GenericsUtils, so
	 * each subclass gets its own entity type; every load, get and DetachedCriteria.forClass call
	 * below depends on this value.
	 */
	public CriterionHibernateDao() {
		this.entityClass = GenericsUtils.getSuperClassGenricType(getClass());
	}

	/**
	 * The lookups below call this getter rather than reading the field directly.
	 */
	public Class<T> getEntityClass() {
		return entityClass;
	}

	/**
	 * 自定义简单查询的基础方法
	 * 
	 * @param sql
	 * @return
	 */
	public List find(String sql) {
		// The string goes to HibernateTemplate.find, which parses it as an HQL query with no bound
		// parameters, and returns the result list.
		return getHibernateTemplate().find(sql);
	}

	/**
	 * 打开一个新的Hibernate Session
	 */
	@Override
	public Session getHibernateSession() {
		// Each call opens a fresh Session that is not the template's managed one; the caller owns
		// it and must close it, as the named-query methods do in their finally blocks.
		return getHibernateTemplate().getSessionFactory().openSession();
	}

	/**
	 * 取当前的Session
	 * 
	 * @return
	 */
	public Session getHibernateCurrentSession() {
		// Returns the session factory's contextual Session, whose scope depends on the factory's
		// configuration; it is not closed here.
		return getHibernateTemplate().getSessionFactory().getCurrentSession();
	}

	/**
	 * 根据 Hibernate 中配置的命名查询(NamedQuery) 查询对应的结果集
	 * 
	 * @param query
	 *            命名查询SQL name
	 * @return List<T>
	 */
	@SuppressWarnings("unchecked")
	public List<T> findByNamedQuery(String query) {
		// A private Session runs the query outside the template; the finally block closes it even
		// when the named query does not exist or the query throws.
		Session session = this.getHibernateSession();
		try {
			// The list is fully read before the session closes, so its elements are detached when
			// the caller gets them; the cast to List<T> is unchecked and lets any row type
			// through.
			return session.getNamedQuery(query).list();
		} finally {
			session.close();
		}
	}

	/**
	 * 根据 Hibernate 中配置的命名查询(NamedQuery) 查询对应的结果集
	 * 
	 * @param query
	 *            命名查询SQL name
	 * @return List
	 */
	@SuppressWarnings("unchecked")
	public List findListByNamedQuery(String query) {
		Session session = this.getHibernateSession();
		try {
			// Same as findByNamedQuery(String) but returns a raw List, for named queries whose
			// rows are not entities of type T, such as scalar columns.
			return session.getNamedQuery(query).list();
		} finally {
			session.close();
		}
	}

	/**
	 * 根据 Hibernate 中配置的命名查询(NamedQuery) 查询对应的结果集
	 * 
	 * @param query
	 *            命名查询SQL name
	 * @return Object
	 */
	public Object findObjectByNamedQuery(String query) {
		Session session = this.getHibernateSession();
		try {
			// uniqueResult returns null when no row matches and throws NonUniqueResultException
			// when the query yields more than one row.
			return session.getNamedQuery(query).uniqueResult();
		} finally {
			session.close();
		}
	}

	/**
	 * 根据 Hibernate 中配置的命名查询(NamedQuery) 查询对应的结果集
	 * 
	 * @param query
	 *            命名查询SQL name
	 * @param parameters
	 *            查询SQL 参数
	 * @param values
	 *            参数值
	 * @return Object
	 */
	public Object findObjectByNamedQuery(String query, String[] parameters, Object[] values) {
		Session session = this.getHibernateSession();
		try {
			Query q = session.getNamedQuery(query);
			// values drives the loop and index pairs each value with the name at the same
			// position, so parameters must be at least as long as values; a shorter parameters
			// array raises ArrayIndexOutOfBoundsException.
			int index = 0;
			for (Object o : values) {
				// Picks a typed setter from the runtime class of each value; for example values
				// {"admin", 3} with parameters {"name", "level"} bind :name with setString and
				// :level with setInteger.
				if (o instanceof String) {
					q.setString(parameters[index], values[index].toString());
				}
				else if (o instanceof Integer) {
					q.setInteger(parameters[index], (Integer) values[index]);
				}
				else if (o instanceof Long) {
					q.setLong(parameters[index], (Long) values[index]);
				}
				else if (o instanceof Double) {
					q.setDouble(parameters[index], (Double) values[index]);
				}
				else if (o instanceof Date) {
					// java.util.Date and its subclasses are bound as a timestamp, so the time of
					// day is kept along with the date.
					q.setTimestamp(parameters[index], (Date) values[index]);
				}
				else if (o instanceof Boolean) {
					q.setBoolean(parameters[index], (Boolean) values[index]);
				}
				else {
					// Any other type falls through to setParameter, which infers the Hibernate
					// type from the value; a null value also lands here, since instanceof is false
					// for null.
					q.setParameter(parameters[index], values[index]);
				}
				index++;
			}
			// The single result is read while the session is still open and is null when no row
			// matches.
			return q.uniqueResult();
		} finally {
			session.close();
		}
	}

	/**
	 * 根据 Hibernate 中配置的命名查询(NamedQuery) 查询对应的结果集
	 * 
	 * @param query
	 *            命名查询SQL name
	 * @param parameters
	 *            查询SQL 参数
	 * @param values
	 *            参数值
	 * @return List<T>
	 */
	@SuppressWarnings("unchecked")
	public List<T> findByNamedQuery(String query, String[] parameters, Object[] values) {
		Session session = this.getHibernateSession();
		try {
			Query q = session.getNamedQuery(query);
			int index = 0;
			// Binding rules match findObjectByNamedQuery: one value per name at the same index,
			// typed by the value's runtime class.
			for (Object o : values) {
				if (o instanceof String) {
					q.setString(parameters[index], values[index].toString());
				}
				else if (o instanceof Integer) {
					q.setInteger(parameters[index], (Integer) values[index]);
				}
				else if (o instanceof Long) {
					q.setLong(parameters[index], (Long) values[index]);
				}
				else if (o instanceof Double) {
					q.setDouble(parameters[index], (Double) values[index]);
				}
				else if (o instanceof Date) {
					q.setTimestamp(parameters[index], (Date) values[index]);
				}
				else if (o instanceof Boolean) {
					q.setBoolean(parameters[index], (Boolean) values[index]);
				}
				else {
					q.setParameter(parameters[index], values[index]);
				}
				index++;
			}
			// Unlike the single-result overload, any number of rows is returned, including an
			// empty list.
			return q.list();
		} finally {
			session.close();
		}
	}

	/**
	 * 根据 Hibernate 中配置的命名查询(NamedQuery) 查询对应的结果集
	 * 
	 * @param query
	 *            命名查询SQL name
	 * @param parameters
	 *            查询SQL 参数
	 * @param values
	 *            参数值
	 * @return List
	 */
	@SuppressWarnings("unchecked")
	public List findListByNamedQuery(String query, String[] parameters, Object[] values) {
		Session session = this.getHibernateSession();
		try {
			Query q = session.getNamedQuery(query);
			int index = 0;
			for (Object o : values) {
				if (o instanceof String) {
					q.setString(parameters[index], values[index].toString());
				}
				else if (o instanceof Integer) {
					q.setInteger(parameters[index], (Integer) values[index]);
				}
				else if (o instanceof Long) {
					q.setLong(parameters[index], (Long) values[index]);
				}
				else if (o instanceof Double) {
					q.setDouble(parameters[index], (Double) values[index]);
				}
				else if (o instanceof Date) {
					q.setTimestamp(parameters[index], (Date) values[index]);
				}
				else if (o instanceof Boolean) {
					q.setBoolean(parameters[index], (Boolean) values[index]);
				}
				else {
					q.setParameter(parameters[index], values[index]);
				}
				index++;
			}
			// Returns a raw List for non-entity rows; otherwise identical to the typed overload
			// above.
			return q.list();
		} finally {
			session.close();
		}
	}

	/**
	 * 根据 Hibernate 中配置的命名查询(NamedQuery) 查询对应的结果集
	 * 
	 * @param query
	 *            命名查询SQL name
	 * @param parameters
	 *            查询SQL 参数
	 * @param values
	 *            参数值
	 * @param page
	 *            分页对象WEB传来
	 * @return List<T>
	 */
	@SuppressWarnings("unchecked")
	public List<T> findByNamedQuery(String query, String[] parameters, Object[] values, Page page) {
		Session session = this.getHibernateSession();
		try {
			Query q = session.getNamedQuery(query);
			int index = 0;
			for (Object o : values) {
				if (o instanceof String) {
					q.setString(parameters[index], values[index].toString());
				}
				else if (o instanceof Integer) {
					q.setInteger(parameters[index], (Integer) values[index]);
				}
				else if (o instanceof Long) {
					q.setLong(parameters[index], (Long) values[index]);
				}
				else if (o instanceof Double) {
					q.setDouble(parameters[index], (Double) values[index]);
				}
				else if (o instanceof Date) {
					q.setTimestamp(parameters[index], (Date) values[index]);
				}
				else if (o instanceof Boolean) {
					q.setBoolean(parameters[index], (Boolean) values[index]);
				}
				else {
					q.setParameter(parameters[index], values[index]);
				}
				index++;
			}
			// Paging is applied after binding: beginIndex is the zero-based first row and
			// everyPage the row limit, so a Page with beginIndex 20 and everyPage 10 returns rows
			// 21 to 30; page must not be null.
			q.setFirstResult(page.getBeginIndex()).setMaxResults(page.getEveryPage());
			return q.list();
		} finally {
			session.close();
		}
	}

	/**
	 * 根据 Hibernate 中配置的命名查询(NamedQuery) 查询对应的结果集
	 * 
	 * @param query
	 *            命名查询SQL name
	 * @param parameters
	 *            查询SQL 参数
	 * @param values
	 *            参数值
	 * @param page
	 *            分页对象WEB传来
	 * @return List
	 */
	@SuppressWarnings("unchecked")
	public List findListByNamedQuery(String query, String[] parameters, Object[] values, Page page) {
		Session session = this.getHibernateSession();
		try {
			Query q = session.getNamedQuery(query);
			int index = 0;
			for (Object o : values) {
				if (o instanceof String) {
					q.setString(parameters[index], values[index].toString());
				}
				else if (o instanceof Integer) {
					q.setInteger(parameters[index], (Integer) values[index]);
				}
				else if (o instanceof Long) {
					q.setLong(parameters[index], (Long) values[index]);
				}
				else if (o instanceof Double) {
					q.setDouble(parameters[index], (Double) values[index]);
				}
				else if (o instanceof Date) {
					q.setTimestamp(parameters[index], (Date) values[index]);
				}
				else if (o instanceof Boolean) {
					q.setBoolean(parameters[index], (Boolean) values[index]);
				}
				else {
					q.setParameter(parameters[index], values[index]);
				}
				index++;
			}
			// Same paging as the typed overload; the page is read before the finally block closes
			// the session.
			q.setFirstResult(page.getBeginIndex()).setMaxResults(page.getEveryPage());
			return q.list();
		} finally {
			session.close();
		}
	}

	/**
	 * 根据ID查询对象.
	 * 
	 * @param id
	 *            ID标识
	 * @return Object 返回ID标识对象
	 */
	@SuppressWarnings("unchecked")
	public T findById(Serializable id) {
		T t = null;
		try {
			// HibernateTemplate.load may hand back an uninitialized proxy without querying the
			// database, so the row's existence is not established by this call.
			t = (T) getHibernateTemplate().load(getEntityClass(), id);
		}
		catch (Exception e) {
			// Every exception from load, whatever its cause, is replaced by a
			// HibernateAccessException that does not carry the original exception.
			throw new HibernateAccessException("Hibernate 不能Load一个为null的对象!");
		}
		if (log.isDebugEnabled()) {
			log.debug("**********CriterionHibernateDaoDeBugInformation*********\n");
			if (t == null) {
				log.debug("当前方法成功调用 返回对象为null \n");
			}
			else {
				log.debug(new StringBuffer("当前方法成功调用 返回对象类型为").append(t.getClass().getName()).append("\n").toString());
			}
			log.debug("*************************END****************************\n");
		}
		return t;
	}

	@SuppressWarnings("unchecked")
	public T getById(Serializable id) {
		T t = null;
		try {
			// get queries at once and returns null when no row has this id; exceptions are
			// replaced in the same way as in findById.
			t = (T) getHibernateTemplate().get(getEntityClass(), id);
		}
		catch (Exception e) {
			throw new HibernateAccessException("Hibernate 不能get一个为null的对象!");
		}
		if (log.isDebugEnabled()) {
			log.debug("**********CriterionHibernateDaoDeBugInformation*********\n");
			if (t == null) {
				log.debug("当前方法成功调用 返回对象为null \n");
			}
			else {
				log.debug(new StringBuffer("当前方法成功调用 返回对象类型为").append(t.getClass().getName()).append("\n").toString());
			}
			log.debug("*************************END****************************\n");
		}
		return t;
	}

	/**
	 * 通过id对持久化对象加 row lock 锁 以提供数据读取同步控制
	 * 
	 * @param id
	 * @return T 持久化对象 可能为null
	 */
	@SuppressWarnings("unchecked")
	public T getByIdForUpdate(Serializable id) {
		// LockMode.UPGRADE makes Hibernate read the row with SELECT ... FOR UPDATE where the
		// dialect supports it, holding the row lock for the surrounding transaction; returns null
		// when no row has this id.
		return (T) getHibernateTemplate().get(getEntityClass(), id, LockMode.UPGRADE);
	}

	/**
	 * 通过id对持久化对象加 row lock 锁 以提供数据读取同步控制
	 * 
	 * @param id
	 * @return T 持久化对象
	 */
	@SuppressWarnings("unchecked")
	public T loadByIdForUpdate(Serializable id) {
		// Same lock as getByIdForUpdate but obtained through load, so a missing row is not
		// reported as null.
		return (T) getHibernateTemplate().load(getEntityClass(), id, LockMode.UPGRADE);
	}

	/**
	 * 根据条件查询对象集 执行过程中请注意 参考类Restrictions 创建细粒度的限制条件
	 * 
	 * @param criterion
	 *            uniqueResult 方法 (如果是单一结果 *例如按id 按username 按依赖关系onetoone 请
	 *            使用该方法 以方便简介的抓取单一对象)
	 * 
	 * @return List<T> 结果集
	 */
	@SuppressWarnings("unchecked")
	public List<T> findByCriteria(Criterion... criterion) {
		List<T> tList = null;
		DetachedCriteria detachedCrit = DetachedCriteria.forClass(getEntityClass());
		// Null entries are skipped, so callers may pass optional conditions directly; an empty
		// argument list leaves the criteria unrestricted and returns every row of entityClass,
		// which getEntityAll relies on.
		for (Criterion c : criterion) {
			if (c != null) {
				detachedCrit.add(c);
			}
		}
		// Restrictions added above are combined with AND and run in the template's session.
		tList = getHibernateTemplate().findByCriteria(detachedCrit);
		if (log.isDebugEnabled()) {
			log.debug("**********CriterionHibernateDaoDeBugInformation*********\n");
			if (tList == null) {
				log.debug("当前方法成功调用 返回对象为null \n");
			}
			else {
				log.debug(new StringBuffer("当前方法成功调用 返回对象类型为").append(tList.getClass().getName()).append("\n").toString());
			}
			log.debug("*************************END****************************\n");
		}
		return tList;
	}

	/**
	 * 根据条件查询对象集 执行过程中请注意 参考类Restrictions 创建细粒度的限制条件
	 * 
	 * @param criterion
	 *            uniqueResult 方法 (如果是单一结果 *例如按id 按username 按依赖关系onetoone 请
	 *            使用该方法 以方便简介的抓取单一对象)
	 * @return List<T> 结果集
	 */
	@SuppressWarnings("unchecked")
	public List<T> findByCriteria(List<Criterion> criterion) {
		List<T> tList = null;
		DetachedCriteria detachedCrit = DetachedCriteria.forClass(getEntityClass());
		// Same AND-combination as the varargs overload with null elements skipped; an empty list
		// returns all rows.
		for (Criterion c : criterion) {
			if (c != null) {
				detachedCrit.add(c);
			}
		}
		tList = getHibernateTemplate().findByCriteria(detachedCrit);
		if (log.isDebugEnabled()) {
			log.debug("**********CriterionHibernateDaoDeBugInformation*********\n");
			if (tList == null) {
				log.debug("当前方法成功调用 返回对象为null \n");
			}
			else {
				log.debug(new StringBuffer("当前方法成功调用 返回对象类型为").append(tList.getClass().getName()).append("\n").toString());
			}
			log.debug("*************************END****************************\n");
		}
		return tList;
	}

	/**
	 * Hibernate 数据访问本身提供 两个版本 一个版本只返回一个持久化对象 另一个版本返回一个集合 该方法对应前者.
	 * 执行过程中请注意 参考类Restrictions 创建细粒度的限制条件
	 * 
	 * @param criterion
	 * @return Object 该对象内部隐藏了细节 例如通过分组后查询结果集的结构 由上层服务方法自行判断结果集的操作
	 */
	public Object findObjectByCriteria(Criterion... criterion) {
		Object object = null;
		// Declared final so the anonymous callback below can read it.
		final DetachedCriteria detachedCrit = DetachedCriteria.forClass(getEntityClass());
		// Only a null array reference is rejected; an empty array, or one holding only nulls,
		// passes and yields an unrestricted criteria.
		if (criterion == null) {
			throw new HibernateAccessException("在返回Object对象的方法里，至少有一个查询条件限制");
		}
		for (Criterion c : criterion) {
			if (c != null) {
				detachedCrit.add(c);
			}
		}
		// execute with exposeNativeSession true gives the callback the template's real Session,
		// and getExecutableCriteria attaches the detached criteria to it; uniqueResult returns
		// null for no match and throws when more than one row matches, so the restrictions must
		// narrow the result to one row or one aggregate value.
		object = getHibernateTemplate().execute(new HibernateCallback() {

			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				Criteria criteria = detachedCrit.getExecutableCriteria(session);
				return criteria.uniqueResult();
			}
		}, true);
		if (log.isDebugEnabled()) {
			log.debug("**********CriterionHibernateDaoDeBugInformation*********\n");
			if (object == null) {
				log.debug("当前方法成功调用 返回对象为null \n");
			}
			else {
				log.debug(new StringBuffer("当前方法成功调用 返回对象类型为").append(object.getClass().getName()).append("\n").toString());
			}
			log.debug("*************************END****************************\n");
		}
		return object;
	}

	/**
	 * Hibernate 数据访问本身提供 两个版本 一个版本只返回一个持久化对象 另一个版本返回一个集合 该方法对应前者.
	 * 执行过程中请注意 参考类Restrictions 创建细粒度的限制条件
	 * 
	 * @param criterion
	 * @return Object 该对象内部隐藏了细节 例如通过分组后查询结果集的结构 由上层服务方法自行判断结果集的操作
	 */
	public Object findObjectByCriteria(List<Criterion> criterion) {
		Object object = null;
		final DetachedCriteria detachedCrit = DetachedCriteria.forClass(getEntityClass());
		// Only a null list is rejected; an empty list still runs the query with no restrictions.
		if (criterion == null) {
			throw new HibernateAccessException("在返回Object对象的方法里，至少有一个查询条件限制");
		}
		for (Criterion c : criterion) {
			if (c != null) {
				detachedCrit.add(c);
			}
		}
		object = getHibernateTemplate().execute(new HibernateCallback() {

			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				Criteria criteria = detachedCrit.getExecutableCriteria(session);
				return criteria.uniqueResult();
			}
		}, true);
		if (log.isDebugEnabled()) {
			log.debug("**********CriterionHibernateDaoDeBugInformation*********\n");
			if (object == null) {
				log.debug("当前方法成功调用 返回对象为null \n");
			}
			else {
				log.debug(new StringBuffer("当前方法成功调用 返回对象类型为").append(object.getClass().getName()).append("\n").toString());
			}
			log.debug("*************************END****************************\n");
		}
		return object;
	}

	/**
	 * Hibernate 数据访问本身提供 两个版本 一个版本只返回一个持久化对象 另一个版本返回一个集合 该方法对应后者.
	 * 执行过程中请注意 参考类DetachedCriteria 创建细粒度的限制条件
	 * 
	 * @param detachedCriteria
	 * @return List<T>
	 */
	@SuppressWarnings("unchecked")
	public List<T> findByCriteria(DetachedCriteria detachedCriteria) {
		List<T> tList = null;
		// Unlike the Criterion overloads, the caller builds the whole DetachedCriteria, so it may
		// target another entity class or carry projections; the rows are still cast to List<T>
		// without a check.
		if (detachedCriteria == null) {
			throw new HibernateAccessException("DetachedCriteria对象不能为null!");
		}
		tList = getHibernateTemplate().findByCriteria(detachedCriteria);
		if (log.isDebugEnabled()) {
			log.debug("**********CriterionHibernateDaoDeBugInformation*********\n");
			if (tList == null) {
				log.debug("当前方法成功调用 返回对象为null \n");
			}
			else {
				log.debug(new StringBuffer("当前方法成功调用 返回对象类型为").append(tList.getClass().getName()).append("\n").toString());
			}
			log.debug("*************************END****************************\n");
		}
		return tList;
	}

	/**
	 * Hibernate 数据访问本身提供 两个版本 一个版本只返回一个持久化对象 另一个版本返回一个集合 该方法对应后者.
	 * 执行过程中请注意 参考类DetachedCriteria 创建细粒度的限制条件
	 * 
	 * @param detachedCriteria
	 * @return List
	 */
	@SuppressWarnings("unchecked")
	public List findGeneralByCriteria(DetachedCriteria detachedCriteria) {
		// Returns a raw List for criteria whose rows may be scalars or Object arrays from
		// projections rather than entities of type T.
		List tList = null;
		if (detachedCriteria == null) {
			throw new HibernateAccessException("DetachedCriteria对象不能为null!");
		}
		tList = getHibernateTemplate().findByCriteria(detachedCriteria);
		if (log.isDebugEnabled()) {
			log.debug("**********CriterionHibernateDaoDeBugInformation*********\n");
			if (tList == null) {
				log.debug("当前方法成功调用 返回对象为null \n");
			}
			else {
				log.debug(new StringBuffer("当前方法成功调用 返回对象类型为").append(tList.getClass().getName()).append("\n").toString());
			}
			log.debug("*************************END****************************\n");
		}
		return tList;
	}

	/**
	 * Hibernate 数据访问本身提供 两个版本 一个版本只返回一个持久化对象 另一个版本返回一个集合 该方法对应第一个版本. 执行过程中请注意
	 * 参考类DetachedCriteria 创建细粒度的限制条件
	 * 
	 * @param detachedCriteria
	 * @return Object 该对象内部隐藏了细节 例如通过分组后查询结果集的结构 由上层服务方法自行判断结果集的操作
	 */
	public Object findObjectByCriteria(final DetachedCriteria detachedCriteria) {
		Object object = null;
		if (detachedCriteria == null) {
			throw new HibernateAccessException("DetachedCriteria对象不能为null!");
		}
		// Same native-session callback as the Criterion overloads; the parameter is final so the
		// callback can capture it.
		object = getHibernateTemplate().execute(new HibernateCallback() {

			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				Criteria criteria = detachedCriteria.getExecutableCriteria(session);
				return criteria.uniqueResult();
			}
		}, true);
		if (log.isDebugEnabled()) {
			log.debug("**********CriterionHibernateDaoDeBugInformation*********\n");
			if (object == null) {
				log.debug("当前方法成功调用 返回对象为null \n");
			}
			else {
				log.debug(new StringBuffer("当前方法成功调用 返回对象类型为").append(object.getClass().getName()).append("\n").toString());
			}
			log.debug("*************************END****************************\n");
		}
		return object;
	}

	/**
	 * 根据持久化对象集合 删除对应的数据集的所有纪录
	 * 
	 * @param entityList
	 */
	public void deleteEntity(List<T> entityList) {
		// A null list is only logged as a warning, and an empty list returns without touching the
		// template.
		if (entityList == null) {
			log.warn("删除集合对象 entityList 不能为null! 删除失败");
			return;
		}
		else if (entityList.size() <= 0) {
			return;
		}
		else {
			// deleteAll deletes each element through the template's session; the elements need
			// identifiers Hibernate can match to rows.
			getHibernateTemplate().deleteAll(entityList);
		}
	}

	/**
	 * 根据持久化对象 删除对象或者该id对应的数据纪录
	 * 
	 * @param entity
	 */
	@Override
	public void deleteEntity(T entity) {
		if (entity == null) {
			log.warn("删除对象 entity 不能为null! 删除失败");
			return;
		}
		// A null entity is only logged; a non-null one is removed through the template, which
		// issues the delete when the session flushes.
		getHibernateTemplate().delete(entity);
	}

	/**
	 * 根据id的数据标识 删除对象持久化的对象
	 * 
	 * @param id
	 */
	@Override
	public void deleteEntity(Serializable id) {
		if (id == null) {
			log.warn("删除对象标识 id 不能为null! 删除失败");
			return;
		}
		// Loads with get first, so an id with no row gives null and the call falls through to
		// deleteEntity(T), which logs a warning and returns without deleting or throwing; the T
		// overload is chosen because getById returns T.
		this.deleteEntity(this.getById(id));
	}

	/**
	 * 获取该对象的所有持久化对象记录
	 * 
	 * @return
	 */
	@Override
	public List<T> getEntityAll() {
		// Calls the varargs findByCriteria with no arguments, so no restriction is added and the
		// whole table for entityClass comes back.
		List<T> tList = findByCriteria();
		if (log.isDebugEnabled()) {
			log.debug("**********CriterionHibernateDaoDeBugInformation*********\n");
			if (tList == null) {
				log.debug("当前方法成功调用 返回对象为null \n");
			}
			else {
				log.debug(new StringBuffer("当前方法成功调用 返回对象类型为").append(tList.getClass().getName()).append("\n").toString());
			}
			log.debug("*************************END****************************\n");
		}
		return tList;
	}

	/**
	 * 根据id返回持久化对象
	 * 
	 * @param id
	 * @return id对象标识对应的数据 T extends IdEntity 该方法是getById方法的代理方法
	 */
	@Override
	public T getEntityObject(Serializable id) {
		if (id == null) {
			throw new HibernateAccessException("获取对象标识 id 不能为null!");
		}
		// Delegates to getById, so a missing row returns null; only a null id throws.
		T t = this.getById(id);
		if (log.isDebugEnabled()) {
			log.debug("**********CriterionHibernateDaoDeBugInformation*********\n");
			if (t == null) {
				log.debug("当前方法成功调用 返回对象为null \n");
			}
			else {
				log.debug(new StringBuffer("当前方法成功调用 返回对象类型为").append(t.getClass().getName()).append("\n").toString());
			}
			log.debug("*************************END****************************\n");
		}
		return t;
	}

	/**
	 * 通过id对持久化对象加 row lock 锁 以提供数据读取同步控制
	 * 
	 * @param id
	 * @return T 持久化对象 可能为null
	 */
	@Override
	public T getEntityObjectForUpdate(Serializable id) {
		if (id == null) {
			throw new HibernateAccessException("获取对象标识 id 不能为null!");
		}
		// Locks the row through getByIdForUpdate and returns null when no row exists.
		T t = this.getByIdForUpdate(id);
		if (log.isDebugEnabled()) {
			log.debug("**********CriterionHibernateDaoDeBugInformation*********\n");
			if (t == null) {
				log.debug("当前方法成功调用 返回对象为null \n");
			}
			else {
				log.debug(new StringBuffer("当前方法成功调用 返回对象类型为").append(t.getClass().getName()).append("\n").toString());
			}
			log.debug("*************************END****************************\n");
		}
		return t;
	}

	/**
	 * 通过id对持久化对象加 row lock 锁 以提供数据读取同步控制
	 * 
	 * @param id
	 * @return T 持久化对象
	 */
	public T loadEntityObjectForUpdate(Serializable id) {
		if (id == null) {
			throw new HibernateAccessException("获取对象标识 id 不能为null!");
		}
		// Goes through load, so whether the row exists is not checked here.
		T t = this.loadByIdForUpdate(id);
		if (log.isDebugEnabled()) {
			log.debug("**********CriterionHibernateDaoDeBugInformation*********\n");
			if (t == null) {
				log.debug("当前方法成功调用 返回对象为null \n");
			}
			else {
				log.debug(new StringBuffer("当前方法成功调用 返回对象类型为").append(t.getClass().getName()).append("\n").toString());
			}
			log.debug("*************************END****************************\n");
		}
		return t;
	}

	/**
	 * 保存持久化对象 对应表的一组属性
	 * 
	 * @param entity
	 *            要新增的持久化对象
	 */
	@Override
	public void saveEntity(T entity) {
		if (entity == null) {
			log.warn("保存对象 entity 不能为null! 保存失败");
			return;
		}
		// save assigns the identifier according to the mapping and schedules an insert.
		getHibernateTemplate().save(entity);
	}

	/**
	 * 更新一个持久对象
	 * 
	 * @param entity
	 *            要更新的持久化对象
	 */
	@Override
	public void updateEntity(T entity) {
		if (entity == null) {
			log.warn("更新对象 entity 更新失败");
			return;
		}
		// update reattaches a detached instance and schedules an update; Hibernate throws
		// NonUniqueObjectException if the session already holds another instance with the same id.
		getHibernateTemplate().update(entity);
	}

	/**
	 * 持久化对象 新增或更新
	 * 
	 * @param entity
	 */
	@Override
	public void saveOrUpdate(T entity) {
		if (entity == null) {
			log.warn("持久化对象 entity 不能为null! 持久化失败");
			return;
		}
		// Hibernate chooses insert or update from the entity's identifier and its unsaved-value
		// mapping.
		getHibernateTemplate().saveOrUpdate(entity);
	}

	/**
	 * 持久化对象集合 新增或更新
	 * 
	 * @param entityList
	 */
	public void saveOrUpdate(List<T> entityList) {
		if (entityList == null) {
			log.warn("持久对象集合 entityList 不能为null! 持久化失败");
			return;
		}
		else if (entityList.size() <= 0) {
			return;
		}
		// Null is logged and empty is skipped, mirroring deleteEntity(List); otherwise each
		// element is saved or updated.
		getHibernateTemplate().saveOrUpdateAll(entityList);
	}

	/**
	 * 该方法为Hibernate委托方法
	 */
	public void flush() {
		// Pushes pending inserts, updates and deletes of the template's session to the database
		// without committing them.
		getHibernateTemplate().flush();
	}

	/**
	 * 该方法为Hibernate委托方法
	 */
	public void clear() {
		// Evicts every instance from the template's session and discards unflushed changes, so
		// flush must come first when those changes are to be kept.
		getHibernateTemplate().clear();
	}

	/**
	 * 该方法为Hibernate委托方法
	 */
	public void refresh(T o) {
		// Re-reads the entity's state from the database, overwriting changes made in memory.
		getHibernateTemplate().refresh(o);
	}

	/**
	 * 该方法为Hibernate委托方法
	 */
	public void refresh(T o, LockMode l) {
		// Like refresh(T) but also acquires the given lock, for example LockMode.UPGRADE to lock
		// the row while re-reading it.
		getHibernateTemplate().refresh(o, l);
	}

	/**
	 * count(*)分页查询总记录数 需要底层提供支持 该方法不对外 该服务方法提供按RowCouont 统计记录
	 * 
	 * @param detachedCriteria
	 * @return
	 */
	private Integer pageCountQueryByCriteria(final DetachedCriteria detachedCriteria) {
		// The projection result is cast to Integer; resultCountQuery is the caller and relies on
		// that type.
		return (Integer) getHibernateTemplate().execute(new HibernateCallback() {

			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				Criteria criteria = detachedCriteria.getExecutableCriteria(session);
				// rowCount turns the query into a single count of matching rows, so uniqueResult
				// returns one number; for example 45 matching rows yield 45.
				return criteria.setProjection(Projections.rowCount()).uniqueResult();
			}
		}, true);
	}

	/**
	 * setMaxResults setFirstResult 底层支持 按分页对象page查询当前页的数据
	 * 
	 * @param detachedCriteria
	 * @param page
	 * @return
	 */
	public List<T> pageQueryByCriteria(final DetachedCriteria detachedCriteria, final Page page) {
		// Runs the criteria in the template's native session and applies the Page bounds before
		// listing.
		return (List<T>) getHibernateTemplate().execute(new HibernateCallback() {

			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				Criteria criteria = detachedCriteria.getExecutableCriteria(session);
				// beginIndex is the offset and everyPage the limit; with 45 matching rows,
				// beginIndex 40 and everyPage 10 return the last 5 rows.
				return criteria.setFirstResult(page.getBeginIndex()).setMaxResults(page.getEveryPage()).list();
			}
		}, true);
	}

	/**
	 * 分页实现核心方法 按查询条件从数据库返回总记录数 并提供给WEb服务
	 * 
	 * @param obj
	 *            DetachedCriteria 查询条件
	 * @return
	 */
	@Override
	public int resultCountQuery(final Object obj) {
		// obj must be a DetachedCriteria; any other type throws ClassCastException before a query
		// runs.
		final DetachedCriteria detachedCriteria = (DetachedCriteria) obj;
		Integer rowCount = this.pageCountQueryByCriteria(detachedCriteria);
		if (log.isDebugEnabled()) {
			log.debug("**********CriterionHibernateDaoDeBugInformation*********\n");
			if (rowCount == null) {
				log.debug("当前方法成功调用 返回对象为null \n");
			}
			else {
				log.debug(new StringBuffer("当前方法成功调用 返回对象类型为").append(rowCount.getClass().getName()).append("\n").toString());
			}
			log.debug("*************************END****************************\n");
		}
		// The count is unboxed to int; paired with resultDataQuery it gives the total and one page
		// of the same conditions.
		return rowCount.intValue();
	}

	/**
	 * 分页实现核心方法 按分页对象page查询上面对象从数据库返回当前数据对象列表T extends IdEntity 并提供给WEb服务
	 * 
	 * @param obj
	 *            DetachedCriteria 查询条件
	 * @param page
	 * @return
	 */
	@Override
	public List<T> resultDataQuery(final Object obj, final Page page) {
		// Same cast rule as resultCountQuery; page supplies the offset and the page size.
		final DetachedCriteria detachedCriteria = (DetachedCriteria) obj;
		List<T> tList = this.pageQueryByCriteria(detachedCriteria, page);
		if (log.isDebugEnabled()) {
			log.debug("**********CriterionHibernateDaoDeBugInformation*********\n");
			if (tList == null) {
				log.debug("当前方法成功调用 返回对象为null \n");
			}
			else {
				log.debug(new StringBuffer("当前方法成功调用 返回对象类型为").append(tList.getClass().getName()).append("\n").toString());
			}
			log.debug("*************************END****************************\n");
		}
		return tList;
	}

	/**
	 * 获取指定hibernate映射实体的id名
	 * 
	 * @param clazz
	 *            映射实体类
	 * 
	 * @return 映射实体类id名 当clazz为空,或sessionFactory 中无clazz映射时抛出
	 *         HibernateAccessException
	 */
	@Override
	public String getIdName(Class clazz) {
		if (clazz == null) {
			throw new HibernateAccessException("clazz 不能为null!");
		}
		// Looks the class up in the SessionFactory's mapping metadata; a class that is not mapped
		// yields null, which is turned into an exception below.
		ClassMetadata meta = this.getSessionFactory().getClassMetadata(clazz);
		if (meta == null) {
			throw new HibernateAccessException(new StringBuffer("hibernate sessionFactory 中无法找到").append(clazz).toString());
		}
		// This is the identifier property name from the mapping, not the database column name.
		String idName = meta.getIdentifierPropertyName();
		return idName;
	}
}
