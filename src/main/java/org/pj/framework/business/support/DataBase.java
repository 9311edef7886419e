/*
 * Three constants naming the database kinds the code can be told about.
 */
package org.pj.framework.business.support;

public enum DataBase { sqlserver , oracle , mysql};
