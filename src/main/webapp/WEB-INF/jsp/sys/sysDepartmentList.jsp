<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="ww" uri="/webwork"%>
<%@ taglib prefix="pj" uri="/WEB-INF/pj.tld"%>
<html>
<head>
<title><pj:text value="department.title" /></title>
<style>tr[id^=child] { display: table-row !important; } .modal { display: none; }</style>
<script>
	// 确认提示框(pj:modal)使用的最小选择器
	function $(selector) {
		var e = document.querySelector(selector);
		return {
			on : function(event, f) { e.addEventListener(event, f); },
			modal : function(action) { e.style.display = action == 'hide' ? 'none' : 'block'; }
		};
	}
	function tdeleteOkBack() { document.getElementById('listForm').submit(); }
</script>
</head>
<body>
	<pj:historyToolBar />
	<pj:historyBar />
	<table>
		<tr>
			<td valign="top" width="169">
				<ww:push value="sysMenuService.getSysMenuByMenuIdUse(#session.userSession.historyId).parentId">
					<table><pj:leftMenu /></table>
				</ww:push>
			</td>
			<td valign="top">
				<form action="<pj:url url="/sys/sysDepartment!list.dhtml" />" method="post">
					<pj:text value="department.name" />
					<input type="text" name="searchName" value="<ww:property value="searchName" />" />
					<input type="submit" value="<pj:text value="button.search" />" />
					<pj:image id="searchImage" value="search.gif" />
				</form>
				<form id="listForm" action="/sys/sysDepartment!delete.dhtml" method="post">
					<table border="1" cellspacing="0" cellpadding="3">
						<tr>
							<th></th>
							<th>id</th>
							<th><pj:text value="department.name" /></th>
							<th>HTML</th>
							<th>Text</th>
							<th>Short</th>
							<th><pj:text value="department.level" /></th>
							<th><pj:text value="department.updated" /></th>
						</tr>
						<ww:iterator value="proxyEntityList">
							<tr>
								<td><input type="checkbox" name="itemlist" value="<ww:property value="id" />" /></td>
								<td><a href="<pj:url url="/sys/sysDepartment!view.dhtml?sysDepartment.id=${id}" />"><ww:property value="id" /></a></td>
								<td><pj:property value="departmentName" emptyStr="true" /></td>
								<td><pj:html value="geti18nByBean(top, 'departmentName')" /></td>
								<td><pj:removeHtml value="geti18nByBean(top, 'departmentName')" /></td>
								<td><pj:limit value="geti18nByBean(top, 'departmentName')" /></td>
								<td><ww:property value="departmentLevel" /></td>
								<td><pj:date value="updated" pattern="yyyy-MM-dd HH:mm" defCurrent="false" /></td>
							</tr>
						</ww:iterator>
					</table>
				</form>
				<pj:text value="page.total" /> <ww:property value="page.totalCount" />,
				<ww:property value="page.currentPage" /> / <ww:property value="page.totalPage" />
				<ww:if test="page.currentPage > 1">
					<a href="<pj:pagingUrl url="/sys/sysDepartment!list.dhtml" limit="limit" startIndex="page.currentPage" action="prevPage" />"><pj:text value="page.prev" /></a>
				</ww:if>
				<ww:if test="page.currentPage < page.totalPage">
					<a href="<pj:pagingUrl url="/sys/sysDepartment!list.dhtml" limit="limit" startIndex="page.currentPage" action="nextPage" />"><pj:text value="page.next" /></a>
				</ww:if>
				<p>
					<pj:create><a href="<pj:url url="/sys/sysDepartment!view.dhtml" />"><pj:text value="button.add" /></a></pj:create>
					<pj:notCreate><pj:text value="permission.noAdd" /></pj:notCreate>
					<pj:delete><button type="button" onclick="$('#deleteBox').modal('show')"><pj:text value="button.delete" /></button></pj:delete>
					<pj:notDelete><pj:text value="permission.noDelete" /></pj:notDelete>
				</p>
				<form action="/sys/sysDepartment!export.dhtml" method="post">
					<input type="hidden" name="searchName" value="<ww:property value="searchName" />" />
					<input type="hidden" name="start" value="<ww:property value="start" />" />
					<input type="hidden" name="limit" value="<ww:property value="limit" />" />
					<input type="submit" value="<pj:text value="button.export" />" />
				</form>
				<ww:set name="deleteTitle" value="geti18nResource('button.delete')" scope="request" />
				<ww:set name="deleteMsg" value="geti18nResource('delete.confirm')" scope="request" />
				<pj:modal tid="deleteBox" tsubBtn="deleteOk" ttitle="${deleteTitle}" tmsg="${deleteMsg}" />
			</td>
		</tr>
	</table>
</body>
</html>
