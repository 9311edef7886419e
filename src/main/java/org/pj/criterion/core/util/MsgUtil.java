/*
 * Utility for logging and user messages: log lines go to a logger named after the caller's class.
 * Numeric result codes map to fixed messages, returned URL-encoded as UTF-8.
 */
package org.pj.criterion.core.util;

import java.net.URLEncoder;

import org.apache.log4j.Logger;

public class MsgUtil
{
	private static final Logger log = Logger.getLogger(MsgUtil.class);
	
	/**
	 * 后台日志输出
	 * @param msg 输出的日志信息
	 * @param clazz 所在实例的Class，用于定位日志的产生位置
	 */
	public static void msgLogOut(String msg, Class<?> clazz){
		// Logging through the caller's class logger makes the output show where the message came
		// from, not MsgUtil.
		Logger log = Logger.getLogger(clazz);
		log.info(msg);
	}
	
	/**
	 * 返回错误信息编号对应的提示信息
	 * <br>返回的是utf-8 URL编码之后的结果
	 * @param msgNo 错误信息编号
	 * @return 编码后的提示信息，编码失败时返回空串
	 */
	public static String msgDes(int msgNo){
		try {
			String _msg = "";
			switch (msgNo) {
			case 0:
				_msg = "操作成功";
				break;
			case 1:
				_msg = "参数错误。";
				break;
			case 2:
				_msg = "系统处理错误，请联系管理员。";
				break;
			case 3:
				_msg = "用户不存在";
				break;
			case 4:
				_msg = "权限不足，请不要瞎操作。";
				break;

			// Any code outside 0–4, negatives included, gets the generic unknown-error text.
			default:
				_msg = "未知错误";
				break;
			}
			// Non-ASCII characters become percent-escaped UTF-8 bytes, and any spaces become "+".
			return URLEncoder.encode(_msg, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
