/*
 * Builds Hibernate Criterion restrictions from a property name and value, wrapping Restrictions so
 * that String values compare case-insensitively and each negated form wraps its positive form in
 * not. The private addCriterion maps a short mode token such as "=" or "%F" to one of the public
 * builders, and the addOr overloads use it to build one criterion per key and join two to five of
 * them into a right-nested or; any other count, mismatched arrays or null inputs yield null.
 */
package org.pj.criterion.core.util;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

public class CriteriaFactory
{
	/**
	 * Only a String value gets ignoreCase; numbers, dates and other objects are matched exactly.
	 */
	public static Criterion eq(String key, Object value)
	{
		if(value instanceof String){
			return Restrictions.eq(key, value).ignoreCase();
		}
		return Restrictions.eq(key, value);
	}
	
	public static Criterion notEq(String key, Object value)
	{
		if(value instanceof String){
			return Restrictions.not(Restrictions.eq(key, value).ignoreCase());
		}
		return Restrictions.not(Restrictions.eq(key, value));
	}
	
	/**
	 * Prefix match: value "ab" becomes pattern "ab%"; a non-String value is concatenated into a
	 * String pattern too, e.g. 12 gives "12%", but without ignoreCase.
	 */
	public static Criterion like(String key, Object value)
	{
		if(value instanceof String){
			return Restrictions.like(key, value + "%").ignoreCase();
		}
		return Restrictions.like(key, value + "%");
	}
	
	/**
	 * Substring match: value "ab" becomes "%ab%", matching the text anywhere in the property.
	 */
	public static Criterion likeFull(String key, Object value)
	{
		if(value instanceof String){
			return Restrictions.like(key, "%" + value + "%").ignoreCase();
		}
		return Restrictions.like(key, "%" + value + "%");
	}
	
	/**
	 * Negation of like, so it excludes values that start with the given text.
	 */
	public static Criterion notLike(String key, Object value)
	{
		if(value instanceof String){
			return Restrictions.not(Restrictions.like(key, value + "%").ignoreCase());
		}
		return Restrictions.not(Restrictions.like(key, value + "%"));
	}
	
	public static Criterion notLikeFull(String key, Object value)
	{
		if(value instanceof String){
			return Restrictions.not(Restrictions.like(key, "%" + value + "%").ignoreCase());
		}
		return Restrictions.not(Restrictions.like(key, "%" + value + "%"));
	}
	
	public static Criterion gt(String key, Object value)
	{
		return Restrictions.gt(key, value);
	}
	
	public static Criterion notGt(String key, Object value)
	{
		return Restrictions.not(Restrictions.gt(key, value));
	}
	
	public static Criterion ge(String key, Object value)
	{
		return Restrictions.ge(key, value);
	}
	
	public static Criterion notGe(String key, Object value)
	{
		return Restrictions.not(Restrictions.ge(key, value));
	}
	
	public static Criterion lt(String key, Object value)
	{
		return Restrictions.lt(key, value);
	}
	
	public static Criterion notLt(String key, Object value)
	{
		return Restrictions.not(Restrictions.lt(key, value));
	}
	
	public static Criterion le(String key, Object value)
	{
		return Restrictions.le(key, value);
	}
	
	public static Criterion notLe(String key, Object value)
	{
		return Restrictions.not(Restrictions.le(key, value));
	}
	
	public static Criterion between(String key, Object value1, Object value2)
	{
		return Restrictions.between(key, value1, value2);
	}
	
	public static Criterion notBetween(String key, Object value1, Object value2)
	{
		return Restrictions.not(Restrictions.between(key, value1, value2));
	}
	
	/**
	 * Hibernate applies isEmpty and isNotEmpty to collection-valued properties, unlike isNull
	 * which tests a column for SQL null.
	 */
	public static Criterion isEmpty(String key)
	{
		return Restrictions.isEmpty(key);
	}
	
	public static Criterion isNotEmpty(String key)
	{
		return Restrictions.isNotEmpty(key);
	}
	
	public static Criterion isNull(String key)
	{
		return Restrictions.isNull(key);
	}
	
	public static Criterion isNotNull(String key)
	{
		return Restrictions.isNotNull(key);
	}
	
	public static Criterion in(String key, Object[] value)
	{
		return Restrictions.in(key, value);
	}
	
