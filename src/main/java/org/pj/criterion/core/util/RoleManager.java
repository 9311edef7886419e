/*
 * Tells whether the user stored in the request's session holds a role id by scanning that user's
 * role id array; a null or empty array gives false.
 */
package org.pj.criterion.core.util;

import javax.servlet.http.HttpServletRequest;

import org.pj.framework.business.web.session.UserInfo;
import org.pj.framework.business.web.session.UserSession;

public class RoleManager
{
	/**
	 * 检查当前用户是否拥有指定角色号
	 * @param req
	 * @param rid
	 * @return
	 */
	public static boolean checkRole(HttpServletRequest req, int rid)
	{
		UserInfo userInfo = UserSession.getUserInfo(req);
		Long[] roids = userInfo.getRoleIds();
		if(roids != null && roids.length>0){
			for (long roid : roids) {
				if(roid == rid){
					return true;
				}
			}
		}
		return false;
	}
}
