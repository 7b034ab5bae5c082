package com.honeywell.granite.framework.diy.domain.network.common;

import com.google.gson.FieldNamingStrategy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the JSON member that a field of a device configuration message stands for. Name is the
 * member name on the wire; ElementArray marks a member that holds an array.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Element {
    String Name();

    boolean ElementArray() default false;

    /** Reads and writes each annotated field under its Name, and any other field under its own name. */
    FieldNamingStrategy NAMING = field -> {
        Element element = field.getAnnotation(Element.class);
        return element != null ? element.Name() : field.getName();
    };
}
