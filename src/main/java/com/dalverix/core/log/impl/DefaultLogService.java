/*
 * Implements LogService by resolving each message key through the platform Localization with the
 * given arguments and writing the resulting text to the supplied log4j Logger. The trace, debug
 * and info methods check the logger's level first, so the localized string is built only when that
 * level is on. The warn and error methods localize and log unconditionally, leaving the level
 * check to log4j. Overloads without arguments delegate to the variadic forms, and getMessage
 * returns the localized text without logging it.
 */
package com.dalverix.core.log.impl;

import com.dalverix.core.log.LogService;

import de.hybris.platform.util.localization.Localization;

import org.apache.log4j.Logger;

public class DefaultLogService implements LogService {

    @Override
    public void trace(Logger logger, String key, Object... arguments) {
        if (logger.isTraceEnabled()) {
            logger.trace(Localization.getLocalizedString(key, arguments));
        }
    }

    @Override
    public void trace(Logger logger, String key) {
        // An empty array stands for "no placeholder values" when delegating to the variadic trace.
        trace(logger, key, new Object[0]);
    }

    @Override
    public void trace(Logger logger, String key, Throwable e, Object... arguments) {
        if (logger.isTraceEnabled()) {
            logger.trace(Localization.getLocalizedString(key, arguments), e);
        }
    }

    @Override
    public void debug(Logger logger, String key, Object... arguments) {
        if (logger.isDebugEnabled()) {
            logger.debug(Localization.getLocalizedString(key, arguments));
        }
    }

    @Override
    public void debug(Logger logger, String key) {
        // The bare null binds to the varargs parameter as a null Object[] itself, not as a
        // one-element array holding null.
        debug(logger, key, null);
    }

    @Override
    public void info(Logger logger, String key, Object... arguments) {
        if (logger.isInfoEnabled()) {
            logger.info(Localization.getLocalizedString(key, arguments));
        }
    }

    @Override
    public void info(Logger logger, Throwable e, String key, Object... arguments) {
        if (logger.isInfoEnabled()) {
            logger.info(Localization.getLocalizedString(key, arguments), e);
        }
    }

    @Override
    public void info(Logger logger, String key) {
        info(logger, key, null);
    }

    @Override
    public void warn(Logger logger, String key, Object... arguments) {
        // No level guard here, so the localized lookup runs even when WARN is disabled.
        logger.warn(Localization.getLocalizedString(key, arguments));
    }

    @Override
    public void warn(Logger logger, Throwable e, String key, Object... arguments) {
        logger.warn(Localization.getLocalizedString(key, arguments), e);
    }

    @Override
    public void warn(Logger logger, String key) {
        warn(logger, key, null);
    }

    @Override
    public void error(Logger logger, String key, Object... arguments) {
        logger.error(Localization.getLocalizedString(key, arguments));
    }

    @Override
    public void error(Logger logger, String key) {
        error(logger, key, new Object[0]);
    }

    @Override
    public void error(Logger logger, String key, Throwable e) {
        // This overload looks the key up without any arguments, so the message gets no placeholder
        // values.
        logger.error(Localization.getLocalizedString(key), e);
    }

    @Override
    public void error(Logger logger, String key, Throwable e, Object... arguments) {
        logger.error(Localization.getLocalizedString(key, arguments), e);
    }

    @Override
    public String getMessage(String key) {
        // The cast passes null as the whole argument array rather than as a single null argument.
        return getMessage(key, (Object[]) null);
    }

    @Override
    public String getMessage(String key, Object... arguments) {
        return Localization.getLocalizedString(key, arguments);
    }
}
