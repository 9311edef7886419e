/*
 * Three large-object kinds: character data, binary data, or both together.
 */
package org.pj.framework.business.support;

public enum LobType { clob , blob , clobAndBlob };
