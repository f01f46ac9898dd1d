/*
 * Aspect that writes DEBUG messages for Loggable-annotated methods on beans whose names end in
 * Converter or TranslationHandler. Converter results are logged after a normal return, and
 * translation-handler inputs before the call. In both cases the annotation's own messageKey is the
 * key that gets localized, with the data object, and for handlers also the locale's language, as
 * its placeholder arguments.
 */
package com.dalverix.core.log.interceptors;

import com.google.common.base.Preconditions;
import com.dalverix.core.dto.DataType;
import com.dalverix.core.log.annotations.Loggable;

import java.util.Locale;

import org.apache.log4j.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class ConvertersHandlersLogInterceptor extends BaseLogInterceptor {

    private static final Logger LOG = Logger.getLogger(ConvertersHandlersLogInterceptor.class);

    /**
     * Because the returned value is bound to a DataType parameter, this advice matches only when
     * the converter's return value is a DataType.
     */
    @AfterReturning(
            pointcut = "bean(*Converter) && @annotation(com.dalverix.core.log.annotations.Loggable) && @annotation(loggable)",
            returning = "data"
    )
    public void logAttributesNamesBeforeSendToTranslation(DataType data, Loggable loggable) {
        Preconditions.checkNotNull(data);
        logService.debug(LOG, loggable.messageKey(), data);
    }

    @Before(value = "bean(*TranslationHandler) && @annotation(com.dalverix.core.log.annotations.Loggable) && @annotation(loggable)")
    public void logAttributesNamesBeforeApplyTranslation(JoinPoint jp, Loggable loggable) {
        // Assumes the intercepted handler takes a DataType first and a Locale second; any other
        // signature fails with a ClassCastException or ArrayIndexOutOfBoundsException before the
        // target method runs.
        DataType data = (DataType) jp.getArgs()[0];
        Locale locale = (Locale) jp.getArgs()[1];
        Preconditions.checkNotNull(data);
        Preconditions.checkNotNull(locale);
        // Placeholder order is language first, then data, so the message text must number them
        // that way.
        logService.debug(LOG, loggable.messageKey(), locale.getLanguage(), data);
    }
}
