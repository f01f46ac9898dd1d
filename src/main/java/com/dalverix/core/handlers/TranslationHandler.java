/*
 * Contract for applying translated data of type T to platform items in one locale, with
 * isApplicableFor letting callers pick a handler per object.
 */
package com.dalverix.core.handlers;

import com.dalverix.core.connector.exceptions.PageLockedException;
import com.dalverix.core.enums.PropertyParser;
import com.dalverix.core.handlers.exceptions.HandleException;

import java.util.Locale;
import java.util.Map;

public interface TranslationHandler<T> {
    
    void handle(T data, Locale locale, Map<String, PropertyParser> propertyMappings) throws HandleException,
            PageLockedException;

    boolean isApplicableFor(T object);

}
