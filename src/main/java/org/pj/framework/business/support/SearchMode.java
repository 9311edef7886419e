/*
 * Nine comparison modes for search criteria: three pattern positions, equality, ordering, and
 * unknown.
 */
package org.pj.framework.business.support;

/**
 * Enumeration of SearchMode Supported.
 */
public enum SearchMode { 
	LIKE_START_MODE, 
	LIKE_END_MODE, 
	LIKE_ANYWHERE_MODE, 
	EQUAL_MODE , 
	LT_MODEM , 
	LE_MODE , 
	GT_MODE ,
	GE_MODE,
	UNKNOWN_MODE
};
