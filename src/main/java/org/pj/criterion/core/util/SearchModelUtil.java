/*
 * Turns a raw search value into a Hibernate Criterion by reading an operator marker off its text
 * form. getSearchMode picks a SearchMode from a leading '<', '<=', '>' or '>=', or from a '%' at
 * either end. getSearchValue strips that marker and converts the rest back to the value's own
 * class. getSearchCriterion then dispatches on the mode to the matching RestrictionBuild factory.
 * The second getSearchCriterion overload skips detection and uses the caller's mode, and the
 * remaining static methods wrap single RestrictionBuild or Property calls so criteria can be
 * combined.
 */
package org.pj.criterion.core.util;

import java.util.Date;

import org.apache.commons.beanutils.ConvertUtils;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Property;
import org.pj.criterion.core.dao.hibernate.support.RestrictionBuild;
import org.pj.framework.business.support.SearchMode;

public class SearchModelUtil
{
	/**
	 * Creates an unbound DetachedCriteria rooted at the given entity class, to be filled with the
	 * criteria built below.
	 */
	public static DetachedCriteria getDetachedCriteria(Class classz)
	{
		
		return DetachedCriteria.forClass(classz);
	}
	
    /**
     * Marker checked at both ends of the text by validateLikeMode; a value such as "%abc%" selects
     * LIKE_ANYWHERE_MODE.
     */
    public static final String LIKE_MODE="%";
    
    
    private static SearchMode getDefaultSearchMode()
    {
        return SearchMode.EQUAL_MODE;
    }
        
    /**
     * Detection runs in a fixed order, so the like check wins over the comparison checks: "<5%"
     * ends with the marker and yields LIKE_END_MODE, not LT_MODEM. Text with no marker falls back
     * to EQUAL_MODE.
     */
    public static SearchMode getSearchMode(Object value)
    {
        if(value==null)
        {
            return getDefaultSearchMode();
        }
        String v=value.toString();
        // Text of zero or one character is never inspected, so a lone "%" or "<" stays EQUAL_MODE;
        // this also guarantees the index-1 checks below have a character to look at.
        if(v.length()<=1)
        {
            return getDefaultSearchMode();
        }
        SearchMode mode=validateLikeMode(v);
        if(!mode.equals(SearchMode.UNKNOWN_MODE))
        {
            return mode;
        }
        
        mode=validateLtMode(v);
        if(!mode.equals(SearchMode.UNKNOWN_MODE))
        {
            return mode;
        }
        
        mode=validateGtMode(v);
        if(!mode.equals(SearchMode.UNKNOWN_MODE))
        {
            return mode;
        }
                
        return getDefaultSearchMode();
    }
    
    /**
     * Returns UNKNOWN_MODE rather than null when no marker matches, which is the signal
     * getSearchMode tests before trying the next check.
     */
    private static SearchMode validateLikeMode(String v)
    {
        if(v.startsWith(LIKE_MODE)&&v.endsWith(LIKE_MODE))
        {
            return SearchMode.LIKE_ANYWHERE_MODE;
        }
        if(v.startsWith(LIKE_MODE))
        {
            return SearchMode.LIKE_START_MODE;
        }
        if(v.endsWith(LIKE_MODE))
        {
            return SearchMode.LIKE_END_MODE;
        }
        return SearchMode.UNKNOWN_MODE;
    }
    
    private static SearchMode validateLtMode(String v)
    {
        if(v.startsWith("<"))
        {
            // Checks index 1 for '=': "<=10" gives LE_MODE, while "<10" gives LT_MODEM.
            if(v.startsWith("=", 1))
            {
                return SearchMode.LE_MODE;
            }
            else
            {
                return SearchMode.LT_MODEM;
            }        
        }
        return SearchMode.UNKNOWN_MODE;
    }
    
    private static SearchMode validateGtMode(String v)
    {    
        if(v.startsWith(">"))
        {
            // Same two-character test as validateLtMode: ">=3" gives GE_MODE, ">3" gives GT_MODE.
            if(v.startsWith("=", 1))
            {
                return SearchMode.GE_MODE;
            }
            else
            {
                return SearchMode.GT_MODE;
            }        
        }
        return SearchMode.UNKNOWN_MODE;
    }
    
