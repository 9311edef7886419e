package org.pj.criterion.core.dao.hibernate.support;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Hibernate;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.pj.criterion.core.util.StringUtil;

/**
 * 针对hibernate的Restriction进行二次包装，防止参数不合法导致hibernate异常
 */
public class RestrictionBuild {
	/** LOG */
	private static final Logger log = Logger.getLogger(RestrictionBuild.class);

	/**
	 * 设置等于条件 eg: key = value
	 * 
	 * @param key
	 *            名称
	 * @param value
	 *            值
	 * @return 使用hibernate进行build过的criterion
	 */
	public static Criterion eq(String key, Object value) {
		// Both branches delegate with ignoreCase false, so the two-argument form is always
		// case-sensitive.
		if (value instanceof String)
			return eq(key, value, false);
		else
			return eq(key, value, false);
	}

	/**
	 * 设置等于条件 eg: key = value
	 * 
	 * @param key
	 *            名称
	 * @param value
	 *            值
	 * @param ignoreCase
	 *            是否忽略 大小写
	 * @return 使用hibernate进行build过的criterion
	 */
	public static Criterion eq(String key, Object value, boolean ignoreCase) {
		// isBlank rejects null, empty and whitespace-only keys. The key is checked before the
		// value, so a call with both missing reports the key. Each check logs the same text it
		// throws.
		if (StringUtils.isBlank(key)) {
			log.error("参数key传入错误:不能为空的[key] build Criterion");
			throw new RestrictionBuildException("不能为空的[key] build Criterion");
		}
		// Null is refused instead of being passed on. Use isNull to build an is-null test.
		if (value == null) {
			log.error("参数value传入错误:不能为空的[value] build Criterion");
			throw new RestrictionBuildException("参数value传入错误:不能为空的[value] build Criterion");
		}
		// The ignoreCase flag only affects String values. For other types it has no effect.
		if (value instanceof String) {
			if (ignoreCase)
				return Restrictions.eq(key, value).ignoreCase();
			else
				return Restrictions.eq(key, value);
		} else
			return Restrictions.eq(key, value);
	}

	/**
	 * 对criterion实现取反 eg: not key = value
	 * 
	 * @param criterion
	 *            之前设置的criterion
	 * @return 使用hibernate进行build过的criterion
	 */
	public static Criterion not(Criterion criterion) {
		// Null is refused so the negation always wraps an actual condition.
		if (criterion == null) {
			log.error("参数criterion传入错误:不能为空的[criterion]设置条件");
			throw new RestrictionBuildException("参数criterion传入错误:不能为空的[criterion]设置条件");
		}
		return Restrictions.not(criterion);
	}

	/**
	 * 设置 相与条件
	 * 
	 * @param criterion
	 *            条件1
	 * @param other
	 *            条件2
	 * @return 使用hibernate进行build过的criterion
	 */
	public static Criterion and(Criterion criterion, Criterion other) {
		// Only the first criterion is null-checked here. The other one goes to Hibernate as given.
		if (criterion == null) {
			log.error("参数criterion传入错误:不能为空的[criterion]设置条件");
			throw new RestrictionBuildException("参数criterion传入错误:不能为空的[criterion]设置条件");
		}
		return Restrictions.and(criterion, other);
	}

	/**
	 * 设置 相或条件
	 * 
	 * @param criterion
	 *            条件1
	 * @param other
	 *            条件2
	 * @return 使用hibernate进行build过的criterion
	 */
	public static Criterion or(Criterion criterion, Criterion other) {
		// Only the first criterion is null-checked here. The other one goes to Hibernate as given.
		if (criterion == null) {
			log.error("参数criterion传入错误:不能为空的[criterion]设置条件");
			throw new RestrictionBuildException("参数criterion传入错误:不能为空的[criterion]设置条件");
		}
		return Restrictions.or(criterion, other);
	}

	/**
	 * eg:like value+'%' -->> key like 'value%'
	 * 
	 * @param key
	 *            名称
	 * @param value
	 *            值
	 * @return 使用hibernate进行build过的criterion
	 */
	public static Criterion likeEnd(String key, Object value) {
		// Delegates with ignoreCase false, so this form is always case-sensitive.
		if (value instanceof String)
			return likeEnd(key, value, false);
		else
			return likeEnd(key, value, false);
	}

