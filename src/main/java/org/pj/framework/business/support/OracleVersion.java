/*
 * Two constants that tell apart database release levels, with no behaviour.
 */
package org.pj.framework.business.support;

public enum OracleVersion { oracle9i , oracle10g };
