<%--
	Sign-in stand-in: the application's sign-in service is not part of this code.
	Served by `mvn jetty:run` only (not packaged into the war). It checks nothing: it stores a
	UserInfo under UserSession.SESSION_NAME with the employee id, role ids and language typed in,
	logged in, with the department page's menu id as historyId, then goes on to the department list.
--%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"
	import="com.hl95.sys.entity.SysEmployee,org.pj.framework.business.web.session.UserInfo,org.pj.framework.business.web.session.UserSession"%>
<%
	if ("POST".equals(request.getMethod())) {
		SysEmployee employee = new SysEmployee();
		employee.setEmpId(request.getParameter("empId"));
		String[] roles = request.getParameter("roleIds").split(",");
		Long[] roleIds = new Long[roles.length];
		for (int i = 0; i < roles.length; i++) {
			roleIds[i] = Long.valueOf(roles[i].trim());
		}
		UserInfo userInfo = new UserInfo();
		userInfo.setEmployee(employee);
		userInfo.setRoleIds(roleIds);
		userInfo.setLanguagePreference(request.getParameter("language"));
		userInfo.setLoggedIn(true);
		userInfo.setHistoryId("0101");
		session.setAttribute(UserSession.SESSION_NAME, userInfo);
		response.sendRedirect("/sys/sysDepartment.dhtml");
		return;
	}
%>
<html>
<head><title>Sign in (stand-in)</title></head>
<body>
	<form method="post">
		Employee id <input type="text" name="empId" value="admin" />
		Role ids <input type="text" name="roleIds" value="1" />
		Language <select name="language"><option>zh</option><option>en</option><option>ko</option></select>
		<input type="submit" value="Sign in" />
	</form>
</body>
</html>
