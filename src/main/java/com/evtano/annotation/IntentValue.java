/*
 * Field annotation with an optional string value, kept in the class file but not readable by
 * reflection at runtime.
 */
package com.evtano.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD})
public @interface IntentValue {
    String value() default "";
}
