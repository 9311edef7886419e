/*
 * Reflection helpers in two groups. getValue and setValue go through bean getters and setters and
 * turn a missing property into null or a no-op. The field methods read declared fields directly,
 * walking from the object's class up through each superclass. findField is the shared lookup
 * behind getPropertyType, getDeclaredField and forceGetProperty.
 */
package org.pj.criterion.core.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

/**
 * 对象属性与字段的反射工具, 字段查找包含父类
 */
public class BeanUtil {
	private static final Logger log = Logger.getLogger(BeanUtil.class);

	/**
	 * 读取对象的属性值, 对象没有此属性时返回null
	 * 
	 * @param obj
	 * @param property
	 * @return
	 */
	public static Object getValue(Object obj, String property) {
		try {
			// Any failure, including a null object or an unknown property, is logged at debug and
			// returned as null. A null result therefore cannot tell a missing property from one
			// whose value is null.
			return PropertyUtils.getProperty(obj, property);
		} catch (Exception e) {
			log.debug("无法读取属性 " + property, e);
			return null;
		}
	}

	/**
	 * 设置对象的属性值, 对象没有可写的此属性时忽略
	 * 
	 * @param obj
	 * @param property
	 * @param value
	 */
	public static void setValue(Object obj, String property, Object value) {
		// Only a null object or a missing or read-only property is skipped. A setter that throws,
		// or a value of the wrong type, surfaces as IllegalArgumentException.
		if (obj == null || !PropertyUtils.isWriteable(obj, property)) {
			log.debug("无法设置属性 " + property);
			return;
		}
		try {
			PropertyUtils.setProperty(obj, property, value);
		} catch (Exception e) {
			throw new IllegalArgumentException("设置属性 " + property + " 出错", e);
		}
	}

	/**
	 * 取得对象中指定类型的全部字段(包含父类字段)
	 * 
	 * @param obj
	 * @param type
	 * @return
	 */
	public static List<Field> getFieldsByType(Object obj, Class type) {
		List<Field> fields = new ArrayList<Field>();
		// Same-named fields declared in several classes of the hierarchy are all returned, one per
		// declaring class, subclass first.
		for (Class c = obj.getClass(); c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (type.isAssignableFrom(field.getType())) {
					fields.add(field);
				}
			}
		}
		return fields;
	}

	/**
	 * 直接读取对象的字段值, 忽略private/protected修饰符
	 * 
	 * @param obj
	 * @param fieldName
	 * @return
	 * @throws NoSuchFieldException
	 */
	public static Object forceGetProperty(Object obj, String fieldName) throws NoSuchFieldException {
		Field field = getDeclaredField(obj, fieldName);
		// setAccessible lets private and protected fields be read.
		field.setAccessible(true);
		try {
			return field.get(obj);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 取得类的字段类型
	 * 
	 * @param cls
	 * @param name
	 * @return
	 * @throws NoSuchFieldException
	 */
	public static Class getPropertyType(Class cls, String name) throws NoSuchFieldException {
		return findField(cls, name).getType();
	}

	/**
	 * 取得对象的字段(包含父类字段)
	 * 
	 * @param obj
	 * @param name
	 * @return
	 * @throws NoSuchFieldException
	 */
	public static Field getDeclaredField(Object obj, String name) throws NoSuchFieldException {
		return findField(obj.getClass(), name);
	}

	private static Field findField(Class cls, String name) throws NoSuchFieldException {
		// The first class declaring the name wins, so a subclass field hides a superclass field of
		// the same name.
		for (Class c = cls; c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// 继续查找父类
			}
		}
		throw new NoSuchFieldException(cls.getName() + "." + name);
	}
}
