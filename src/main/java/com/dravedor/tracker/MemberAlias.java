/*
 * Runtime-retained, documented annotation for fields and methods that carries one required string,
 * value, readable through reflection.
 */
package com.dravedor.tracker;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface MemberAlias {
    String value();
}
