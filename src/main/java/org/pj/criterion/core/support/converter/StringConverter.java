/*
 * BeanUtils converter that returns any value's string form, mapping null and empty text to null.
 */
package org.pj.criterion.core.support.converter;

import org.apache.commons.beanutils.Converter;

/**
 * 字符串转换器，null或空串转换为null
 */
public final class StringConverter implements Converter {

    @Override
    @SuppressWarnings("rawtypes")
    public Object convert(Class type, Object value) {
        if (value == null)
            return null;
        else if ("".equals(value.toString()))
            return null;
        else
            return value.toString();
    }

}
