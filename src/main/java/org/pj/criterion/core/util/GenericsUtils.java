/*
 * Reads through reflection the type arguments a class gives its direct superclass, falling back to
 * Object.class.
 */
package org.pj.criterion.core.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 泛型工具: 取得父类声明的泛型参数类型
 */
public class GenericsUtils {

	/**
	 * 取得父类的第一个泛型参数类型, 没有时返回Object.class
	 * 
	 * @param clazz
	 * @return
	 */
	public static Class getSuperClassGenricType(Class clazz) {
		return getSuperClassGenricType(clazz, 0);
	}

	/**
	 * 取得父类指定位置的泛型参数类型, 没有时返回Object.class
	 * 
	 * @param clazz
	 * @param index 从0开始
	 * @return
	 */
	public static Class getSuperClassGenricType(Class clazz, int index) {
		Type genType = clazz.getGenericSuperclass();
		// A class whose superclass is not generic, e.g. one extending Object, gets Object.class
		// here.
		if (!(genType instanceof ParameterizedType)) {
			return Object.class;
		}
		Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
		// Arguments that are not a Class, such as a type variable or List<String>, also yield
		// Object.class: for B extends Base<Foo, T>, index 0 gives Foo and index 1 gives Object.
		if (index < 0 || index >= params.length || !(params[index] instanceof Class)) {
			return Object.class;
		}
		return (Class) params[index];
	}
}
