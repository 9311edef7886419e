/*
 * Commons BeanUtils converter that parses a string into a Date with the pattern given at
 * construction. It passes Date values through unchanged and maps null or blank input to null.
 */
package org.pj.criterion.core.support.converter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;
import org.apache.commons.lang.StringUtils;

/**
 * 日期转换器，按指定格式把字符串转换为Date，null或空串转换为null
 */
public final class DateConverter implements Converter {

    /**
     * 日期格式 eg: yyyy-MM-dd
     */
    private final String pattern;

    public DateConverter(String pattern) {
        this.pattern = pattern;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public Object convert(Class type, Object value) {
        if (value == null)
            return null;
        else if (value instanceof Date)
            return value;
        else if (StringUtils.isBlank(value.toString()))
            return null;
        try {
            // A new SimpleDateFormat is made on each call, so its mutable state is never shared
            // between threads. Text that does not match the pattern becomes a ConversionException.
            return new SimpleDateFormat(pattern).parse(value.toString());
        } catch (ParseException e) {
            throw new ConversionException("日期格式错误: " + value, e);
        }
    }

}
