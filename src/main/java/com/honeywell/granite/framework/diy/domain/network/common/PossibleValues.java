package com.honeywell.granite.framework.diy.domain.network.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Lists the values, as text, that the device may send in a field of a configuration message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PossibleValues {
    String[] values();
}
