/*
 * Six permission levels as plain constants, whose ordinals follow declaration order.
 */
package org.pj.framework.business.support;

public enum Permission {
	viewPermission,
	addPermission,
	editPermission,
	deletePermission,
	nothingPermission,
	superPermission
}