    /**
     * Produces the operand for a criterion by removing the marker implied by searchMode and
     * converting the remaining text back to the class of the original value with ConvertUtils. A
     * Date is returned as given in every branch instead of being rebuilt from its text. Returns
     * null for a null value or for a mode that none of the branches handle.
     */
    public static Object getSearchValue(Object value,SearchMode searchMode)
    {
        if(value==null)
        {
            return null;
        }
        String v=value.toString();
        // One-character values skip both stripping and conversion and come back as the same
        // object, matching the EQUAL_MODE that getSearchMode gives them.
        if(v.length()<=1)
        {
            return value;
        }
        
        Class valueClass=value.getClass();
        
        if(searchMode==null)
        {
            searchMode=getDefaultSearchMode();            
        }
                        
        if(searchMode.equals(SearchMode.EQUAL_MODE))
        {
            Object returnValue;
            if(value instanceof Date)
            {
                returnValue=value;
            }
            else
            {
                returnValue=ConvertUtils.convert(v, valueClass);                
            }
            return returnValue;
        }
         
        // Each stripping helper returns null when the mode is not one of its own, which passes
        // control on to the next helper.
        v=getSearchValueByLike(v,searchMode);
        if(v!=null)
        {
            Object returnValue;
            if(value instanceof Date)
            {
                returnValue=value;
            }
            else
            {
                returnValue=ConvertUtils.convert(v, valueClass);               
            }
            return returnValue;
        }
        
        // Reset from the original value because the like step has left v null by this point.
        v=value.toString();
        v=getSearchValueByLt(v,searchMode);
        if(v!=null)
        {
            Object returnValue;
            if(value instanceof Date)
            {
                returnValue=value;
            }
            else
            {
                returnValue=ConvertUtils.convert(v, valueClass);                
            }
            return returnValue;
        }
        
        v=value.toString();
        v=getSearchValueByGt(v,searchMode);
        if(v!=null)
        {
            Object returnValue;
            if(value instanceof Date)
            {
                returnValue=value;
            }
            else
            {
                returnValue=ConvertUtils.convert(v, valueClass);                
            }
            return returnValue;
        }
        return null;
    }
    
    /**
     * Only LIKE_END_MODE changes the text, dropping its final character, so "abc%" becomes "abc";
     * LIKE_ANYWHERE_MODE and LIKE_START_MODE return the text with its markers still in place.
     */
    private static String getSearchValueByLike(String v , SearchMode searchMode)
    {
        int prefix=-1,postfix=-1;
        
        if(searchMode.equals(SearchMode.LIKE_ANYWHERE_MODE))
        {
            return v;
        }
        
        if(searchMode.equals(SearchMode.LIKE_START_MODE))
        {
            return v;
        }
        
        if(searchMode.equals(SearchMode.LIKE_END_MODE))
        {
            postfix=v.length()-1;
            v=v.substring(0, postfix);
            return v;
        }
        return null;
    }
    
    /**
     * Strips by position only, without checking which characters are there: LT_MODEM removes one
     * character ("<5" becomes "5") and LE_MODE removes two ("<=5" becomes "5"). Because
     * getSearchValue only gets here with at least two characters, "<=" alone leaves an empty
     * string to convert.
     */
    private static String getSearchValueByLt(String v , SearchMode searchMode)
    {
        int prefix=-1;
        
        if(searchMode.equals(SearchMode.LT_MODEM))
        {
            prefix=1;
            v=v.substring(prefix);
            return v;
        }
        
        if(searchMode.equals(SearchMode.LE_MODE))
        {
            prefix=2;
            v=v.substring(prefix);
            return v;
        }
        
        
        return null;
    }
    
    /**
     * Mirror of getSearchValueByLt: GT_MODE drops one leading character and GE_MODE drops two, so
     * ">=2.5" becomes "2.5" before conversion.
     */
    private static String getSearchValueByGt(String v , SearchMode searchMode)
    {
        int prefix=-1;        
        if(searchMode.equals(SearchMode.GT_MODE))
        {
            prefix=1;
            v=v.substring(prefix);
            return v;
        }
        
        if(searchMode.equals(SearchMode.GE_MODE))
        {
            prefix=2;
            v=v.substring(prefix);
            return v;
        }
        return null;
    }
    
