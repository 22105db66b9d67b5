/*
 * Marks an entity class at runtime with the table name that EntityMapper reads for its SQL
 * statements.
 */
package com.brinotro.fontmaster.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for Class.
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name();
}