	/**
	 * eg:like value+'%' -->> key like 'value%'
	 * 
	 * @param key
	 *            名称
	 * @param value
	 *            值
	 * @param ignoreCase
	 *            是否忽略大小写
	 * @return 使用hibernate进行build过的criterion
	 */
	public static Criterion likeEnd(String key, Object value, boolean ignoreCase) {
		if (StringUtils.isBlank(key)) {
			log.error("参数key传入错误:不能为空的[key] build Criterion");
			throw new RestrictionBuildException("不能为空的[key] build Criterion");
		}
		if (value == null) {
			log.error("参数value传入错误:不能为空的[value] build Criterion");
			throw new RestrictionBuildException("参数value传入错误:不能为空的[value] build Criterion");
		}
		// The pattern is value followed by %, e.g. "abc" gives "abc%". A non-String value is
		// concatenated as text, e.g. 5 gives "5%".
		if (value instanceof String) {
			if (ignoreCase)
				return Restrictions.like(key, value + "%").ignoreCase();
			else
				return Restrictions.like(key, value + "%");
		} else
			return Restrictions.like(key, value + "%");
	}

	/**
	 * eg:like value+'%' -->> key like 'value%'
	 * 
	 * @param key
	 *            名称
	 * @param value
	 *            值
	 * @return 使用hibernate进行build过的criterion
	 */
	public static Criterion likeStart(String key, Object value) {
		// Delegates with ignoreCase false, so this form is always case-sensitive.
		if (value instanceof String)
			return likeStart(key, value, false);
		else
			return likeStart(key, value, false);
	}

	/**
	 * eg:like value+'%' -->> key like 'value%'
	 * 
	 * @param key
	 *            名称
	 * @param value
	 *            值
	 * @param ignoreCase
	 *            是否忽略大小写
	 * @return 使用hibernate进行build过的criterion
	 */
	public static Criterion likeStart(String key, Object value, boolean ignoreCase) {
		if (StringUtils.isBlank(key)) {
			log.error("参数key传入错误:不能为空的[key] build Criterion");
			throw new RestrictionBuildException("不能为空的[key] build Criterion");
		}
		if (value == null) {
			log.error("参数value传入错误:不能为空的[value] build Criterion");
			throw new RestrictionBuildException("参数value传入错误:不能为空的[value] build Criterion");
		}
		// This builds the same value% pattern as likeEnd, e.g. "abc" gives "abc%".
		if (value instanceof String) {
			if (ignoreCase)
				return Restrictions.like(key, value + "%").ignoreCase();
			else
				return Restrictions.like(key, value + "%");
		} else
			return Restrictions.like(key, value + "%");
	}

	/**
	 * eg:like '%'+value -->> key like '%value'
	 * 
	 * @param key
	 *            名称
	 * @param value
	 *            值
	 * @return 使用hibernate进行build过的criterion
	 */
	public static Criterion likeStartNew(String key, Object value) {
		// Delegates with ignoreCase false, so this form is always case-sensitive.
		if (value instanceof String)
			return likeStartNew(key, value, false);
		else
			return likeStartNew(key, value, false);
	}

	/**
	 * eg:like '%'+value -->> key like '%value'
	 * 
	 * @param key
	 *            名称
	 * @param value
	 *            值
	 * @param ignoreCase
	 *            是否忽略大小写
	 * @return 使用hibernate进行build过的criterion
	 */
	public static Criterion likeStartNew(String key, Object value, boolean ignoreCase) {
		if (StringUtils.isBlank(key)) {
			log.error("参数key传入错误:不能为空的[key] build Criterion");
			throw new RestrictionBuildException("不能为空的[key] build Criterion");
		}
		if (value == null) {
			log.error("参数value传入错误:不能为空的[value] build Criterion");
			throw new RestrictionBuildException("参数value传入错误:不能为空的[value] build Criterion");
		}
		// The pattern is % followed by value, e.g. "abc" gives "%abc". For non-String values the
		// flag is ignored.
		if (value instanceof String) {
			if (ignoreCase)
				return Restrictions.like(key, new StringBuilder("%").append(value).toString()).ignoreCase();
			else
				return Restrictions.like(key, new StringBuilder("%").append(value).toString());
		} else
			return Restrictions.like(key, new StringBuilder("%").append(value).toString());
	}

	/**
	 * eg:like '%'+value+'%' -->> key like '%value%'
	 * 
	 * @param key
	 *            名称
	 * @param value
	 *            值
	 * @return 使用hibernate进行build过的criterion
	 */
	public static Criterion likeAnyWhere(String key, Object value) {
		// Delegates with ignoreCase false, so this form is always case-sensitive.
		if (value instanceof String)
			return likeAnyWhere(key, value, false);
		else
			return likeAnyWhere(key, value, false);
	}

