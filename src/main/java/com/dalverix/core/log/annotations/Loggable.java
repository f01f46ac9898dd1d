package com.dalverix.core.log.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to mark methods as loggable
 * for messages to be accepted to log, you have to add localized marker to codebase
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Loggable {

    /**
     * Key from messages property file
     *
     * @return key for loading operation message
     */
    public String messageKey();
}
