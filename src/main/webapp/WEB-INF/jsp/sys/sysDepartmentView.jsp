<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="ww" uri="/webwork"%>
<%@ taglib prefix="pj" uri="/WEB-INF/pj.tld"%>
<html>
<head>
<title><pj:text value="department.title" /></title>
</head>
<body>
	<pj:historyBar />
	<form action="/sys/sysDepartment!edit.dhtml" method="post">
		<ww:if test="proxyEntity != null">
			<input type="hidden" name="sysDepartment.id" value="<ww:property value="proxyEntity.id" />" />
			<p>id: <ww:property value="proxyEntity.id" />, <pj:property value="proxyEntity.departmentName" emptyStr="true" /></p>
		</ww:if>
		<table>
			<tr><td><pj:text value="department.name" /> (zh)</td><td><input type="text" name="sysDepartment.departmentNameZh" value="<ww:property value="proxyEntity.departmentNameZh" />" /></td></tr>
			<tr><td><pj:text value="department.name" /> (en)</td><td><input type="text" name="sysDepartment.departmentNameEn" value="<ww:property value="proxyEntity.departmentNameEn" />" /></td></tr>
			<tr><td><pj:text value="department.name" /> (ko)</td><td><input type="text" name="sysDepartment.departmentNameKo" value="<ww:property value="proxyEntity.departmentNameKo" />" /></td></tr>
			<tr><td><pj:text value="department.level" /></td><td><input type="text" name="sysDepartment.departmentLevel" value="<ww:property value="proxyEntity == null ? 2 : proxyEntity.departmentLevel" />" /></td></tr>
			<ww:if test="proxyEntity == null || proxyEntity.parentId != null">
				<tr><td><pj:text value="department.parent" /></td><td>
					<select name="sysDepartment.parentId.id">
						<ww:iterator value="sysDepartmentService.entityAll">
							<option value="<ww:property value="id" />" <ww:if test="id == proxyEntity.parentId.id">selected</ww:if>><pj:removeHtml value="geti18nByBean(top, 'departmentName')" /></option>
						</ww:iterator>
					</select>
				</td></tr>
			</ww:if>
			<tr><td><pj:text value="department.useYn" /></td><td>
				<select name="sysDepartment.useYn">
					<option value="Y">Y</option>
					<option value="N" <ww:if test='proxyEntity.useYn == "N"'>selected</ww:if>>N</option>
				</select>
			</td></tr>
			<tr><td><pj:text value="department.updated" /></td><td><pj:date value="proxyEntity.updated" pattern="yyyy-MM-dd HH:mm:ss" /></td></tr>
		</table>
		<ww:if test="proxyEntity == null">
			<pj:create><input type="submit" value="<pj:text value="button.add" />" /></pj:create>
			<pj:notCreate><pj:text value="permission.noAdd" /></pj:notCreate>
		</ww:if>
		<ww:else>
			<pj:edit><pj:image id="saveImage" value="save.gif" /> <input type="submit" value="<pj:text value="button.save" />" /></pj:edit>
			<pj:notEdit><pj:text value="permission.noEdit" /></pj:notEdit>
		</ww:else>
	</form>
	<a href="<pj:url url="/sys/sysDepartment!list.dhtml" />"><pj:text value="department.title" /></a>
</body>
</html>