	/**
	 * eg:like '%'+value+'%' -->> key like '%value%'
	 * 
	 * @param key
	 *            名称
	 * @param value
	 *            值
	 * @param ignoreCase
	 *            是否忽略大小写
	 * @return 使用hibernate进行build过的criterion
	 */
	public static Criterion likeAnyWhere(String key, Object value, boolean ignoreCase) {
		if (StringUtils.isBlank(key)) {
			log.error("参数key传入错误:不能为空的[key] build Criterion");
			throw new RestrictionBuildException("不能为空的[key] build Criterion");
		}
		if (value == null) {
			log.error("参数value传入错误:不能为空的[value] build Criterion");
			throw new RestrictionBuildException("参数value传入错误:不能为空的[value] build Criterion");
		}
		// Only String values honour ignoreCase and the % check. Any other type is turned into text
		// by concatenation, so 12 becomes "%12%" and the flag is ignored.
		if (value instanceof String) {
			if (ignoreCase) {
				// A value containing % skips the Criteria like and becomes a raw SQL fragment.
				// Here key is inserted as SQL text, not as a mapped property path. The value
				// passes through StringUtil.escapeSQLLike and is bound as the single ? parameter,
				// with backslash declared as the escape character. Both sides are wrapped in
				// lower() to ignore case.
				if (value.toString().indexOf("%") != -1)
					return Restrictions.sqlRestriction(new StringBuilder("lower(").append(key).append(") like lower(?) escape'\\'").toString(), StringUtil.escapeSQLLike(value.toString()), Hibernate.STRING);
				else
					return Restrictions.like(key, new StringBuilder("%").append(value).append("%").toString()).ignoreCase();
			} else {
				// This is the case-sensitive form of the SQL fragment above, and key is again used
				// as raw SQL text. Without a % in the value, the code falls back to the Criteria
				// like with the pattern %value%.
				if (value.toString().indexOf("%") != -1)
					return Restrictions.sqlRestriction(new StringBuilder(key).append(" like ? escape'\\'").toString(), StringUtil.escapeSQLLike(value.toString()), Hibernate.STRING);
				else
					return Restrictions.like(key, new StringBuilder("%").append(value).append("%").toString());
			}
		} else
			return Restrictions.like(key, new StringBuilder("%").append(value).append("%").toString());
	}

	/**
	 * 要求数字类型的key大于value --> key> value
	 * 
	 * @param key
	 *            名称
	 * @param value
	 *            值
	 * @return 使用hibernate进行build过的criterion
	 */
	public static Criterion gt(String key, Object value) {
		// No type check is done on the value; it is handed to Hibernate as given.
		if (StringUtils.isBlank(key)) {
			log.error("参数key传入错误:不能为空的[key] build Criterion");
			throw new RestrictionBuildException("不能为空的[key] build Criterion");
		}
		if (value == null) {
			log.error("参数value传入错误:不能为空的[value] build Criterion");
			throw new RestrictionBuildException("参数value传入错误:不能为空的[value] build Criterion");
		}
		return Restrictions.gt(key, value);
	}

	/**
	 * 要求数字类型的key大于等于value -->> key >= value
	 * 
	 * @param key
	 *            名称
	 * @param value
	 *            值
	 * @return 使用hibernate进行build过的criterion
	 */
	public static Criterion ge(String key, Object value) {
		if (StringUtils.isBlank(key)) {
			log.error("参数key传入错误:不能为空的[key] build Criterion");
			throw new RestrictionBuildException("不能为空的[key] build Criterion");
		}
		if (value == null) {
			log.error("参数value传入错误:不能为空的[value] build Criterion");
			throw new RestrictionBuildException("参数value传入错误:不能为空的[value] build Criterion");
		}
		return Restrictions.ge(key, value);
	}

	/**
	 * 要求数字类型的key小于value -->> key < value
	 * 
	 * @param key
	 *            名称
	 * @param value
	 *            值
	 * @return 使用hibernate进行build过的criterion
	 */
	public static Criterion lt(String key, Object value) {
		if (StringUtils.isBlank(key)) {
			log.error("参数key传入错误:不能为空的[key] build Criterion");
			throw new RestrictionBuildException("不能为空的[key] build Criterion");
		}
		if (value == null) {
			log.error("参数value传入错误:不能为空的[value] build Criterion");
			throw new RestrictionBuildException("参数value传入错误:不能为空的[value] build Criterion");
		}
		return Restrictions.lt(key, value);
	}

	/**
	 * 要求数字类型的key小于等于value -->> key <= value
	 * 
	 * @param key
	 *            名称
	 * @param value
	 *            值
	 * @return 使用hibernate进行build过的criterion
	 */
	public static Criterion le(String key, Object value) {
		if (StringUtils.isBlank(key)) {
			log.error("参数key传入错误:不能为空的[key] build Criterion");
			throw new RestrictionBuildException("不能为空的[key] build Criterion");
		}
		if (value == null) {
			log.error("参数value传入错误:不能为空的[value] build Criterion");
			throw new RestrictionBuildException("参数value传入错误:不能为空的[value] build Criterion");
		}
		return Restrictions.le(key, value);
	}