    /**
     * Detects the mode from the value itself, so callers pass strings such as ">=100" or
     * "%smith%". The result is null when getSearchValue yields null, which includes a null input.
     */
    public static Criterion getSearchCriterion(String key,Object value,boolean ignoreCase)
    {
        SearchMode searchMode=getSearchMode(value);
        Object searchValue=getSearchValue(value, searchMode);
        if(searchValue==null)
        {
            return null;
        }
        // Any Long operand is compared with equality, whatever mode was detected.
        if(searchValue instanceof Long)
        {
            searchMode=SearchMode.EQUAL_MODE;
        }
        if(searchMode.equals(SearchMode.EQUAL_MODE))
        {
            return RestrictionBuild.eq(key, searchValue,ignoreCase);
        }
        if(searchMode.equals(SearchMode.LIKE_ANYWHERE_MODE))
        {
            return RestrictionBuild.likeAnyWhere(key, searchValue,ignoreCase);
        }
        if(searchMode.equals(SearchMode.LIKE_START_MODE))
        {
            return RestrictionBuild.likeStart(key, searchValue,ignoreCase);
        }
        if(searchMode.equals(SearchMode.LIKE_END_MODE))
        {
            return RestrictionBuild.likeEnd(key, searchValue,ignoreCase);
        }
        // Range comparisons take no ignoreCase flag; only the equality and like builders receive
        // it.
        if(searchMode.equals(SearchMode.LT_MODEM))
        {
            return RestrictionBuild.lt(key, searchValue);
        }
        if(searchMode.equals(SearchMode.LE_MODE))
        {
            return RestrictionBuild.le(key, searchValue);
        }
        if(searchMode.equals(SearchMode.GT_MODE))
        {
            return RestrictionBuild.gt(key, searchValue);
        }
        if(searchMode.equals(SearchMode.GE_MODE))
        {
            return RestrictionBuild.ge(key, searchValue);
        }
        
        return null;
    }
    
    /**
     * Logical combinators and property tests: or, not, in, between, eqProperty and and delegate to
     * RestrictionBuild, while the null and emptiness tests are built directly from
     * Property.forName.
     */
    public static Criterion or(Criterion c1 , Criterion c2)
    {
    	return RestrictionBuild.or(c1, c2);
    }
    
    public static Criterion not(Criterion c)
    {
    	return RestrictionBuild.not(c);
    }
    
    public static Criterion isNull(String key)
    {
    	return Property.forName(key).isNull();
    }
    
    public static Criterion isNotNull(String key)
    {
    	return Property.forName(key).isNotNull();
    }
    
    public static Criterion in(String key, Object[] objs)
    {
    	return RestrictionBuild.in(key, objs);
    }
    
    /**
     * In Hibernate the emptiness tests apply to collection-valued properties, unlike isNull and
     * isNotNull, which test the mapped column for SQL NULL.
     */
    public static Criterion isEmpty(String key)
    {
    	return Property.forName(key).isEmpty();
    }
    
    public static Criterion isNotEmpty(String key)
    {
    	return Property.forName(key).isNotEmpty();
    }
    
    public static Criterion between(String key, Object value1, Object value2)
    {
    	return RestrictionBuild.between(key, value1, value2);
    }
    
    public static Criterion eqProperty(String key0,String key1)
    {
    	return RestrictionBuild.eqProperty(key0, key1);
    }
    
    public static Criterion and(Criterion c1 , Criterion c2)
    {
    	return RestrictionBuild.and(c1, c2);
    }

    /**
     * Uses the caller's mode instead of detecting one, so the value's text is still cut by
     * position. With LT_MODEM, a plain "50" loses its first character and becomes "0". Unlike the
     * detecting overload, a Long operand keeps the mode it was given.
     */
    public static Criterion getSearchCriterion(String key,Object value, SearchMode searchMode ,boolean ignoreCase )
    {
        Object searchValue=getSearchValue(value, searchMode);
        if(searchValue==null)
        {
            return null;
        }
        
        if(searchMode.equals(SearchMode.EQUAL_MODE))
        {
            return RestrictionBuild.eq(key, searchValue,ignoreCase);
        }
        if(searchMode.equals(SearchMode.LIKE_ANYWHERE_MODE))
        {
            return RestrictionBuild.likeAnyWhere(key, searchValue,ignoreCase);
        }
        if(searchMode.equals(SearchMode.LIKE_START_MODE))
        {
            return RestrictionBuild.likeStart(key, searchValue,ignoreCase);
        }
        if(searchMode.equals(SearchMode.LIKE_END_MODE))
        {
            return RestrictionBuild.likeEnd(key, searchValue,ignoreCase);
        }
        if(searchMode.equals(SearchMode.LT_MODEM))
        {
            return RestrictionBuild.lt(key, searchValue);
        }
        if(searchMode.equals(SearchMode.LE_MODE))
        {
            return RestrictionBuild.le(key, searchValue);
        }
        if(searchMode.equals(SearchMode.GT_MODE))
        {
            return RestrictionBuild.gt(key, searchValue);
        }
        if(searchMode.equals(SearchMode.GE_MODE))
        {
            return RestrictionBuild.ge(key, searchValue);
        }
        
        return null;
    }
}
