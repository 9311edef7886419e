/*
 * Two result forms an HTTP call can hand back: text or raw bytes.
 */
package org.pj.criterion.core.util;

public enum HttpResultType {
	STRING,//Http请求返回的String内容
	BYTES//Http请求返回的byte[]内容
}