	/**
	 * key between value1 and value2
	 * 
	 * @param key
	 *            名称
	 * @param value1
	 *            小值，之间
	 * @param value2
	 *            大值，之间
	 * @return 使用hibernate进行build过的criterion
	 */
	public static Criterion between(String key, Object value1, Object value2) {
		if (StringUtils.isBlank(key)) {
			log.error("参数key传入错误:不能为空的[key] build Criterion");
			throw new RestrictionBuildException("不能为空的[key] build Criterion");
		}
		// Both bounds are required. Their order is not checked, and SQL between includes both
		// ends.
		if (value1 == null) {
			log.error("参数value传入错误:不能为空的[value1] build Criterion");
			throw new RestrictionBuildException("参数value传入错误:不能为空的[value1] build Criterion");
		}
		if (value2 == null) {
			log.error("参数value传入错误:不能为空的[value2] build Criterion");
			throw new RestrictionBuildException("参数value传入错误:不能为空的[value2] build Criterion");
		}
		return Restrictions.between(key, value1, value2);
	}

	/**
	 * key is empty（集合属性为空）
	 * 
	 * @param key
	 *            名称
	 * @return 使用hibernate进行build过的criterion
	 */
	public static Criterion isEmpty(String key) {
		// These empty tests are meant for collection properties, as the method comments say.
		if (StringUtils.isBlank(key)) {
			log.error("参数key传入错误:不能为空的[key] build Criterion");
			throw new RestrictionBuildException("不能为空的[key] build Criterion");
		}
		return Property.forName(key).isEmpty();
	}

	/**
	 * key is not empty（集合属性非空）
	 * 
	 * @param key
	 *            名称
	 * @return 使用hibernate进行build过的criterion
	 */
	public static Criterion isNotEmpty(String key) {
		if (StringUtils.isBlank(key)) {
			log.error("参数key传入错误:不能为空的[key] build Criterion");
			throw new RestrictionBuildException("不能为空的[key] build Criterion");
		}
		return Property.forName(key).isNotEmpty();
	}

	/**
	 * key is null
	 * 
	 * @param key
	 *            名称
	 * @return 使用hibernate进行build过的criterion
	 */
	public static Criterion isNull(String key) {
		// This is the only way here to match a null property, since the value-based methods refuse
		// null.
		if (StringUtils.isBlank(key)) {
			log.error("参数key传入错误:不能为空的[key] build Criterion");
			throw new RestrictionBuildException("不能为空的[key] build Criterion");
		}
		return Property.forName(key).isNull();
	}

	/**
	 * key is not null
	 * 
	 * @param key
	 *            名称
	 * @return 使用hibernate进行build过的criterion
	 */
	public static Criterion isNotNull(String key) {
		if (StringUtils.isBlank(key)) {
			log.error("参数key传入错误:不能为空的[key] build Criterion");
			throw new RestrictionBuildException("不能为空的[key] build Criterion");
		}
		return Property.forName(key).isNotNull();
	}

	/**
	 * key in values
	 * 
	 * @param key
	 *            名称
	 * @param values
	 *            值池
	 * @return 使用hibernate进行build过的criterion
	 */
	public static Criterion in(String key, Object[] values) {
		// Only a null array is rejected; an empty array passes this check.
		if (StringUtils.isBlank(key)) {
			log.error("参数key传入错误:不能为空的[key] build Criterion");
			throw new RestrictionBuildException("不能为空的[key] build Criterion");
		}
		if (values == null) {
			log.error("参数value传入错误:不能为空的[values] build Criterion");
			throw new RestrictionBuildException("参数value传入错误:不能为空的[values] build Criterion");
		}
		return Restrictions.in(key, values);
	}

	/**
	 * key0 = key1
	 * 
	 * @param key0
	 *            名称1
	 * @param key1
	 *            名称2
	 * @return 使用hibernate进行build过的criterion
	 */
	public static Criterion eqProperty(String key0, String key1) {
		// Both names are property paths and are compared with each other, not with a bound value.
		if (StringUtils.isBlank(key0)) {
			log.error("参数key0传入错误:不能为空的[key0] build Criterion");
			throw new RestrictionBuildException("不能为空的[key0] build Criterion");
		}
		if (StringUtils.isBlank(key1)) {
			log.error("参数key1传入错误:不能为空的[key1] build Criterion");
			throw new RestrictionBuildException("不能为空的[key1] build Criterion");
		}
		return Restrictions.eqProperty(key0, key1);
	}
}