	public static Criterion notIn(String key, Object[] value)
	{
		return Restrictions.not(Restrictions.in(key, value));
	}
	
	
	/**
	 * The string is inserted into the generated SQL as it stands, without parameter binding.
	 */
	public static Criterion sql(String sql){
		return Restrictions.sqlRestriction(sql);
	}
	
	
	/**
	 * Maps a mode token to a builder: "=" eq, "%" prefix like, "%F" substring like, ">" gt, "<"
	 * lt, "<=" le, ">=" ge, "!=" notEq; any other token returns null.
	 */
	private static Criterion addCriterion(String searchMode, String key, Object value) {
		
		if(searchMode.equals("=")) {
			return eq(key, value);
		}
		if(searchMode.equals("%")) {
			return like(key, value);
		}
		if(searchMode.equals("%F")) {
			return likeFull(key, value);
		}
		if(searchMode.equals(">")) {
			return gt(key, value);
		}
		if(searchMode.equals("<")) {
			return lt(key, value);
		}
		if(searchMode.equals("<=")) {
			return le(key, value);
		}
		if(searchMode.equals(">=")) {
			return ge(key, value);
		}
		if(searchMode.equals("!=")) {
			return notEq(key, value);
		}
		
		return null;
	}
	
	/**
	 * 生成用or拼接的Criterion
	 * <br>仅支持2~5个条件, 其他个数返回null
	 * @param searchMode 所有条件共用的比较方式
	 * @param keys
	 * @param values
	 * @return
	 */
	public static Criterion addOr(String searchMode, String[] keys, Object[] values) {
		if(keys == null || values == null) {
			return null;
		}
		if(keys.length != values.length) {//key与value个数不一样
			return null;
		}
		
		// Keys and values are paired by position, so key i gets values[i]; the shared mode applies
		// to every pair.
		Criterion[] cs = new Criterion[values.length];
		int index = 0;
		for (String key : keys) {
			cs[index] = addCriterion(searchMode, key, values[index]);
			index++;
		}
		
		// Nesting is to the right: three criteria a, b, c become or(a, or(b, c)), which is
		// logically a OR b OR c.
		if(cs.length == 2) {
			return Restrictions.or(cs[0], cs[1]);
		} else if(cs.length == 3) {
			return Restrictions.or(cs[0], (Restrictions.or(cs[1], cs[2])));
		} else if(cs.length == 4) {
			return Restrictions.or(cs[0], (Restrictions.or(cs[1], Restrictions.or(cs[2], cs[3]))));
		} else if(cs.length == 5) {
			return Restrictions.or(cs[0], (Restrictions.or(cs[1], Restrictions.or(cs[2], Restrictions.or(cs[3], cs[4])))));
		}
		
		// Reached for zero, one, or six or more pairs.
		return null;
	}
	
	
	/**
	 * 生成用or拼接的Criterion
	 * <br>仅支持2~5个条件, 其他个数返回null
	 * @param cs
	 * @return
	 */
	public static Criterion addOr(Criterion[] cs) {
		// Unlike the other overloads, cs is not checked for null, so a null array throws
		// NullPointerException at cs.length.
		if(cs.length == 2) {
			return Restrictions.or(cs[0], cs[1]);
		} else if(cs.length == 3) {
			return Restrictions.or(cs[0], (Restrictions.or(cs[1], cs[2])));
		} else if(cs.length == 4) {
			return Restrictions.or(cs[0], (Restrictions.or(cs[1], Restrictions.or(cs[2], cs[3]))));
		} else if(cs.length == 5) {
			return Restrictions.or(cs[0], (Restrictions.or(cs[1], Restrictions.or(cs[2], Restrictions.or(cs[3], cs[4])))));
		}
		
		return null;
	}
	
	/**
	 * 生成用or拼接的Criterion
	 * <br>仅支持2~5个条件, 其他个数返回null
	 * @param searchMode 每个条件各自的比较方式
	 * @param keys
	 * @param values
	 * @return
	 */
	public static Criterion addOr(String[] searchMode, String[] keys, Object[] values) {
		if(keys == null || values == null) {
			return null;
		}
		// Here each pair carries its own mode, so all three arrays must be non-null and of equal
		// length before any criterion is built.
		if(searchMode == null) {
			return null;
		}
		if(searchMode.length != keys.length) {//mode类型与key值个数不一样
			return null;
		}
		if(keys.length != values.length) {//key与value个数不一样
			return null;
		}
		
		Criterion[] cs = new Criterion[values.length];
		int index = 0;
		for (String key : keys) {
			// Example: modes {"=", "%"}, keys {"name", "code"}, values {"Bob", "A1"} give or(name
			// = "Bob" ignoring case, code like "A1%" ignoring case).
			cs[index] = addCriterion(searchMode[index], key, values[index]);
			index++;
		}
		
		if(cs.length == 2) {
			return Restrictions.or(cs[0], cs[1]);
		} else if(cs.length == 3) {
			return Restrictions.or(cs[0], (Restrictions.or(cs[1], cs[2])));
		} else if(cs.length == 4) {
			return Restrictions.or(cs[0], (Restrictions.or(cs[1], Restrictions.or(cs[2], cs[3]))));
		} else if(cs.length == 5) {
			return Restrictions.or(cs[0], (Restrictions.or(cs[1], Restrictions.or(cs[2], Restrictions.or(cs[3], cs[4])))));
		}
		
		return null;
	}
}
